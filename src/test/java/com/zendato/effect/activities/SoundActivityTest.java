/*
 * Runs the tag screen against a LocalServer that serves hand-written HTML, so scraping, preview
 * playback and downloading are checked without the network. The first test serves four samples and
 * expects two in the list. It previews the first one with a player whose preparation the test
 * triggers itself. It then grants storage permission and completes the queued DownloadManager
 * request on its shadow, and the finished file has to end up in the music table. The second test
 * asks for a path the server doesn't know, which answers 404, and waits for the error toast.
 */
package com.zendato.effect.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.PicassoProvider;
import com.zendato.effect.LocalServer;
import com.zendato.effect.R;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.player.AndroidPlayer;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 4: the sounds of a tag are listed, previewed and downloaded into the music table. */
@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() throws Exception {
        // Releases the shared player so no earlier test's playback reaches this screen.
        AndroidPlayer.getInstance(context).release();
        // Robolectric's runner installs no manifest providers; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Drops the cached database helper so the music table is read through this test's
        // application.
        Field helper = Class.forName("com.zendato.effect.vendor.SQLDatabaseAdapter$SQLHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * Builds one sample block: the title, optional extra markup, and the mp3 and waveform links as
     * root-relative paths; name rain gives /rain.mp3 and /rain.png, resolved against the server's
     * base.
     */
    private static String sample(String title, String name, String extra) {
        return "<div class='sample_player_small'><span class='title'>" + title + "</span>" + extra
                + "<a class='mp3_file' href='/" + name + ".mp3'></a><a class='waveform' href='/" + name + ".png'></a></div>";
    }

    private static View row(RecyclerView list, int position) {
        // Idles 100 ms first so pending layout and binding are finished before the row is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks the indicator's visibility and speed and the controls' visibility together: 1.0 with
     * the indicator shown means buffering, and 2.5 means playing.
     */
    private static void assertRowShows(View row, int animation, float speed, int controls) {
        LottieAnimationView indicator = row.findViewById(R.id.animation);
        assertEquals(animation, indicator.getVisibility());
        assertEquals(speed, indicator.getSpeed(), 0);
        assertEquals(controls, row.findViewById(R.id.layoutcontrols).getVisibility());
    }

    @Test
    public void soundsOfATagAreListedPreviewedAndDownloadedIntoTheMusicTable() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.page("/tags/rain", "<html><body>" + sample("Light Rain", "rain", "")
                    + sample("Hidden", "hidden", "<div class='explicit_content_text'>18+</div>")
                    + sample("Sex noise", "noise", "") + sample("Thunder", "thunder", "") + "</body></html>");
            // AsyncTask work now runs on the calling thread, so the page fetch and parsing finish
            // inside setup().
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            SoundActivity activity = Robolectric.buildActivity(SoundActivity.class,
                    SoundActivity.createIntent(context, server.base() + "/tags/rain", "Rain")).setup().get();

            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Four samples are served but two are listed: the one carrying explicit-content markup
            // and the one titled Sex noise are left out.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("Light Rain", ((TextView) row(list, 0).findViewById(R.id.soundTitleView)).getText().toString());
            assertEquals("Thunder", ((TextView) row(list, 1).findViewById(R.id.soundTitleView)).getText().toString());

            // A running animation moves Robolectric's clock on every frame, so the test prepares the player itself.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base() + "/rain.mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, -1));
            List<ShadowMediaPlayer> players = new ArrayList<>();
            // Records each player's shadow as it is created, so the preview's player can be
            // reached below.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            // A tap on the row's shareButton shows the indicator at 1.0 and hides the controls
            // until the player is prepared.
            row(list, 0).findViewById(R.id.shareButton).performClick();
            assertRowShows(row(list, 0), View.VISIBLE, 1.0f, View.GONE);
            players.get(0).invokePreparedListener();
            assertRowShows(row(list, 0), View.VISIBLE, 2.5f, View.GONE);
            // A second tap ends the preview, hiding the indicator and showing the controls again.
            row(list, 0).findViewById(R.id.shareButton).performClick();
            assertRowShows(row(list, 0), View.GONE, 1.0f, View.VISIBLE);

            // Granted before the tap, so the download is queued at once instead of waiting for a
            // permission answer.
            shadowOf(activity).grantPermissions(WRITE_EXTERNAL_STORAGE);
            row(list, 0).findViewById(R.id.downloadButton).performClick();
            DownloadManager.Request request =
                    shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
            // The test creates an empty file at the request's destination to stand in for the
            // downloaded file.
            File file = new File(shadowOf(request).getDestination().getPath());
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
            // Marking the request successful lets the next poll report completion; 2 s of looper
            // time covers at least one read at the 1 s interval.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            List<DownloadResponse> music = new SQLDatabaseAdapter(activity).getMusic(false);
            assertEquals(1, music.size());
            assertEquals("Light Rain", music.get(0).getTitle());
            // The stored path must equal the request's destination.
            assertEquals(file.getPath(), music.get(0).getPath());
        }
    }

    @Test
    public void aPageThatCannotBeReadShowsTheErrorOnTheScreenAndListsNothing() throws Exception {
        try (LocalServer server = new LocalServer()) {
            SoundActivity activity = Robolectric.buildActivity(SoundActivity.class,
                    SoundActivity.createIntent(context, server.base() + "/tags/none", "None")).setup().get();
            // Waits up to 100 rounds, each a 50 ms real sleep followed by an idle, until a toast
            // appears.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.text_document_null), ShadowToast.getTextOfLatestToast());
            // A null adapter shows the list was never filled.
            assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        }
    }
}
