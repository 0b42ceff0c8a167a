package com.zendato.effect.support;

import android.app.Activity;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * A screen that hosts ads: a banner container and one interstitial, shown through AdsHelper.
 */
public interface AdsActivity {

    LinearLayout getBannerContainer();

    /**
     * Shows the interstitial of the placement; the listener gets the args back when the user may
     * go on.
     */
    void showAd(String placement, OnAdClosedListener listener, Object... args);

    Activity getHostActivity();

    void loadInterstitial();

    /**
     * Prepares the interstitial of the placement.
     */
    void showAdFor(String placement);

    MaxInterstitialAd getInterstitial();

    void setInterstitial(MaxInterstitialAd ad);

    void onAdError(String unitId);

    /**
     * The args given to showAd come back unchanged, so the caller can resume the action the ad
     * held up.
     */
    interface OnAdClosedListener {
        void onAdClosed(Object... args);
    }
}
