package com.zendato.effect.fragments;

import static com.zendato.effect.fragments.DownloadsFragmentTest.fragment;
import static com.zendato.effect.fragments.DownloadsFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.FreeSoundActivity;
import com.zendato.effect.activities.SoundActivity;
import com.zendato.effect.utils.AdsUtils;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Job 3: the Tags tab of the sound screen. */
@RunWith(RobolectricTestRunner.class)
public class TagsFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final String PAGE = "<div class=tagcloud><span><a href='/browse/tags/rain/'>rain</a></span>"
            + "<span><a href='/browse/tags/wind/'><b>wind</b></a></span><p><a href='/about/'>about</a></p></div>";

    @Before
    public void runRequestsInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    /** Starts the sound screen offline and hands the tag page to the request's onSuccess. */
    private RecyclerView showPage(FreeSoundActivity activity) throws Exception {
        TagsFragment tags = fragment(activity, TagsFragment.class);
        Constructor<?> request = Class.forName(TagsFragment.class.getName() + "$1").getDeclaredConstructors()[0];
        request.setAccessible(true);
        Object jsoupRequest = request.newInstance(tags, "https://freesound.org/browse/tags/", null);
        Method onSuccess = jsoupRequest.getClass().getDeclaredMethod("onSuccess", org.jsoup.nodes.Document.class);
        onSuccess.setAccessible(true);
        onSuccess.invoke(jsoupRequest, Jsoup.parse(PAGE, "https://freesound.org/browse/tags/"));
        idle();
        return tags.requireView().findViewById(R.id.recyclerView);
    }

    private Intent tap(FreeSoundActivity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offlineTheListStaysEmptyThenThePageTagsAreListedAndATapOpensTheTagSounds() throws Exception {
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        idle();
        TagsFragment tags = fragment(activity, TagsFragment.class);
        RecyclerView list = tags.requireView().findViewById(R.id.recyclerView);
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, tags.requireView().findViewById(R.id.progress2).getVisibility());

        list = showPage(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        Intent intent = tap(activity, list, 1);
        assertEquals(SoundActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://freesound.org/browse/tags/wind/", intent.getStringExtra("url"));
        assertEquals("wind", intent.getStringExtra("title"));
        // The tap does not count a PLAY event (GUIDE says it does; the fragment only reads the count).
        assertEquals(0, AdsUtils.getAdCount(context, "PLAY"));
    }

    @Test
    public void whenAPlayAdIsDueTheTagOpensAfterItAndTheCountResets() throws Exception {
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        RecyclerView list = showPage(activity);
        AdsUtils.saveAdCount(3, context, "PLAY");
        Intent intent = tap(activity, list, 0);
        assertEquals("https://freesound.org/browse/tags/rain/", intent.getStringExtra("url"));
        assertEquals("rain", intent.getStringExtra("title"));
        assertEquals(0, AdsUtils.getAdCount(context, "PLAY"));
    }
}
