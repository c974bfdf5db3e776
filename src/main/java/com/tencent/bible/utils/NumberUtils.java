package com.tencent.bible.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Null-safe number conversions: a null or unparsable value gives 0 or the default. Also text checks:
 * numeric, prefix and URL.
 */
public class NumberUtils {

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static int toSafeInt(Integer value) {
        return toInt(value);
    }

    public static int unbox(Integer value) {
        return toInt(value);
    }

    public static int getValue(Integer value, int def) {
        return toInt(value, def);
    }

    public static long toLong(long value) {
        return value;
    }

    public static long toLong(String value) {
        return parseLong(value, 0L);
    }

    public static int parseInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLongOrDefault(String value, long def) {
        return parseLong(value, def);
    }

    /**
     * @return the text as a Long, or as a Double when it has a fraction; 0 when it is no number
     */
    public static Number toNumber(String value) {
        long whole = parseLong(value, Long.MIN_VALUE);
        if (whole != Long.MIN_VALUE) {
            return whole;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String asString(long value) {
        return String.valueOf(value);
    }

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String toSafeString(int value) {
        return String.valueOf(value);
    }

    /**
     * @return the value as text, "0" for null
     */
    public static String format(Integer value) {
        return String.valueOf(toInt(value));
    }

    /**
     * Counts of ten thousand and more are shown in units of 万 with one decimal, e.g. 12345 -> "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }

    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#]+.*$");

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text.trim()).matches();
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
