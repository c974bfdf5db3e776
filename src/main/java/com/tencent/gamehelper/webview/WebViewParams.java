package com.tencent.gamehelper.webview;

import android.app.Activity;
import android.content.Context;

/**
 * How to open a page in WebViewActivity; AppSessionUtils.buildWebViewIntent turns it into intent extras.
 */
public class WebViewParams {
    public Context context;
    public Activity activity;
    public String url;
    public String title;
    public int gameId;
    public int subGameId;
    public String roleId;
    public int eventId;
    public int modId;
    public int buttonId;
    public String buttonName;
    public int cache;
    public String folder;
    public String start;
    public boolean loadLocalUrlDirect;
    public boolean isBack;
    public boolean isEncrypt;
    public boolean switchGame;
    public boolean isFullscreen;
    public boolean noTitleBar;
    public boolean isHideTitleBar;
    public boolean needToAddParamForNormal;
    public boolean needProxy;
    /** Open with the role of switchUserId (0: the current user) shown as roleUrlMode says. */
    public boolean openWithRole;
    public long switchUserId;
    public int roleUrlMode;
    public boolean withCookie;
    /** Adds the hash code of context, so the page can answer the screen that opened it. */
    public boolean passHashCode;
    /** Opened from a page script; presentMode: shown as a modal page (script mode 0). */
    public boolean fromJsCall;
    public boolean presentMode;
    /** Where a route opened the page from (JumperHelper). */
    public boolean fromJump;
    public String functionName;
    public String referrer;
    public String source;
    public int requestCode;
    public boolean retryEnabled;
    public int mode;
    public long userId;
    public boolean usePageType;
    public int pageType;
    public boolean showTitleBar;
    public boolean showTitle;
    public boolean showNavBar;
    public boolean showBackButton;
    public boolean showShareButton;
    public boolean showFavoriteButton;
    public boolean hideShare;
}
