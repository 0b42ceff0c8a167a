package com.zendato.effect.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendato.effect.R;
import com.zendato.effect.models.Playable;
import com.zendato.effect.player.ExoPlayerAdapter;

/**
 * Player control bar bound to an ExoPlayerAdapter. Every child control is optional: each step
 * null-checks its view, so a layout may leave any of them out.
 */
public class PlayerView extends RelativeLayout {
    private ExoPlayerAdapter player;
    private View.OnClickListener shuffleListener;
    private View.OnClickListener prevListener;
    private View.OnClickListener nextListener;
    private View.OnClickListener repeatListener;
    private SeekBar seekBar;
    private TextView artistView;
    private TextView titleView;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView playPauseButton;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    private boolean userSeeking = false;
    private boolean initialized = false;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Find root views of the layout
     */
    private void findViews() {
        seekBar = findViewById(R.id.sb_media_tracker);
        titleView = findViewById(R.id.player_song_title);
        artistView = findViewById(R.id.player_song_artist);
        prevButton = findViewById(R.id.player_song_prev);
        nextButton = findViewById(R.id.player_song_next);
        playPauseButton = findViewById(R.id.player_song_play);
        shuffleButton = findViewById(R.id.player_song_shuffle);
        repeatButton = findViewById(R.id.player_song_repeat);
    }

