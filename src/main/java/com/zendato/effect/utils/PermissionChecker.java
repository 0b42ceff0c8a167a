package com.zendato.effect.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendato.effect.support.BaseActivity;

public class PermissionChecker {
    /**
     * Check if Storage permission is granted
     * param the host activity
     * @return true if permission is granted
     */
    public static boolean hasStoragePermission(BaseActivity activity) {
        // Checks WRITE_EXTERNAL_STORAGE only.
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Request the storage permission to be granted
     * param the host activity
     */
    public static void requestStoragePermission(BaseActivity activity) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Check if a permission is granted
     * param the host activity
     * param permission the desired permission to check
     * @return true if permission is granted
     */
    public static boolean hasPermission(BaseActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request a permission
     * param the host activity
     * param permission the desired permission to request
     */
    private static void requestPermission(BaseActivity activity, String permission) {
        // This request code comes back in the activity's onRequestPermissionsResult, where it must
        // be matched.
        int PERMISSION_ALL = 1619;

        // If the permission is already granted, no prompt is shown and no result callback follows.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Request the permission. The result will be received in onRequestPermissionResult
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                PERMISSION_ALL);
    }
}
