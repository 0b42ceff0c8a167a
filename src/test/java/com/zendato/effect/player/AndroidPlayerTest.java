/*
 * Exercises the AndroidPlayer singleton under ShadowMediaPlayer and records every PlayerListener
 * callback in one events list as "name event title". Each sound gets fake media 1,000 ms long with
 * a 10 ms preparation delay. Advancing the main looper 10 ms therefore finishes preparing, and
 * 1,000 ms more reaches the end. The tests check the order buffering, playing, stopped; that a
 * second sound stops the first; that a data source error reports error then reset; and that
 * release makes getInstance build a new player.
 */
package com.zendato.effect.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendato.effect.models.Sound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shared preview player: the order of its events, one sound at a time, errors and release. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private AndroidPlayer player;

    /**
     * The name shows which play call's listener received each event in the shared list.
     */
    private class Recorder implements AndroidPlayer.PlayerListener {
        final String name;

        Recorder(String name) {
            this.name = name;
        }

        public void onBuffering(Sound s) { events.add(name + " buffering " + s.getTitle()); }
        public void onPlaying(Sound s) { events.add(name + " playing " + s.getTitle()); }
        public void onStopped(Sound s) { events.add(name + " stopped " + s.getTitle()); }
        public void onPlayError(Sound s) { events.add(name + " error " + s.getTitle()); }
        public void onReset(Sound s) { events.add(name + " reset " + s.getTitle()); }
    }

    private Sound sound(String name) {
        String url = "http://127.0.0.1/" + name + ".mp3";
        // Registering media for this exact URL lets the shadow prepare it: it is 1,000 ms long and
        // ready 10 ms after preparing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1_000, 10));
        return new Sound(name, url, null);
    }

    @Before
    public void freshPlayer() {
        // getInstance returns a shared instance that outlives a single test, so releasing it first
        // discards an earlier test's player and the next call builds a fresh one.
        AndroidPlayer.getInstance(context).release();
        player = AndroidPlayer.getInstance(context);
    }

    @Test
    public void eventsComeInOrderAndASecondSoundStopsTheFirst() {
        Sound one = sound("one"), two = sound("two");
        player.play(one, new Recorder("A"));
        // Straight after play the sound is only buffering; it is playing only once the 10 ms
        // preparation has passed on the looper.
        assertTrue(one.isBuffering());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(one.isPlaying() && player.isPlaying());

        player.play(two, new Recorder("B"));
        // Starting two stops one at once, before two has prepared, and the old listener A receives
        // its stopped event.
        assertFalse(one.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(two.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        // Once the 1,000 ms duration has passed, the sound completes and neither the sound nor the
        // player reports playing.
        assertFalse(two.isPlaying() || player.isPlaying());
        assertEquals(List.of("A buffering one", "A playing one", "A stopped one",
                "B buffering two", "B playing two", "B stopped two"), events);
    }

    @Test
    public void anErrorResetsTheSoundAndReleaseMakesANewPlayer() {
        String url = "http://127.0.0.1/broken.mp3";
        // The shadow throws when this URL is set as the data source, so the failure happens inside
        // play without any looper time passing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("broken"));
        Sound broken = new Sound("broken", url, null);
        player.play(broken, new Recorder("A"));
        assertFalse(broken.isBuffering() || broken.isPlaying());
        // The reset that follows the error clears the buffering flag that play set at the start.
        assertEquals(List.of("A buffering broken", "A error broken", "A reset broken"), events);

        Sound one = sound("one");
        player.play(one, new Recorder("B"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(one.isPlaying());
        player.release();
        assertFalse(one.isPlaying());
        // release stops the playing sound and drops the instance, so the next getInstance returns
        // a different object.
        assertNotSame(player, AndroidPlayer.getInstance(context));
    }
}
