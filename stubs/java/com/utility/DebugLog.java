/*
 * Stand-in for the maker's utility library (com.utility, not served): DebugLog, error logs that
 * are written only while DEBUG is on.
 */
package com.utility;

import android.util.Log;

public class DebugLog {

    public static boolean DEBUG = false;

    private static final String TAG = "DebugLog";

    public static void loge(String message) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void loge(Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
