package com.zendato.effect.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.zendato.effect.models.Sound;
import com.zendato.effect.utils.Logger;

/**
 * The one shared player of sound previews. Playing a sound stops the one before; the listener
 * hears buffering, then playing, then stopped (at the end or on stop), and errors. The sound's
 * playing and buffering flags follow.
 */
public class AndroidPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Only one preview plays at a time, since every caller shares this one MediaPlayer.
     */
    private static AndroidPlayer instance;
    private final MediaPlayer mediaPlayer;
    private Sound currentSound;
    private PlayerListener listener;

    public interface PlayerListener {
        void onBuffering(Sound sound);

        void onPlaying(Sound sound);

        /**
         * The sound stopped, or played to its end.
         */
        void onStopped(Sound sound);

        default void onPlayError(Sound sound) {
        }

        /**
         * Every sound is to be shown idle.
         */
        default void onReset(Sound sound) {
        }
    }

    private AndroidPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public static AndroidPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidPlayer();
        }
        return instance;
    }

    public void play(Sound sound, PlayerListener listener) {
        // Must run before the listener is replaced, so the previous sound's onStopped reaches the
        // listener that started it.
        stop();
        currentSound = sound;
        this.listener = listener;
        sound.setBuffering(true);
        if (listener != null) {
            listener.onBuffering(sound);
        }
        try {
            // setDataSource only works on an idle player; stop() has just reset it.
            mediaPlayer.setDataSource(sound.getUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logError("AndroidPlayer", "Cannot play " + sound.getUrl() + ": " + e);
            // A failed start goes through the same path as a player error, so the new listener
            // gets onPlayError and onReset.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        Sound sound = detach();
        if (sound != null && listener != null) {
            listener.onStopped(sound);
        }
    }

    /**
     * Resets the player and leaves the current sound idle; returns that sound, or null.
     */
    private Sound detach() {
        Sound sound = currentSound;
        // reset cancels a pending prepareAsync, so onPrepared never fires for a sound already
        // detached.
        mediaPlayer.reset();
        currentSound = null;
        if (sound != null) {
            sound.setBuffering(false);
            sound.setPlaying(false);
        }
        return sound;
    }

    public boolean isPlaying() {
        return currentSound != null && currentSound.isPlaying();
    }

    /**
     * Stops and frees the player; the next getInstance makes a new one.
     */
    public void release() {
        stop();
        mediaPlayer.release();
        instance = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        currentSound.setBuffering(false);
        currentSound.setPlaying(true);
        if (listener != null) {
            listener.onPlaying(currentSound);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a sound reports onStopped, just like an explicit stop.
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Sound sound = detach();
        if (sound != null && listener != null) {
            listener.onPlayError(sound);
            listener.onReset(sound);
        }
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called
        // afterwards.
        return true;
    }
}
