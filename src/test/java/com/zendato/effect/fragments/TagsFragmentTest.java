/*
 * Tests the Tags tab of FreeSoundActivity by handing a fixed HTML tag cloud straight to the tab's
 * page request, reached through reflection, instead of loading a page. Every test runs AsyncTasks
 * inline and resets the executor afterwards. The tests check the list built from the page, the
 * SoundActivity intent a tap starts, and the PLAY ad counter.
 */
package com.zendato.effect.fragments;

import static com.zendato.effect.fragments.DownloadsFragmentTest.context;
import static com.zendato.effect.fragments.DownloadsFragmentTest.fragment;
import static com.zendato.effect.fragments.DownloadsFragmentTest.idle;
import static com.zendato.effect.fragments.DownloadsFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.FreeSoundActivity;
import com.zendato.effect.activities.SoundActivity;
import com.zendato.effect.utils.AdsUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Job 3: the Tags tab of the sound screen. */
@RunWith(RobolectricTestRunner.class)
public class TagsFragmentTest {
    /**
     * Two tag links sit inside span elements and one plain link inside a paragraph; the tests
     * expect two rows, so only the span links become tags, and the bold element inside the wind
     * link leaves its title as plain wind.
     */
    private static final String PAGE = "<div class=tagcloud><span><a href='/browse/tags/rain/'>rain</a></span>"
            + "<span><a href='/browse/tags/wind/'><b>wind</b></a></span><p><a href='/about/'>about</a></p></div>";

    @Before
    public void runRequestsInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetExecutor() {
        // Resetting puts the shadow's default executor back so the inline one set before the test
        // does not outlast it.
        ShadowPausedAsyncTask.reset();
    }

    /** Hands the page to the request's onSuccess, the step it gives a loaded page to. */
    private RecyclerView showPage(FreeSoundActivity activity) throws Exception {
        TagsFragment tags = fragment(activity, TagsFragment.class);
        // The request is the fragment's first nested anonymous class; its first declared
        // constructor takes the fragment, a url and, here, null.
        Constructor<?> request = Class.forName(TagsFragment.class.getName() + "$1").getDeclaredConstructors()[0];
        request.setAccessible(true);
        Object jsoupRequest = request.newInstance(tags, "https://freesound.org/browse/tags/", null);
        Method onSuccess = jsoupRequest.getClass().getDeclaredMethod("onSuccess", Document.class);
        onSuccess.setAccessible(true);
        // Parsing with the tag page as base url lets the relative hrefs resolve to absolute links,
        // as the url in the tapped intent shows.
        onSuccess.invoke(jsoupRequest, Jsoup.parse(PAGE, "https://freesound.org/browse/tags/"));
        idle();
        return tags.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void offlineTheListStaysEmptyThenThePageTagsAreListedAndATapOpensTheTagSounds() throws Exception {
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        idle();
        TagsFragment tags = fragment(activity, TagsFragment.class);
        RecyclerView list = tags.requireView().findViewById(R.id.recyclerView);
        // Without a loaded page the list has no adapter, yet it stays visible while the progress
        // view is hidden.
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, tags.requireView().findViewById(R.id.progress2).getVisibility());

        list = showPage(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is wind; the tap opens SoundActivity with the tag's absolute url and title,
        // and adds one to the PLAY counter.
        Intent intent = tap(activity, list, 1);
        assertEquals(SoundActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://freesound.org/browse/tags/wind/", intent.getStringExtra("url"));
        assertEquals("wind", intent.getStringExtra("title"));
        assertEquals(1, AdsUtils.getAdCount(context(), "PLAY"));
    }

    @Test
    public void whenAPlayAdIsDueTheTagOpensAfterItAndTheCountResets() throws Exception {
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        RecyclerView list = showPage(activity);
        // A saved count of 2 makes this tap the one the ad is due on; the tag still opens and the
        // counter reads 0 afterwards.
        AdsUtils.saveAdCount(2, context(), "PLAY");
        Intent intent = tap(activity, list, 0);
        assertEquals("https://freesound.org/browse/tags/rain/", intent.getStringExtra("url"));
        assertEquals("rain", intent.getStringExtra("title"));
        assertEquals(0, AdsUtils.getAdCount(context(), "PLAY"));
    }
}
