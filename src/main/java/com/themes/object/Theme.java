package com.themes.object;

import com.themes.data.entity.BaseTheme;

/**
 * A theme of a {@link ThemeSubject}; it takes the subject's lock type.
 */
public class Theme extends BaseTheme {
    private static final long serialVersionUID = 1L;

    public Theme(int index, int type, int style, String color, String background) {
        super(index, type, style, color, background);
    }
}
