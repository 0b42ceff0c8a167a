package com.zendato.effect.fragments;

import static com.zendato.effect.fragments.DownloadsFragmentTest.choose;
import static com.zendato.effect.fragments.DownloadsFragmentTest.file;
import static com.zendato.effect.fragments.DownloadsFragmentTest.fragment;
import static com.zendato.effect.fragments.DownloadsFragmentTest.freshDatabase;
import static com.zendato.effect.fragments.DownloadsFragmentTest.openTab;
import static com.zendato.effect.fragments.DownloadsFragmentTest.row;
import static com.zendato.effect.fragments.DownloadsFragmentTest.rows;
import static com.zendato.effect.fragments.DownloadsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Job 8: the Video tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void listsTheVideosFiltersDeletesAndOpensOneInAnOutsidePlayer() throws Exception {
        SQLDatabaseAdapter database = freshDatabase();
        File cat = file("My Cat.mp4"), dog = file("Dog.mp4");
        database.saveResponse(row("My Cat", cat, "c1"), false);
        database.saveResponse(row("Gone", new File(cat.getParent(), "gone.mp4"), "g1"), false);
        database.saveResponse(row("Dog", dog, "d1"), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchView search = openTab(activity, 2);
        RecyclerView list = fragment(activity, VideoFragment.class).requireView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Dog", "My Cat"), titles(list, R.id.mediaTitleView));
        assertEquals(2, rows("videos"));

        search.setQuery("cat", false);
        assertEquals(Arrays.asList("My Cat"), titles(list, R.id.mediaTitleView));
        DownloadsFragmentTest.row(list, 0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(cat.getPath(), view.getData().getPath());

        choose(list, 0, R.id.option_delete);
        assertFalse(cat.exists());
        assertEquals(Arrays.asList(), titles(list, R.id.mediaTitleView));
        assertEquals(1, rows("videos"));
    }
}
