/*
 * Hosts a full-screen web view on top of the current activity's content area and drives it through
 * a main-thread Handler. Public entry points such as openWeb, openWebWithData, closeWeb and
 * sendToWebJs only queue messages; handleMessage does the view work and builds the view lazily
 * with initView on the first open. isInit marks the span between initView and destoryWebview, and
 * closeWeb, sendToWebJs and the lifecycle forwards do nothing outside it. Progress, close and
 * page-to-native messages are sent as MSDKWebViewRet objects tagged with observerId, which each
 * open request overwrites. File chooser callbacks wait in fields until the host forwards
 * onActivityResult.
 */
package com.tencent.gcloud.msdk.embedwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.webview.MSDKWebViewReqInfo;
import com.tencent.gcloud.msdk.api.webview.MSDKWebViewRet;
import com.tencent.gcloud.msdk.core.MSDKInnerCallback;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * One instance owns at most one web view at a time; opening again while it exists reuses it and
 * only loads the new URL or data.
 */
public class EmbedWebView {
    /** 100=打开网页， 101=关闭网页, 102=sendToWebJs 103=open url data 104=sendToGame */
    private static final int
            FUN_OPENUEL = 100, FUN_CLOSE = 101, FUN_SENDTOJS = 102, FUN_OPEN_DATA = 103, FUN_SENDTOGAME = 104;

    /**
     * 网页回调码
     * 取自 extraJson[MSDK_KEY_OBSERVER_ID]
     */
    private int observerId;

    /**
     * Replaced with the platform's current activity on each initView; supplies the window,
     * resources, and the launcher for external intents and the file chooser.
     */
    private Activity mActivity;

    /**
     * Created per view in initView and nulled on destroy; resolves prompt messages from the page
     * and pushes strings into it.
     */
    private EmbedJsProcessor mJsBridge;

    /**
     * The activity's android.R.id.content view; the web view's frame is added to it and removed
     * from it.
     */
    private ViewGroup mParentLayout;

    /**
     * Background chosen by setEmbedBackground; it survives while no view exists so that the next
     * initView applies it, and its bitmap is recycled on destroy.
     */
    private BitmapDrawable mBitmapDrawable;

    /**
     * The FrameLayout wrapping the web view; it is the unit that is attached to and detached from
     * mParentLayout.
     */
    private ViewGroup mCurrentView;

    /**
     * Null before the first open and after destroy, which is why the handler cases check it before
     * loading.
     */
    private WebView mWebView;

    /**
     * True from the end of initView until destoryWebview sets it back to false.
     */
    public boolean isInit = false;

    /**
     * activity is dereferenced for logging, so a null argument throws before anything is stored.
     */
    public void setActivity(Activity activity) {
        MSDKLog.d("setActivity:" + activity.getLocalClassName());
        mActivity = activity;
    }

