package com.tencent.bible.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks and number parsing.
 */
public class NumberUtils2 {

    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#]+.*$");

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text.trim()).matches();
    }

    public static int parseInt(String text, int def) {
        return NumberUtils.parseInt(text, def);
    }

    /**
     * Case-insensitive prefix test; false for a null text.
     */
    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * @return whether the text is an absolute URL with a scheme and a host
     */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }
}
