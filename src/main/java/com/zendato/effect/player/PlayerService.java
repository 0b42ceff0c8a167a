package com.zendato.effect.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.zendato.effect.models.Playable;
import com.zendato.effect.support.widget.PlayerView;
import com.zendato.effect.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the songs of a playlist in one MediaPlayer. When a song ends the next one plays: a random
 * one of the list while shuffling, else the following one, and after the last the first again only
 * while repeating. Single (remote) mode plays the one song.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, PlaybackController.UiCallback {

    private final IBinder binder = new MusicBinder();
    private final Random random = new Random();
    private MediaPlayer mediaPlayer;
    private ExoPlayerAdapter player;
    /**
     * setPlaylist keeps the caller's list itself, so removals here also change that list.
     */
    private ArrayList<Playable> playlist = new ArrayList<>();
    private Playable currentSong;
    private boolean singleMode = false;
    private PlayerView playerView;
    private OnSongChangeListener songChangeListener;

    public class MusicBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    public interface OnSongChangeListener {
        /**
         * A song was chosen and is being prepared.
         */
        void onSongPicked(Playable song);

        /**
         * The song has started playing.
         */
        void onSongChanged(Playable song);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        player = new ExoPlayerAdapter(mediaPlayer, (AudioManager) getSystemService(AUDIO_SERVICE), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player cannot be used after release; nothing here makes a new one.
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public Playable getCurrentSong() {
        return currentSong;
    }

    public void clearPlayerFlag() {
        player.pausedByUser = false;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public ExoPlayerAdapter getPlayer() {
        return player;
    }

    /**
     * Gives the view its previous/next and shuffle/repeat buttons and keeps it in step with the
     * player.
     */
    public void setPlayerView(PlayerView view) {
        playerView = view;
        // Like a row tap, previous/next is an explicit choice of a song, so a user pause does not
        // hold it back.
        view.setPrevNextListeners(v -> {
            clearPlayerFlag();
            playPrevious();
        }, v -> {
            clearPlayerFlag();
            playNext();
        });
        view.setShuffleRepeatListeners(v -> {
            player.toggleShuffle();
            view.updateModeIcons();
        }, v -> {
            player.toggleRepeat();
            view.updateModeIcons();
        });
        refreshUi();
    }

    public void setSongChangeListener(OnSongChangeListener listener) {
        songChangeListener = listener;
    }

    public void setPlaylist(ArrayList<Playable> songs) {
        playlist = songs;
    }

    public void refreshUi() {
        if (playerView != null) {
            playerView.setSongInfo(currentSong);
            playerView.invalidate();
        }
    }

    public void playSongInMode(Playable song, boolean remote) {
        // Set before playing, because nextSong returns null in single mode and playback then stops
        // at the end of the song.
        singleMode = remote;
        playSong(song);
    }

    /**
     * Prepares the song's file or URL; it starts once prepared.
     */
    public void playSong(Playable song) {
        // Set before prepareAsync so that onPrepared and the listeners report this song.
        currentSong = song;
        if (songChangeListener != null) {
            songChangeListener.onSongPicked(song);
        }
        try {
            // Resets a player that already played or failed, since setDataSource needs the idle
            // state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged; currentSong stays set and nothing plays.
            Logger.logError("PlayerService", "Cannot play " + song.getPath() + ": " + e);
        }
        refreshUi();
    }

    /**
     * A removed song leaves the playlist; playback stops when it was the one playing.
     */
    public void onPlayableRemoved(Playable playable) {
        playlist.remove(playable);
        if (playable.equals(currentSong)) {
            mediaPlayer.reset();
            currentSong = null;
            refreshUi();
        }
    }

    private void playPrevious() {
        // -1 when currentSong is null or not in the list, so that case and the first song do
        // nothing.
        int index = playlist.indexOf(currentSong);
        if (index > 0) {
            playSong(playlist.get(index - 1));
        }
    }

    private void playNext() {
        Playable next = nextSong();
        if (next != null) {
            playSong(next);
        }
    }

    /**
     * The song after the current one by the repeat and shuffle settings, or null when none is to
     * play.
     */
    private Playable nextSong() {
        if (singleMode || playlist.isEmpty()) {
            return null;
        }
        if (player.isShuffling()) {
            // May pick the current song again; repeat has no effect while shuffling.
            return playlist.get(random.nextInt(playlist.size()));
        }
        // An unknown current song gives -1, so the first song plays next.
        int index = playlist.indexOf(currentSong);
        // E.g. 3 songs, current at index 2: 3 < 3 fails, so the first song plays only while
        // repeating.
        if (index + 1 < playlist.size()) {
            return playlist.get(index + 1);
        }
        return player.isRepeating() ? playlist.get(0) : null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Started through the controller rather than the MediaPlayer, so its pause state and
        // callbacks stay in step.
        player.start();
        if (songChangeListener != null) {
            songChangeListener.onSongChanged(currentSong);
        }
        refreshUi();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When nextSong gives null nothing plays, and currentSong stays the song that just ended.
        playNext();
        refreshUi();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logError("PlayerService", "Player error " + what + "/" + extra);
        refreshUi();
        // true stops MediaPlayer from calling onCompletion, so an error never moves to the next
        // song.
        return true;
    }

    @Override
    public void onPlaybackChanged() {
        if (playerView != null) {
            playerView.invalidate();
        }
    }
}
