// Stand-in for SuperToasts 2's PaletteUtils.
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

public class PaletteUtils {

    /** The color given as six hex digits, made translucent. */
    public static int getTransparentColor(String color) {
        return Color.parseColor("#CC" + color);
    }
}
