package com.obvefen.core;

import android.graphics.Color;

/**
 * Colours of the receipt welcome dialog
 */
public class b {
    /* background */
    public static final String V = "#FFFFFF";
    /* title text */
    public static final String W = "#212121";
    /* message text */
    public static final String X = "#424242";
    /* button text */
    public static final String Y = "#FFFFFF";
    /* button background */
    public static final String Z = "#1565C0";

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
