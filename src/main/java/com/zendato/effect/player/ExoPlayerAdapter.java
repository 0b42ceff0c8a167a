package com.zendato.effect.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The playback controller that PlayerView drives: play/pause from the button, and the repeat and
 * shuffle settings that PlayerService follows when a song ends.
 */
public class ExoPlayerAdapter extends PlaybackController {

    private boolean repeating = false;
    private boolean shuffling = false;

    public ExoPlayerAdapter(MediaPlayer mediaPlayer, AudioManager audioManager, UiCallback uiCallback) {
        super(mediaPlayer, audioManager, uiCallback);
    }

    /**
     * A pause from the button sticks until the user plays again.
     */
    public void togglePlayPause() {
        // The flag is set before pause() and start() run, so it already holds while they act.
        if (isPlaying()) {
            // pausedByUser is inherited; PlayerService clears it when the user picks a song.
            pausedByUser = true;
            pause();
        } else {
            pausedByUser = false;
            start();
        }
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isShuffling() {
        return shuffling;
    }

    public void toggleRepeat() {
        // Only read by PlayerService when a song ends or next is pressed; it does not touch the
        // current song.
        repeating = !repeating;
    }

    public void toggleShuffle() {
        shuffling = !shuffling;
    }
}
