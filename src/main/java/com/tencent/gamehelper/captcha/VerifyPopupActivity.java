/*
 * Opens the captcha URL in a JavaScript-enabled web view and reports one verdict to
 * CaptchaManager, which then resends or drops its held scenes. show() adds FLAG_ACTIVITY_NEW_TASK,
 * so a non-activity context such as the application can launch it.
 */
package com.tencent.gamehelper.captcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Shows the captcha page. The page reports through window.captcha.onResult(ret), ret 0 being a
 * pass; closing the page without a result counts as a failure.
 */
public class VerifyPopupActivity extends Activity {

    private static final String KEY_URL = "KEY_VERIFY_URL";
    private static final String KEY_TYPE = "KEY_VERIFY_TYPE";

    /**
     * Set by the first report so the verdict goes out once; without it, a pass from the page
     * followed by onDestroy would also send a failure and clear the scenes twice.
     */
    private boolean reported;

    public static void show(Context context, String url, int type) {
        Intent intent = new Intent(context, VerifyPopupActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            // Methods exposed through addJavascriptInterface are called on a web view background
            // thread, not the main thread, which is why report is synchronized.
            @JavascriptInterface
            public void onResult(int ret) {
                report(ret == 0);
                finish();
            }
        }, "captcha");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    private synchronized void report(boolean passed) {
        if (!reported) {
            reported = true;
            CaptchaManager.getInstance().onVerifyResult(passed);
        }
    }

    @Override
    protected void onDestroy() {
        // Reports failure only when the page gave no result before the activity closed; after a
        // result this call does nothing.
        report(false);
        super.onDestroy();
    }
}
