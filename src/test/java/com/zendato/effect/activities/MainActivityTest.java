/*
 * Drives MainActivity in Robolectric across three areas: the tabs with the update and rate
 * prompts, how finished downloads are moved and filed, and the banner, consent and interstitial
 * ads. A test that needs non-default values stores a Config first. start() then builds the
 * activity and idles the main looper so that posted work has run. The reset before each test
 * clears cached singletons by reflection, so each test begins from an empty database helper, rate
 * state and consent state.
 */
package com.zendato.effect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.tabs.TabLayout;
import com.zendato.effect.R;
import com.zendato.effect.fragments.DownloadsFragment;
import com.zendato.effect.fragments.VideoFragment;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.support.AdsHelper;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.GoogleMobileAdsConsentManager;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 6 (the main screen) and job 11 (its ads and consent). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Static singletons that would otherwise keep the previous test's context and state. */
    @Before
    public void resetSingletons() throws Exception {
        // The $ form is the binary name of the nested SQLHelper class, which Class.forName needs.
        setStatic("com.zendato.effect.vendor.SQLDatabaseAdapter$SQLHelper", "instance");
        setStatic("hotchemi.android.rate.AppRate", "singleton");
        setStatic("com.zendato.effect.utils.GoogleMobileAdsConsentManager", "instance");
        setStatic("com.google.android.ump.UserMessagingPlatform", "consentInformation");
    }

    private static void setStatic(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheTabsTheOneTimeUpdatePromptOnceAndTheRatePromptOnTheThirdStart() throws Exception {
        // Starting from the defaults keeps every other key valid; only the update fields change,
        // as a one-time prompt tied to key k1.
        JSONObject json = new JSONObject(Config.getDefaultValues());
        json.put("isUpdate", true).put("update_type", "onetime").put("update_key", "k1")
                .put("update_msg", "Version 2 is out");
        Config.fromJson(json.toString()).save(context);

        MainActivity first = start();
        TabLayout tabs = first.findViewById(R.id.tabs);
        // Three tabs in the order Search, Downloads, Video.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Search", tabs.getTabAt(0).getText());
        assertEquals("Downloads", tabs.getTabAt(1).getText());
        assertEquals("Video", tabs.getTabAt(2).getText());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Version 2 is out",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        // Clearing the record means a null latest dialog on the second start proves that no dialog
        // opened, rather than finding the first one again.
        ShadowDialog.reset();
        // Second start: the one-time update for key k1 must not show again.
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The third start is the first to show the rate dialog, checked by the title string from
        // the rate library.
        start();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(rate).getTitle());
    }

    @Test
    public void aFinishedDownloadIsRenamedSavedAsMusicOrVideoAndShownInItsTab() throws Exception {
        MainActivity activity = start();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File song = new File(dir, "song.mp3");
        File clip = new File(dir, "clip.mp4");
        // Both files must exist beforehand because the activity moves them; createNewFile returns
        // false if a file remains from an earlier run, which stops the test here.
        assertTrue(song.createNewFile() && clip.createNewFile());

        // Both results arrive under the search key; the mp3 is expected in the music table and the
        // mp4 in the video table.
        activity.onFragmentResult("search", new DownloadResponse("Song", "A", "mp3", song.getPath(), "", "id1"));
        activity.onFragmentResult("search", new DownloadResponse("Clip", "A", "mp4", clip.getPath(), "", "id2"));
        shadowOf(Looper.getMainLooper()).idle();

        // The originals are gone, so the files were moved under new names, not copied.
        assertFalse(song.exists() || clip.exists());
        SQLDatabaseAdapter database = new SQLDatabaseAdapter(context);
        // The name must be the title, then four hex digits or hyphens, then the extension, such as
        // song3f-a.mp3.
        assertStoredAs("song[0-9a-f-]{4}\\.mp3", database.getMusic(false));
        assertStoredAs("clip[0-9a-f-]{4}\\.mp4", database.getVideos());
        assertEquals(1, listed(activity, DownloadsFragment.class, R.id.downloadsRecycler));
        assertEquals(1, listed(activity, VideoFragment.class, R.id.recyclerView));
    }

    /**
     * Finds the tab's fragment by exact class and returns the item count of the list in its view;
     * when no fragment matches, the AssertionError carries the class.
     */
    private static int listed(MainActivity activity, Class<?> tab, int listId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return ((RecyclerView) f.requireView().findViewById(listId)).getAdapter().getItemCount();
            }
        }
        throw new AssertionError(tab);
    }

    private static void assertStoredAs(String namePattern, List<DownloadResponse> rows) {
        assertEquals(1, rows.size());
        File file = new File(rows.get(0).getPath());
        // The file name is the failure message, so a mismatch shows the actual name.
        assertTrue(file.getName(), file.exists() && file.getName().matches(namePattern));
    }

    @Test
    public void showsTheBannerGathersConsentAndShowsInterstitialsThroughAdsHelper() throws Exception {
        // Each placement gets its own unit id, so each assertion can tell which config entry an ad
        // came from.
        JSONObject json = new JSONObject(Config.getDefaultValues());
        JSONObject ads = json.getJSONObject("ads");
        ads.getJSONObject("ads_banner").put("unit_id", "banner-unit");
        ads.getJSONObject("ads_search_inter").put("unit_id", "search-unit");
        ads.getJSONObject("ads_play_inter").put("unit_id", "play-unit");
        Config.fromJson(json.toString()).save(context);
        MainActivity activity = start();
        assertEquals("banner-unit", ((MaxAdView) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0)).getAdUnitId());
        // Consent must already allow ad requests once start() returns.
        assertTrue(GoogleMobileAdsConsentManager.getInstance(context).canRequestAds());

        AdsUtils.loadAd(activity, "SEARCH");
        assertEquals("search-unit", activity.getInterstitial().getAdUnitId());

        List<Object> closedWith = new ArrayList<>();
        // With no interstitial set, the close callback must still run with the payload, and a
        // fresh ad for the play unit must be loaded.
        activity.setInterstitial(null);
        AdsHelper.showInterstitialNow(activity, "PLAY", args -> closedWith.add(args[0]), "payload");
        assertEquals("payload", closedWith.get(0));
        assertEquals("play-unit", activity.getInterstitial().getAdUnitId());
    }
}
