package com.tencent.common.util;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Lenient reading of numbers and values from JSON and text, and number and time formatting.
 * Missing or malformed values give 0 (or the given default) instead of throwing.
 */
public class JsonUtil {

    public static final Random random = new Random();

    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    // ---- JSON ----

    /**
     * Reads a long that the server may send as a number or as a string.
     */
    public static long getLong(JSONObject json, String key) {
        return getLong(json, key, 0L);
    }

    public static long getLong(JSONObject json, String key, long def) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return parseLong(String.valueOf(value), def);
    }

    public static long optLong(JSONObject json, String key) {
        return getLong(json, key, 0L);
    }

    public static long optLong(JSONObject json, String key, long def) {
        return getLong(json, key, def);
    }

    public static long getLongOrDefault(JSONObject json, String key, long def) {
        return getLong(json, key, def);
    }

    public static long getJsonValue(JSONObject json, String key) {
        return getLong(json, key, 0L);
    }

    public static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    /**
     * Reads "#RRGGBB"-style color text from the key as its unsigned ARGB value (0xFF333333 for
     * "#333333"), 0 when absent or malformed.
     */
    public static long optColor(JSONObject json, String key) {
        return json == null ? 0 : parseColor(json.optString(key)) & 0xFFFFFFFFL;
    }

    /**
     * @return the int under the key of the JSON text, 0 when absent or the text is no JSON
     */
    public static int getIntFromJsonString(String jsonText, String key) {
        if (TextUtils.isEmpty(jsonText)) {
            return 0;
        }
        try {
            return (int) getLong(new JSONObject(jsonText), key, 0L);
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- parsing ----

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    private static long parseLong(String text, long def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(String text) {
        return parseLong(text, 0L);
    }

    public static long toUserId(String text) {
        return parseLong(text, 0L);
    }

    public static long encodeUserId(String text) {
        return parseLong(text, 0L);
    }

    public static int parseInt(String text) {
        return (int) parseLong(text, 0L);
    }

    public static int toInt(String text) {
        return (int) parseLong(text, 0L);
    }

    public static int parseType(String text) {
        return (int) parseLong(text, 0L);
    }

    public static double parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return whether the text is a whole number, e.g. "12" or "-3"
     */
    public static boolean isNumeric(String text) {
        return text != null && INTEGER.matcher(text.trim()).matches();
    }

    public static boolean isLong(String text) {
        if (!isNumeric(text)) {
            return false;
        }
        try {
            Long.parseLong(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * @return whether the text is a number, whole or with decimals
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or the same without '#'; 0 when malformed.
     */
    public static int parseColor(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String color = text.trim();
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    // ---- text ----

    public static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Joins the entries as "k1=v1&k2=v2", in the map's order.
     *
     * @param encode whether keys and values are URL-encoded
     */
    public static String toQueryString(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                sb.append(encode ? encodeQueryValue(entry.getKey()) : entry.getKey())
                        .append('=')
                        .append(encode ? encodeQueryValue(value) : value);
            }
        }
        return sb.toString();
    }

    /**
     * @return the last path segment of the url without its query, e.g. "a.apk" for "http://h/x/a.apk?v=1"
     */
    public static String toFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }

    /**
     * @return the file name of a path, without its folders
     */
    public static String convertPath(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }

    // ---- formatting ----

    /**
     * Counts of ten thousand and more are shown in units of 万 with one decimal, e.g. 12345 -> "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    public static String formatNumber(int number) {
        return formatCount(number);
    }

    /**
     * @param millis a time span in milliseconds
     * @return "mm:ss", or "h:mm:ss" from one hour on
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    /** A decimal rate as {numerator, denominator} in lowest terms, e.g. 0.01 gives {1, 100}. */
    public static int[] toFraction(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        int scale = Math.max(decimal.scale(), 0);
        int numerator = decimal.movePointRight(scale).intValue();
        int denominator = BigInteger.TEN.pow(scale).intValue();
        int gcd = BigInteger.valueOf(numerator).gcd(BigInteger.valueOf(denominator)).intValue();
        return new int[]{numerator / gcd, denominator / gcd};
    }
}
