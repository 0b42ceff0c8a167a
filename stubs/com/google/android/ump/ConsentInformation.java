package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves: the
 * consent state of the app. Every update succeeds with no consent form required, and ads may be
 * requested once an update has succeeded.
 */
public class ConsentInformation {
    private boolean canRequestAds = false;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Succeeds at once; the real SDK first queries a server.
        canRequestAds = true;
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }
}
