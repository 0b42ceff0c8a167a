/*
 * Tests the Downloads tab on both FreeSoundActivity and MainActivity, and provides the static
 * helpers that the Tags and Video tab tests import. The helpers reset the database singleton,
 * create real files in the public music folder, and build rows from them. They also read lists,
 * table counts and popup menus, idling the main looper between UI steps so adapter updates and
 * popups are in place before anything is read. Each test seeds a fresh database before building
 * its activity, so the tab finds the seeded rows when it opens.
 */
package com.zendato.effect.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zendato.effect.R;
import com.zendato.effect.activities.FreeSoundActivity;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.activities.PlayerActivity;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: the Downloads tab, on both screens; and the helpers the tab tests share. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the static database helper so each test opens its own database. */
    static SQLDatabaseAdapter freshDatabase() throws Exception {
        // Setting the nested helper's private static instance field to null makes the next adapter
        // open a new helper; without it a helper from an earlier test could be reused against this
        // test's database.
        Field instance = Class.forName(SQLDatabaseAdapter.class.getName() + "$SQLHelper").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return new SQLDatabaseAdapter(context());
    }

    /** Rows in a table, read past the app's dropping of rows whose file is gone. */
    static long rows(String table) {
        // Opens the database file read-only and counts directly, independent of what the list
        // shows; for example, showSongs seeds three music rows, one pointing at a missing file,
        // and the count is expected to be 2 once the tab has loaded.
        return DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(
                context().getDatabasePath("UserDownloads").getPath(), null, SQLiteDatabase.OPEN_READONLY), table);
    }

    /** A file in the music folder the app downloads to and scans. */
    static File file(String name) throws Exception {
        // Creates the subfolder under the public Music directory when absent; the results of
        // mkdirs and createNewFile are ignored, so a file already there is reused as it is.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "AcmeMusic");
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    static DownloadResponse row(String title, File file, String id) {
        // The format is the last three characters of the file name, so "Rain Song.mp3" gives
        // "mp3"; the second and fifth arguments are left empty, and a name shorter than three
        // characters would throw.
        return new DownloadResponse(title, "", file.getName().substring(file.getName().length() - 3), file.getPath(), "", id);
    }

    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Finds the fragment of that type, then the view with that id inside it; requireView
        // throws if the fragment has no view yet.
        return fragment(activity, type).requireView().findViewById(id);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, and fails the test with an
        // AssertionError when the activity holds none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type);
    }

    /** Goes to the tab and returns its search box from the action bar. */
    static SearchView openTab(Activity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Idling runs the messages the page change posted before the search action view is read
        // from the toolbar menu.
        idle();
        return (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        // The null check turns a list with no adapter into an empty list; every other row is read
        // through row, which needs its holder laid out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, int position) {
        idle();
        // Idles first so pending adapter changes are laid out; findViewHolderForAdapterPosition
        // returns null for a position that isn't laid out, and reading itemView would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's popup menu and chooses the item. */
    static void choose(RecyclerView list, int position, int itemId) {
        row(list, position).findViewById(R.id.menuButton).performClick();
        idle();
        // The latest popup's content is read as a ListView of menu items; each item with a
        // matching id is clicked, and the looper is idled so the click's work is done before the
        // caller checks.
        ListView menu = (ListView) shadowOf(context()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, 0);
        }
        idle();
    }

    /**
     * Set by showSongs and read by the tests after it; rain and wind are the two seeded files that
     * exist, while the third row points at gone.mp3, which is never created.
     */
    private File rain, wind;
    private FragmentActivity activity;
    private SearchView search;

    private RecyclerView showSongs(Class<? extends FragmentActivity> screen) throws Exception {
        SQLDatabaseAdapter database = freshDatabase();
        rain = file("Rain Song.mp3");
        wind = file("Wind.mp3");
        // Passing true stores these rows where rows("music") counts them; VideoFragmentTest passes
        // false for the videos table.
        database.saveResponse(row("Rain Song", rain, "r1"), true);
        database.saveResponse(row("Gone", new File(rain.getParent(), "gone.mp3"), "g1"), true);
        database.saveResponse(row("Wind", wind, "w1"), true);
        activity = Robolectric.buildActivity(screen).setup().get();
        // Tab index 1 is the Downloads tab on both screens.
        search = openTab(activity, 1);
        return list(activity, DownloadsFragment.class, R.id.downloadsRecycler);
    }

    static Intent tap(Activity activity, RecyclerView list, int position) {
        // Taps the row's item view, idles, and returns the next started activity, or null if the
        // tap started none.
        row(list, position).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void soundScreenListsTheSongsFiltersAsYouTypeAndATapOpensThePlayer() throws Exception {
        RecyclerView list = showSongs(FreeSoundActivity.class);
        // Wind comes before Rain Song, the reverse of the order saved, and Gone is left out
        // because its file doesn't exist; the count of 2 shows its row was also removed from the
        // table.
        assertEquals(Arrays.asList("Wind", "Rain Song"), titles(list, R.id.titleView));
        assertEquals(2, rows("music"));

        // The filter ignores case, so SONG matches Rain Song only.
        search.setQuery("SONG", false);
        assertEquals(Arrays.asList("Rain Song"), titles(list, R.id.titleView));
        Intent intent = tap(activity, list, 0);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r1", intent.getStringExtra("id"));
        assertFalse(intent.getBooleanExtra("remote", true));
        // One tap adds one to the PLAY counter.
        assertEquals(1, AdsUtils.getAdCount(context(), "PLAY"));

        // A tap that reaches the PLAY threshold opens the player after the ad and resets the count.
        search.setQuery("", false);
        // The query was cleared just above so Wind is at position 0 again; a saved count of 2 is
        // what this tap pushes to the threshold, after which w1 still opens and the count reads 0.
        AdsUtils.saveAdCount(2, context(), "PLAY");
        assertEquals("w1", tap(activity, list, 0).getStringExtra("id"));
        assertEquals(0, AdsUtils.getAdCount(context(), "PLAY"));
    }

    @Test
    public void mainScreenPopupSharesAndDeletesFileAndRowEvenWhenTheFileIsAlreadyGone() throws Exception {
        RecyclerView list = showSongs(MainActivity.class);

        // Position 0 is Wind, so the shared text names it.
        choose(list, 0, R.id.option_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Listen to Wind", share.getStringExtra(Intent.EXTRA_TEXT));

        // Position 1 is Rain Song; its file is removed from disk and only Wind stays listed.
        choose(list, 1, R.id.option_delete);
        assertFalse(rain.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Wind"), titles(list, R.id.titleView));

        // Deleting Wind's file first takes the failure path: the toast reports the file could not
        // be deleted, yet the row still leaves both the list and the table.
        wind.delete();
        choose(list, 0, R.id.option_delete);
        assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), titles(list, R.id.titleView));
        assertEquals(0, rows("music"));
    }

    @Test
    public void submittedOrClearedSearchKeepsRowsTappableAndADeletedRowStaysGone() throws Exception {
        RecyclerView list = showSongs(MainActivity.class);
        // Submitting with true filters the same way as typing, and the filtered row still opens
        // the player with its own id.
        search.setQuery("rain", true);
        assertEquals(Arrays.asList("Rain Song"), titles(list, R.id.titleView));
        assertEquals("r1", tap(activity, list, 0).getStringExtra("id"));

        // Deleting Rain Song while filtered, then clearing the query and submitting an empty one,
        // must not bring the deleted row back.
        choose(list, 0, R.id.option_delete);
        search.setQuery("", false);
        assertEquals(Arrays.asList("Wind"), titles(list, R.id.titleView));
        fragment(activity, DownloadsFragment.class).onQuerySubmitted("");
        assertEquals(Arrays.asList("Wind"), titles(list, R.id.titleView));
    }

    @Test
    public void withAnEmptyTableEveryMp3OfTheMusicFolderIsListedAndSaved() throws Exception {
        freshDatabase();
        // Storage is marked mounted so the tab can scan the music folder while its table is empty;
        // at this point the empty view is expected to be visible.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<FreeSoundActivity> screen = Robolectric.buildActivity(FreeSoundActivity.class).setup();
        DownloadsFragment downloads = fragment(screen.get(), DownloadsFragment.class);
        assertEquals(View.VISIBLE, downloads.requireView().findViewById(R.id.downloadsEmptyView).getVisibility());

        // More files than the 85 random ids the scan once gave them.
        for (int i = 0; i < 86; i++) file("song" + i + ".mp3");
        file("clip.mp4");
        // Cycling through pause, stop, restart, start and resume makes the tab load again; it is
        // then expected to find all 86 mp3 files, skip the mp4, and save each one as a row.
        screen.pause().stop().restart().start().resume();
        idle();
        RecyclerView list = downloads.requireView().findViewById(R.id.downloadsRecycler);
        assertEquals(86, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, downloads.requireView().findViewById(R.id.downloadsEmptyView).getVisibility());
        assertEquals(86, rows("music"));
    }
}
