/*
 * Reads longs through JsonUtil and copies a JSONObject or JSONArray into HashMaps and ArrayLists.
 * toMap and toList call convert on each value, and convert calls them back for nested values, so
 * the whole tree is copied.
 */
package com.tencent.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON reading and conversion to plain maps and lists.
 */
public class JsonUtils {

    public static long getLong(JSONObject json, String key) {
        return JsonUtil.getLong(json, key);
    }

    /**
     * Converts nested objects to maps and arrays to lists; JSON null becomes null.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        // HashMap does not keep the JSON key order.
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, convert(json.opt(key)));
            }
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
        }
        return list;
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Other values, such as strings, numbers and booleans, pass through as the same objects;
        // only the JSONObject.NULL marker becomes null.
        return value == JSONObject.NULL ? null : value;
    }
}