    /**
     * @param reqInfo 网页的请求参数
     * @return 0=初始化失败、1=初始化成功
     */
    public int openWeb(MSDKWebViewReqInfo reqInfo) {
        MSDKLog.d("openWeb");
        // On the main thread the view is built synchronously here, so it exists before this
        // returns; from any other thread creation waits for the FUN_OPENUEL message, which builds
        // it if isInit is still false.
        if (isInit) {
            MSDKLog.d("Web have been init. Would refresh url");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            initView();
        }

        // mHandler is assigned at construction and never cleared in this class, so the result is 1
        // whenever the message is queued; it does not report whether the URL loaded.
        boolean isSuccess = false;
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = FUN_OPENUEL;
            msg.obj = reqInfo;
            mHandler.sendMessage(msg);
            isSuccess = true;
        }
        int isInitSuccess = isSuccess ? 1 : 0;
        return isInitSuccess;
    }

    /**
     * 关闭网页通知
     * 
     * @return 网页关闭结果通知（0=通知失败、1=通知成功）
     */
    public int closeWeb() {
        MSDKLog.d("closeWebView");
        // Teardown only happens when the queued FUN_CLOSE message reaches destoryWebview on the
        // main thread, which checks isInit again because the view may already be gone by then.
        if (!isInit) {
            MSDKLog.e("EmWeb have not been init!");
            return 0;
        }

        boolean isSuccess = false;
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = FUN_CLOSE;
            mHandler.sendMessage(msg);
            isSuccess = true;
        }
        return isSuccess ? 1 : 0;
    }

    /**
     * Wraps a JSON string from the page into a result with msgType 101 and methodNameID 413 and
     * hands it, tagged with the current observerId, to IT.onPluginRetCallback; isInit is not
     * checked, so before any open observerId is still its default 0.
     */
    public void onJsCallback(String argJson) {

        MSDKWebViewRet msdkWebViewRet = new MSDKWebViewRet();
        msdkWebViewRet.msgType = 101;
        msdkWebViewRet.msgJsonData = argJson;
        msdkWebViewRet.retCode = 0;
        msdkWebViewRet.retMsg = "js call webview nativie";
        msdkWebViewRet.methodNameID = 413;

        IT.onPluginRetCallback(observerId, msdkWebViewRet, "");
    }

    /**
     * Carries already-decoded page text and its charset name from openWebWithData to the handler
     * inside Message.obj.
     */
    public static class WebDataInfo {
        public String charset;
        public String data;
    }

    /**
     * 直接加载数据URL到embedWeb
     * 
     * @param charset 字符集编码类型
     * @param data data要加载的数据二进制数据
     * @return 结果通知（0=通知失败、1=通知成功）
     */
    public int openWebWithData(String charset, byte[] data) {
        MSDKLog.d("openWebWithData");

        if (data == null || data.length <= 0) {
            MSDKLog.e("data is null");
            return 0;
        }

        // For example, openWebWithData(null, bytes) decodes with UTF-8 and passes "UTF-8" on to
        // loadDataWithBaseURL.
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        MSDKLog.d("charset is " + charset);

        String strData = "";
        try {
            // An unknown charset name makes new String throw UnsupportedEncodingException, which
            // the catch turns into a return of 0 with nothing queued.
            strData = new String(data, charset);
            WebDataInfo webDataInfo = new WebDataInfo();
            webDataInfo.charset = charset;
            webDataInfo.data = strData;

            boolean isSuccess = false;
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = FUN_OPEN_DATA;
                msg.obj = webDataInfo;
                mHandler.sendMessage(msg);
                isSuccess = true;
            }
            // As in openWeb, 1 only means the message was queued.
            return isSuccess ? 1 : 0;

        } catch (Exception e) {
            MSDKLog.e(e.getMessage());
            return 0;
        }
    }

    public void setEmbedBackground(String bgKey) {
        // if EmWeb is showing, don't set anything, can't work.
        if (isInit) {
            MSDKLog.e("EmWeb is showing, please set background before open EmWeb");
            return;
        }

        // The bitmap is looked up asynchronously by bgKey and at most one is kept. It is applied
        // at once if a web view exists; otherwise initView applies it later through
        // refreshBackground.
        IT.queryBitmap(new MSDKInnerCallback<HashMap<String, Bitmap>>() {
            @Override
            public void onNotify(HashMap<String, Bitmap> bmMap) {
                if (IT.isEmpty(bmMap)) {
                    MSDKLog.e("queryBitmap return null!");
                    return;
                }
                for (String key : bmMap.keySet()) {
                    // A null or recycled first entry aborts the whole update instead of trying
                    // other keys, because this branch and the success path both return after the
                    // first key; only a null mActivity moves on to the next key.
                    if (bmMap.get(key) == null || bmMap.get(key).isRecycled()) {
                        MSDKLog.e("don't have valid bitmap!");
                        return;
                    }
                    Bitmap bm = bmMap.get(key);
                    if (bm == null || mActivity == null)
                        continue;
                    mBitmapDrawable = new BitmapDrawable(mActivity.getResources(), bm);
                    mBitmapDrawable.setAntiAlias(true);
                    refreshBackground();
                    MSDKLog.d("setWebViewBackground ok!");
                    return;
                }
            }

            @Override
            public void onResult(MSDKRet msdkRet) {
            }
        }, bgKey);
    }

    /**
     * The color is cleared to fully transparent before the drawable is set, so only the drawable
     * paints. setBackground needs API 16; older releases use setBackgroundDrawable. With no
     * drawable the view is made transparent so the activity behind it shows through, which
     * requires mActivity to be set.
     */
    @SuppressLint("NewApi")
    private void refreshBackground() {
        if (mWebView != null) {
            if (mBitmapDrawable != null) {
                mWebView.setBackgroundColor(0x00);
                if (Build.VERSION.SDK_INT >= 16) {
                    mWebView.setBackground(null);
                    MSDKLog.d("mBitmapDrawable isnot null, set background");
                    mWebView.setBackground(mBitmapDrawable);
                } else {
                    mWebView.setBackgroundDrawable(null);
                    mWebView.setBackgroundDrawable(mBitmapDrawable);
                }
            } else {
                MSDKLog.d("mBitmapDrawable is null, set background transparent");
                mWebView.setBackgroundColor(mActivity.getResources().getColor(
                        android.R.color.transparent));
            }
        } else {
            // Not an error: initView calls this again once the view exists.
            MSDKLog.d("mWebView is null, refresh background later");
        }
    }

    public void sendToWebJs(String params) {
        MSDKLog.d("sendToWebJs:params=" + params);
        // Calls made before an open are dropped rather than queued; after init the string reaches
        // the JS bridge on the main thread.
        if (!isInit) {
            MSDKLog.e("EmWeb have not been init!");
            return;
        }

        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = FUN_SENDTOJS;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }
    }

    public void onResume() {
        MSDKLog.d("onResume");
        // Host lifecycle forwards reach the bridge only while a view exists.
        if (!isInit) {
            MSDKLog.d("not init!");
            return;
        }

        if (mJsBridge != null)
            mJsBridge.onResume();
    }

    public void onStop() {
        MSDKLog.d("onStop");
        if (!isInit) {
            MSDKLog.d("not init!");
            return;
        }

        if (mJsBridge != null)
            mJsBridge.onStop();
    }

    public void onDestroy() {
        MSDKLog.d("onDestroy");
        if (!isInit) {
            MSDKLog.d("not init!");
            return;
        }
        MSDKLog.d("onDestroy");
        // Unlike closeWeb, this tears down synchronously on the calling thread instead of queuing
        // FUN_CLOSE; the close result is still sent.
        destoryWebview();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MSDKLog.d("onActivityResult");
        if (!isInit) {
            MSDKLog.d("not init!");
            return;
        }
        // Completes a pending file chooser that mWebChromeClient started with
        // FILECHOOSER_REQUESTCODE. The array callback from onShowFileChooser takes priority over
        // the single-Uri callback from openFileChooser, and each is cleared after use so it is
        // answered once.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case FILECHOOSER_REQUESTCODE:
                if (uploadFileArray != null) {
                    Uri[] results = null;
                    if (data != null)
                        results = new Uri[] { data.getData() };

                    uploadFileArray.onReceiveValue(results);
                    uploadFileArray = null;
                } else if (uploadFile != null) {

                    Uri result = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        result = data.getData();
                    }
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                break;
            default:
                break;
            }
        }else if (Activity.RESULT_CANCELED == resultCode){
            if (uploadFileArray != null) {
                uploadFileArray.onReceiveValue(null);
                uploadFileArray = null;
            }

            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }

        }
    }

    @SuppressLint("NewApi")
    private void destoryWebview() {
        MSDKLog.d("destoryWebview");
        if (!isInit) {
            MSDKLog.e("EmWeb have not been init!");
            return;
        }

        // Queued messages are dropped first, so any open, send or close still waiting cannot run
        // against the fields nulled below or rebuild the view.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        // Clears the window manager reference that initView stored.
        setConfigCallback(null);

        // Because the bitmap is recycled and mBitmapDrawable is nulled below, the next open starts
        // transparent unless setEmbedBackground is called again.
        if (mBitmapDrawable != null && mBitmapDrawable.getBitmap() != null) {
            if (!mBitmapDrawable.getBitmap().isRecycled()) {
                mBitmapDrawable.getBitmap().recycle();
            }
        }

        // mParentLayout and mCurrentView are non-null here because isInit is true; detaching the
        // frame first removes the view from the activity's layout before it is destroyed.
        mParentLayout.removeView(mCurrentView);
        mCurrentView.removeAllViews();

        mWebView.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.setBackground(null);
        } else {
            mWebView.setBackgroundDrawable(null);
        }

        mWebView.setVisibility(View.GONE);
        mWebView.clearHistory();
        // With both clients cleared before destroy, no further prompt, progress or navigation
        // callbacks reach this object.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);

        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.removeAllViews();
        mWebView.destroy();

        mBitmapDrawable = null;
        mParentLayout = null;
        mCurrentView = null;
        mWebView = null;
        mJsBridge = null;

        // isInit drops only after teardown, so the close result below follows a finished teardown
        // and the next open builds a fresh view.
        isInit = false;
        MSDKLog.d("destoryWebview complete");

        // close the plugin
        MSDKWebViewRet msdkWebViewRet = new MSDKWebViewRet();
        // msgType 100 with methodNameID 411 reports the close; observerId is not reset, so it
        // still names the last opener.
        msdkWebViewRet.msgType = 100;
        msdkWebViewRet.retCode = 0;
        msdkWebViewRet.retMsg = "close webview";
        msdkWebViewRet.methodNameID = 411;

        IT.onPluginRetCallback(observerId, msdkWebViewRet, "");

        // Only a hint to the runtime; a collection is not guaranteed.
        System.gc();
    }

    @SuppressLint("NewApi")
    private void initView() {
        MSDKLog.d("initView");
        // Creates and attaches views, so it must run on the main thread; openWeb and the handler
        // call it only there. The activity is re-read from the platform on every build.
        setActivity(MSDKPlatform.getActivity());
        mParentLayout = (ViewGroup) mActivity.getWindow().getDecorView()
                .findViewById(android.R.id.content);

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The web view is created with the activity itself, while the frame uses the application
        // context from getContext.
        mWebView = new WebView(mActivity);
        frameLayout.addView(mWebView, params);

        mCurrentView = frameLayout;

        {
            // Applies any background already stored by setEmbedBackground.
            refreshBackground();
        }

        mJsBridge = new EmbedJsProcessor(this);

        // The view is configured before the frame is attached, so the first layout already has its
        // clients and settings.
        initWebView();

        WindowManager windowManager = mActivity.getWindowManager();
        setConfigCallback(windowManager);

        mParentLayout.addView(mCurrentView);

        // Set last, so if an earlier step throws, isInit stays false and the next open tries
        // again.
        isInit = true;

    }
    
    public void setConfigCallback(WindowManager windowManager) {

        Field field = null;
        Object obj = null;

        // Walks private fields by reflection: the type of mWebViewCore, then the type of its
        // mBrowserFrame, then the static sConfigCallback, whose mWindowManager receives
        // windowManager. If any field is absent or access fails, the exception is swallowed and
        // nothing changes; a null static object also ends the walk. destoryWebview passes null to
        // clear the reference.
        try {
            field = WebView.class.getDeclaredField("mWebViewCore");
            Class t = field.getType();
            field = t.getDeclaredField("mBrowserFrame");
            t = field.getType();
            field = t.getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            obj = field.get(null);
            if (obj == null) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(obj, windowManager);
        } catch (Exception e) {
            return;
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {

        // The chrome client carries the prompt bridge, progress reports and file choosers; the
        // view client decides which URLs leave the web view.
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new WebViewXClient());

        // Remove Searchbox Interface.
        if (Build.VERSION.SDK_INT >= 11) {
            // Removed during setup, before any page loads in this view.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Setting
        WebSettings settings = mWebView.getSettings();

        // 设置 JavaScript 交互
        settings.setJavaScriptEnabled(true);
        // 设置允许访问文件数据
        settings.setAllowFileAccess(true);
        // 是否允许从 file:// 加载的 webview 可以读取其他同样从 file:// 获取的内容
        settings.setAllowUniversalAccessFromFileURLs(true);
        // 设置网页布局类型：
        // LayoutAlgorithm.NARROW_COLUMNS ： 适应内容大小
        // LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // 设置使用广泛视野，适配网页大小
        settings.setUseWideViewPort(true);
        // 设置不使用多视图 webview不支持多窗口
        settings.setSupportMultipleWindows(false);

        // 设置打开页面文本的编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 设置是否显示缩放控制
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT > 16) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // These later calls leave both file-URL cross-access settings off and override the earlier
        // setAllowUniversalAccessFromFileURLs(true); setAllowFileAccess stays on.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadWithOverviewMode(true);

        // WebViewX specific
        settings.setAppCacheEnabled(true);
        // Cache and database paths are app-private directories created by getDir with mode 0.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(mActivity.getDir("webviewxcache", 0).getPath());
        settings.setDatabasePath(mActivity.getDir("webviewxcachedatabases", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 增加User-Agent
        settings.setUserAgentString(" MSDK/5.3.000.4760 mQQAppId/" + IT.getConfig("QQ_APP_ID", "")
                + " mWXAppId/" + IT.getConfig("WECHAT_APP_ID", "") + " mGameId/"
                + IT.getConfig("MSDK_GAME_ID", ""));

        // createInstance has to run before getInstance, which is why the two cookie calls come in
        // this order.
        CookieSyncManager.createInstance(mActivity);
        CookieSyncManager.getInstance().sync();
 

        // A non-null extension object means the library's own core loaded; otherwise the system
        // web view backs it. Only the log differs.
        if (mWebView.getX5WebViewExtension() != null) {
            MSDKLog.d("Using Tbs webview core. TbsCoreVersion:" + com.tencent.smtt.sdk.WebView.getTbsCoreVersion(mActivity) + " TbsSDKVersion:" + com.tencent.smtt.sdk.WebView.getTbsSDKVersion(mActivity));
        } else {
            MSDKLog.d("Using System webview core.");
        }

    }

    /**
     * Returns null until setActivity has run; initView uses it for the FrameLayout right after
     * setting the activity.
     */
    public Context getContext() {
        return mActivity == null ? null : mActivity.getApplicationContext();
    }

    /**
     * Pending single-Uri callback from openFileChooser; answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadFile;

    /**
     * Pending multi-Uri callback from onShowFileChooser; preferred over uploadFile when both are
     * set.
     */
    private ValueCallback<Uri[]> uploadFileArray;

    /**
     * Shared by both chooser paths and matched in onActivityResult.
     */
    private static final int FILECHOOSER_REQUESTCODE = 1;

    /**
     * Bound to the main looper, so every queued operation runs on the UI thread in posting order,
     * whatever thread the caller used. It stays usable after destoryWebview, which only empties
     * its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (null == msg)
                return;

            switch (msg.what) {
            case FUN_OPENUEL: {
                // A null obj skips the whole case, including view creation.
                if (msg.obj != null) {
                    String openErrorDetail = "";
                    if (isInit) {
                        MSDKLog.d("Web have been init. Would refresh url");
                    } else {
                        initView();
                    }

            		MSDKWebViewReqInfo reqInfo = (MSDKWebViewReqInfo) msg.obj;
                   
            		// Each open replaces observerId, so progress, page-callback and close results
            		// go to the most recent requester.
            		observerId = IT.getJsonInt(reqInfo.extraJson, "MSDK_KEY_OBSERVER_ID");
                    String url = reqInfo.url;

                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                        MSDKLog.d("loadUrl:" + url);
                    } else {
                        // The error is only logged; no result is sent to the observer.
                        openErrorDetail = "WebView is null";
                        MSDKLog.e(openErrorDetail);
                    }

                } // end of msg.obj
                break;
            }
            case FUN_CLOSE:
                destoryWebview();
                break;
            case FUN_SENDTOJS:
                if (mJsBridge != null) {
                    // A null payload becomes an empty string; once the bridge is gone the message
                    // is dropped.
                    String params = msg.obj == null ? "" : msg.obj.toString();
                    mJsBridge.sendToJs(params);
                }
                break;
            case FUN_OPEN_DATA:
                if (msg.obj != null) {
                    // Only a WebDataInfo is accepted under this code, so any other payload is
                    // logged and ignored.
                    if (msg.obj instanceof WebDataInfo) {
                        String openErrorDetail = "";
                        if (isInit) {
                            MSDKLog.d("Web have been init. Would refresh url");
                        } else {
                            initView();
                        }

                        WebDataInfo webDataInfo = (WebDataInfo) msg.obj;
                        String charset = webDataInfo.charset;
                        String data = webDataInfo.data;

                        if (mWebView != null) {
                            mWebView.loadDataWithBaseURL(null, data, "text/html", charset, null);
                            // data.length() counts characters of the decoded text, not the
                            // original byte count.
                            MSDKLog.d("openWebWithData:" + data.length());
                        } else {
                            openErrorDetail = "WebView is null";
                            MSDKLog.e(openErrorDetail);
                        }

                    } else {
                        MSDKLog.e("Message is not WebMessage");
                    }

                }
                break;
            default:
                break;

            }
        }
    };

    class WebViewXClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 规则1：如果输入的url地址不含"://"
            // 1.1：不拦截，直接进行web跳转

            // 规则2：如果输入的url地址包含"://"
            boolean override = false;
            MSDKLog.d("loading url:" + url);
            // Returns false, so the web view loads the URL itself, except when the URL has a
            // scheme outside the four prefixes and an activity accepts it. The checks are plain
            // prefixes, so "https" is already covered by "http".
            if (!url.contains("://")) {
                MSDKLog.e("url format error");
            } else if (!url.startsWith("http") && !url.startsWith("https")
                    && !url.startsWith("file") && !url.startsWith("ftp")) {
                // 2.2.2：其他协议，让外部程序处理
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    mActivity.startActivity(intent);
                    override = true;
                } catch (Exception e) {
                    MSDKLog.e(e.getMessage());
                }
            }
            return override;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Page start and finish are only logged; no result goes to the observer for them.
            super.onPageFinished(view, url);
            MSDKLog.d("onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            MSDKLog.d("onPageStarted");
        }

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        /**
         * Tell the client to display a javascript prompt dialog. If the client
         * returns true, WebView will assume that the client will handle the
         * prompt dialog and call the appropriate JsPromptResult method. If the
         * client returns false, the default prompt dialog will be presented.
         * Messages the JS bridge can resolve are handled here instead.
         * @return boolean. Whether the client will handle the prompt dialog
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            boolean callJs = false;

            // Prompt dialogs double as the page-to-native channel. Messages the bridge recognizes
            // are parsed and confirmed with no input, and returning true suppresses the dialog;
            // all others get the default prompt handling.
            if (mJsBridge != null && mJsBridge.canResolved(message)) {
                mJsBridge.parseMessage(message);
                result.confirm();
                callJs = true;
            } else {
                callJs = super.onJsPrompt(view, url, message, defaultValue, result);
            }

            return callJs;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String url = "";
            if (view != null) {
                url = view.getUrl();
                if (url == null)
                    url = "";
            }

            MSDKLog.d("progress:" + newProgress + " url:" + url);
            float ratio = newProgress / 100F;
            
            try {
                // Every progress step from 0 to 100 is reported as msgType 111 with methodNameID
                // 415 and the current URL, or an empty string when there is none; for example,
                // half-loaded gives embedProgress 50.
                MSDKWebViewRet msdkWebViewRet = new MSDKWebViewRet();
                msdkWebViewRet.msgType = 111;
                msdkWebViewRet.embedUrl = url;
                msdkWebViewRet.embedProgress = newProgress;
                msdkWebViewRet.retCode = 0;
                msdkWebViewRet.retMsg = "webview progress";
                msdkWebViewRet.methodNameID = 415;
    
                IT.onPluginRetCallback(observerId, msdkWebViewRet, "");
            } catch (Exception e) {
                MSDKLog.e(e.getMessage());
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                String capture) {
            MSDKLog.d("openFileChooser " + acceptType + " " + capture);
            // Older single-file hook: a still-pending callback is answered with null first so the
            // earlier request does not hang, and the new one waits for onActivityResult.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            }
            uploadFile = valueCallback;


      		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
      		mIntent.addCategory(Intent.CATEGORY_OPENABLE);
      		mIntent.setType("*/*");
            
            try {
                Intent chooserIntent = Intent.createChooser(mIntent, "上传文件");
                mActivity.startActivityForResult(chooserIntent, FILECHOOSER_REQUESTCODE);
            } catch (ActivityNotFoundException e) {
                MSDKLog.e(e.getMessage());
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            MSDKLog.d("onShowFileChooser");
            // Same flow as openFileChooser but for the multi-Uri callback: any earlier pending
            // callback is answered with null before the new one is stored.
            if (uploadFileArray != null) {
                uploadFileArray.onReceiveValue(null);
            }
            uploadFileArray = filePathCallback;

      		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
      		mIntent.addCategory(Intent.CATEGORY_OPENABLE);
      		mIntent.setType("*/*");
            
            try {
                Intent chooserIntent = Intent.createChooser(mIntent, "上传文件");
                mActivity.startActivityForResult(chooserIntent, FILECHOOSER_REQUESTCODE);
            } catch (ActivityNotFoundException e) {
                MSDKLog.e(e.getMessage());
            }
            // Returning true tells the web view that this client owns the request and will call
            // filePathCallback, which onActivityResult does.
            return true;
        }

    };

    /**
     * Null outside the span in which isInit is true.
     */
    public WebView getWebView() {
        return mWebView;
    }

}
