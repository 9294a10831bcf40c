/*
 * Stand-in for the maker's utility library (com.utility, not served): files.FileUtils, access to a
 * removable SD card through a document tree the user grants (ACTION_OPEN_DOCUMENT_TREE).
 */
package com.utility.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

public class FileUtils {

    private static final String PREFS_NAME = "com.utility.files";
    private static final String KEY_TREE_URI = "KEY_TREE_URI";

    /**
     * Keeps the tree the user picked: takes its persistable read/write grant and remembers it.
     */
    public static void processRequestTreeUriPermissionResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri treeUri = data.getData();
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            return;
        }
        getPrefs(activity).edit().putString(KEY_TREE_URI, treeUri.toString()).apply();
    }

    /**
     * True while the remembered tree still holds its write grant.
     */
    public static boolean isHavePermissionWithTreeUri(Context context) {
        String treeUri = getPrefs(context).getString(KEY_TREE_URI, null);
        if (treeUri == null) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && treeUri.equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a removable storage other than the primary one is mounted.
     */
    public static boolean isExistSDCard(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (storageManager == null) {
                return false;
            }
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                if (volume.isRemovable() && !volume.isPrimary()
                        && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    return true;
                }
            }
            return false;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
