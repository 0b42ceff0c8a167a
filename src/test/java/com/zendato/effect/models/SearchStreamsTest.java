/*
 * Drives NewPipeRequest and TrendsRequest against LocalServer, whose base URL reaches them through
 * the youtube.base system property. Every callback is recorded in one outcomes list in the order
 * it fires. AsyncTask work runs inline and the main looper is drained, so each search or trends
 * call has finished before its assertions run. The search test covers query encoding, which item
 * types are kept and how video ids are taken from URLs. The trends test covers which playlist id
 * each country requests and that a failed page reports an error resource instead of a list.
 */
package com.zendato.effect.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendato.effect.LocalServer;
import com.zendato.effect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The NewPipe search and the trending playlist, read through the stand-in from LocalServer. */
@RunWith(RobolectricTestRunner.class)
public class SearchStreamsTest {
    private final LocalServer server;
    /**
     * Holds, in firing order, the booleans from the loading listener, the list from onSuccess, and
     * the int string resource from onError.
     */
    private final List<Object> outcomes = new ArrayList<>();

    public SearchStreamsTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void setUp() {
        System.setProperty("youtube.base", server.base());
        // Running AsyncTask bodies on the calling thread makes start() do its work inline. Only
        // callbacks posted to the main thread are left for idle() to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        System.clearProperty("youtube.base");
        // JUnit 4 builds a new instance for each test, so the server made in the constructor is
        // closed here once per test.
        server.close();
    }

    private static String page(String... items) {
        return "{\"items\":[" + String.join(",", items) + "]}";
    }

    private static String item(String type, String name, String url) {
        // Names are pasted in without escaping, so arguments must not contain quotes. The
        // thumbnail becomes t/ followed by the name, which the search test checks.
        return "{\"type\":\"" + type + "\",\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"thumbnail\":\"t/" + name + "\"}";
    }

    private void search(String query) {
        // The second constructor argument receives the loading flag, so outcomes gets true and
        // then false before whatever onSuccess or onError adds.
        new NewPipeRequest(query, outcomes::add) {
            protected void onSuccess(ArrayList<SearchResult> result) { outcomes.add(result); }
            protected void onError(int message) { outcomes.add(message); }
        }.start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void trends(String country) {
        // The second argument holds two playlist ids separated by a pipe; the country decides
        // which one is fetched.
        new TrendsRequest(country, "first|second", null) {
            protected void onSuccess(ArrayList<SearchResult> result) { outcomes.add(result); }
            protected void onError(int message) { outcomes.add(message); }
        }.start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchKeepsTheStreamItemsOfThePageAndGivesNullWhenThePageFails() {
        server.page("/results", page(item("stream", "One", "https://www.youtube.com/watch?v=id1"),
                item("channel", "Chan", "https://www.youtube.com/channel/c"),
                item("playlist", "List", "https://www.youtube.com/playlist?list=p"),
                item("stream", "Two", "https://youtu.be/v2")));
        search("a b&c");

        // The space becomes + and the ampersand becomes %26, so the query is form-encoded before
        // it reaches /results.
        assertTrue(server.requests.contains("GET /results?search_query=a+b%26c"));
        assertEquals(true, outcomes.get(0)); // loading, then done, then the results
        assertEquals(false, outcomes.get(1));
        @SuppressWarnings("unchecked") List<SearchResult> results = (List<SearchResult>) outcomes.get(2);
        // Of the four items, the channel and the playlist are dropped, leaving the two streams in
        // page order.
        assertEquals(2, results.size());
        assertEquals("One", results.get(0).getTitle());
        assertEquals("t/One", results.get(0).getThumbnail());
        // For a watch URL the v parameter becomes the id, so watch?v=id1 gives id1.
        assertEquals("id1", results.get(0).getVideoId());
        assertEquals("https://youtu.be/v2", results.get(1).getVideoId()); // not a watch URL: kept whole

        outcomes.clear();
        // A body that is not JSON still produces the loading pair. The third outcome is null, not
        // an onError code.
        server.page("/results", "not json");
        search("x");
        assertEquals(3, outcomes.size());
        assertNull(outcomes.get(2));
    }

    @Test
    public void trendsReadTheSecondPlaylistForTrOnlyAndReportAFailedPage() {
        server.page("/playlist", page(item("stream", "Hit", "https://www.youtube.com/watch?v=h"),
                item("channel", "Chan", "https://www.youtube.com/channel/c")));
        trends("TR");
        trends("us");
        // With first|second, TR requests the second id and us requests the first.
        assertEquals(List.of("GET /playlist?list=second", "GET /playlist?list=first"), server.requests);
        for (Object outcome : outcomes) {
            assertEquals(1, ((List<?>) outcome).size());
            assertEquals("h", ((List<SearchResult>) outcome).get(0).getVideoId());
        }

        outcomes.clear();
        // With no page for /playlist, the call must end in onError with text_popular_not_found and
        // deliver no list.
        server.page("/playlist", null);
        trends("us");
        assertEquals(R.string.text_popular_not_found, outcomes.get(outcomes.size() - 1));
        assertTrue(outcomes.stream().noneMatch(o -> o instanceof List));
    }
}
