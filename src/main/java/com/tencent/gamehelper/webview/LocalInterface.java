/*
 * Lets script in the embedded WebView call native features. Every @JavascriptInterface method
 * checks webViewFragment.isTrustedHost() before acting: some check first, others after cheap
 * argument checks or inside a posted Runnable. UI work moves to the main thread through
 * runOnUiThread or MainThreadHandler. Network work goes out as scenes through
 * SceneCenter.sendAsync. Results reach the page by loading "javascript:name(args)" URLs into
 * mWebView, where the page supplies the function name. The methods read the owning fragment's
 * fields (currentRole, gameItem, openMode, cacheMode), and location reporting keeps one pending
 * callback name in mPendingCallback between reportLocation and onLocationPermissionGot.
 */
package com.tencent.gamehelper.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.utils.NetworkUtil;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.ResultCallback;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddLocationScene;
import com.tencent.gamehelper.netscene.CheckDeliveredScene;
import com.tencent.gamehelper.netscene.RefreshWeixinTokenScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.JsEncryptScene;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetSmobaAssistsScene;
import com.tencent.gamehelper.netscene.AddUrlScene;
import com.tencent.gamehelper.netscene.CreateOrderScene;
import com.tencent.gamehelper.pay.PayHelper;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.auxiliary.AuxiliaryTimeHelper;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.comment.CommentData;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.information.ScaleImageActivity;
import com.tencent.gamehelper.ui.information.CommentPanel;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.rolecard.RoleCardActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.ui.smoba.BattleDetailActivity;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.LocationHelper;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.SelectPictureDialog;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.honor_img.AuxiliaryAdapter;
import com.tencent.honor_img.AuxiliaryConfig;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalInterface {
    private static final String TAG = LocalInterface.class.getSimpleName();
    /**
     * Owning fragment whose fields (currentRole, gameItem, openMode, cacheMode, toolbarView,
     * handler) drive almost every bridge call; most UI results are delegated back to it.
     */
    private WebViewFragment webViewFragment;
    /**
     * The constructor copies this once from webViewFragment.webView, so a WebView assigned to the
     * fragment afterwards is not seen here; every script callback and page reload in this class
     * goes through this instance.
     */
    private WebView mWebView;
    /**
     * Name of the page function awaiting a location result. reportLocation sets it, and
     * refreshLocation and refreshFragment read it only when their result arrives, so a second
     * reportLocation before the first finishes redirects the answer to the newer callback.
     */
    private String mPendingCallback;

    /**
     * Reads webViewFragment.webView at construction time, so the fragment must have created its
     * WebView before this bridge is built for mWebView to be non-null.
     */
    public LocalInterface(WebViewFragment fragment) {
        this.webViewFragment = fragment;
        this.mWebView = webViewFragment.webView;
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void relogin() {
        // Untrusted pages are ignored silently. The current URL is logged only for diagnostics and
        // falls back to an empty string when mWebView is null.
        if (webViewFragment.isTrustedHost()) {
            TLog.i(TAG, "relogin" +
                    " currentUrl = " + (mWebView != null ? mWebView.getUrl() : "") );
            TGTToast.show30003Toast();
            // Uses the context from GameConfig rather than the fragment's activity, so this call
            // does not depend on the fragment being attached; the false flag is passed through
            // unchanged.
            AppSessionUtils.handleLoginExpired(GameConfig.getInstance().getContext(), false);
        }
    }

    /**
     * 刷新ticket
     * mUrl 刷新后要加载的页面地址，为空时使用当前页面的URL地址
     */
    @JavascriptInterface
    public void refreshTicket(final String mUrl) {
        // Both a trusted host and a game item are required; otherwise nothing is logged, sent or
        // reloaded.
        if (webViewFragment.isTrustedHost() && null != webViewFragment.gameItem) {
            TLog.i(TAG, "refreshTicket" +
                    " currentUrl = " + (mWebView != null ? mWebView.getUrl() : "")
                     + "  paramsUrl = " + mUrl);
            final Role defaultRole = webViewFragment.getDefaultRole();
            // roleUin stays empty when there is no default role; the role checks below then fail
            // as well, so no token request is made.
            String roleUin = "";
            if (null != defaultRole) {
                roleUin = defaultRole.f_uin;
            }

            // Only roles with f_accountType 2 that already have a stored refresh token trigger a
            // refresh; for any other account type, or an empty stored token, the call ends without
            // a request or reload.
            if (defaultRole != null && defaultRole.f_accountType != 1 &&
                    defaultRole.f_accountType == 2 &&
                    !TextUtils.isEmpty(GlobalPrefs.getInstance().getWxRefreshToken(roleUin))) {

                String refreshToken = GlobalPrefs.getInstance().getWxRefreshToken(roleUin);
                RefreshWeixinTokenScene refreshWeixinTokenScene = new RefreshWeixinTokenScene(refreshToken, true);
                // uin is fixed in a final local so the async callback stores the new tokens under
                // the role that started the request, even if the default role changes while the
                // request is in flight.
                final String uin = roleUin;
                refreshWeixinTokenScene.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(final int resCode, final int subCode, String errMsg, JSONObject responseJSON, Object object) {
                        // Response handling is posted to the main thread because it calls loadUrl
                        // and getUrl on the WebView.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (resCode == 0 && subCode == 0 && responseJSON != null) {
                                    JSONObject data = responseJSON.optJSONObject("data");
                                    if (data != null) {
                                        // The token pair is looked up in data under a key equal to
                                        // the refresh token that was sent; a missing entry or one
                                        // carrying errorcode leaves the stored tokens and the page
                                        // untouched.
                                        JSONObject wxToken = data.optJSONObject(refreshToken);
                                        if (wxToken != null && !wxToken.has("errorcode")) {
                                            String accessToken = wxToken.optString("accessToken");
                                            // This inner refreshToken shadows the outer one, so it
                                            // is the newly issued token that gets stored, not the
                                            // one that was sent.
                                            String refreshToken = wxToken.optString("refreshToken");
                                            GlobalPrefs.getInstance().putWxAccessToken(uin, accessToken);
                                            GlobalPrefs.getInstance().putWxRefreshToken(uin, refreshToken);

                                            // A non-zero cacheMode simply reloads the current URL.
                                            // cacheMode 0 instead chooses a target URL, resyncs
                                            // login cookies and reloads through buildRoleUrl.
                                            if (webViewFragment.cacheMode != 0) {
                                                mWebView.loadUrl(mWebView.getUrl());
                                            } else {
                                                String args = mUrl;
                                                // The page may send a missing URL as the literal
                                                // text "null" in any case; both that and an empty
                                                // string fall back to the current URL, e.g.
                                                // refreshTicket("NULL") reloads mWebView.getUrl().
                                                if (TextUtils.isEmpty(args) || "null".equalsIgnoreCase(args)) {
                                                    args = mWebView.getUrl();
                                                }
                                                if (defaultRole != null) {
                                                    WebViewUtil.syncLoginCookies(defaultRole.f_uin, defaultRole.f_accountType);
                                                }

                                                // When needAddParam is false the cookies are synced
                                                // but no page is loaded. Otherwise uin fills both
                                                // uin arguments and f_openId both openId arguments
                                                // of buildRoleUrl.
                                                if (webViewFragment.needAddParam) {
                                                    mWebView.loadUrl(webViewFragment.buildRoleUrl(args, uin, uin, "" + defaultRole.f_openId,
                                                            "" + defaultRole.f_openId, webViewFragment.currentRole));
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        });
                    }
                });

                // The page gets no direct result; success is visible only through the reload
                // above.
                SceneCenter.getInstance().sendAsync(refreshWeixinTokenScene);
            }
        }
    }

    /**
     * 显示功能按钮
     */
    @JavascriptInterface
    public void showFunctionButton(final String mText, final String mUrl) {
        // A detached fragment (no activity) drops the call; the trust check then runs on the UI
        // thread inside the Runnable.
        if (webViewFragment.getActivity() != null) {
            webViewFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webViewFragment.isTrustedHost()) {
                        // The account-switch entry is hidden whenever the function button is
                        // shown, and hideFunctionButton does not restore it.
                        webViewFragment.toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);

                        TextView mFunctionButton = (TextView) webViewFragment.toolbarView.findViewById(R.id.funcation);
                        mFunctionButton.setVisibility(View.VISIBLE);
                        mFunctionButton.setText(mText);
                        mFunctionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // statEventId 0 disables reporting; otherwise a click is reported
                                // as statEventId + 4 under statModId, e.g. statEventId 1000
                                // reports 1004.
                                if (webViewFragment.statEventId != 0)
                                    EventReporter.reportFunctionEvent(webViewFragment.statEventId + 4, webViewFragment.statModId);

                                // The click loads mUrl into this same WebView rather than opening
                                // a new page.
                                mWebView.loadUrl(mUrl);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 隐藏功能按钮
     */
    @JavascriptInterface
    public void hideFunctionButton() {
        if (webViewFragment.getActivity() != null) {
            webViewFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webViewFragment.isTrustedHost()) {
                        //去掉监听
                        webViewFragment.toolbarView.findViewById(R.id.funcation).setOnClickListener(null);
                        // The listener is cleared before hiding so a stale click handler cannot
                        // fire if the button is shown again by other code.
                        webViewFragment.toolbarView.findViewById(R.id.funcation).setVisibility(View.GONE);
                        // The more menu is hidden as well, although showFunctionButton never makes
                        // it visible.
                        webViewFragment.toolbarView.findViewById(R.id.more_menu).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void showZoomImage(final String imageUrl) {
        // The activity is captured before posting so the Runnable builds the Intent from the same
        // activity; the launch goes through the fragment's startActivity.
        final Activity activity = webViewFragment.getActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webViewFragment.isTrustedHost()) {
                    Intent intent = new Intent(activity, ScaleImageActivity.class);
                    intent.putExtra(ScaleImageActivity.IMAGE_URL, imageUrl);
                    webViewFragment.startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void showZoomImages(final int position, String imagesJson) {
        // Unlike most UI calls here, the trust check and JSON parsing run on the calling thread;
        // only the launch is posted to the UI thread.
        if (webViewFragment.isTrustedHost()) {
            // A negative position or empty JSON shows a toast and stops; position is otherwise
            // passed to launchImg as given.
            if (position < 0 || TextUtils.isEmpty(imagesJson)) {
                TGTToast.showToast("参数错误");
                return;
            }

            try {
                final ArrayList<ImgUri> imgUris = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(imagesJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Each element becomes an ImgUri whose id is its index as a string; optString
                    // turns missing thumb or origin into empty strings, e.g.
                    // [{"thumb":"a","origin":"b"}] yields one ImgUri with id "0".
                    ImgUri imgUri = new ImgUri("" + i,
                            obj.optString("thumb"), obj.optString("origin"), 0);
                    imgUris.add(imgUri);
                }

                final Activity activity = webViewFragment.getActivity();
                // An empty array opens nothing, and a detached fragment skips the launch without
                // feedback.
                if (activity != null && imgUris.size() > 0)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HeadPagerActivity.launchImg(activity, position, false, imgUris);
                        }
                    });

            } catch (JSONException e) {
                // Malformed JSON or a non-object element is only logged; the page receives no
                // error.
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void showKeyboard() {
        if (webViewFragment.isTrustedHost()) {
            if (webViewFragment.getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) webViewFragment.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput is called on the calling thread with SHOW_FORCED, without
                // posting to the UI thread; a detached fragment does nothing.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        }
    }

    /**
     * 设置当前页面的标题
     */
    @JavascriptInterface
    public void setPageTitle(final String title) {
        final Activity activity = webViewFragment.getActivity();
        // Empty titles and a detached fragment are rejected before any thread hop; the trust check
        // runs on the UI thread.
        if (TextUtils.isEmpty(title) || activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webViewFragment.isTrustedHost()) {
                    webViewFragment.setPageTitle(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void openNewPageEx(final String url) {
        // All checks run on the main thread in order: destroyed activity, then empty URL or
        // untrusted host, then the URL is handed with the current role and game item to
        // RoleSwitchHelper.openWebView.
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = webViewFragment.getActivity();
                if (ActivityStateUtil.isActivityDestroyed(activity)) {
                    return;
                }

                if (TextUtils.isEmpty(url) || !webViewFragment.isTrustedHost())
                    return;

                RoleSwitchHelper.openWebView(url, webViewFragment.currentRole, webViewFragment.gameItem, webViewFragment);
            }
        });
    }

    /**
     * 打开新页面
     */
    @JavascriptInterface
    public void openNewPage(final String url) {
        // Mode 1 means presentMode stays false, since only mode 0 sets it.
        openNewPage(url, 1);
    }

    @JavascriptInterface
    public void openNewPage(final String url, final int mode) {
        // loadFlag comes from this page's openMode: 1, 2 or 4 give true, e.g. openMode 3 gives
        // false, so openWithRole is set only for those modes.
        openNewPageWithSwitch(url, mode, webViewFragment.openMode == 1
                || webViewFragment.openMode == 2 || webViewFragment.openMode == 4);
    }

    @JavascriptInterface
    public void openNewPageWithSwitch(final String url, final int mode, final boolean loadFlag) {
        // An empty URL or missing activity returns without telling the page.
        if (TextUtils.isEmpty(url))
            return;

        final Activity activity = webViewFragment.getActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                // A fresh WebViewParams per call; gameId falls back to 0 and roleId to an empty
                // string when the fragment has no game item or role.
                WebViewParams webViewParams = new WebViewParams();
                webViewParams.context = activity;
                webViewParams.url = url;
                webViewParams.gameId = webViewFragment.gameItem != null ? webViewFragment.gameItem.f_gameId : 0;
                webViewParams.fromJsCall = true;
                // Only mode 0 sets presentMode; any other value, including negatives, leaves it
                // false.
                webViewParams.presentMode = mode == 0;
                webViewParams.roleId = webViewFragment.currentRole != null ? "" + webViewFragment.currentRole.f_roleId : "";
                webViewParams.needToAddParamForNormal = true;
                webViewParams.withCookie = true;

                // loadFlag can only set openWithRole; false leaves the WebViewParams default.
                if (loadFlag) {
                    webViewParams.openWithRole = true;
                }

                AppSessionUtils.openWebView(webViewParams);
            }
        });
    }

    @JavascriptInterface
    public void openNewPageWithParam(final String url, final boolean paramFlag) {
        // Fixes mode at 1, so the page is not presented, and leaves loadFlag to the openMode rule.
        openNewPageWithStyleAndParam(url, 1, paramFlag);
    }

    @JavascriptInterface
    public void openNewPageWithStyleAndParam(final String url, final int mode, final boolean paramFlag) {
        // Same openMode rule as openNewPage: 1, 2 or 4 make loadFlag true.
        openNewPageWithSwitchAndParam(url, mode, webViewFragment.openMode == 1
                || webViewFragment.openMode == 2
                || webViewFragment.openMode == 4, paramFlag);
    }

    @JavascriptInterface
    public void openNewPageWithSwitchAndParam(final String url, final int mode, final boolean loadFlag, final boolean paramFlag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                WebViewParams webViewParams = new WebViewParams();
                webViewParams.context = activity;
                webViewParams.url = url;
                webViewParams.gameId = webViewFragment.gameItem != null ? webViewFragment.gameItem.f_gameId : 0;
                webViewParams.fromJsCall = true;
                webViewParams.presentMode = mode == 0;
                webViewParams.roleId = webViewFragment.currentRole != null ? "" + webViewFragment.currentRole.f_roleId : "";

                // The only difference from openNewPageWithSwitch: needToAddParamForNormal follows
                // paramFlag instead of always being true.
                webViewParams.needToAddParamForNormal = paramFlag;
                webViewParams.withCookie = true;

                if (loadFlag) {
                    webViewParams.openWithRole = true;
                }

                AppSessionUtils.openWebView(webViewParams);
            }
        });
    }

    @JavascriptInterface
    public void openNewPageFullscreen(final String url) {
        // Mode 0 sets presentMode, and loadFlag false leaves openWithRole at its default whatever
        // openMode this page has.
        openPageInner(url, 0, false, true);
    }

    @JavascriptInterface
    public void openLocalNewPage(final String url, int mode) {
        // loadFlag follows the same openMode 1, 2 or 4 rule as openNewPage.
        openLocalNewPageWithSwitch(url, mode, webViewFragment.openMode == 1
                || webViewFragment.openMode == 2
                || webViewFragment.openMode == 4);
    }

    @JavascriptInterface
    public void openLocalNewPageWithSwitch(final String url, final int mode, final boolean loadFlag) {
        // Works only when this page was opened with a non-zero cacheMode; on cacheMode 0, or with
        // an empty start path, the call is ignored before touching the activity.
        if (webViewFragment.cacheMode == 0
                || TextUtils.isEmpty(url))
            return;

        final Activity activity = webViewFragment.getActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A game item is also required because its f_gameId is read below without a
                // fallback.
                if (!webViewFragment.isTrustedHost() || webViewFragment.gameItem == null)
                    return;

                WebViewParams webViewParams = new WebViewParams();
                webViewParams.context = activity;
                // The base URL is roleUrl in openMode 1 and url otherwise; the argument goes into
                // start, next to folder.
                webViewParams.url = webViewFragment.openMode == 1 ?
                        webViewFragment.roleUrl : webViewFragment.url;
                webViewParams.gameId = webViewFragment.gameItem.f_gameId;
                // cache and folder are copied from this page, so the new page shares its cache
                // mode and folder, with the argument as its start path and loadLocalUrlDirect set.
                webViewParams.cache = webViewFragment.cacheMode;
                webViewParams.folder = webViewFragment.folder;
                webViewParams.start = url;
                webViewParams.loadLocalUrlDirect = true;
                webViewParams.buttonName = webViewFragment.buttonName;
                webViewParams.fromJsCall = true;
                webViewParams.presentMode = mode == 0;
                webViewParams.roleId = webViewFragment.currentRole != null ? "" + webViewFragment.currentRole.f_roleId  : "";
                webViewParams.needToAddParamForNormal = true;
                webViewParams.withCookie = true;

                if (loadFlag) {
                    webViewParams.openWithRole = true;
                }

                // roleUrlMode carries this page's openMode, the same value that chose between
                // roleUrl and url above.
                webViewParams.roleUrlMode = webViewFragment.openMode;
                AppSessionUtils.openWebView(webViewParams);
            }
        });
    }

    /**
     * Builds the same parameters as openNewPageWithSwitch plus isFullscreen; openNewPageFullscreen
     * calls it with mode 0 and loadFlag false.
     */
    private void openPageInner(final String urlInner, final int modeInner, final boolean loadFlag, final boolean fullscreen) {
        if (TextUtils.isEmpty(urlInner))
            return;

        final Activity activity = webViewFragment.getActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                WebViewParams webViewParams = new WebViewParams();
                webViewParams.context = activity;
                webViewParams.url = urlInner;
                webViewParams.gameId = webViewFragment.gameItem != null ? webViewFragment.gameItem.f_gameId : 0;
                webViewParams.fromJsCall = true;
                webViewParams.presentMode = modeInner == 0;
                webViewParams.roleId = webViewFragment.currentRole != null ? "" + webViewFragment.currentRole.f_roleId : "";
                webViewParams.needToAddParamForNormal = true;
                webViewParams.withCookie = true;
                if (loadFlag) {
                    webViewParams.openWithRole = true;
                }
                webViewParams.isFullscreen = fullscreen;
                AppSessionUtils.openWebView(webViewParams);
            }
        });
    }

    /**
     * 打开分享对话框
     * @param shareTitle 主题
     * @param shareDesc 描述
     * @param shareImg 图片
     * @param shareArticleUrl 分享的url
     * @param shareRoleAvatarUrl 分享的角色头像
     * @param shareChannel 分享渠道
     */
    @JavascriptInterface
    public void shareWebPageDIY(String shareTitle, String shareDesc, String shareImg,
                                String shareArticleUrl, String shareRoleAvatarUrl, int shareChannel) {
        // Forwards with icon 0 and the caller's channel.
        shareWebPageWithFuntionDIY(shareTitle, shareDesc, shareImg, shareArticleUrl, shareRoleAvatarUrl, 0, shareChannel);
    }

    @JavascriptInterface
    public void shareWebPage(String shareTitle, String shareDesc, String shareImg,
                                    String shareArticleUrl, String shareRoleAvatarUrl) {
        // Forwards with icon 0; the DIY variant then adds channel 0.
        shareWebPageWithFuntion(shareTitle, shareDesc, shareImg, shareArticleUrl, shareRoleAvatarUrl, 0);
    }

    @JavascriptInterface
    public void shareWebPageWithFuntion(String shareTitle, String shareDesc, String shareImg,
                                    String shareArticleUrl, String shareRoleAvatarUrl, int icon) {
        // Forwards with shareChannel 0.
        shareWebPageWithFuntionDIY(shareTitle, shareDesc, shareImg, shareArticleUrl, shareRoleAvatarUrl, icon, 0);
    }

    @JavascriptInterface
    public void shareWebPageWithFuntionDIY(String shareTitle, String shareDesc, String shareImg,
                                    String shareArticleUrl, String shareRoleAvatarUrl, int icon, int shareChannel) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        // role stays -1 unless openMode is 1, 2 or 4 and a current role exists; e.g. openMode 3
        // with a role still passes -1.
        long role = -1;
        if ((webViewFragment.openMode == 1
                || webViewFragment.openMode == 2
                || webViewFragment.openMode == 4)
                && webViewFragment.currentRole != null) {
            role = webViewFragment.currentRole.f_roleId;
        }

        // Runs on the calling thread; the dialog receives the fragment's activity as returned by
        // getActivity().
        WebViewUtil.openShareDialog(webViewFragment.getActivity(), role, shareTitle, shareDesc, shareImg,
                shareArticleUrl, shareRoleAvatarUrl, icon, shareChannel);
    }

    @JavascriptInterface
    public String getAppVersionName() {
        // Untrusted pages get an empty string rather than null.
        return !webViewFragment.isTrustedHost() ? "" : DeviceInfo.getInstance().getVersionName();
    }

    @JavascriptInterface
    public String getAppVersionCode() {
        // The version code is turned into a string by concatenation, e.g. 123 becomes "123";
        // untrusted pages get "".
        return !webViewFragment.isTrustedHost() ? "" : DeviceInfo.getInstance().getVersionCode() + "";
    }

    /**
     * 打开聊天页面
     * @param session 会话ID
     * @param teamId 聊天对象ID
     * @param sessionType 会话类型，仅支持0
     */
    @JavascriptInterface
    public void openChatPage(final long session, final long teamId, final int sessionType) {
        final Activity activity = webViewFragment.getActivity();
        // Arguments are validated before the trust check: session must be non-negative and teamId
        // positive, e.g. session 0 with teamId 5 passes while teamId 0 shows the toast.
        if (activity == null || session < 0 || teamId <= 0)
            TGTToast.showToast("参数有误");
        else {
            // Only sessionType 0 opens a chat; any other value shows the unsupported-type toast on
            // the calling thread.
            if (sessionType == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewFragment.isTrustedHost()) {
                            try {
                                // Any exception from startChat is caught and logged so it does not
                                // escape the posted Runnable.
                                ChatActivity.startChat(activity, 0,
                                        teamId, 0, session, true, null);
                            } catch (Exception e) {
                                TLog.printStackTrace(e);
                            }
                        }
                    }
                });
            } else
                TGTToast.showToast("不支持的聊天类型");

        }
    }

    /**
     * 打开角色卡
     * @param openId 角色的openId
     */
    @JavascriptInterface
    public void openRoleCardPage(final String openId) {
        final Activity activity = webViewFragment.getActivity();
        // An empty openId or missing activity shows a toast on the calling thread before any trust
        // check.
        if (activity == null || TextUtils.isEmpty(openId))
            TGTToast.showToast("参数有误");
        else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webViewFragment.isTrustedHost()) {
                        Intent intent = new Intent(activity, RoleCardActivity.class);
                        // The openId travels as SHOW_USER_ID with SHOW_FRIENDS_ROLE_CARD true, and
                        // the card is started from the activity rather than the fragment.
                        intent.putExtra("SHOW_USER_ID", openId);
                        intent.putExtra("SHOW_FRIENDS_ROLE_CARD", true);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 跳转角色属性页
     * @param roleId 角色id
     */
    @JavascriptInterface
    public void openRoleAttrPage(final long roleId, final boolean unbind) {
        // Here the trust check comes first; only then is roleId required to be positive.
        if (!webViewFragment.isTrustedHost())
            return;

        final Activity activity = webViewFragment.getActivity();
        if (activity == null || roleId <= 0) {
            TGTToast.showToast("参数有误");
            return;
        }

        // Progress is shown before the request and hidden in the callback whatever the outcome.
        webViewFragment.showProgress("正在加载中");
        GroupInfoScene scene = new GroupInfoScene(roleId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int resCode, final int subCode, final String errMsg, JSONObject responseJSON, Object object) {
                // hideProgress is called on the callback's thread, before the UI-thread hop and
                // even when the fragment is detached.
                webViewFragment.hideProgress();
                if (webViewFragment.getActivity() != null) {
                    webViewFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the profile is built from the contact ContactManager
                            // holds for roleId, not from responseJSON; if no contact is found
                            // nothing opens and no message appears.
                            if (resCode == 0 && subCode == 0 && responseJSON != null) {
                                Contact contact = ContactManager.getInstance().getContact(roleId);
                                if (contact != null) {
                                    CommonHeaderItem item = CommonHeaderItem.createItem(contact);
                                    ComAvatarViewGroup.openProfile(activity, item);
                                }
                            } else {
                                // Prefixing with an empty string turns a null errMsg into the text
                                // "null" instead of throwing.
                                TGTToast.showToast("" + errMsg);
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 跳转文章详情页面
     * @param infoId   文章id
     * @param commentSource 评论组件来源
     * @param commentDomain 评论组件域
     */
    @JavascriptInterface
    public void openArticleDetailPage(final int infoId, final int commentSource, final String commentDomain) {
        final Activity activity = webViewFragment.getActivity();
        // infoId must be positive; this toast uses the application context from GameConfig since
        // the activity may be null.
        if (activity == null || infoId <= 0)
            TGTToast.showToast(GameConfig.getInstance().getContext(), "参数有误", Toast.LENGTH_SHORT);
        else
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webViewFragment.isTrustedHost()) {
                        try {
                            // The three values travel as one JSON string under
                            // KEY_HOMEPAGEFUNCTION_PARAM, e.g.
                            // {"iInfoId":12,"commentSource":1,"commentDomain":"x"}.
                            JSONObject param = new JSONObject();
                            param.put("iInfoId", infoId);
                            param.put("commentSource", commentSource);
                            param.put("commentDomain", commentDomain);
                            Intent intent = new Intent(activity.getApplicationContext(), InformationDetailActivity.class);
                            intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", param.toString());
                            // game_ID is -1 when the fragment has no game item.
                            intent.putExtra("game_ID", webViewFragment.gameItem == null ? -1 : webViewFragment.gameItem.f_gameId);
                            intent.putExtra("KEY_HOMEPAGEFUNCTION_NAME",
                                    activity.getString(R.string.information_detail_title));
                            webViewFragment.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    @JavascriptInterface
    public void uploadLocalPicture() {
        final Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            // Without an activity the page is answered at once with code -3 and an empty path,
            // before the trust check runs.
            webViewFragment.uploadPictureCallback("", -3);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An untrusted page gets no callback at all.
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                webViewFragment.altPictureDialog = new SelectPictureDialog(activity);
                // The dialog is kept on the fragment together with pickerType 4, the same value
                // passed last to setHandleActivityResultFragment alongside the fragment itself.
                webViewFragment.pickerType = 4;
                webViewFragment.altPictureDialog.setHandleActivityResultFragment(true, webViewFragment, 4);

                webViewFragment.altPictureDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog answers the page with -2 and an empty path,
                        // distinct from -3 for a missing activity.
                        webViewFragment.uploadPictureCallback("", -2);
                    }
                });
                webViewFragment.altPictureDialog.show();
            }
        });
    }

    /**
     * 检查应用是否已安装
     * @param packageName 应用包名
     */
    @JavascriptInterface
    public String isAppInstall(String packageName) {
        // Returns the strings "true" or "false", not a boolean; untrusted callers and empty
        // package names both get "false".
        return !webViewFragment.isTrustedHost() ? "false" : TextUtils.isEmpty(packageName) ? "false" : CommonUtils.isPackageInstalled(packageName) + "";
    }

    /**
     * 启动应用
     * @param packageName 应用包名
     */
    @JavascriptInterface
    public String startUpApp(String packageName) {
        if (!webViewFragment.isTrustedHost()) {
            return "false";
        }

        // A NameNotFoundException is logged and leaves packageinfo null, which returns "false".
        PackageInfo packageinfo = null;
        try {
            packageinfo = GameConfig.getInstance().getContext().getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageinfo == null) {
            return "false";
        }

        // Looks up launcher activities of that package only, then launches the match through an
        // explicit ComponentName.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = GameConfig.getInstance()
                .getContext().getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Only the first resolved launcher activity is used.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();

        if (resolveinfo != null) {

            String pkgName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            intent.setComponent(cn);
            // Started through the fragment on the calling thread; "true" means the start was
            // issued, not that the app came up.
            webViewFragment.startActivity(intent);

            return "true";
        }

        return "false";
    }

    @JavascriptInterface
    public void closeActivity() {
        if (webViewFragment.isTrustedHost() && webViewFragment.getActivity() != null) {
            webViewFragment.getActivity().finish();
        }
    }

    @JavascriptInterface
    public void closeActivityWithResult(String resultString) {
        if (webViewFragment.isTrustedHost()) {
            Activity activity = webViewFragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                // setResult is called before finish() so RESULT_OK and resultString reach the
                // launching activity.
                intent.putExtra("resultString", resultString);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * 打开系统级的设置页面
     * @param mode "android.settings.SETTINGS"打开应用的设置页
     *             packageName：如果是packageName 则打开应用
     */
    @JavascriptInterface
    public void openSystemSetting(String mode) {
        if (webViewFragment.isTrustedHost()) {
            try {
                // mode is compared with equals before any null check, so a null mode throws, and
                // the catch below logs it.
                if (mode.equals("android.settings.SETTINGS")) {
                    // This opens the application-details screen for this app's own package, not
                    // the general settings screen.
                    Uri packageURI = Uri.parse("package:" + webViewFragment.getActivity().getPackageName());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                    webViewFragment.startActivity(intent);
                } else {
                    // Any other mode is treated as a package name; getLaunchIntentForPackage gives
                    // null for a package without a launch intent, and any exception from starting
                    // it is logged below.
                    Intent launchIntent = webViewFragment.getActivity().getPackageManager().getLaunchIntentForPackage(mode);
                    webViewFragment.startActivity(launchIntent);
                }
            } catch (Exception e) {
                TLog.i(TAG, "openSystemSetting has exception: " + e.getMessage());
            }
        }
    }

    /**
     * 获得系统信息
     */
    @JavascriptInterface
    public String getSystemInfo() {

        if (!webViewFragment.isTrustedHost())
            return  "";
        JSONObject systemInfo = new JSONObject();
        try {
            // Produces e.g. {"Brand":"b","Model":"m","SystemId":"10"}, where SystemId is the
            // Android release string.
            systemInfo.put("Brand", Build.BRAND);
            systemInfo.put("Model", Build.MODEL);
            systemInfo.put("SystemId", Build.VERSION.RELEASE);
        } catch (Exception exception) {
            // A failed put is logged and whatever was added so far is still returned.
            TLog.printStackTrace(exception);
        }
        return systemInfo.toString();
    }

    /**
     * 模拟客户端打开一个按钮的跳转，比如聊天，角色卡等等
     * @param jsonObject 满足HomePageFunction的格式
     */
    @JavascriptInterface
    public void openButton(final String jsonObject) {
        if (webViewFragment.getActivity() == null)
            return;
        webViewFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webViewFragment.isTrustedHost()) {
                    try {
                        FragmentActivity activity = webViewFragment.getActivity();
                        // The jump uses the app's current game from AccountMgr, not the fragment's
                        // gameItem; without one the call does nothing.
                        GameItem appGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if (activity == null || appGameItem == null) {
                            return;
                        }
                        JSONObject intentObject = new JSONObject(jsonObject);
                        Jumper.jumpWithGame(activity, appGameItem, new HomePageFunction(intentObject));
                    } catch (Exception e) {
                        // Any failure, malformed JSON or an exception inside the jump, shows the
                        // generic parameter-error toast.
                        TGTToast.showToast("参数错误");
                    }
                }
            }
        });
    }

    /**
     * 当前的网络类型
     */
    @JavascriptInterface
    public String getNetworkType() {
        // Untrusted callers get null here, unlike the empty strings other getters return.
        return !webViewFragment.isTrustedHost() ? null : NetworkUtil.getNetworkType(webViewFragment.getContext());
    }

    /**
     * 截屏
     */
    @JavascriptInterface
    public void screenCapture() {
        if (!webViewFragment.isTrustedHost())
            return;

        // -3 again tells the page through the picture callback that no activity is attached.
        if (webViewFragment.getActivity() == null) {
            webViewFragment.uploadPictureCallback("", -3);
            return;
        }

        Bitmap bmp = webViewFragment.captureWithWatermark();
        // The watermarked capture goes through handlePictureResult with request code -100 and a
        // null Intent.
        webViewFragment.handlePictureResult(-100, null, bmp);
    }

    /**
     * 设置闹钟
     * @param startTime  秒为单位
     * @param endTime  秒为单位
     * @param repeat   是否循环
     * @param title    闹钟的描述
     * @param content  闹钟显示内容
     * @param param    回调参数
     * @return     闹钟ID
     */
    @JavascriptInterface
    public long setAlarmClock(long startTime, long endTime, int repeat, String title, String content, String param) {
        // Seconds from the page are converted to milliseconds, e.g. startTime 1700 becomes
        // 1700000; untrusted callers get -1 instead of an alarm ID.
        return !webViewFragment.isTrustedHost() ? -1L :
                TimeUtils.scheduleReminder(webViewFragment.getContext(), 0, 1000L * startTime, 1000L * endTime, repeat,
                title, content, param, true);
    }

    /**
     * 取消闹钟
     * @param alarmId  闹钟ID
     * @param repeat   是否循环
     */
    @JavascriptInterface
    public void cancelAlarmClock(long alarmId, long startTime, long endTime, int repeat) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        // The alarm is identified by the ID setAlarmClock returned; times and repeat are passed as
        // received.
        TimeUtils.cancelReminder(webViewFragment.getContext(), alarmId, startTime, endTime, repeat, true);
    }

    @JavascriptInterface
    public void postEncrypt(String url, String jsonString, final String callback, int encryptType) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        // URL, payload and encryptType go into JsEncryptScene; its result comes back through
        // setEncryptCallback.
        JsEncryptScene scene = new JsEncryptScene(url, jsonString, encryptType);
        scene.setEncryptCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int resCode, int subCode, String errMsg, JSONObject responseJSON, Object object) {
                // A destroyed fragment drops the result so nothing is loaded into a torn-down
                // WebView.
                if (webViewFragment.isDestroyed_())
                    return;

                // The page always receives errMsg, not responseJSON; null is turned into an empty
                // string first.
                if (errMsg == null)
                    errMsg = "";

                // URL-safe Base64 keeps the message free of quotes so it can sit inside the
                // single-quoted JS argument.
                final String encodedMsg = Base64.encodeToString(errMsg.getBytes(), Base64.URL_SAFE);
                // e.g. callback "onEnc" gives javascript:onEnc('<encoded text>'); the load itself
                // is posted to the main thread.
                final String js = "javascript:" + callback + "('" + encodedMsg + "');";
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(js);
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 收藏当前页面
     * @param url 当前页面的url
     * @param image  图片
     * @param label  标签
     * @param type   收藏类型
     * @param callback 回调
     */
    @JavascriptInterface
    public void collectPage(final String url, String image, String label, String title, int type, final String callback) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        AddUrlScene addUrlScene = new AddUrlScene(url, image, label, title, type);
        addUrlScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int resCode, int subCode, String errMsg, JSONObject responseJSON, Object object) {
                // Any non-zero resCode or subCode collapses to -1, so the page sees only
                // callback(0) or callback(-1).
                final int i = resCode == 0 && subCode == 0 ? 0 : -1;
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback name is inserted verbatim into the script URL.
                        mWebView.loadUrl("javascript:" + callback +"(" + i + ");");
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(addUrlScene);
    }

    @JavascriptInterface
    public void switchRole(final long roleId) {
        // The activity is cast before the null check, so the host activity must be a BaseActivity.
        final BaseActivity activity = (BaseActivity) webViewFragment.getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost())
                    return;

                // Lookup order: RoleManager by roleId, then the fragment's currentRole but only in
                // openMode 1, then the default role; if all are null the current role stays as it
                // was.
                Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
                if (role == null) {
                    if (webViewFragment.openMode == 1) {
                        role = webViewFragment.currentRole;
                    }
                    if (role == null) {
                        role = webViewFragment.getDefaultRole();
                    }
                }
                if (role != null) {
                    AccountMgr.getInstance().setCurrentRole(role);
                }

                // The slider button is shown with both flags true whether or not a role was set.
                activity.showOpenSliderBtn(true, true);
            }
        });

    }

    /**
     * 截取屏幕内容，显示分享
     * @param sequenceDomains 采用分享的域
     */
    @JavascriptInterface
    public void captureAndShareWebpageImage(final String sequenceDomains) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        final Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            return;
        }

        // Capture happens on the calling thread right after the progress appears; saving is
        // asynchronous and the progress is hidden only in the callback.
        webViewFragment.showProgress("图片生成中...");
        Bitmap bmp = webViewFragment.captureWithWatermark();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewFragment.hideProgress();
                        // Any result that is not a Uri hides the progress and shares nothing.
                        if (result != null && result instanceof Uri){
                            //立即分享
                            String imgUrl = ((Uri) result).getPath();
                            try {
                                Bundle extra = new Bundle();

                                // An empty domain list opens the share dialog with the fixed
                                // channel order 5, 1, 2, 3, 4.
                                if (TextUtils.isEmpty(sequenceDomains)) {
                                    long roleId = -1;
                                    if (webViewFragment.openMode == 1 && webViewFragment.currentRole != null) {
                                        roleId = webViewFragment.currentRole.f_roleId;
                                    }
                                    ShareDialog shareDialog = new ShareDialog(activity, roleId);
                                    shareDialog.setImageShareParams(new int[]{5, 1, 2, 3, 4}, imgUrl, extra);

                                    shareDialog.show();
                                } else {
                                    // Spaces are stripped before splitting, e.g. " 3, 5" becomes
                                    // ["3","5"] and opens the dialog with channels 3 and 5, while
                                    // a single "2" shares directly without a dialog.
                                    String[] shareTypes = sequenceDomains.replaceAll(" ", "").split(",");
                                    if (shareTypes.length == 1) {
                                        // Integer.valueOf throws on non-numeric input, which the
                                        // catch below turns into a toast naming the bad parameter.
                                        switch (Integer.valueOf(shareTypes[0])) {
                                            case 1:
                                                ShareUtil.getInstance().shareToStory(imgUrl);
                                                break;
                                            case 2:
                                                ShareUtil.getInstance().shareToMoments(imgUrl);
                                                break;
                                            case 3:
                                                ShareUtil.getInstance().shareImageToQQ(activity, imgUrl);
                                                break;
                                            case 4:
                                                ShareUtil.getInstance().shareImageToQZone(activity, imgUrl);
                                                break;
                                            case 5:
                                                // Channels 5, 6 and 7 pass the current role's
                                                // f_roleId only in openMode 1 and -1 otherwise, a
                                                // narrower rule than shareWebPageWithFuntionDIY,
                                                // which also accepts openMode 2 and 4.
                                                long shareRole = -1;
                                                if (webViewFragment.openMode == 1 && webViewFragment.currentRole != null) {
                                                    shareRole = webViewFragment.currentRole.f_roleId;
                                                }
                                                ShareUtil.getInstance().shareImageToFriends(activity, imgUrl, extra, shareRole);
                                                break;
                                            case 6:
                                                long user = -1;
                                                if (webViewFragment.openMode == 1 && webViewFragment.currentRole != null) {
                                                    user = webViewFragment.currentRole.f_roleId;
                                                }
                                                ShareUtil.getInstance().shareImageToContact(activity, imgUrl, extra, user);
                                                break;
                                            case 7:
                                                long topic = -1;
                                                if (webViewFragment.openMode == 1 && webViewFragment.currentRole != null) {
                                                    topic = webViewFragment.currentRole.f_roleId;
                                                }
                                                ShareUtil.getInstance().shareImageToGroup(activity, imgUrl, extra, topic);
                                                break;
                                            default:
                                                // Numbers outside 1 to 7 show the
                                                // unsupported-share-type toast.
                                                TGTToast.showToast(webViewFragment.getString(R.string.share_type_unsuppported), Toast.LENGTH_SHORT);
                                                break;
                                        }
                                    } else if (shareTypes.length > 1){
                                        // A string made only of commas, e.g. ",,", splits to an
                                        // empty array, so neither branch runs and nothing is
                                        // shared.
                                        int[] channels = new int[shareTypes.length];
                                        for (int i = 0; i < shareTypes.length; i++) {
                                            channels[i] = Integer.valueOf(shareTypes[i]);
                                        }
                                        long role = -1;
                                        if (webViewFragment.openMode == 1 && webViewFragment.currentRole != null) {
                                            role = webViewFragment.currentRole.f_roleId;
                                        }
                                        ShareDialog shareDialog = new ShareDialog(activity, role);
                                        shareDialog.setImageShareParams(channels, imgUrl, extra);
                                        shareDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                TGTToast.showToast("分享渠道参数错误：" + sequenceDomains);
                            }
                        }
                    }
                });
            }
        };
        // The callback above runs once the bitmap is saved; until then the progress stays visible.
        ImageTypeUtil.saveBitmap(webViewFragment.getContext(), null, 2097152, callback, bmp);
    }

    private void refreshLocation() {
        // Does nothing unless reportLocation stored a callback name first.
        if (mPendingCallback != null) {
            LocationHelper locationHelper = new LocationHelper(webViewFragment.getActivity().getApplicationContext());
            locationHelper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationReceived(double latitude, double longitude) {
                    // A received fix is sent to the server tagged "h5"; the page then gets 0 on
                    // success or -1 on any server error, never the coordinates.
                    AddLocationScene scene = new AddLocationScene(latitude, longitude, "h5");
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int resCode, int subCode, String errMsg, JSONObject responseJSON, Object object) {
                            final int i = resCode == 0 && subCode == 0 ? 0 : -1;
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // mPendingCallback is read when the result arrives, so an
                                    // intervening reportLocation changes which function is called.
                                    mWebView.loadUrl("javascript:" + mPendingCallback + "(" + i + ");");
                                }
                            });
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
                @Override
                public void onFailure() {
                    // On failure refreshFragment answers -3 when fine-location permission is
                    // missing and -2 otherwise.
                    refreshFragment(webViewFragment.getActivity(), mPendingCallback);
                }
            });
        }
    }

    /**
     * Continues the flow reportLocation started; before any reportLocation call mPendingCallback
     * is null and this does nothing.
     */
    public void onLocationPermissionGot() {
        refreshLocation();
    }

    /**
     * 获取用户地理位置信息
     * @param callback  回调
     */
    @JavascriptInterface
    public void reportLocation(String callback) {
        if (!webViewFragment.isTrustedHost())
            return;

        if (webViewFragment.getActivity() == null) {
            return;
        }

        // The callback name is stored before asking for permission so refreshLocation can answer
        // it later; nothing is returned to the page directly.
        mPendingCallback = callback;
        webViewFragment.requestLocationPermission();
    }

    private void refreshFragment(Context context, String callback) {
        // Checks ACCESS_FINE_LOCATION for this package: without it the page gets -3 and a tips
        // dialog built from manual_gps_permission_tips; with it the failure is reported as -2.
        boolean hasPermission = context.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            mWebView.loadUrl("javascript:" + callback + "(-3);");
            CustomDialogFragment fragment = new CustomDialogFragment();
            fragment.setTitle(webViewFragment.getString(R.string.tips));
            fragment.setMessage(webViewFragment.getString(R.string.manual_gps_permission_tips));
            // Shown through getFragmentManager() under the tag permission_tips_dialog.
            fragment.show(webViewFragment.getFragmentManager(),"permission_tips_dialog");
        } else {
            mWebView.loadUrl("javascript:" + callback + "(-2);");
        }
    }

    /**
     * 创建订单并调用支付
     * @param productId 商品ID
     * @param zoneId 分区ID
     * @param payType 支付方式类型
     * @param callback 结果回调
     */
    @JavascriptInterface
    public void createOrderAndLaunchPay(long productId, int zoneId, int payType, final String callback) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        // Without a current role no order is created and the page gets only a toast, no callback.
        if (webViewFragment.currentRole == null) {
            TGTToast.showToast("未绑定角色，请绑定后重试", Toast.LENGTH_SHORT);
            return;
        }

        CreateOrderScene scene = new CreateOrderScene(productId, zoneId, payType, webViewFragment.currentRole);
        scene.setOrderCallback(new NetSceneCallback() {
            // Every message to the page carries callbackType: 0 is final, 1 is progress, 2 means
            // paid and awaiting delivery; each path ends with exactly one type 0 message.
            final int callbackTypeFinal = 0;
            final int callbackTypeProgress = 1;
            final int callbackTypePaid = 2;

            final int resultNone = 0;            //成功
            final int resultLoginExpired = -1;   //登录态失效
            final int resultOrderFailed = -2;    //创建订单失败
            final int resultCancelled = -3;      //取消支付
            final int resultPayFailed = -4;      //支付失败
            final int resultDeliveryTimeout = -5;//支付成功但发货超时

            final int resultProcessing = -100;   //处理中

            // Polling state lives in this anonymous callback, shared by queryDeliveryStatus and
            // scheduleDeliveryRetry; maxPolls and pollIntervalMs stay 0 until an undelivered
            // response fills them.
            int maxPolls = 0;
            int pollIntervalMs = 0;
            int pollAttempts = 0;

            // Set from the create-order response and reused by every delivery check.
            String orderId = "";

            @Override
            public void onNetEnd(int resCode, int subCode, String errMsg, JSONObject responseJSON, Object object) {
                // MIN_VALUE stands for "no response", so a null responseJSON reports a failure
                // message ending in (-2147483648) with that value as orderRet.
                int apiRes = Integer.MIN_VALUE;
                String apiMsg = "";
                boolean success = false;

                if (responseJSON != null) {
                    apiRes = responseJSON.optInt("res");
                    apiMsg = responseJSON.optString("msg");

                    // Success needs res 0 and a data object; anything else falls through to the
                    // single failure report below.
                    if (apiRes == 0) {
                        JSONObject data = responseJSON.optJSONObject("data");
                        if (data != null) {
                            success = true;
                            notifyPayResult(callbackTypeProgress, resultProcessing, "正在请求支付...", 0);

                            orderId = data.optString("orderId");
                            String orderToken = data.optString("urlParams");

                            /** 调用支付 **/
                            PayHelper.getInstance().init(webViewFragment.getActivity());
                            // The payment SDK is initialised and launched with the urlParams token
                            // and the current role's f_roleId; the empty second argument is passed
                            // as is.
                            PayHelper.getInstance().pay(webViewFragment.getActivity(), "", orderToken, webViewFragment.currentRole.f_roleId, new IAPMidasPayCallBack() {
                                @Override
                                public void MidasPayCallBack(APMidasResponse response) {
                                    // Mapping: resultCode 0 with payState 0 is paid and goes to
                                    // delivery polling; resultCode 0 with payState 1, or
                                    // resultCode 2, is a cancel (-3); every other combination
                                    // stays a payment failure (-4), e.g. resultCode 0 with
                                    // payState 2.
                                    int handledRet = resultPayFailed;
                                    switch (response.resultCode) {
                                        case 0: {
                                            switch (response.payState) {
                                                case 0: {
                                                    handledRet = resultDeliveryTimeout;
                                                    break;
                                                }
                                                case 1:
                                                {
                                                    handledRet = resultCancelled;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        case 2: {
                                            handledRet = resultCancelled;
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }

                                    // Here resultDeliveryTimeout only marks a successful payment;
                                    // the page first gets callbackType 2 with -100, and the final
                                    // result comes from polling.
                                    if (handledRet == resultDeliveryTimeout) {
                                        notifyPayResult(callbackTypePaid, resultProcessing, "支付成功，正在检查发货状态...", 0);
                                        queryDeliveryStatus(response.resultMsg);
                                    } else {
                                        String finalMessage;
                                        if (handledRet == resultCancelled) {
                                            finalMessage = "取消支付";
                                        } else {
                                            // e.g. resultCode -1 with payState 0 produces
                                            // 支付失败(-1-0).
                                            finalMessage = "支付失败("
                                                    + response.resultCode + "-" + response.payState
                                                    + ")";
                                        }
                                        notifyPayResult(callbackTypeFinal, handledRet, finalMessage, 0);
                                    }
                                }

                                @Override
                                public void MidasPayNeedLogin() {
                                    // Login expiry reported by the SDK ends the flow with -1.
                                    notifyPayResult(callbackTypeFinal, resultLoginExpired, "登录态失效，请重新登录", 0);
                                }
                            });
                        }
                    }
                }

                if (!success) {
                    // The server's msg wins; otherwise the code is shown, e.g. res 5 with an empty
                    // msg gives 创建订单失败(5), and apiRes is passed as orderRet.
                    String finalMessage = !TextUtils.isEmpty(apiMsg) ? apiMsg : "创建订单失败(" + apiRes + ")";
                    notifyPayResult(callbackTypeFinal, resultOrderFailed, finalMessage, apiRes);
                }
            }

            // Each check is a new CheckDeliveredScene for the same orderId; network errors and
            // missing data count as not delivered yet and go to scheduleDeliveryRetry.
            private void queryDeliveryStatus(final String payResultMsg) {
                CheckDeliveredScene scene = new CheckDeliveredScene(orderId);
                scene.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(int resCode, int subCode, String errMsg, JSONObject responseJSON, Object object) {
                        boolean recheck = true;
                        if (resCode == 0 && subCode == 0 && responseJSON != null) {
                            JSONObject data = responseJSON.optJSONObject("data");
                            if (data != null) {
                                recheck = false;

                                if (data.optBoolean("delivered")) {
                                    notifyPayResult(callbackTypeFinal, resultNone, "支付成功！发货成功！", 0);
                                } else {
                                    // count and interval are taken from the first undelivered
                                    // response that provides them; interval is in seconds, e.g.
                                    // count 5 and interval 3 allow five retries three seconds
                                    // apart.
                                    if (maxPolls == 0 && pollIntervalMs == 0) {
                                        maxPolls = data.optInt("count");
                                        pollIntervalMs = data.optInt("interval") * 1000;
                                    }
                                    scheduleDeliveryRetry(payResultMsg);
                                }
                            }
                        }
                        if (recheck) {
                            scheduleDeliveryRetry(payResultMsg);
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }

            private void scheduleDeliveryRetry(final String payResultMsg) {
                // Before any data response maxPolls is 0, so a failed first check ends the flow at
                // once with -5 and the payment SDK's result message.
                if (pollAttempts < maxPolls) {
                    ++pollAttempts;
                    // Retries go through the fragment's handler after pollIntervalMs; e.g. with
                    // count 3 the page sees at most four checks, the first plus three retries,
                    // before -5.
                    webViewFragment.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryDeliveryStatus(payResultMsg);
                        }
                    }, pollIntervalMs);
                } else {
                    notifyPayResult(callbackTypeFinal, resultDeliveryTimeout, payResultMsg, 0);
                }
            }

            private void notifyPayResult(final int callbackType, final int result, final String returnMsg, final int orderRet) {
                // All notifications are posted to the main thread and delivered as one
                // single-quoted JSON string, e.g.
                // callback('{"callbackType":1,"result":-100,...}').
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject params = new JSONObject();
                            params.put("callbackType", callbackType);
                            params.put("result", result);
                            params.put("returnMsg", returnMsg);
                            params.put("orderRet", orderRet);
                            mWebView.loadUrl("javascript:" + callback +"('" + params.toString() + "');");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If building the JSON fails the page still gets a final -100 failure
                            // so it is not left waiting.
                            mWebView.loadUrl("javascript:" + callback +"('{\"callbackType\":0,\"result\":-100,\"returnMsg\":\"操作失败\", \"orderRet\":0}');");
                        }
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    @JavascriptInterface
    public void invokeComment(final String url, final int loadComment) {
        final Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                // Only url and loadComment are set; every other CommentData field keeps its
                // default, unlike invokeCustomizeComment.
                CommentData commentData = new CommentData();
                commentData.url = url;
                commentData.loadComment = loadComment;
                webViewFragment.loadComment(commentData);
            }
        });

    }

    @JavascriptInterface
    public void hideComment() {
        final Activity activity = webViewFragment.getActivity();
        final View view = webViewFragment.getView();
        // Needs the fragment's view as well as its activity before anything is posted.
        if (activity == null || view == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!webViewFragment.isTrustedHost()) {
                    return;
                }

                // The presenter and the comment bar are handled independently; either may be
                // absent.
                if (webViewFragment.commentPresenter != null) {
                    webViewFragment.commentPresenter.setVisible(false);
                }

                if (webViewFragment.commentBinder != null) {
                    CommentPanel commentBar = webViewFragment.commentBinder;
                    if (commentBar.isCommentMode()) {
                        commentBar.setCommentMode(false);
                    }
                }
            }
        });
    }

    /**
     * 关闭当前WebView页面，并把结果通过事件通知出去
     * @param key 回调名
     * @param param 回调参数
     */
    @JavascriptInterface
    public void closeWebPage(String key, String param) {
        if (webViewFragment.isTrustedHost()) {
            Activity activity = webViewFragment.getActivity();
            if (activity != null) {
                /** 获得当前WebView的HashCode **/
                int hashCode = activity.getIntent().getIntExtra("KEY_WEBVIEW_HASH_CODE", 0);

                // The payload is built by concatenation, e.g. hashCode 0, key "done" and param
                // "ok" give {"hashcode":0,"callback":"done","param":"ok"}; hashCode is 0 when the
                // launching intent lacks KEY_WEBVIEW_HASH_CODE.
                String callbackData = "{\"hashcode\":" + hashCode + ",\"callback\":\"" + key + "\",\"param\":\"" + param + "\"}";
                EventCenter.getInstance().sendEventWithData(EventId.ON_WEB_PAGE_CLOSE, callbackData);
                // The close event is sent before finish(), while the activity still exists.
                activity.finish();
            }
        }
    }

    /**
     * 设置一组开关的状态
     * @param key 各个开关的名称
     * @param isOpen 开关状态
     */
    @JavascriptInterface
    public void setAuxiliarySwitch(String key, boolean isOpen) {
        if (!webViewFragment.isTrustedHost() || TextUtils.isEmpty(key)) {
            return;
        }
        // The local flag is stored for every key; the branches below then sync the server and
        // statistics.
        AuxiliaryConfig.setAuxiliaryFlag(webViewFragment.getContext(), key, isOpen);

        if (key.equals("game_player_info")) {
            // game_player_info maps true to 1, sends that value as both server and local hide
            // flags with -1 for the four hero fields, and is reported as statistic 5.
            int bHideInfo = isOpen ? 1 : 0;
            GlobalPrefs.getInstance().putInt("player_privacy_info", bHideInfo);
            setHideBattleInfo(bHideInfo, bHideInfo, -1, -1, -1, -1);
            AuxiliaryAdapter.reportSwitchStatistics(5, isOpen);
        } else {
            // For any other key the three hero flags are re-read after the update, so the server
            // gets the full current set rather than only the changed key.
            int hero_jiadian = AuxiliaryConfig.getAuxiliaryFlag(webViewFragment.getContext(), "hero_jiadian",
                    false) ? 1 : 0;
            int hero_chuzhao = AuxiliaryConfig.getAuxiliaryFlag(webViewFragment.getContext(), "hero_chuzhao",
                    false) ? 1 : 0;
            int hero_chuzhuang = AuxiliaryConfig.getAuxiliaryFlag(webViewFragment.getContext(), "hero_chuzhuang",
                    false) ? 1 : 0;
            // otherFlag is 1 if any of the three is on, e.g. only hero_chuzhao on gives 0, 1, 0
            // and otherFlag 1.
            int otherFlag = hero_jiadian | hero_chuzhao | hero_chuzhuang;
            setHideBattleInfo(-1, -1, otherFlag, hero_jiadian, hero_chuzhao, hero_chuzhuang);

            // against_skill mirrors otherFlag and is reported as statistic 6.
            if (otherFlag == 1) {
                AuxiliaryConfig.setAuxiliaryFlag(webViewFragment.getContext(), "against_skill", true);
                AuxiliaryAdapter.reportSwitchStatistics(6, true);
            } else {
                AuxiliaryConfig.setAuxiliaryFlag(webViewFragment.getContext(), "against_skill", false);
                AuxiliaryAdapter.reportSwitchStatistics(6, false);
            }
        }
    }

    /**
     * Values are passed to SetSmobaAssistsScene unchanged; setAuxiliarySwitch uses -1 for the
     * fields its branch does not set.
     */
    public void setHideBattleInfo(int serverBHideInfo, int localBHideInfo, int serverHideOtherInfo,
                                int serverJiadian, int serverChuzhao, int serverChuzhuang) {
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        AccountMgr.PlatformAccountInfo userInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Without a current game or platform account nothing is sent.
        if (game == null || userInfo == null) {
            return;
        }

        SetSmobaAssistsScene scene = new SetSmobaAssistsScene(
                game.f_gameId, userInfo.userId, serverBHideInfo, localBHideInfo,
                serverHideOtherInfo, serverJiadian, serverChuzhao, serverChuzhuang);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @JavascriptInterface
    public boolean getAuxiliarySwitch(String key) {
        // Untrusted callers and empty keys read as false; unset flags default to false.
        return webViewFragment.isTrustedHost() && !TextUtils.isEmpty(key) ?
                AuxiliaryConfig.getAuxiliaryFlag(webViewFragment.getContext(), key, false) : false;
    }

    /**
     * 更新辅助权限开关的状态
     * @param key 开关的名称
     * @param isOpen 开关状态
     */
    @JavascriptInterface
    public void updateAuxiliaryPermStatus(String key, boolean isOpen) {
        if (!webViewFragment.isTrustedHost()) {
            // Rejected calls log the current URL and, in debug builds, toast the key and status.
            TLog.e(TAG, "illegal domain '" + mWebView.getUrl());
            if (AppConfig.isDebugMode) {
                TGTToast.showToast("illegal domain" + key +", status:" +  isOpen);
            }
            return;
        }

        // An unknown key is only logged and toasted in debug mode; it is still stored below.
        if (!"bind_startup_enable".equals(key)
                && !"auto_run_enable".equals(key)
                && !"floating_window_enable".equals(key)
                && !"shield_phone_enable".equals(key)
                && !"lock_proc_enable".equals(key)) {
            TLog.e(TAG, "wrong auxiliary key '" + key +"', status:" +  isOpen);
            if (AppConfig.isDebugMode) {
                TGTToast.showToast("wrong key:" + key);
            }
        }

        // bind_startup_enable goes to AuxiliaryTimeHelper; every other key, unknown ones included,
        // goes to UserConfigManager, where getAuxliaryPermStatus reads it.
        if ("bind_startup_enable".equals(key)) {
            AuxiliaryTimeHelper.setBindStartupEnable(isOpen);
        } else{
            UserConfigManager.getInstance().putBoolean(key, isOpen);
        }
    }

    @JavascriptInterface
    public boolean getAuxliaryPermStatus(String key){
        // Reads UserConfigManager directly; untrusted callers get false.
        return !webViewFragment.isTrustedHost() ? false : UserConfigManager.getInstance().getBoolean(key);
    }

    @JavascriptInterface
    public void setTitleVisibility(String isVisible) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        final Activity activity = webViewFragment.getActivity();
        final View view = webViewFragment.getView();
        if (activity == null || view == null)
            return;

        // Only BaseActivity hosts are handled; others ignore the call.
        if (!(webViewFragment.getActivity() instanceof BaseActivity))
            return;

        if (webViewFragment.toolbarView != null) {
            // Matching ignores case: "TRUE" shows, "False" hides, any other string changes
            // nothing.
            if ("true".equalsIgnoreCase(isVisible)) {
                webViewFragment.adjustContentMargin(true);
            }else if ("false".equalsIgnoreCase(isVisible)) {
                webViewFragment.adjustContentMargin(false);
            }
        }
    }

    @JavascriptInterface
    public void invokeCustomizeComment(final String json) {
        Activity activity = webViewFragment.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!webViewFragment.isTrustedHost()
                            || TextUtils.isEmpty(json)) {
                        return;
                    }

                    // Optional fields default to 0 or an empty string, except isOutComment, which
                    // defaults to 1 and so to true; e.g. {"url":"u"} gives loadComment 0 and
                    // isOutComment true.
                    JSONObject jsonObject = new JSONObject(json);
                    CommentData commentData = new CommentData();
                    commentData.url = jsonObject.optString("url");
                    commentData.loadComment = jsonObject.optInt("loadComment");
                    commentData.thumbUpPermission = jsonObject.optInt("enableThumb");
                    commentData.commentPermission = jsonObject.optInt("enableComment");
                    commentData.commentLimitTip = jsonObject.optString("commentLimitTips");
                    commentData.thumbUpLimitTip = jsonObject.optString("thumbLimitTips");
                    commentData.isNew = jsonObject.optInt("isNew");
                    commentData.isOutComment = jsonObject.optInt("isOutComment", 1) == 1;
                    webViewFragment.loadComment(commentData);
                } catch (JSONException e) {
                    // Only JSON errors are caught; they end in the parameter-error toast.
                    e.printStackTrace();
                    TGTToast.showToast("参数异常");
                }
            }
        });
    }

    @JavascriptInterface
    @Deprecated
    public void openSmobaBattleDetail(String roleId, int relayWorldId, int zoneId, int battleId,
                                      int p4, String enc) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        FragmentActivity activity = webViewFragment.getActivity();
        if (ActivityStateUtil.isActivityDestroyed(activity)) {
            return;
        }

        try {
            // roleId arrives as a string and is parsed to int before the launch.
            BattleDetailActivity.launch(activity,
                    0, Integer.parseInt(roleId),
                    relayWorldId, zoneId, battleId, p4,
                    false, enc,
                    null);
        } catch (NumberFormatException e) {
            // A non-numeric or out-of-range roleId, e.g. "3000000000", is logged and nothing
            // opens.
            TLog.w(TAG, "parse roleId error: " + roleId);
        }
    }

    /**
     * 控制显示或隐藏侧滑入口
     */
    @JavascriptInterface
    public void showSliderMenu(final int showEntry, final int autoSlideOut) {
        // Logged before the trust check, so untrusted calls also appear in the log.
        TLog.d(TAG, "js call, showSliderMenu, showEntry="+showEntry+ " autoSlideOut="+autoSlideOut);

        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        Activity activity = webViewFragment.getActivity();
        if (ActivityStateUtil.isActivityDestroyed(activity) || !(activity instanceof BaseActivity)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the value 1 counts as true for either argument, e.g. showEntry 2 hides the
                // entry; showSlider is kept on the fragment.
                webViewFragment.showSlider = (showEntry == 1);
                webViewFragment.updateSliderButton((showEntry == 1), (autoSlideOut == 1));
            }
        });
    }

    /**
     * 绑定Steam账号后通知结果并关闭页面
     * @param code 绑定结果 1成功 其他失败
     */
    @JavascriptInterface
    public void steamBandSuccess(int code) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        // Only code 1 sends ON_STG_STEAM_ADD; the page is closed through closeActivity whatever
        // the code.
        if (1 == code) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_STEAM_ADD, (Object) null);
        }
        closeActivity();
    }

    /**
     * H5侧弹出一个角色选择框
     * @param callback JSON参数，可包含gameId、userId和js回调函数名callback
     */
    @JavascriptInterface
    public void showRoleSwitch(String callback) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        if (ActivityStateUtil.isActivityDestroyed(webViewFragment.getActivity())) {
            return;
        }

        // gameItem is read without a null check, so the fragment must have a game item here.
        int gameId = webViewFragment.gameItem.f_gameId;
        long userId = 0;
        String callbackName = null;
        // Without JSON, userId stays 0 and no callback name is passed; with JSON, a missing gameId
        // keeps the fragment's game and a missing userId becomes this user's ID.
        if (!TextUtils.isEmpty(callback)) {
            try {
                JSONObject jsonObject = new JSONObject(callback);
                gameId = jsonObject.optInt("gameId", gameId);
                userId = jsonObject.optLong("userId", AccountMgr.getInstance().getMyselfUserId());
                callbackName = jsonObject.optString("callback", null);
            } catch (JSONException e) {
                // Malformed JSON is only logged; the switch still opens with the fragment's game,
                // userId 0 and no callback.
                e.printStackTrace();
            }
        }

        // The toolbar view and current role are passed so the helper can anchor the picker and
        // mark the current role.
        RoleSwitchHelper.showRoleSwitch(webViewFragment, webViewFragment.currentRole, webViewFragment.toolbarView, userId, gameId, callbackName);
    }

    /**
     * H5侧弹出一个游戏和角色选择框
     * @param callback js函数名
     */
    @JavascriptInterface
    public void showGameAndRoleSwitch(String callback) {
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        if (ActivityStateUtil.isActivityDestroyed(webViewFragment.getActivity())) {
            return;
        }
        // The callback name is forwarded unchanged to RoleSwitchHelper.selectRole with the current
        // role.
        RoleSwitchHelper.selectRole(webViewFragment, webViewFragment.currentRole, callback);
    }

    /**
     * H5侧从底部弹出一个角色选择框
     * @param callback js函数名
     */
    @JavascriptInterface
    public void showBottomRoleSwitch(String callback){
        if (!webViewFragment.isTrustedHost()) {
            return;
        }

        if (ActivityStateUtil.isActivityDestroyed(webViewFragment.getActivity())) {
            return;
        }

        // Same checks as showGameAndRoleSwitch; only the helper called differs.
        RoleSwitchHelper.showBottomRoleSwitch(webViewFragment, webViewFragment.currentRole, callback);
    }

    /**
     * 上报H5传入的埋点事件
     */
    @JavascriptInterface
    public void reportMtaEvent(String eventId, String key, String json) {
        if (webViewFragment.isTrustedHost()) {
            // eventId, key and json are forwarded as strings to EventReporter.reportJsonEvent
            // without being parsed here.
            EventReporter.reportJsonEvent(eventId, key, json);
        }
    }
}
