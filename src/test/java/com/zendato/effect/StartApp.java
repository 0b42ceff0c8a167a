/*
 * Boots the app under Robolectric as a device would and captures the first real screen. It
 * registers the player service's binder for bind requests and builds the launcher activity. It
 * then advances the main looper in 100 ms steps until that activity starts another one. The
 * started intent is replayed into a fresh activity, which gets more time to settle. Its visible
 * texts are then walked and its decor view is drawn into a PNG. The binder has to be registered
 * before any activity binds, and the second screen exists only once the launcher asks for it.
 */
package com.zendato.effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendato.effect.activities.SplashActivity;
import com.zendato.effect.player.PlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does, with Robolectric as the device: the launcher activity runs
 * its timer and config check, then the screen it opens is started; that screen's visible texts are
 * printed (those on screen) and its picture is saved as target/start-screen.png. Run with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The host's part: a bind to PlayerService reaches the service's binder.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.get().onBind(null));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 300 rounds, each with 100 ms of looper time plus 50 ms of real sleep, give the
        // launcher about 30 s of simulated time; the real sleep lets work on other threads post
        // results back to the looper.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        if (next == null) throw new AssertionError("The launcher opened no screen");

        // The intent's component names the screen class, resolved by reflection so any launcher
        // target works; asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launcher's intent keeps its extras for the new screen.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Twenty rounds give the screen 2 s of looper time and about 1 s of real time to finish
        // loading.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The decor view was measured by setup(), so its size sets the bitmap; a zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, because isShown is false for it and
        // all its children.
        if (!view.isShown()) return;
        // Empty texts are skipped, as are views wholly off screen, for which getGlobalVisibleRect
        // returns false.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
