package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves: the
 * consent form's dismissal callback.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
