/*
 * Turns boxed numbers into primitives without throwing, parses text leniently through ParseUtils,
 * and formats numbers as text. Most members are aliases that end in a handful of base methods:
 * toInt and unbox for boxes, parseInt and parseLong for text, toText and asString for output, and
 * formatCount for the compact count display. A null box counts as 0 unless a default is passed.
 */
package com.tencent.common.util;


import java.util.Locale;

/**
 * Null-safe unboxing, lenient parsing and display text of numbers. A null box counts as 0 (or the
 * given default); text that is no number parses to 0 (or the default).
 */
public class NumberUtils {

    // ---- unboxing ----

    public static int toInt(Integer value) {
        // The null check comes before unboxing, since unboxing a null Integer throws
        // NullPointerException.
        return value == null ? 0 : value;
    }

    public static int toInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static int toInt(int value) {
        return value;
    }

    /**
     * Unlike the boxed overloads, text goes through ParseUtils, so " 42 " gives 42 and "4x" gives
     * def.
     */
    public static int toInt(String text, int def) {
        return parseInt(text, def);
    }

    public static int unbox(Integer value) {
        return toInt(value);
    }

    public static int unbox(Integer value, int def) {
        return toInt(value, def);
    }

    public static float unbox(Float value) {
        return value == null ? 0f : value;
    }

    public static long unbox(Long value) {
        return value == null ? 0L : value;
    }

    public static int safeUnbox(Integer value) {
        return toInt(value);
    }

    public static float safeUnbox(Float value) {
        return unbox(value);
    }

    public static int toPrimitive(Integer value) {
        return toInt(value);
    }

    public static long toPrimitive(Long value) {
        return unbox(value);
    }

    public static int intValue(Integer value) {
        return toInt(value);
    }

    public static float toFloat(Float value) {
        return unbox(value);
    }

    public static float floatValue(Float value) {
        return unbox(value);
    }

    public static long toLong(Integer value) {
        // The unboxed int is widened to long, so null gives 0L.
        return toInt(value);
    }

    /**
     * @return the number as text
     */
    public static String toLong(long value) {
        // Returns the decimal text, so 7L gives "7"; it does no parsing, unlike toLong(String).
        return String.valueOf(value);
    }

    public static int parseInt(Integer value) {
        return toInt(value);
    }

    public static int parseInt(int value) {
        return value;
    }

    public static int parseNumber(Integer value) {
        return toInt(value);
    }

    public static float parseNumber(Float value) {
        return unbox(value);
    }

    // ---- parsing ----

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int def) {
        // ParseUtils trims the text and returns def for null, empty, non-numeric or out-of-range
        // text; for example "2147483648" gives def.
        return ParseUtils.parseInt(text, def);
    }

    public static int parseIntOrDefault(String text, int def) {
        return parseInt(text, def);
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(String text, long def) {
        return ParseUtils.parseLong(text, def);
    }

    public static long toLong(String text) {
        return parseLong(text, 0L);
    }

    /**
     * Parses text to a long, whereas valueOf(Long) formats a box to text.
     */
    public static long valueOf(String text) {
        return parseLong(text, 0L);
    }

    public static double parseDouble(String text, double def) {
        return ParseUtils.parseDouble(text, def);
    }

    // ---- text ----

    public static String toText(Integer value) {
        // A null box prints as "0", not "null" as String.valueOf would print it for a null object.
        return String.valueOf(toInt(value));
    }

    public static String toText(int value) {
        return String.valueOf(value);
    }

    public static String toDisplayString(Integer value) {
        return toText(value);
    }

    public static String toDisplayString(int value) {
        return String.valueOf(value);
    }

    public static String toStringValue(Integer value) {
        return toText(value);
    }

    public static String asString(Integer value) {
        return toText(value);
    }

    public static String asString(int value) {
        return String.valueOf(value);
    }

    public static String asString(long value) {
        return String.valueOf(value);
    }

    public static String asString(Long value) {
        // Same rule for Long: null prints as "0".
        return String.valueOf(unbox(value));
    }

    public static String valueOf(Long value) {
        return asString(value);
    }

    public static String toStr(int value) {
        return String.valueOf(value);
    }

    public static String toStr(Integer value) {
        return toText(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String safeToString(int value) {
        return String.valueOf(value);
    }

    /**
     * @return the id unchanged
     */
    public static int toIdString(int value) {
        return value;
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String longToString(Long value) {
        return asString(value);
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static String format(long value) {
        return String.valueOf(value);
    }

    public static String format(Integer value) {
        return toText(value);
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    public static String formatInt(Integer value) {
        return toText(value);
    }

    /**
     * Counts of ten thousand and more are shown in units of 万 with one decimal, e.g. 12345 -> "1.2万".
     */
    public static String formatCount(Integer value) {
        int count = toInt(value);
        // Counts below ten thousand, negatives included, print unchanged, so 9999 gives "9999" and
        // -20000 gives "-20000".
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps '.' as the decimal mark whatever the device locale is, so 10000 gives
        // "1.0万".
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    public static String formatNumber(int value) {
        // The int is boxed and passed to formatCount(Integer), so the same 万 rule applies.
        return formatCount(value);
    }

    public static String formatNumber(Integer value) {
        return formatCount(value);
    }

    public static String formatCount(long value) {
        // This is the long version of the same rule; the value is divided as a float.
        return value < 10000 ? String.valueOf(value) : String.format(Locale.US, "%.1f万", value / 10000f);
    }
}
