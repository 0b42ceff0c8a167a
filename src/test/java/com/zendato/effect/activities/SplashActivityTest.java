/*
 * Drives the launch screen under Robolectric and checks which activity it starts next, when, and
 * whether it finishes itself. Each test builds a fresh SplashActivity and reads what it started
 * through the next helper. The offline case also moves the paused main looper's clock forward so
 * the delayed hand-off can fire. The last case reaches the timer's nested listener through
 * reflection and feeds it config answers directly, without waiting for a real check.
 */
package com.zendato.effect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zendato.effect.models.Config;
import com.zendato.effect.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;

/** Job 1: the launcher picks the app's face from the config. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the class name of the next activity the splash started, or null when it started
     * none; getNextStartedActivity removes the intent it returns, so a second call sees only later
     * starts.
     */
    private static String next(SplashActivity splash) {
        android.content.Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void offlineTheDefaultsAreSavedAndMainOpensAfterTheTimer() {
        // With no active network the device looks offline, and the test then expects nothing to be
        // started until the timer has run.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(next(splash));

        // Advancing the main looper by 1200 ms lets the delayed hand-off run; after it,
        // MainActivity must be started, the splash finishing, and the default config stored with
        // the USER type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(ConfigUtils.isConfigReady(context));
        assertEquals(Config.USER, ConfigUtils.getUserType(context));
    }

    @Test
    public void aStoredConfigGoesStraightToFreeSound() {
        // Saving a config built from null before launch leaves a stored config in place, so the
        // splash is expected to open the sound screen at once, without any looper time passing.
        Config.fromSP(null).save(context);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(FreeSoundActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** A config answer reaches the timer's listener (SplashActivity$1$1), which picks the screen. */
    @Test
    public void anAnsweredConfigOpensFreeSoundForType1OrSoundAndNothingForAnUnknownType() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The timer is the splash's first nested anonymous class and the listener is nested inside
        // it; the first declared constructor of each is the one used.
        Constructor<?> timer = Class.forName(SplashActivity.class.getName() + "$1").getDeclaredConstructors()[0];
        Constructor<?> listener = Class.forName(SplashActivity.class.getName() + "$1$1").getDeclaredConstructors()[0];
        timer.setAccessible(true);
        listener.setAccessible(true);
        // The listener's constructor takes its enclosing timer, built here from the splash and the
        // longs 1200 and 1000, so onCheckFinished runs as if a check had ended while the timer was
        // live.
        ConfigUtils.OnCheckFinishedListener onChecked =
                (ConfigUtils.OnCheckFinishedListener) listener.newInstance(timer.newInstance(splash, 1200L, 1000L));

        onChecked.onCheckFinished(Config.SHAKAL, false);
        assertEquals(FreeSoundActivity.class.getName(), next(splash));
        onChecked.onCheckFinished(Config.USER, true);
        assertEquals(FreeSoundActivity.class.getName(), next(splash));
        // An unknown type such as -1 starts nothing, so next returns null.
        onChecked.onCheckFinished(-1, false);
        assertNull(next(splash));
    }
}
