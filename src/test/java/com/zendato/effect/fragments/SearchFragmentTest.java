/*
 * Tests the Search tab of MainActivity against a LocalServer that serves JSON pages by path and
 * records each request line. setUp starts the server and points the youtube.base system property
 * at it. It then saves a config whose search keys select the server-backed search, grants storage
 * write permission, and makes paused AsyncTasks run inline before building the activity. The tests
 * register pages, submit queries through the toolbar search box, and check the list, the player
 * intent and the download manager's recorded requests. tearDown clears the property and closes the
 * server.
 */
package com.zendato.effect.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.LocalServer;
import com.zendato.effect.R;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.activities.PlayerActivity;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.vendor.JsonParser;
import com.zendato.effect.vendor.UrlBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 7, the Search tab of MainActivity, with search_url "youtube": NewPipe (the stand-in) reads
 * every page from LocalServer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The playlist page is registered before the activity starts because the tab is expected
        // to request it on open, with the first item tag, pl1.
        server = new LocalServer().page("/playlist", "{\"items\":[" + item("stream", "Trending one", "t1") + "]}");
        System.setProperty("youtube.base", server.base());
        // Starts from the default config values as JSON and overrides four keys before saving.
        JSONObject json = new JSONObject(Config.getDefaultValues());
        json.put("isRahim", true); // not premium, so the ad counters tick
        json.put("search_url", "youtube");
        json.put("search_tag", "de");
        // The item tag holds pipe-separated values; the first test expects the open request to use
        // pl1.
        json.put("search_item_tag", "pl1|pl2");
        Config.fromJson(json.toString()).save(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With inline execution each background lookup finishes during the call that starts it, so
        // a single idle delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.searchRecycler);
    }

    @After
    public void tearDown() {
        System.clearProperty("youtube.base");
        server.close();
    }

    private String item(String type, String name, String id) {
        // A url containing .mp3 is used as given; any other id becomes a watch link, whose id the
        // tab later looks up at /watch, as the recorded "GET /watch?v=b2" shows.
        return "{\"type\":\"" + type + "\",\"name\":\"" + name + "\",\"url\":\""
                + (id.contains(".mp3") ? id : "https://www.youtube.com/watch?v=" + id) + "\"}";
    }

    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at 1080 by 1920 creates the visible children; only laid-out
        // children are read, so rows beyond that area would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.resultTitleView)).getText().toString());
        }
        return titles;
    }

    /** Types the query in the action bar's search box and submits it. */
    private void search(String query) {
        // setQuery with true fires the submit path that runs the search, and idling delivers the
        // results.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's popup, picks the option and confirms the quality dialog when one shows. */
    private CharSequence choose(int row, int optionId) {
        // Clicks each menu entry with a matching id, passing the position as both position and id.
        list.getChildAt(row).findViewById(R.id.menuButton).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == optionId) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Share opens the player directly, so only download and play go on to the quality dialog,
        // whose positive button is pressed and its label returned; in the first test that label is
        // MP3.
        if (optionId == R.id.option_share_result) return null;
        Button confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return confirm.getText();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private ShadowDownloadManager.ShadowRequest lastDownload() {
        // The latest request sits at index count minus one; this throws if no download was queued.
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
    }

    private DownloadResponse startedPlayer() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("remote", false));
        // The player gets the item as JSON keyed by the DownloadResponse class name, and remote
        // must be true for a search result.
        return JsonParser.fromJson(intent.getStringExtra(DownloadResponse.class.getName()), DownloadResponse.class);
    }

    @Test
    public void trendsOnOpenThenSearchThenShareDownloadAndPlayResolveTheirStreams() {
        // The trending row comes from the playlist page fetched on open, before any search.
        assertEquals(List.of("Trending one"), rows());
        assertTrue(server.requests.contains("GET /playlist?list=pl1"));

        String base = server.base();
        // The channel item is expected to be dropped, leaving the two streams.
        server.page("/results", "{\"items\":[" + item("stream", "Song A", "a1") + ","
                + item("channel", "A channel", "c1") + "," + item("stream", "Song B", "b2") + "]}");
        // /watch answers with two audio streams and one video stream; the first audio url contains
        // a space, which the later checks expect turned into an underscore.
        server.page("/watch", "{\"audio\":[\"" + base + "/first audio.m4a\",\"" + base + "/second.m4a\"],"
                + "\"video\":[\"" + base + "/video.mp4\"]}");
        search("song");
        assertEquals(List.of("Song A", "Song B"), rows());
        // One search adds one to the SEARCH counter, and the list carries a single item
        // decoration.
        assertEquals(1, AdsUtils.getAdCount(app, "SEARCH"));
        assertEquals(1, list.getItemDecorationCount());
        // The query "a b&c#d" must arrive encoded, with the space, ampersand and hash as %20, %26
        // and %23.
        assertEquals("https://tuner.example/search?query=a%20b%26c%23d&source=youtube&lang=en",
                UrlBuilder.buildUrl("a b&c#d", activity));

        choose(0, R.id.option_share_result);
        DownloadResponse played = startedPlayer();
        // Share resolves the first audio stream, with its space replaced by an underscore, and
        // keeps the item's id.
        assertEquals(base + "/first_audio.m4a", played.getUrl());
        assertEquals("a1", played.getId());

        // the converter does not resolve: the audio stream is used
        assertEquals("MP3", choose(0, R.id.option_download).toString());
        // The download is saved in the app's music folder under the item's title with an .mp3
        // extension.
        assertEquals(base + "/first_audio.m4a", lastDownload().getUri().toString());
        assertTrue(lastDownload().getDestination().toString().endsWith("AcmeMusic/Song A.mp3"));

        // Play on the second row downloads the video stream as .mp4, after a /watch lookup for b2.
        choose(1, R.id.option_play);
        assertEquals(base + "/video.mp4", lastDownload().getUri().toString());
        assertTrue(lastDownload().getDestination().toString().endsWith("AcmeMusic/Song B.mp4"));
        assertTrue(server.requests.contains("GET /watch?v=b2"));
    }

    @Test
    public void nothingFoundGivesWayToResultsAndAnItemWithoutStreamsOrAnMp3IdKeepsItsOwnLink() {
        server.page("/results", "{\"items\":[]}");
        // An empty item list shows the empty view.
        search("nothing");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView2).getVisibility());

        String link = server.base() + "/files/b c.mp3";
        server.page("/results", "{\"items\":[" + item("stream", "Plain", "p1") + "," + item("stream", "Direct", link) + "]}");
        // An empty /watch answer gives no streams, so neither item gets one.
        server.page("/watch", "{}");
        search("x");
        assertEquals(List.of("Plain", "Direct"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView2).getVisibility());

        choose(0, R.id.option_play); // no video stream: the item goes on unchanged, with its own link
        assertEquals("https://www.youtube.com/watch?v=p1", lastDownload().getUri().toString());

        choose(1, R.id.option_share_result);
        // The direct link keeps its own url, percent-encoded for the space, and the count of 1
        // shows only Plain's lookup reached /watch.
        assertEquals(server.base() + "/files/b%20c.mp3", startedPlayer().getUrl());
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /watch")).count());
    }

    @Test
    public void aStreamLookupThatEndsAfterTheTabIsGoneIsDropped() {
        // The url is a bare id, neither a watch link nor an mp3 link.
        server.page("/results", "{\"items\":[{\"type\":\"stream\",\"name\":\"Short\",\"url\":\"s1\"}]}");
        server.page("/watch", "{}");
        search("short");
        List<Runnable> lookups = new ArrayList<>();
        // From here AsyncTasks are queued in lookups instead of running, so the lookup that play
        // starts is held until the fragment has been removed.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        choose(0, R.id.option_play);
        activity.getSupportFragmentManager().beginTransaction()
                .remove(DownloadsFragmentTest.fragment(activity, SearchFragment.class)).commitNow();

        // Running the held lookup after removal and idling must finish without failing the test;
        // exactly one lookup was queued.
        lookups.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle(); // no stream and no link, and nothing left to tell
        assertEquals(1, lookups.size());
    }
}
