package com.tencent.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.log.TLog;

/**
 * Opening Uris and reading intent extras.
 */
public class IntentUtils {

    private static final String TAG = "IntentUtils";

    /**
     * Opens the Uri with the activity that handles it, the app's own schemes included.
     *
     * @return false when the text is empty or nothing handles it
     */
    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            TLog.w(TAG, "no activity for " + uri);
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return openUri(context, url);
    }

    public static String getString(Intent intent, String key) {
        return intent == null ? null : intent.getStringExtra(key);
    }

    public static String getStringOrDefault(Intent intent, String key, String def) {
        String value = getString(intent, key);
        return value == null ? def : value;
    }
}
