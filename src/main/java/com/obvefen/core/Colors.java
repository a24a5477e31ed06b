/*
 * Holds the welcome dialog's colours as hex text, and parseColor turns one into an Android colour
 * int through Color.parseColor, which throws on malformed text.
 */
package com.obvefen.core;

import android.graphics.Color;

/**
 * Colours of the receipt welcome dialog
 */
public class Colors {
    public static final String BACKGROUND = "#FFFFFF";
    public static final String TITLE_TEXT = "#212121";
    public static final String MESSAGE_TEXT = "#424242";
    public static final String BUTTON_TEXT = "#FFFFFF";
    public static final String BUTTON_BACKGROUND = "#1565C0";

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