    /**
     * Bind the listeners to the views' events
     */
    private void bindListeners() {
        // bind the play/pause button events
        if (playPauseButton != null) {
            // Gives the play/pause button initial focus.
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseListener);
        }
        // bind the seekbar change events like forward, rewind
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
        }
    }

    /**
     * Declare the binder for the shuffle and repeat buttons.
     *
     * @see PlayerView#updateModeIcons()
     */
    private void bindShuffleRepeatButtons() {
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(shuffleListener);
            // A button with no listener is disabled rather than left clickable with no action.
            shuffleButton.setEnabled(shuffleListener != null);
        }
        if (repeatButton != null) {
            repeatButton.setOnClickListener(repeatListener);
            repeatButton.setEnabled(repeatListener != null);
        }
    }

    /**
     * Load a {Drawable} from resources.
     *
     * @param id The drawable ID
     * @return the {Drawable}.
     */
    private Drawable loadDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Declare the binder for prev and next button
     */
    private void bindPrevNextButtons() {
        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
            prevButton.setEnabled(prevListener != null);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
        }
    }

    /**
     * Update the play/pause button icon immediately
     */
    private void updatePlayPauseIcon() {
        if (playPauseButton != null && player != null) {
            if (player.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.player_btn_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.player_btn_play);
            }
        }
    }

    /**
     * Update the progress bar
     *
     * @return the current position
     */
    private int updateProgress() {
        // While the user drags the thumb this returns 0 and leaves the bar alone, so timed updates
        // never fight the drag.
        if (player == null || userSeeking) {
            return 0;
        }
        int pos = player.getCurrentPosition();
        int dur = player.getDuration();

        // A zero or negative duration, such as a length not known yet, leaves the bar unchanged
        // rather than setting its max to 0.
        if (seekBar != null && dur > 0) {
            seekBar.setMax(dur);
            seekBar.setProgress(pos);
        }
        return pos;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be looked up before listeners can be bound, and both need the inflated
        // children, so this runs here and not in the constructor.
        findViews();
        bindListeners();
    }

    /**
     * Set the listeners for the previous and next buttons
     *
     * @see MediaController#setPrevNextListeners(OnClickListener, OnClickListener)
     */
    public void setPrevNextListeners(OnClickListener prev, OnClickListener next) {
        // Either listener may be null. The matching button is then disabled but is still made
        // visible below.
        prevListener = prev;
        nextListener = next;
        bindPrevNextButtons();
        if (prevButton != null) {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Use this to set shuffle and repeat listener.
     *
     * @param shuffle
     * @param repeat
     * @see PlayerView#updateModeIcons()
     */
    public void setShuffleRepeatListeners(OnClickListener shuffle, OnClickListener repeat) {
        this.shuffleListener = shuffle;
        this.repeatListener = repeat;
        bindShuffleRepeatButtons();
    }

    /**
     * Assign the controller to this media controller
     *
     * @param player The controller to use
     * @see MediaController#setMediaPlayer(MediaController.MediaPlayerControl)
     */
    public void setPlaybackController(ExoPlayerAdapter player) {
        // Views are not refreshed here; call invalidate() afterwards to push the new player's
        // state into them.
        this.player = player;
    }

    /**
     * Set the song-info into the views
     *
     * @param playable The song that playing
     */
    public void setSongInfo(Playable playable) {
        // A null playable or a missing text view leaves the previous text in place.
        if (artistView == null || titleView == null || playable == null) {
            return;
        }
        artistView.setText(playable.getArtist());
        titleView.setText(playable.getTitle());
    }

    /**
     * Sync up the views with the player state.
     * Note that don't mistake it as 'invalidate' in View class.
     */
    @Override
    public void invalidate() {
        // Overrides View.invalidate without calling super, so no redraw is requested. It only
        // copies player state into the child views.
        updatePlayPauseIcon();
        syncProgressUpdates();

        updateModeIcons();
    }

    /**
     * Use this to update shuffle and repeat icon
     *
     * @see PlayerView#bindShuffleRepeatButtons()
     * @see PlayerView#setShuffleRepeatListeners(OnClickListener, OnClickListener)
     */
    public void updateModeIcons() {
        if (repeatButton == null || shuffleButton == null)
            return;

        if (player == null) return;
        repeatButton.setImageDrawable(loadDrawable(player.isRepeating() ?
                R.drawable.ic_repeat_white_24dp : R.drawable.ic_repeat_one_white_24dp));
        shuffleButton.setImageDrawable(loadDrawable(player.isShuffling() ?
                R.drawable.ic_shuffle_white_24dp : R.drawable.ic_shuffle_white_off_24dp));
    }

    /**
     * Post an updating message
     *
     * @see PlayerView#updateProgress();
     */
    private void syncProgressUpdates() {
        // The posted runnable reschedules itself while playing. When paused, any pending run on
        // the seek bar is dropped.
        if (player == null || seekBar == null)
            return;

        if (player.isPlaying()) {
            seekBar.post(progressUpdater);
        } else {
            seekBar.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Stop the progress updates
     */
    public void cancelProgressUpdates() {
        // A later invalidate() while playing restarts the updates. An update posted on the seek bar
        // before it was attached waits in the seek bar's own queue.
        removeCallbacks(progressUpdater);
        if (seekBar != null) seekBar.removeCallbacks(progressUpdater);
    }

    /**
     * The listener when swipe from seek bar
     */
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // This flag stops updateProgress and the updater from moving the thumb under the
            // user's finger.
            userSeeking = true;
            removeCallbacks(progressUpdater);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            if (player != null) {
                // Seeks on every user-driven step of the drag, not only on release.
                player.seekTo(progress);
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // The flag must be cleared before updateProgress, or it would return 0 without
            // touching the bar.
            userSeeking = false;
            updateProgress();
            updatePlayPauseIcon();
            // Restarts the updater. It stops on its own if the player is not playing.
            post(progressUpdater);
        }
    };
    private final OnClickListener playPauseListener = new OnClickListener() {
        public void onClick(View v) {
            // toggle the play status
            if (player == null) return;
            // The icon changes only through invalidate() or a seek release, not here.
            player.togglePlayPause();
        }
    };
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!userSeeking && player != null && player.isPlaying()) {
                // Wait until the next full second for smooth UI increments.
                postDelayed(PlayerView.this.progressUpdater, 1000 - (pos % 1000));
            }
        }
    };

    /**
     * The adapter is returned as a MediaPlayerControl.
     */
    public MediaController.MediaPlayerControl getPlaybackController() {
        return player;
    }

}
