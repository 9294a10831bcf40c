/*
 * Exposes NetworkUtil.isConnectInternet as an instance method that takes the calling activity.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;

import com.talvelor.applock.locker.utils.NetworkUtil;

public class AppUtil {

    public boolean IsInternetActive(Activity activity) {
        return NetworkUtil.isConnectInternet(activity);
    }
}
