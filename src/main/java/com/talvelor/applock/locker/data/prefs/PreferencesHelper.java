package com.talvelor.applock.locker.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvelor.applock.locker.utils.AppConstants;

/**
 * The app's one SharedPreferences store (file AppConstants.PREF_NAME). DataManager keeps its values
 * here, so every DataManager over this file sees the same data.
 */
public class PreferencesHelper {

    private static final String PREF_KEY_PREVIOUS_TIME_OPA_SHOWED = "PREF_KEY_PREVIOUS_TIME_OPA_SHOWED";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    /**
     * Runs inside BaseApplication.onCreate, before BaseApplication.getInstance() is set, so it only
     * uses the context it is given.
     */
    public PreferencesHelper(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = getPrefs(mContext);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Epoch milliseconds of the last open-app ad, or 0 when none was shown.
     */
    public static long getPreviousTimeOPAShowed(Context context) {
        return getPrefs(context).getLong(PREF_KEY_PREVIOUS_TIME_OPA_SHOWED, 0);
    }

    public static void setPreviousTimeOPAShowed(Context context, long timeMillis) {
        getPrefs(context).edit().putLong(PREF_KEY_PREVIOUS_TIME_OPA_SHOWED, timeMillis).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
