/*
 * Converts text to int, long, float, double or boolean without throwing. Null or empty text, and
 * text the standard parser rejects, both give the caller's default; whitespace around the text is
 * trimmed first.
 */
package com.tencent.common.util;

import android.text.TextUtils;

/**
 * Lenient parsing: empty or malformed text gives the default.
 */
public class ParseUtils {

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int def) {
        // TextUtils.isEmpty catches null and "", but "  " gets past it; after the trim it fails to
        // parse and gives def.
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            // Decimals and values outside the int range are rejected, so "1.5" and "3000000000"
            // give def.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String text, long def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloat(String text, float def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parseDouble(String text, double def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * "true"/"false" in any case, or a number (nonzero is true).
     */
    public static boolean parseBoolean(String text, boolean def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        String value = text.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        try {
            // Numeric text counts by its value: "1" gives true and "0.0" gives false, while other
            // words such as "yes" give def.
            return Double.parseDouble(value) != 0;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
