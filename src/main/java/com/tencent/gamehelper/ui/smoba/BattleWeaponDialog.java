/*
 * Shows one equipment page in a full-width dialog that holds a web view. Constructing the dialog
 * sets up the view and shows a separate loading dialog, which is closed when the page finishes or
 * the dialog is dismissed. The page address comes from setWeaponId or setWeaponUrl and must be set
 * before show(), because loading starts in onShow. On dismissal the web view is stopped, detached
 * and destroyed.
 */
package com.tencent.gamehelper.ui.smoba;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BattleWeaponDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private String url = null;
    private WebView mWebView;
    private Activity mActivity;
    private LoadingDialog mLoadingDialog;

    public BattleWeaponDialog(Activity activity) {
        super(activity, R.style.smoba_dialog);
        mActivity = activity;
        setContentView(R.layout.dialog_weapon_show);
        initViews();
        initData();
    }

    private void initViews() {
        mLoadingDialog = new LoadingDialog(mActivity);
        mLoadingDialog.setTips("正在加载...");
        // The loading dialog appears as soon as this dialog is constructed, before any URL has
        // been given.
        mLoadingDialog.show();

        mWebView = (WebView) findViewById(R.id.tgt_id_webview);
        // These three named JavaScript interfaces are removed before JavaScript is enabled further
        // down.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        findViewById(R.id.tipClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(this);
        setOnShowListener(this);

        WebSettings webSettings = mWebView.getSettings();
        // No caching, so each show fetches the page again; the user agent gets "/GameHelper"
        // appended to its existing value.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/GameHelper");
        mWebView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }
        });

        final Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Only the width is widened to the window; the height keeps the value from the style and
        // layout.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void initData() {
    }

    /**
     * Throws for a null or empty list. The ids are joined with "|" and URL-encoded, so [1, 2, 3]
     * becomes "1|2|3" and then "1%7C2%7C3". The url is the fixed prefix followed by id, a slash
     * and that text. If encoding throws, the joined text is used unencoded.
     */
    public void setWeaponId(int id, List<Integer> ls) {
        if (ls == null || ls.size() == 0) {
            throw new RuntimeException("empty list!!");
        }
        StringBuffer sb = new StringBuffer("");
        sb.append(ls.get(0).toString());
        for (int i = 1; i < ls.size(); ++i) {
            sb.append("|" + String.valueOf(ls.get(i)));
        }
        String res = sb.toString();
        try {
            res = URLEncoder.encode(res, "utf8");
        } catch (UnsupportedEncodingException e) {
        }
        url = "https://equip.example/app/yxzj/equip/equipdetail_small/" + id + "/" + res;
    }

    /**
     * Overwrites whatever setWeaponId built; the last call before show() decides the page.
     */
    public void setWeaponUrl(String url) {
        this.url = url;
    }

    /*
     * (非 Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Teardown order is stop loading, detach from the parent, remove child views and then
        // destroy; any Throwable along the way is swallowed so dismissal always completes.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (mWebView != null) {
                mWebView.stopLoading();
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Throwable throwable) {
        }
    }

    /*
     * (非 Javadoc)
     * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // With no url set nothing loads, and the loading dialog stays up until this dialog is
        // dismissed.
        if (!TextUtils.isEmpty(url)) {
            try {
                mWebView.loadUrl(url);
            } catch (Throwable throwable) {
            }
        }
    }
}
