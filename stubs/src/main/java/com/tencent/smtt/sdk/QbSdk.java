// Stand-in for the Tencent X5/TBS SDK QbSdk: no X5 core is loaded, pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Settings of the X5 core loader; with no X5 core they have nothing to act on. */
    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
