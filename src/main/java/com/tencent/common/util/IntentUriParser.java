package com.tencent.common.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the launch Uri of an intent: its data, else a Uri given as the "uri" or "url" extra.
 */
public class IntentUriParser {

    public static Uri getUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            String text = intent.getStringExtra("uri");
            if (TextUtils.isEmpty(text)) {
                text = intent.getStringExtra("url");
            }
            if (!TextUtils.isEmpty(text)) {
                uri = Uri.parse(text);
            }
        }
        return uri;
    }

    public static Uri parse(Intent intent) {
        return getUri(intent);
    }

    public static Uri parseUri(Intent intent) {
        return getUri(intent);
    }

    /**
     * @return the intent's extras plus the query parameters of its Uri (as strings; the Uri wins)
     */
    public static Bundle parseIntent(Intent intent) {
        Bundle args = new Bundle();
        if (intent == null) {
            return args;
        }
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        Uri uri = getUri(intent);
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                args.putString(name, uri.getQueryParameter(name));
            }
        }
        return args;
    }
}
