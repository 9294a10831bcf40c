/*
 * Reads the active network through ConnectivityManager. Both checks return false when there is no
 * context, no manager or no active network. isConnectInternet uses the caller's context, and
 * isNetworkAvailable uses the application instance.
 */
package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvelor.applock.locker.BaseApplication;

public class NetworkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectInternet(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the application sees an active network that is available.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getActiveNetworkInfo(BaseApplication.getInstance());
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Null means no network to both callers.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
