/*
 * Keeps a count for each interstitial placement in the default shared preferences, keyed by the
 * placement string itself, and uses the stored Config to decide whether that placement's
 * interstitial is due. incrementAdCount raises the count. shouldShowAd compares it with the
 * placement's view-item threshold and resets it to zero once the threshold is reached.
 */
package com.zendato.effect.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.zendato.effect.models.Config;
import com.zendato.effect.support.AdsActivity;

public class AdsUtils {
    /**
     * The count is written only when a Config can be read; without one the call does nothing.
     */
    public static void incrementAdCount(Context c, String which) {
        int lastCount = getAdCount(c, which);
        Config config = Config.fromSP(c);
        if (config == null)
            return;
        lastCount++;

        Logger.logError("AdsUtils", "counted " + which + ": " + lastCount);
        saveAdCount(lastCount, c, which);
    }

    public static int getAdCount(Context c, String which) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(which, 0);
    }

    @Nullable
    public static Config.AdsBean.AdsInterBean getAdInterBean(Context c, String which) {
        if (c == null || which == null) return null;
        Config config = Config.fromSP(c);
        return selectInterBean(config, which);
    }

    @Nullable
    public static Config.AdsBean.AdsInterBean selectInterBean(Config config, String which) {
        // Only "SEARCH", "DOWNLOAD" and "PLAY" map to a bean; any other placement yields null.
        switch (which) {
            case "SEARCH":
                return config.getAds().getSearchInter();
            case "DOWNLOAD":
                return config.getAds().getDownloadInter();
            case "PLAY":
                return config.getAds().getPlayInter();
        }
        return null;
    }

    /**
     * Asks the hosting AdsActivity to prepare the placement's interstitial; any other context does
     * nothing.
     */
    public static void loadAd(Context c, String which) {
        if (c instanceof AdsActivity) {
            ((AdsActivity) c).showAdFor(which);
        }
    }

    public static void saveAdCount(int lastCount, Context c, String which) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();

        editor.putInt(which, lastCount);
        // commit writes synchronously, so a following getAdCount sees the new value.
        editor.commit();
    }

    public static boolean shouldShowAd(Context c, String which) {
        int lastCount = getAdCount(c, which);
        Config config = Config.fromSP(c);
        if (config == null)
            return false;

        Config.AdsBean.AdsInterBean adInterBean = getAdInterBean(c, which);
        Logger.logError("AdsUtils", "count: " + lastCount + " threshold: " + adInterBean.getViewItem() + " which: " + which);
        // Example with a threshold of 3: a stored count of 3 is reset to 0 and the result is the
        // bean's active flag; a count of 2 leaves the counter alone and returns false.
        if (lastCount >= adInterBean.getViewItem()) {
            // reset the counter
            saveAdCount(0, c, which);
        }
        // The comparison uses lastCount as read before the reset, so the reset does not change
        // this call's answer.
        return lastCount >= adInterBean.getViewItem() && adInterBean.isActive();
    }

}
