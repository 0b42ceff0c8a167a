/*
 * Checks the per-placement interstitial counters in AdsUtils. Before each test a config is saved
 * with thresholds of 2 for SEARCH, 4 for DOWNLOAD and 1 for PLAY, which is inactive.
 * incrementAdCount raises a placement's count. Once the count reaches its view_item threshold,
 * shouldShowAd leaves it at zero and answers true only for an active placement. getAdInterBean
 * maps the three placement names to their entries and gives null for anything else.
 */
package com.zendato.effect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendato.effect.models.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitial counters each placement's ad rests on (job 11). */
@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** SEARCH shows every 2nd event, DOWNLOAD every 4th, PLAY is inactive with threshold 1. */
    @Before
    public void storeConfig() throws Exception {
        JSONObject json = new JSONObject(Config.getDefaultValues());
        JSONObject ads = json.getJSONObject("ads");
        ads.getJSONObject("ads_search_inter").put("view_item", 2);
        ads.getJSONObject("ads_dl_inter").put("view_item", 4);
        // put returns the same JSONObject, so isActive is set on ads_play_inter alongside its
        // threshold of 1.
        ads.getJSONObject("ads_play_inter").put("view_item", 1).put("isActive", false);
        Config.fromJson(json.toString()).save(context);
    }

    @Test
    public void countsPerPlacementShowsAtTheThresholdThenResets() {
        AdsUtils.incrementAdCount(context, "SEARCH");
        // At one event of two the threshold is not yet reached, so there is no ad and the count
        // stays at 1.
        assertFalse(AdsUtils.shouldShowAd(context, "SEARCH"));
        assertEquals(1, AdsUtils.getAdCount(context, "SEARCH"));

        AdsUtils.incrementAdCount(context, "SEARCH");
        assertTrue(AdsUtils.shouldShowAd(context, "SEARCH"));
        // The second SEARCH event reaches 2: the ad is due and the count is back to 0, so asking
        // again at once answers no.
        assertEquals(0, AdsUtils.getAdCount(context, "SEARCH"));
        assertFalse(AdsUtils.shouldShowAd(context, "SEARCH"));
        // Each placement keeps its own count, so SEARCH events leave DOWNLOAD at 0.
        assertEquals(0, AdsUtils.getAdCount(context, "DOWNLOAD"));

        // An inactive placement is reset at its threshold but never shows.
        AdsUtils.incrementAdCount(context, "PLAY");
        assertFalse(AdsUtils.shouldShowAd(context, "PLAY"));
        assertEquals(0, AdsUtils.getAdCount(context, "PLAY"));
    }

    @Test
    public void onlySearchDownloadAndPlayHaveAnInterstitial() {
        assertEquals(2, AdsUtils.getAdInterBean(context, "SEARCH").getViewItem());
        assertEquals(4, AdsUtils.getAdInterBean(context, "DOWNLOAD").getViewItem());
        assertEquals(1, AdsUtils.getAdInterBean(context, "PLAY").getViewItem());
        // Any other name, such as BANNER or null, has no interstitial entry and gives null.
        assertNull(AdsUtils.getAdInterBean(context, "BANNER"));
        assertNull(AdsUtils.getAdInterBean(context, null));
    }
}
