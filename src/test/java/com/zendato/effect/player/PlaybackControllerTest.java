/*
 * Checks how ExoPlayerAdapter handles audio focus. It wraps an already prepared framework
 * MediaPlayer and the AudioManager from Robolectric. A transient focus loss pauses playback and
 * the following gain resumes it. A permanent loss, or a pause the user asked for, holds through a
 * later gain. When a focus request is answered as delayed, start does not play, and playback
 * begins once focus is gained.
 */
package com.zendato.effect.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio focus rules of the player's controller. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.AUDIO_SERVICE);

    private ExoPlayerAdapter preparedController() throws Exception {
        // A 60,000 ms file with no preparation delay lets the synchronous prepare() below finish
        // at once, so the adapter can start immediately.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/song.mp3"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("/song.mp3");
        mp.prepare();
        return new ExoPlayerAdapter(mp, audio, null);
    }

    @Test
    public void transientLossResumesOnGainButAUserPauseOrAPermanentLossSticks() throws Exception {
        ExoPlayerAdapter controller = preparedController();
        controller.start();
        assertTrue(controller.isPlaying());
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(controller.isPlaying());
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(controller.isPlaying());

        // A permanent loss pauses without any resume pending, so the gain after it leaves playback
        // stopped.
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(controller.isPlaying());

        controller.togglePlayPause();
        assertTrue(controller.isPlaying());
        // This second toggle is a user pause; the transient loss and gain that follow must not
        // bring playback back.
        controller.togglePlayPause();
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        controller.start();
        assertFalse(controller.isPlaying());
    }

    @Test
    public void aDelayedFocusGrantPlaysOnGain() throws Exception {
        ExoPlayerAdapter controller = preparedController();
        // The shadow answers the next focus request with DELAYED, which start must treat as not
        // yet allowed to play.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        controller.start();
        assertFalse(controller.isPlaying());
        // The answer switches back to GRANTED in case handling the gain asks for focus again.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(controller.isPlaying());
    }
}
