/*
 * Stand-in for the maker's utility library (com.utility, not served): SharedPreference, the
 * library's preference store; setPreferenceMode picks the file it uses.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public enum PreferenceMode {
        /** The app's default preferences file, "<package>_preferences". */
        MODE_DEFAULT
    }

    private static SharedPreferences sPreferences;

    public static void setPreferenceMode(Context context, PreferenceMode mode) {
        sPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }
}
