/*
 * Gathers ad consent through Google's User Messaging Platform, using one lazily created instance
 * that holds the ConsentInformation. gatherConsent first requests a consent info update and, on
 * success, loads and shows the consent form if one is required. The listener receives the form
 * step's error, or null when there was none, or the update's error if that request fails.
 * canRequestAds reports the current consent state from the same ConsentInformation.
 */
package com.zendato.effect.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class GoogleMobileAdsConsentManager {
    private final ConsentInformation consentInformation;

    /** Interface definition for a callback to be invoked when consent gathering is complete. */
    public interface OnConsentGatheringCompleteListener {
        void onComplete(FormError error);
    }

    /**
     * The first call's context creates the instance; later calls return it and ignore their
     * context.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    private static GoogleMobileAdsConsentManager instance;
    public void gatherConsent(
            Activity activity,
            final OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // The debug settings register a hashed test device id with the consent request.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(activity)
                        .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                        .build();

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().
                        setConsentDebugSettings(debugSettings).build();

        // The form step runs only after the info update succeeds; on failure the listener gets the
        // update error instead and no form is loaded.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                loadAndShowError ->
                                        // Consent has been gathered.
                                        onConsentGatheringCompleteListener.onComplete(
                                                loadAndShowError)),
                requestConsentError ->
                        onConsentGatheringCompleteListener.onComplete(requestConsentError));
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
