/*
 * Wraps a MediaPlayer so a MediaController can drive it, and ties playback to Android audio focus.
 * start() asks the AudioManager for focus and starts the player only once focus is granted. Focus
 * changes come back through onAudioFocusChange, which pauses playback or restarts it through
 * start(). Two flags guarded by focusLock record why playback stopped, so a focus gain resumes
 * playback only after a delayed grant or a transient loss. Each play-state change is reported
 * through UiCallback.
 */
package com.zendato.effect.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.MediaController;

public class PlaybackController implements AudioManager.OnAudioFocusChangeListener, MediaController.MediaPlayerControl{

    /**
     * When true, start() still requests focus and notifies the UI but leaves the player stopped.
     */
    public boolean pausedByUser;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * resumeOnFocusGain is set when a focus request is delayed, and pausedByFocusLoss after a
     * transient loss; either one makes the next AUDIOFOCUS_GAIN call start().
     */
    private boolean resumeOnFocusGain, pausedByFocusLoss;
    private Object focusLock;
    private UiCallback uiCallback;

    public PlaybackController(MediaPlayer mediaPlayer, AudioManager audioManager, UiCallback uiCallback) {
        this.mediaPlayer = mediaPlayer;
        this.audioManager = audioManager;
        this.uiCallback = uiCallback;
        this.focusLock = new Object();
    }

    @Override
    public void start() {
        // With either dependency null the call does nothing at all, not even a UI notification.
        if(audioManager != null && mediaPlayer != null) {
            // Passing this registers the controller to receive later focus changes for the same
            // request.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            synchronized(focusLock) {
                // A delayed result only sets resumeOnFocusGain so the later AUDIOFOCUS_GAIN starts
                // playback; any other failed result changes nothing.
                if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    if(!pausedByUser && !mediaPlayer.isPlaying())
                        mediaPlayer.start();
                    // The UI is notified whenever focus is granted, even when the player stays
                    // stopped.
                    if(uiCallback != null)
                        uiCallback.onPlaybackChanged();
                } else if(result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED)
                    resumeOnFocusGain = true;
            }
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        // Clearing this flag means an explicit pause is not undone by the next focus gain.
        pausedByFocusLoss = false;
        if(uiCallback!=null)
            uiCallback.onPlaybackChanged();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        // Any error from the player is printed and reported as not playing, so a MediaController
        // query never throws here.
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A gain with neither flag set, for example after a permanent loss or a user
                // pause, leaves playback stopped; the flags are cleared before start() so the
                // resume happens once.
                if(resumeOnFocusGain || pausedByFocusLoss) {
                    synchronized(focusLock) {
                        resumeOnFocusGain = false;
                        pausedByFocusLoss = false;
                    }
                    start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized(focusLock) {
                    // A permanent loss drops any pending resume, so only a new explicit start()
                    // plays again.
                    resumeOnFocusGain = false;
                    pausedByFocusLoss = false;
                }
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // pause() clears pausedByFocusLoss, so it has to run before the flag is set
                pause();
                synchronized(focusLock) {
                    pausedByFocusLoss = true;
                    resumeOnFocusGain = false;
                }
                break;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public interface UiCallback {
        public void onPlaybackChanged();
    }

}
