package com.talvelor.applock.locker.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The "display over other apps" permission the lock overlay needs.
 */
public class SystemWindowUtils {

    public static boolean isFloatWindowPermisionsEnable(Context context) {
        return CheckPermissions.getInstant().checkOverlayPermission(context);
    }

    /**
     * Does nothing when the permission is held; otherwise opens its settings page for this app.
     */
    public static void checkForEnableFloatWindowPermisions(Activity activity) {
        if (isFloatWindowPermisionsEnable(activity)) {
            return;
        }
        CheckPermissions.getInstant().requestOverlayPermission(activity);
    }
}
