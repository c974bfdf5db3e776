package com.tencent.gamehelper.webview;

import com.tencent.gamehelper.AppResources;

public class WebViewTransprentFragment extends WebViewFragment {

    public WebViewTransprentFragment() {
        super();
        setViewPagerTab(true);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.webview_main_transparent;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Transparent background lets whatever is behind the page show through.
        webView.setBackgroundColor(getContext().getResources().getColor(AppResources.ColorIds.transparent));    //透明背景
    }
}
