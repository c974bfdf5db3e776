/*
 * Reads typed values out of parsed maps, falling back to a default, null or an empty list when the
 * map is null or the value is missing or mistyped.
 */
package com.tencent.common.util.map;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Typed reads from maps parsed out of JSON. A missing or mistyped value gives the default.
 */
public class MapUtils {

    public static int getInt(Map<String, Object> map, String key, int def) {
        Object value = map == null ? null : map.get(key);
        // Numbers are truncated by intValue, so 3.9 gives 3; text is trimmed and parsed, so " 42 "
        // gives 42 but "4.2" gives def.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    public static String getString(Map map, String key) {
        return getString(map, key, null);
    }

    public static String getString(Map map, String key, String def) {
        Object value = map == null ? null : map.get(key);
        // Any non-null value is turned into text, so a stored 5 gives "5".
        return value == null ? def : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMap(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        // Element types are not checked; a missing list gives an immutable empty list, not null as
        // getMap does.
        return value instanceof List ? (List<T>) value : Collections.<T>emptyList();
    }

    public static List<Map<String, Object>> getMapList(Map<String, Object> map, String key) {
        return getList(map, key);
    }
}
