// Stand-in for the Tencent GCloud MSDK EmbedWebviewApi: owns the embedded web view and passes the activity's events to it.
package com.tencent.gcloud.msdk.embedwebview;

import android.content.Intent;

public class EmbedWebviewApi {
    private static final EmbedWebviewApi INSTANCE = new EmbedWebviewApi();
    private final EmbedWebView webView = new EmbedWebView();

    public static EmbedWebviewApi getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webView.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        webView.onResume();
    }

    public void onStop() {
        webView.onStop();
    }

    public void onDestroy() {
        webView.onDestroy();
    }
}
