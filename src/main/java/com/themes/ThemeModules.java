package com.themes;

import android.content.Context;

import com.themes.data.entity.BaseTheme;
import com.themes.data.preference.PreferencesThemeHelper;
import com.themes.data.theme.ThemeHelper;
import com.themes.object.Theme;
import com.themes.object.ThemeSubject;

import java.util.ArrayList;

/**
 * Entry point of the themes module for the app: the app password and its lock type, the current
 * theme, the theme subjects, the restore e-mail and fingerprint unlock.
 */
public class ThemeModules {
    private static ThemeModules sInstance;

    public static synchronized ThemeModules getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeModules();
        }
        return sInstance;
    }

    private PreferencesThemeHelper prefs(Context context) {
        return PreferencesThemeHelper.getInstance(context);
    }

    // region fingerprint, restore e-mail

    /**
     * Fingerprint unlock is on; the lock views listen only where the device reports a fingerprint
     * ready for use.
     */
    public boolean isEnableUseFingerPrint(Context context) {
        return true;
    }

    /**
     * The e-mail that receives the forgot-password code; "" when none is set.
     */
    public String getRestoreEmail(Context context) {
        return prefs(context).getString(PreferencesThemeHelper.KEY_RESTORE_EMAIL, "");
    }

    public void saveRestoreEmail(Context context, String email) {
        prefs(context).saveString(PreferencesThemeHelper.KEY_RESTORE_EMAIL, email);
    }

    // endregion

    // region password

    /**
     * Applies the theme as the current one and stores the password with the theme's lock type.
     * A pattern is stored as its cell indexes (0-8, row by row), e.g. "03678".
     */
    public void savePassword(Context context, BaseTheme theme, String password) {
        ThemeHelper.getInstance(context).setCurrentTheme(context, theme);
        prefs(context).saveString(PreferencesThemeHelper.KEY_PASSWORD, password);
        prefs(context).saveInt(PreferencesThemeHelper.KEY_LOCK_TYPE, theme.getType());
    }

    /**
     * The secondary password is kept apart; the app password and the current theme stay.
     */
    public void saveSecondaryPassword(Context context, int type, String password) {
        prefs(context).saveString(PreferencesThemeHelper.KEY_SECONDARY_PASSWORD, password);
        prefs(context).saveInt(PreferencesThemeHelper.KEY_SECONDARY_LOCK_TYPE, type);
    }

    public boolean isPasswordCorrect(Context context, int type, String input) {
        String password = prefs(context).getString(PreferencesThemeHelper.KEY_PASSWORD, "");
        return !password.isEmpty() && password.equals(input)
                && type == prefs(context).getInt(PreferencesThemeHelper.KEY_LOCK_TYPE, -1);
    }

    // endregion

    // region themes

    public int getCurrentThemeIndex(Context context) {
        return ThemeHelper.getInstance(context).getCurrentTheme(context).getIndex();
    }

    /**
     * 0 = pattern, 1 = passcode.
     */
    public int getCurrentTypeTheme(Context context) {
        return ThemeHelper.getInstance(context).getCurrentTheme(context).getType();
    }

    /**
     * The theme subjects the app ships (assets/themes.json).
     */
    public ArrayList<ThemeSubject> cacheThemeSubjects(Context context) {
        return ThemeHelper.getInstance(context).getThemeSubjects();
    }

    /**
     * The themes the subject's theme app carries, as the data file lists them.
     */
    public ArrayList<Theme> getAllThemesInApkTheme(Context context, ThemeSubject subject) {
        return subject.getAllThemes();
    }

    /**
     * Remembers the theme-app theme the user picked; it becomes current once its password is set.
     */
    public void saveApkThemeMaybeApplyInFuture(Context context, ThemeSubject subject, int indexTheme) {
        prefs(context).saveString(PreferencesThemeHelper.KEY_APK_THEME_APP_ID, subject.getAppId());
        prefs(context).saveInt(PreferencesThemeHelper.KEY_APK_THEME_INDEX, indexTheme);
    }

    public void saveIndexDiyThemeSelect(Context context, int index) {
        prefs(context).saveInt(PreferencesThemeHelper.KEY_INDEX_DIY_THEME_SELECT, index);
    }

    public int getIndexDiyThemeSelect(Context context) {
        return prefs(context).getInt(PreferencesThemeHelper.KEY_INDEX_DIY_THEME_SELECT, 0);
    }

    // endregion
}
