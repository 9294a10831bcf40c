/*
 * Wraps PreferencesHelper with typed reads that supply defaults, plus named getters and setters
 * for app flags, each a boolean read or write under its own key. Callers reach it through
 * getInstance, which prefers the shared instance. The locked-apps list is not kept in preferences:
 * getAppsLocked passes through to AppDbHelper, using the context the PreferencesHelper holds.
 */
package com.talvelor.applock.locker.data;

import android.content.Context;

import com.talvelor.applock.locker.data.db.sqlite.AppDbHelper;
import com.talvelor.applock.locker.data.prefs.PreferencesHelper;
import com.talvelor.applock.locker.utils.Constants;

import java.util.List;

/**
 * The app's settings, kept in PreferencesHelper's store. The instance BaseApplication builds and
 * every DataManager.getInstance(context) read and write the same file.
 */
public class DataManager {

    /**
     * These strings are the stored keys; changing one leaves values saved under the old name
     * unreachable.
     */
    private static final String KEY_SCREEN_ENABLE_BACKGROUND_OPENED = "KEY_SCREEN_ENABLE_BACKGROUND_OPENED";
    private static final String KEY_SCREEN_ENABLE_BKG_OPENED_DIALOG = "KEY_SCREEN_ENABLE_BKG_OPENED_DIALOG";
    private static final String KEY_APP_LOCK_ENABLED = "KEY_APP_LOCK_ENABLED";
    private static final String KEY_IS_ASK_LOCKING_NEW_APP = "KEY_IS_ASK_LOCKING_NEW_APP";
    private static final String KEY_IS_LOCK_INCOMING_CALL = "KEY_IS_LOCK_INCOMING_CALL";
    private static final String KEY_APP_SETUP_STATUS = "KEY_APP_SETUP_STATUS";
    private static final String KEY_SPLASH_SCREEN_STATUS = "KEY_SPLASH_SCREEN_STATUS";

    private final PreferencesHelper mPreferencesHelper;

    public DataManager(PreferencesHelper preferencesHelper) {
        mPreferencesHelper = preferencesHelper;
    }

    /**
     * The instance held by ApplicationModules once BaseApplication has set it up, else one over the
     * same file through the application context.
     */
    public static DataManager getInstance(Context context) {
        // This is null until BaseApplication has given ApplicationModules its DataManager.
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        if (dataManager == null) {
            // The fallback is not stored, so each call made before set-up builds a new wrapper.
            dataManager = new DataManager(new PreferencesHelper(context));
        }
        return dataManager;
    }

    /**
     * 0 when the key is absent.
     */
    public long getLong(String key) {
        // A saved 0 reads the same as an absent key, so callers cannot tell the two apart.
        return mPreferencesHelper.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        mPreferencesHelper.saveLong(key, value);
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return mPreferencesHelper.getString(key, "");
    }

    public void saveString(String key, String value) {
        mPreferencesHelper.saveString(key, value);
    }

    /**
     * Unlike getLong and getString, the caller chooses the default here.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferencesHelper.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferencesHelper.saveBoolean(key, value);
    }

    /**
     * "" means the link is not cached yet.
     */
    public String getLinkToMoreApps() {
        return getString(Constants.KEY_LINK_TO_MORE_APPS);
    }

    public void saveLinkToMoreApps(String link) {
        saveString(Constants.KEY_LINK_TO_MORE_APPS, link);
    }

    public boolean isScreenEnableBackgroundOpened() {
        // False until setScreenEnableBackgroundOpen(true) has been saved.
        return getBoolean(KEY_SCREEN_ENABLE_BACKGROUND_OPENED, false);
    }

    public void setScreenEnableBackgroundOpen(boolean opened) {
        saveBoolean(KEY_SCREEN_ENABLE_BACKGROUND_OPENED, opened);
    }

    public boolean isScreenEnableBKgOpenedDialog() {
        return getBoolean(KEY_SCREEN_ENABLE_BKG_OPENED_DIALOG, false);
    }

    public void setScreenEnableBKgOpenedDialog(boolean shown) {
        saveBoolean(KEY_SCREEN_ENABLE_BKG_OPENED_DIALOG, shown);
    }

    /**
     * App lock is on until it is turned off.
     */
    public boolean isAppLockEnabled() {
        return getBoolean(KEY_APP_LOCK_ENABLED, true);
    }

    public void setAppLockEnable(boolean enabled) {
        saveBoolean(KEY_APP_LOCK_ENABLED, enabled);
    }

    public void setIsAskLockingNewApp(boolean ask) {
        saveBoolean(KEY_IS_ASK_LOCKING_NEW_APP, ask);
    }

    public void saveIsLockIncommingCall(boolean lock) {
        saveBoolean(KEY_IS_LOCK_INCOMING_CALL, lock);
    }

    public boolean getAppSetupStatus() {
        // False until setAppSetupStatus(true) is saved, so a fresh install reads as not set up.
        return getBoolean(KEY_APP_SETUP_STATUS, false);
    }

    public void setAppSetupStatus(boolean finished) {
        saveBoolean(KEY_APP_SETUP_STATUS, finished);
    }

    public boolean getSplashScreenStatus() {
        return getBoolean(KEY_SPLASH_SCREEN_STATUS, false);
    }

    /**
     * Packages of the locked apps, as the apps database holds them.
     */
    public List<String> getAppsLocked() {
        // Returns a fresh copy on each call, so the caller may change it; if AppDbHelper's cache
        // is not loaded yet, this call queries the database on the calling thread.
        return AppDbHelper.getInstance(mPreferencesHelper.getContext()).getLockedPackages();
    }
}
