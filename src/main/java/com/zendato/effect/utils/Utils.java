package com.zendato.effect.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zendato.effect.models.DownloadResponse;

import java.io.File;

public class Utils {

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Reads the app's own package, so NameNotFoundException is not expected in practice.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system settings of the download manager, or the list of apps when those cannot be
     * opened.
     */
    public static void openDownloadManagerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.android.providers.downloads"));
        // Needed when context is not an Activity, since such a context cannot start an activity
        // otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent apps = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            apps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This fallback is not caught, so it throws if no app list screen exists either.
            context.startActivity(apps);
        }
    }

    public static boolean fileExists(DownloadResponse response) {
        // False when the path is null or the file is gone; response itself must not be null.
        return response.getPath() != null && new File(response.getPath()).exists();
    }

    /**
     * Stands for the decoder of a hidden value; no decoder is written, so the value comes back
     * unchanged.
     */
    public static String resolve(String value, Context context) {
        return value;
    }
}
