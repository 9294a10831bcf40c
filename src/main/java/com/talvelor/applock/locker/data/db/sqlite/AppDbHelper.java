/*
 * Holds one instance per application context. The locked-package set is read from the locked_apps
 * table on first use, either by the first query or ahead of time by runGetCacheAppsTask's thread.
 * Every public method is synchronized on the instance, so the cache is filled once and writes
 * change the table and the set together.
 */
package com.talvelor.applock.locker.data.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvelor.applock.locker.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The locked apps, stored in SqliteDataController's database and kept in memory, so the lock
 * service can check the foreground app on every poll without a query.
 */
public class AppDbHelper {
    /**
     * Replaced when a different application context is passed, which drops the loaded cache.
     */
    private static AppDbHelper sInstance;
    private final Context mContext;
    /**
     * Null until first read; from then on reads answer from it alone.
     */
    private Set<String> mLockedPackages;
    /**
     * Stops a second loading thread from starting while the first is still running.
     */
    private boolean mIsCacheTaskRunning;

    private AppDbHelper(Context appContext) {
        mContext = appContext;
    }

    public static synchronized AppDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new AppDbHelper(appContext);
        }
        return sInstance;
    }

    /**
     * Reads the locked apps into memory in the background. A call while the list is loaded or
     * being loaded does nothing.
     */
    public synchronized void runGetCacheAppsTask() {
        if (mLockedPackages != null || mIsCacheTaskRunning) {
            return;
        }
        mIsCacheTaskRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes the instance lock, so other callers wait for this load instead of
                    // querying the table a second time.
                    getLockedPackages();
                } catch (Exception e) {
                    AppLogger.e(e, "runGetCacheAppsTask");
                } finally {
                    // Cleared under the lock because runGetCacheAppsTask reads it while
                    // synchronized.
                    synchronized (AppDbHelper.this) {
                        mIsCacheTaskRunning = false;
                    }
                }
            }
        }, "AppDbHelper-cache").start();
    }

    public synchronized List<String> getLockedPackages() {
        // A copy, so callers cannot change the cache.
        return new ArrayList<>(lockedPackages());
    }

    public synchronized boolean isAppLocked(String packageName) {
        return lockedPackages().contains(packageName);
    }

    public synchronized void setAppLocked(String packageName, boolean locked) {
        SQLiteDatabase db = SqliteDataController.getInstance(mContext).getWritableDatabase();
        if (locked) {
            ContentValues values = new ContentValues();
            values.put(SqliteDataController.COLUMN_PACKAGE_NAME, packageName);
            // package_name is the primary key, so locking an app twice leaves one row instead of
            // failing.
            db.insertWithOnConflict(SqliteDataController.TABLE_LOCKED_APPS, null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
            // If the cache was still empty, lockedPackages() loads it from the table that already
            // holds the new row, and add then changes nothing.
            lockedPackages().add(packageName);
        } else {
            db.delete(SqliteDataController.TABLE_LOCKED_APPS,
                    SqliteDataController.COLUMN_PACKAGE_NAME + " = ?", new String[]{packageName});
            lockedPackages().remove(packageName);
        }
    }

    private Set<String> lockedPackages() {
        if (mLockedPackages == null) {
            Set<String> packages = new HashSet<>();
            Cursor cursor = SqliteDataController.getInstance(mContext).getReadableDatabase().query(
                    SqliteDataController.TABLE_LOCKED_APPS,
                    new String[]{SqliteDataController.COLUMN_PACKAGE_NAME},
                    null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    packages.add(cursor.getString(0));
                }
            } finally {
                // Closed in finally so a failing read does not leave the cursor open.
                cursor.close();
            }
            mLockedPackages = packages;
        }
        return mLockedPackages;
    }
}
