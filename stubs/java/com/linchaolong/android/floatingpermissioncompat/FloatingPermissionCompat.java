/*
 * Stand-in for FloatingPermissionCompat (com.linchaolong.android:floatingpermissioncompat, not
 * served): tells whether this system has a settings page for the floating-window (overlay)
 * permission that the app can open.
 */
package com.linchaolong.android.floatingpermissioncompat;

import android.os.Build;

public class FloatingPermissionCompat {

    private static FloatingPermissionCompat sInstance;

    public static synchronized FloatingPermissionCompat get() {
        if (sInstance == null) {
            sInstance = new FloatingPermissionCompat();
        }
        return sInstance;
    }

    /**
     * Since Android 6 the overlay permission is granted on the system's own page
     * (Settings.ACTION_MANAGE_OVERLAY_PERMISSION); before it, apps held it from install.
     */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
