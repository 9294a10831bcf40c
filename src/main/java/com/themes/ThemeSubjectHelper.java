package com.themes;

import android.content.Context;

import com.themes.object.ThemeSubject;

public class ThemeSubjectHelper {
    private static ThemeSubjectHelper sInstance;

    public static synchronized ThemeSubjectHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeSubjectHelper();
        }
        return sInstance;
    }

    /**
     * The subject's name as the data file gives it; "" for no subject.
     */
    public String getDisplayName(Context context, ThemeSubject subject) {
        return subject == null ? "" : subject.getName();
    }
}
