package com.tencent.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query string parsing.
 */
public class UrlUtils {

    /**
     * Parses "a=1&b=x%20y" into {a=1, b=x y}, in order; values are URL-decoded.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    /**
     * Parses the query part of a URL, or the whole text when it has no '?'.
     */
    public static Map<String, Object> toParamMap(String url) {
        int q = url == null ? -1 : url.indexOf('?');
        return new LinkedHashMap<String, Object>(parseQuery(q < 0 ? url : url.substring(q + 1)));
    }
}
