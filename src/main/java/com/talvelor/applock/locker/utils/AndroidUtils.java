/*
 * Reports whether a package is installed by asking PackageManager for its info; an empty name or
 * any failed lookup yields false.
 */
package com.talvelor.applock.locker.utils;

import android.content.Context;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            if (MyTextUtils.isEmpty(packageName)) return false;
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
