/*
 * Follows one interstitial ad load for an AdsActivity, showing a please-wait dialog from
 * construction until the ad loads or fails. On load it dismisses the dialog and shows the
 * activity's interstitial. On close or on failure it hands the arguments captured at construction
 * to the OnAdClosedListener, so the caller continues the same way whether or not an ad was seen.
 */
package com.zendato.effect.support;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.zendato.effect.R;
import com.zendato.effect.utils.Logger;

public class RahimListener extends AdListener {

    private AdsActivity.OnAdClosedListener closeListener;
    private AdsActivity activity;
    private ProgressDialog loadingDialog;
    /**
     * Varargs from the constructor, passed unchanged to the close listener.
     */
    private Object[] closeArgs;

    public RahimListener(AdsActivity.OnAdClosedListener closeListener, AdsActivity activity, Object... args) {
        this.closeListener = closeListener;
        this.closeArgs = args;
        this.activity = activity;
        // The dialog shows as soon as the listener is built, so the host activity must already be
        // available at construction time.
        loadingDialog = new ProgressDialog(this.activity.getHostActivity());
        loadingDialog.setTitle(activity.getHostActivity().getString(R.string.message_please_wait));
        loadingDialog.show();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if(closeListener!=null)
            closeListener.onAdClosed(closeArgs);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(activity!= null && activity.getHostActivity() != null && loadingDialog != null) {
            // The dialog is left up if the host is finishing, yet the interstitial is still shown
            // when present.
            if (!activity.getHostActivity().isFinishing() && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (activity.getInterstitial() != null) {
                Logger.log("RahimListener", "Showing interstitial");
                activity.getInterstitial().show();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.log("RahimListener","Ad failed to load");
        if(activity!= null && activity.getHostActivity() != null && loadingDialog != null) {
            if (loadingDialog.isShowing() && !activity.getHostActivity().isFinishing()) {
                loadingDialog.dismiss();
                Logger.log("RahimListener","Dismissing dialog");
            }
            // This lets the caller proceed as if the ad had been closed; it is skipped when the
            // activity, its host or the dialog is null.
            if (closeListener != null)
                closeListener.onAdClosed(closeArgs);
        }
    }
}
