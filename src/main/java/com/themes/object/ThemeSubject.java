package com.themes.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of themes of one lock type, as listed in the store's Pattern and Passcode tabs. appId is
 * the package of the theme app that carries them; "" for the themes the app ships itself, which
 * are default themes (usable without that app).
 */
public class ThemeSubject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String appId;
    private final String name;
    private final int typeTheme;
    private final boolean themeDefault;
    private final ArrayList<Theme> allThemes;

    public ThemeSubject(String appId, String name, int typeTheme, boolean themeDefault, ArrayList<Theme> allThemes) {
        this.appId = appId;
        this.name = name;
        this.typeTheme = typeTheme;
        this.themeDefault = themeDefault;
        this.allThemes = allThemes;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    /**
     * 0 = pattern, 1 = passcode.
     */
    public int getTypeTheme() {
        return typeTheme;
    }

    public boolean isThemeDefault() {
        return themeDefault;
    }

    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }
}
