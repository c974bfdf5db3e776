/*
 * A WebViewFragment with a transparent layout and WebView background, used as the content of
 * WebViewDialogFragment. It calls setViewPagerTab(true) at construction.
 */
package com.tencent.gamehelper.webview;

import com.tencent.gamehelper.R;

public class WebViewTransprentFragment extends WebViewFragment {

    public WebViewTransprentFragment() {
        super();
        setViewPagerTab(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_main_transparent;
    }

    @Override
    protected void initContent() {
        super.initContent();
        webView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));    //透明背景
    }
}
