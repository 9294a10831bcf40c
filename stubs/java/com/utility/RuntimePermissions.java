/*
 * Stand-in for the maker's utility library (com.utility, not served): RuntimePermissions, checks
 * of runtime permissions (it requests none).
 */
package com.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class RuntimePermissions {

    /**
     * True while the app may write to external storage (always before runtime permissions).
     */
    public static boolean checkAccessStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
