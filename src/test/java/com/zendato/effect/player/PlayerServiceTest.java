/*
 * Tests PlayerService's playlist rules on a Robolectric-built service. Each song is a
 * DownloadResponse whose path is registered with ShadowMediaPlayer as 1,000 ms long with a 10 ms
 * preparation delay. Each song is also appended to one shared list that is handed to setPlaylist.
 * playToEnd advances the main looper so the current song prepares and finishes, which runs the
 * service's completion logic. The tests cover moving to the next song, stopping after the last
 * unless repeat is on, shuffle staying within the list, single mode, and removing the playing song
 * versus another one.
 */
package com.zendato.effect.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Playable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** PlayerService's playlist rules: what plays when a song ends, and removing a song. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /**
     * Each test instance gets a freshly created service. The service keeps and edits this same
     * list object: after the removals test it holds only c.
     */
    private final PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
    private final ArrayList<Playable> list = new ArrayList<>();

    private DownloadResponse song(String id) {
        String path = "/music/" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1_000, 10));
        // The id serves as both the title and the last argument, and the path points at the file
        // just registered.
        DownloadResponse song = new DownloadResponse(id, "artist", "mp3", path, null, id);
        list.add(song);
        return song;
    }

    /** Prepares, then plays the current song to its end. */
    private void playToEnd() {
        // 20 ms covers the 10 ms preparation delay, then a further 1,000 ms covers the duration,
        // so the song completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
    }

    @Test
    public void theFollowingSongPlaysNextAndAfterTheLastTheFirstOnlyWhileRepeating() {
        DownloadResponse a = song("a"), b = song("b");
        service.setPlaylist(list);
        service.playSong(a);
        playToEnd();
        assertEquals(b, service.getCurrentSong());
        playToEnd();
        // With repeat off, the end of the last song b keeps b current and stops playback instead
        // of wrapping round to a.
        assertEquals(b, service.getCurrentSong());
        assertFalse(service.isPlaying());

        // Once repeat is on, the end of b wraps round to a. a then needs another preparation
        // period before it reports playing.
        service.getPlayer().toggleRepeat();
        service.playSong(b);
        playToEnd();
        assertEquals(a, service.getCurrentSong());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(service.isPlaying());
    }

    @Test
    public void shufflePicksFromTheListAndSingleModePlaysOnlyTheOneSong() {
        DownloadResponse a = song("a");
        song("b");
        song("c");
        service.setPlaylist(list);
        service.getPlayer().toggleShuffle();
        service.playSong(a);
        // Shuffle picks at random, so six rounds check only that each pick is one of the three
        // songs in the list.
        for (int i = 0; i < 6; i++) {
            playToEnd();
            assertTrue(list.contains(service.getCurrentSong()));
        }

        service.getPlayer().toggleRepeat();
        // true selects single mode: a plays once and stops, even though repeat was turned on just
        // before.
        service.playSongInMode(a, true);
        playToEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(a, service.getCurrentSong());
        assertFalse(service.isPlaying());
    }

    @Test
    public void removingThePlayingSongStopsPlaybackAndRemovingAnotherDoesNot() {
        DownloadResponse a = song("a"), b = song("b"), c = song("c");
        service.setPlaylist(list);
        service.playSong(b);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        // Removing a song that is not playing leaves both playback and the current song untouched.
        service.onPlayableRemoved(a);
        assertTrue(service.isPlaying());
        assertEquals(b, service.getCurrentSong());
        // Removing the playing song stops playback and clears the current song. Both removed songs
        // are also taken out of the shared list.
        service.onPlayableRemoved(b);
        assertFalse(service.isPlaying());
        assertNull(service.getCurrentSong());
        assertEquals(Arrays.asList(c), list);
    }
}
