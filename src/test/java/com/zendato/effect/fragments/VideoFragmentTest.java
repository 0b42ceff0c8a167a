/*
 * Tests the Video tab of MainActivity using the static helpers from DownloadsFragmentTest.
 * showVideos seeds the videos table with three rows, one pointing at a file that is never created,
 * and opens tab 2. The tests then filter through the toolbar search box, tap a row to check the
 * chooser it starts, and delete through the row popup. The last test starts with an empty table
 * and expects the tab to find the mp4 files in the music folder by itself.
 */
package com.zendato.effect.fragments;

import static com.zendato.effect.fragments.DownloadsFragmentTest.choose;
import static com.zendato.effect.fragments.DownloadsFragmentTest.file;
import static com.zendato.effect.fragments.DownloadsFragmentTest.fragment;
import static com.zendato.effect.fragments.DownloadsFragmentTest.list;
import static com.zendato.effect.fragments.DownloadsFragmentTest.freshDatabase;
import static com.zendato.effect.fragments.DownloadsFragmentTest.openTab;
import static com.zendato.effect.fragments.DownloadsFragmentTest.row;
import static com.zendato.effect.fragments.DownloadsFragmentTest.rows;
import static com.zendato.effect.fragments.DownloadsFragmentTest.tap;
import static com.zendato.effect.fragments.DownloadsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/** Job 8: the Video tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private MainActivity activity;
    private SearchView search;
    /**
     * The one video file the tests check the path of and delete.
     */
    private File cat;

    private RecyclerView showVideos() throws Exception {
        SQLDatabaseAdapter database = freshDatabase();
        cat = file("My Cat.mp4");
        // Passing false stores these rows where rows("videos") counts them.
        database.saveResponse(row("My Cat", cat, "c1"), false);
        database.saveResponse(row("Gone", new File(cat.getParent(), "gone.mp4"), "g1"), false);
        database.saveResponse(row("Dog", file("Dog.mp4"), "d1"), false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = openTab(activity, 2);
        return list(activity, VideoFragment.class, R.id.recyclerView);
    }

    @Test
    public void listsTheVideosFiltersDeletesAndOpensOneInAnOutsidePlayer() throws Exception {
        RecyclerView list = showVideos();
        // Dog precedes My Cat, the reverse of the order saved, and Gone is dropped because its
        // file doesn't exist, leaving 2 rows in the table.
        assertEquals(Arrays.asList("Dog", "My Cat"), titles(list, R.id.mediaTitleView));
        assertEquals(2, rows("videos"));

        search.setQuery("cat", false);
        assertEquals(Arrays.asList("My Cat"), titles(list, R.id.mediaTitleView));
        // A tap wraps an ACTION_VIEW intent of type video/mp4 for the file in a chooser, so an
        // outside player is picked.
        Intent chooser = tap(activity, list, 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(cat.getPath(), view.getData().getPath());

        choose(list, 0, R.id.option_delete);
        assertFalse(cat.exists());
        assertEquals(Arrays.asList(), titles(list, R.id.mediaTitleView));
        // The list is empty because the filter still matches only cat, while Dog's row remains in
        // the table, so the count is 1.
        assertEquals(1, rows("videos"));
    }

    @Test
    public void submittedOrClearedSearchKeepsTheFilterAndADeletedVideoStaysGone() throws Exception {
        RecyclerView list = showVideos();
        // Submitting with true applies the same filter, and the filtered row still opens the
        // chooser.
        search.setQuery("cat", true);
        assertEquals(Arrays.asList("My Cat"), titles(list, R.id.mediaTitleView));
        assertEquals(Intent.ACTION_CHOOSER, tap(activity, list, 0).getAction());

        // After the delete, clearing the query must show Dog alone.
        choose(list, 0, R.id.option_delete);
        search.setQuery("", false);
        assertEquals(Arrays.asList("Dog"), titles(list, R.id.mediaTitleView));
    }

    @Test
    public void withAnEmptyTableEveryMp4OfTheMusicFolderIsListedAndSaved() throws Exception {
        freshDatabase();
        // Storage is marked mounted so the tab can scan the folder while its table is empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoFragment videos = fragment(activity, VideoFragment.class);
        assertEquals(View.VISIBLE, videos.requireView().findViewById(R.id.empty2).getVisibility());

        for (int i = 0; i < 86; i++) file("clip" + i + ".mp4");
        file("song.mp3");
        // refresh rescans without a lifecycle cycle; all 86 mp4 files are expected to be listed
        // and saved, the mp3 skipped, and the empty view hidden.
        videos.refresh();
        RecyclerView list = videos.requireView().findViewById(R.id.recyclerView);
        assertEquals(86, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, videos.requireView().findViewById(R.id.empty2).getVisibility());
        assertEquals(86, rows("videos"));
    }
}
