/*
 * Shows a dialog asking the user to enable the download manager; its single button dismisses the
 * dialog and opens the download manager settings through Utils.
 */
package com.zendato.effect.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zendato.effect.R;

public class DialogUtils {
    public static void showEnableDownloadDialog(final Context context) {
        // A null context returns without logging or showing anything.
        if (context == null) {
            return;
        }
        Logger.logError("DialogUtils", "Download manager is not enabled. Showing user a dialogue to enable it");
        // showing a dialog if user want to enable
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.certify_download_permission))
                .setMessage(context.getString(R.string.certify_download_permission_body))
                .setPositiveButton(context.getString(R.string.navigate_to_enable), (dialog, which) -> {
                    // The dialog is dismissed before the app leaves for the settings screen.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Utils.openDownloadManagerSettings(context);
                });
        builder.show();
    }
}
