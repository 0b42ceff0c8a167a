/*
 * Thin wrappers over android.util.Log: logError writes at error level, log at debug level.
 */
package com.zendato.effect.utils;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String message) {
        Log.e(tag,message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
