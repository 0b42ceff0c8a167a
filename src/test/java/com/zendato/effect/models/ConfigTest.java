/*
 * Checks that a Config parsed from JSON exposes each key and that removing one required key makes
 * fromJson drop the whole document. It also checks that saving a Config and reading it back
 * through fromSP and ConfigUtils keeps the values and records the user type. Both tests get their
 * input from configJson, which starts from Config.getDefaultValues and overrides only the fields
 * they check.
 */
package com.zendato.effect.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.zendato.effect.utils.ConfigUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config rules the start rests on: parsing, the fallback to the defaults, storing and the
 * user type.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A full config, with every key fromJson requires. */
    static JSONObject configJson(boolean isRahim) throws Exception {
        // Starting from the defaults puts every key that fromJson needs in place, so only the
        // fields under test have to be overridden.
        JSONObject json = new JSONObject(Config.getDefaultValues());
        json.put("isRahim", isRahim);
        json.put("search_url", "youtube");
        json.put("search_tag", "tr");
        json.put("search_item_tag", "first|second");
        json.put("isSound", true);
        // view_item sits two levels down, under ads and then ads_play_inter. Its value of 5
        // differs from the 3 the fallback case expects, so the two cases can be told apart.
        json.getJSONObject("ads").getJSONObject("ads_play_inter").put("view_item", 5);
        return json;
    }

    @Test
    public void fromJsonReadsEveryKeyAndFallsBackToTheDefaultsWhenOneIsMissing() throws Exception {
        Config config = Config.fromJson(configJson(true).toString());
        assertEquals("youtube", config.getSearchUrl());
        assertEquals("tr", config.getCountry());
        assertEquals("first|second", config.getPlayLists());
        assertEquals(5, config.getAds().getPlayInter().getViewItem());
        assertEquals(true, config.isRahim());

        JSONObject missing = configJson(true);
        // Only update_key is removed, yet the checks below expect search_url, isRahim and
        // view_item to lose their overrides too. One missing key drops the whole parsed document,
        // not just that field.
        missing.remove("update_key");
        Config fallback = Config.fromJson(missing.toString());
        assertEquals("", fallback.getSearchUrl());
        assertFalse(fallback.isRahim());
        assertEquals(3, fallback.getAds().getPlayInter().getViewItem());
    }

    @Test
    public void saveThenFromSpGivesTheConfigBackAndStoresTheUserType() throws Exception {
        // Nothing has been saved yet, so getConfig gives null. This relies on Robolectric giving
        // each test fresh preferences.
        assertEquals(null, ConfigUtils.getConfig(context));

        Config.fromJson(configJson(true).toString()).save(context);
        Config stored = Config.fromSP(context);
        assertEquals("first|second", stored.getPlayLists());
        assertEquals(5, stored.getAds().getPlayInter().getViewItem());
        // An isRahim of true is stored as the SHAKAL user type and false as USER. Saving again
        // below overwrites the earlier type.
        assertEquals(Config.SHAKAL, ConfigUtils.getUserType(context));
        assertEquals(true, ConfigUtils.isSoundEnabled(context));

        Config.fromJson(configJson(false).toString()).save(context);
        assertEquals(Config.USER, ConfigUtils.getUserType(context));
    }
}
