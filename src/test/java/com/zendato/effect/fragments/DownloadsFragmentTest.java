package com.zendato.effect.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: the Downloads tab, on both screens. Also holds the helpers the tab tests share. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The database helper is a static singleton: drop it so each test opens its own database. */
    static SQLDatabaseAdapter freshDatabase() throws Exception {
        Field instance = Class.forName(SQLDatabaseAdapter.class.getName() + "$SQLHelper").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return new SQLDatabaseAdapter(context());
    }

    /** Rows in a table, read past the app's own dropping of rows whose file is gone. */
    static long rows(String table) {
        return DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(
                context().getDatabasePath("UserDownloads").getPath(), null, SQLiteDatabase.OPEN_READONLY), table);
    }

    /** A file in the music folder the app downloads to and scans. */
    static File file(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "AcmeMusic");
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    static DownloadResponse row(String title, File file, String id) {
        return new DownloadResponse(title, "", file.getName().substring(file.getName().length() - 3), file.getPath(), "", id);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type);
    }

    /** Goes to the tab and returns its search box from the action bar. */
    static SearchView openTab(Activity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    }

    static List<String> titles(RecyclerView list, int titleId) {
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    static android.view.View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's popup menu and chooses the item. */
    static void choose(RecyclerView list, int position, int itemId) {
        row(list, position).findViewById(R.id.menuButton).performClick();
        idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, 0);
        }
        idle();
    }

    private SQLDatabaseAdapter database;
    private File rain, wind;

    @Before
    public void saveSongs() throws Exception {
        database = freshDatabase();
        rain = file("Rain Song.mp3");
        wind = file("Wind.mp3");
        database.saveResponse(row("Rain Song", rain, "r1"), true);
        database.saveResponse(row("Gone", new File(rain.getParent(), "gone.mp3"), "g1"), true);
        database.saveResponse(row("Wind", wind, "w1"), true);
    }

    private Intent tap(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void soundScreenListsTheSongsFiltersAsYouTypeAndATapOpensThePlayer() {
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        SearchView search = openTab(activity, 1);
        RecyclerView list = fragment(activity, DownloadsFragment.class).requireView().findViewById(R.id.ut);
        assertEquals(Arrays.asList("Wind", "Rain Song"), titles(list, R.id.titleView));
        assertEquals(2, rows("music"));

        search.setQuery("SONG", false);
        assertEquals(Arrays.asList("Rain Song"), titles(list, R.id.titleView));
        Intent intent = tap(activity, list, 0);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r1", intent.getStringExtra("id"));
        assertFalse(intent.getBooleanExtra("remote", true));
        assertEquals(1, AdsUtils.getAdCount(context(), "PLAY"));

        // The third tap reaches the PLAY threshold: the player opens after the ad and the count resets.
        search.setQuery("", false);
        AdsUtils.saveAdCount(2, context(), "PLAY");
        assertEquals("w1", tap(activity, list, 0).getStringExtra("id"));
        assertEquals(0, AdsUtils.getAdCount(context(), "PLAY"));
    }

    @Test
    public void mainScreenPopupSharesAndDeletesFileAndRowEvenWhenTheFileIsAlreadyGone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(activity, 1);
        RecyclerView list = fragment(activity, DownloadsFragment.class).requireView().findViewById(R.id.ut);

        choose(list, 0, R.id.option_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Listen to Wind", share.getStringExtra(Intent.EXTRA_TEXT));

        choose(list, 1, R.id.option_delete);
        assertFalse(rain.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Wind"), titles(list, R.id.titleView));

        wind.delete();
        choose(list, 0, R.id.option_delete);
        assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), titles(list, R.id.titleView));
        assertEquals(0, rows("music"));
    }
}
