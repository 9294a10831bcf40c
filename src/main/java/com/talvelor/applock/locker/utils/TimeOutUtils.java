package com.talvelor.applock.locker.utils;

import com.talvelor.applock.locker.BaseApplication;
import com.themes.data.preference.PreferencesThemeHelper;

public class TimeOutUtils {

    /**
     * True while the app's unlocked flag, saved by the unlock screens, is set.
     */
    public static boolean isAppLockHasJustBeenUnlocked() {
        return PreferencesThemeHelper.getInstance(BaseApplication.getInstance())
                .getBoolean(Constants.KEY_APP_IS_UNLOCKED, false);
    }
}
