package com.themes.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The themes module's store: the app password, the current and selected theme, the unlocked flag
 * and the restore e-mail, all in one SharedPreferences file.
 */
public class PreferencesThemeHelper {
    private static final String PREFS_NAME = "com.themes.preferences";

    /** true once the app has been unlocked; absent means locked. */
    public static final String KEY_APP_IS_UNLOCKED = "KEY_APP_IS_UNLOCKED";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_LOCK_TYPE = "KEY_LOCK_TYPE";
    public static final String KEY_SECONDARY_PASSWORD = "KEY_SECONDARY_PASSWORD";
    public static final String KEY_SECONDARY_LOCK_TYPE = "KEY_SECONDARY_LOCK_TYPE";
    public static final String KEY_INDEX_DIY_THEME_SELECT = "KEY_INDEX_DIY_THEME_SELECT";
    public static final String KEY_APK_THEME_APP_ID = "KEY_APK_THEME_APP_ID";
    public static final String KEY_APK_THEME_INDEX = "KEY_APK_THEME_INDEX";
    public static final String KEY_RESTORE_EMAIL = "KEY_RESTORE_EMAIL";

    private static PreferencesThemeHelper sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferencesThemeHelper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context (a new application, as in each test, gets a new one).
     */
    public static synchronized PreferencesThemeHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new PreferencesThemeHelper(appContext);
        }
        return sInstance;
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void saveString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }
}
