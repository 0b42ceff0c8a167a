/*
 * Drives AppLovin MAX ads for an AdsActivity. It builds a banner, adds it to the activity's banner
 * container and loads it, and it creates, loads and shows interstitials for each placement.
 * prepareInterstitial looks up the placement's unit id through AdsUtils, stores the new
 * MaxInterstitialAd on the activity and loads it. showInterstitialNow then shows that ad when it
 * is ready and starts the next load.
 */
package com.zendato.effect.support;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.Logger;

public final class AdsHelper {

    public static void loadInterstitial(AdsActivity activity) {
        activity.getInterstitial().loadAd();
    }

    public static void showBanner(AdsActivity activity, String adUnitId) {
        LinearLayout adContainerView = activity.getBannerContainer();
        if (adContainerView == null) {
            Logger.logError("BaseActivity", "Activity doesn't have ad_container");
            return;
        }
        // Step 1: Create a MaxAdView
        MaxAdView adView = new MaxAdView(adUnitId, activity.getHostActivity());

        // Step 1b: Set the ad height
        boolean isTablet = AppLovinSdkUtils.isTablet(activity.getHostActivity());
        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels for the
        // layout params.
        int heightPx = AppLovinSdkUtils.dpToPx(activity.getHostActivity(), isTablet ? 90 : 50);

        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(Color.WHITE);

        // Step 2: Add the ad view to your activity's view hierarchy
        adContainerView.addView(adView);

        // Step 3: Load an ad
        adView.loadAd();
    }

    /**
     * Loads the interstitial of the placement ("SEARCH", "DOWNLOAD" or "PLAY") under its configured
     * unit id.
     */
    public static void prepareInterstitial(AdsActivity activity, String placement) {
        String adUnitId = AdsUtils.getAdInterBean(activity.getHostActivity(), placement).getUnitId();
        MaxInterstitialAd interstitial = new MaxInterstitialAd(adUnitId, activity.getHostActivity());
        // The instance is stored on the activity before loading, so later getInterstitial calls,
        // including those in showInterstitialNow, reach this ad.
        activity.setInterstitial(interstitial);
        activity.loadInterstitial();
    }

    public static void showInterstitialNow(AdsActivity activity, String which, AdsActivity.OnAdClosedListener listener, Object... params) {
        activity.showAdFor(which);
        Logger.logError("AdsActivity", "User is Normal. Showing directly ad");
        // The listener runs right away with the given params, before the ready check, so it is
        // called whether or not an ad is shown.
        if (listener != null) {
            listener.onAdClosed(params);
        }
        if (activity.getInterstitial().isReady()) {
            activity.getInterstitial().showAd();
        }
        // get new ad
        activity.loadInterstitial();
    }
}
