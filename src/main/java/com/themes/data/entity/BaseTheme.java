package com.themes.data.entity;

import java.io.Serializable;

/**
 * One lock-screen theme: its index, the lock type it asks for (0 pattern, 1 passcode), its style
 * and its look (a colour "#RRGGBB" or the name of a background drawable, e.g. "bg9").
 */
public class BaseTheme implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_PATTERN = 0;
    public static final int TYPE_PASSCODE = 1;

    /** Styles: 0 colour, 1 image (the shipped backgrounds), 2 DIY. */
    public static final int STYLE_COLOR = 0;
    public static final int STYLE_DIY = 2;

    private final int index;
    private final int type;
    private final int style;
    private final String color;
    private final String background;

    public BaseTheme(int index, int type, int style, String color, String background) {
        this.index = index;
        this.type = type;
        this.style = style;
        this.color = color;
        this.background = background;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }
}
