package com.tencent.qt.sns.activity.info.ex.framework;

import com.tencent.common.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Converts server JSON to the plain maps and lists the info items read through MapUtils, and back.
 * Nested objects become maps, arrays become lists and JSON null becomes null.
 */
public class JsonConverter {
    public static Map<String, Object> toMap(JSONObject json) {
        return JsonUtils.toMap(json);
    }

    public static List<Object> toList(JSONArray array) {
        return JsonUtils.toList(array);
    }

    public static Map<String, Object> convert(JSONObject json) {
        return toMap(json);
    }

    public static Map<String, Object> fromJsonObject(JSONObject json) {
        return toMap(json);
    }

    /**
     * Nested maps and lists are written as JSON objects and arrays. A null map throws.
     */
    public static JSONObject toJsonObject(Map<String, Object> map) {
        return new JSONObject(map);
    }
}
