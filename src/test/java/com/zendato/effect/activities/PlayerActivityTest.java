/*
 * Tests the player screen against a real PlayerService instance that the application binds the
 * same way the app does. Before each test the database helper singleton is dropped and the
 * service's binder is registered for bind requests. The app then binds, and AsyncTask work is
 * captured in a list instead of run. open() builds the activity and runs that captured work by
 * hand, so the song list loads at a known point. saved() writes a tiny file, registers fake
 * playback and duration data for its path, and stores a row, giving each test real list entries.
 */
package com.zendato.effect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zendato.effect.App;
import com.zendato.effect.R;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.player.PlayerService;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 9: the player screen over the service bound the way App binds it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own service.
     */
    private final PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
    /**
     * Holds AsyncTask jobs queued by the screen until runBackgroundWork runs them on the test
     * thread.
     */
    private final List<Runnable> backgroundWork = new ArrayList<>();
    private PlayerActivity activity;

    @Before
    public void bindService() {
        // Drops the cached database helper so it reopens against this test's application.
        ReflectionHelpers.setStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "com.zendato.effect.vendor.SQLDatabaseAdapter$SQLHelper"), "instance", null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(null));
        // The bind must follow the registration above so the app receives this service's binder.
        app.bindPlayerService();
        // From here on every AsyncTask submission is only recorded, not run.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
    }

    /** Opens the screen; its music loads after onStart, as off the main thread. */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        runBackgroundWork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void runBackgroundWork() {
        // Runs the jobs in queue order, then empties the list so a later call does not repeat
        // them.
        backgroundWork.forEach(Runnable::run);
        backgroundWork.clear();
    }

    private boolean rowPlaying(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_songs);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        LottieAnimationView animation = row.findViewById(R.id.animationView);
        // A playing row hides its play button and runs the volume indicator at 2.5x (buffering: 1x).
        return row.findViewById(R.id.playView).getVisibility() == View.GONE && animation.getSpeed() == 2.5f;
    }

    private int playIcon() {
        ImageView button = activity.findViewById(R.id.player_song_play);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private DownloadResponse saved(String id) throws Exception {
        // Each id names its file, so id a gives Music/a.mp3 holding three bytes.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), id + ".mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The track lasts 60 s and takes 50 ms to prepare, well inside the 100 ms idles used after
        // taps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 50));
        // A duration of 65000 ms is what the list shows as 1:05.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        DownloadResponse song = new DownloadResponse("Song " + id, "Artist", "mp3", file.getPath(), null, id);
        new SQLDatabaseAdapter(app).saveResponse(song, true);
        return song;
    }

    @Test
    public void playsTheChosenSongOfTheListMarksItsRowAndFollowsTapsAndPlayPause() throws Exception {
        saved("a");
        DownloadResponse b = saved("b");
        // Local mode, starting on song a.
        open(new Intent(app, PlayerActivity.class).putExtra("id", "a").putExtra("remote", false));

        assertEquals("a", service.getCurrentSong().getId());
        assertTrue(service.isPlaying());
        // The list puts b at position 0 and a at position 1.
        assertTrue(rowPlaying(1));
        assertFalse(rowPlaying(0));
        assertEquals("Song a", ((TextView) activity.findViewById(R.id.player_song_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview_songs);
        // 65000 ms is 65 s, which is 1 min 5 s, shown as 1:05.
        assertEquals("1:05", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.durationView)).getText().toString());
        assertEquals(R.drawable.player_btn_pause, playIcon());

        activity.findViewById(R.id.player_song_play).performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.player_btn_play, playIcon());

        // Tapping row 0 switches to b and also counts one PLAY ad event, checked below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, AdsUtils.getAdCount(app, "PLAY"));
        assertEquals(b, service.getCurrentSong());
        assertTrue(service.isPlaying());
        assertTrue(rowPlaying(0));
        assertFalse(rowPlaying(1));
        assertEquals(R.drawable.player_btn_pause, playIcon());

        // Pause, then next: next must resume playback from a paused state, moving from b to a.
        activity.findViewById(R.id.player_song_play).performClick();
        activity.findViewById(R.id.player_song_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("a", service.getCurrentSong().getId());
        assertTrue(service.isPlaying());
        assertTrue(rowPlaying(1));
        assertEquals(R.drawable.player_btn_pause, playIcon());
        ImageView repeat = activity.findViewById(R.id.player_song_repeat);
        repeat.performClick();
        assertTrue(service.getPlayer().isRepeating());
        assertEquals(R.drawable.ic_repeat_white_24dp, shadowOf(repeat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMenuSearchBoxFiltersTheListByTitle() throws Exception {
        saved("a");
        saved("b");
        // Without the remote extra the screen runs in local mode and lists the stored songs.
        open(new Intent(app, PlayerActivity.class).putExtra("id", "a"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The upper-case query still matches "Song b", so the filter ignores case; false only
        // types the query without submitting it.
        search.setQuery("SONG B", false);
        // Filtering is queued as background work, so it has to be run by hand before idling.
        runBackgroundWork();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview_songs);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.songTitleView);
        assertEquals("Song b", title.getText().toString());
    }

    @Test
    public void remoteModePlaysOnlyThePassedSong() throws Exception {
        saved("a");
        String url = "http://127.0.0.1/stream.mp3";
        // The stream lasts 1 s, so the 1 s looper advance below plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1_000, 50));
        DownloadResponse remote = new DownloadResponse("Remote", "Artist", "mp3", null, null, "r1");
        remote.setUrl(url);
        // The song travels as JSON in an extra keyed by the class name, and the stored song a must
        // not appear in the list.
        open(new Intent(app, PlayerActivity.class).putExtra("remote", true).putExtra("id", "r1")
                .putExtra(DownloadResponse.class.getName(), remote.toJson()));

        RecyclerView list = activity.findViewById(R.id.recyclerview_songs);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowPlaying(0));
        assertEquals(remote, service.getCurrentSong());
        assertTrue(service.isPlaying());
        // After the full second the track has ended: it is still the current song but no longer
        // plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(remote, service.getCurrentSong());
        assertFalse(service.isPlaying());
    }
}
