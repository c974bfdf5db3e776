/*
 * Helpers for the in-app web view that add account, game and role parameters to page URLs, build
 * fragment argument bundles, write login cookies and start shares. The three public URL builders
 * each put caller-specific identity fields into a map and pass it to the private buildUrl.
 * buildUrl adds session, game and role fields, then either appends them as a plain query or
 * encrypts the whole rebuilt URL. Cookie setup runs clear, write, then sync. Both share paths
 * reconfigure one static ShareUIListener, so each share overwrites the action and id set by the
 * previous one.
 */
package com.tencent.gamehelper.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AccountMgr.PlatformAccountInfo;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.UrlConfig;
import com.tencent.gamehelper.utils.UrlQueryCipher;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.ShareUIListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewUtil {

    /**
     * Shared by every share call in this class; setAction and setId are called on it just before
     * each use, so its state reflects only the latest share.
     */
    private static ShareUIListener shareUiListener = new ShareUIListener();

    public static boolean hasAsset(Activity container, String fileName) {
        boolean has = false;
        if (container != null) {
            try {
                // Lists only the asset root, so a file inside an asset subfolder is never matched.
                // The match is an exact, case-sensitive string comparison. A null container or an
                // IOException both leave the result false.
                String list[] = container.getAssets().list("");
                for (int i = 0; i < list.length; i++) {
                    if (list[i].equals(fileName)) {
                        has = true;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return has;
    }

    /**
     * @param item 当前游戏
     * @param role 当前角色
     */
    public static String buildUrlWithAccount(GameItem item, String url, String uid, String gameOpenId, Role role, int showMode, boolean needToSupplement, boolean needGetCurrentRoleForNormal) {
        // toUin is set even when gameOpenId is null. uin and nickname are added only for a
        // platform account whose loginType is 1.
        Map<String, Object> params = new HashMap<>();
        params.put("toUin", gameOpenId);
        //加上当前用户名称
        PlatformAccountInfo pai = AccountMgr.getInstance().getPlatformAccountInfo();
        if (pai != null && pai.loginType == 1) {
            params.put("uin", uid);
            PlatformAccountInfo currentSubAccInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if (currentSubAccInfo != null) {
                String nickName = currentSubAccInfo.nickName;
                params.put("nickname", nickName);
            }
        }
        return buildUrl(url, role, item, params, showMode, needToSupplement, needGetCurrentRoleForNormal);
    }

    /**
     * url加上参数带上openid、toOpenid
     */
    public static String buildUrlWithUin(GameItem item, String url, String roleOpenId, String sendGameOpenId, String recvGameOpenId, Role role, int showMode, boolean needToSupplement, boolean needGetCurrentRoleForNormal) {
        Map<String, Object> params = new HashMap<>();
        final String NICK_NAME = "nickname";
        // uin is added only when CommonUtils accepts roleOpenId as a positive long. toOpenid and
        // openid are put unconditionally.
        if (CommonUtils.isPositiveLong(roleOpenId)) {
            params.put("uin", roleOpenId);
        }
        params.put("toOpenid", recvGameOpenId);
        params.put("openid", sendGameOpenId);
        // The stored role found by roleOpenId supplies the stored WeChat access token and open id,
        // keyed by that role's f_uin, and also its role name. Without a match, none of these keys
        // are added.
        Role r = RoleManager.getInstance().getAccountByUIN(roleOpenId);
        if (r != null) {
            String wxAccessTokenInfo = GlobalPrefs.getInstance().getWxAccessToken(r.f_uin);
            String wxOpenId = GlobalPrefs.getInstance().getWxOpenId(r.f_uin);
            params.put("accessToken", wxAccessTokenInfo);
            params.put("appOpenid", wxOpenId);
            params.put(NICK_NAME, r.f_roleName);
            // Only a role whose f_accountType is 2 also gets a wxAppid parameter.
            if (r.f_accountType == 2) {
                params.put("wxAppid", UrlConfig.getAltUrl());
            }
        }

        return buildUrl(url, role, item, params, showMode, needToSupplement, needGetCurrentRoleForNormal);
    }

    /**
     * @param role       当前角色信息
     * @param showMode   游戏id，为0时取item的游戏id
     */
    public static String buildUrlWithPlatformAccount(GameItem item, Role role, String url, int showMode, boolean needToSupplement) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", HostConfig.sessionTimeout);
        PlatformAccountInfo pai = AccountMgr.getInstance().getPlatformAccountInfo();
        if (pai != null) {
            String uin = pai.uin;
            // loginType 2 maps to "wx" and any other value maps to "qq". The same value 2 later
            // decides whether wxAppid is added.
            String acctype = pai.loginType == 2 ? "wx" : "qq";
            params.put("acctype", acctype);
            params.put("uin", uin);

            String wxAccessToken = GlobalPrefs.getInstance().getWxAccessToken(pai.uin);
            String wxOpenId = GlobalPrefs.getInstance().getWxOpenId(pai.uin);
            params.put("accessToken", wxAccessToken);
            params.put("appOpenid", wxOpenId);
            params.put("nickname", pai.nickName);

            if (pai.loginType == 2) {
                params.put("wxAppid", UrlConfig.getAltUrl());
            }
        }
        // Passes false for needGetCurrentRoleForNormal, so a null role means the URL gets no role
        // fields at all.
        return buildUrl(url, role, item, params, showMode, needToSupplement, false);
    }

    // 给url拼上账号、游戏和角色参数，需要时整体加密
    private static String buildUrl(String url, Role role, GameItem item, Map<String, Object> params, int showMode, boolean needToSupplement, boolean needGetCurrentRoleForNormal) {
        String rsp = null;

        try {

            // userId and token come from the current platform account for every builder. Because
            // params is a map, a key put here replaces a value of the same name that a caller put
            // earlier.
            PlatformAccountInfo paInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if (paInfo != null) {
                params.put("userId", paInfo.userId);
                params.put("token", paInfo.token);
            }

            // A nonzero showMode wins over the item. For example, showMode 0 with an item whose
            // f_gameId is 7 gives gameId=7, while showMode 3 gives gameId=3 whatever the item.
            // With showMode 0 and a null item, no gameId is sent.
            if (showMode != 0) {
                params.put("gameId", showMode);
            } else if (item != null) {
                params.put("gameId", item.f_gameId);
            }
            // Only when the caller asked for it does a missing role fall back to the account's
            // current role; otherwise a null role skips the role block below.
            if (role == null && needGetCurrentRoleForNormal) {
                role = AccountMgr.getInstance().getCurrentRole();
            }


            if (role != null) {
                params.put("roleId", role.f_newOriginalRoleId);
                params.put("roleName", role.f_roleName);
                params.put("roleLevel", role.f_stringLevel);
                params.put("areaId", role.f_areaId);
                params.put("areaName", role.f_areaName);
                params.put("serverId", role.f_serverId);
                params.put("serverName", role.f_serverName);
                params.put("isMainRole", role.f_isMainRole ? 1 : 0);
                params.put("uniqueRoleId", role.f_roleId);
                params.put("roleJob", role.f_roleJob);
            }

            // A malformed URL throws here and jumps to the catch below, which returns the input
            // url unchanged without any parameters.
            URL urlInfo = new URL(url);
            String protocol = urlInfo.getProtocol();
            String authority = urlInfo.getAuthority();
            String path = urlInfo.getPath();
            if (TextUtils.isEmpty(path)) {
                path = "/";
            }
            String reference = urlInfo.getRef();
            String query = urlInfo.getQuery();
            // The prefix is chosen so new parameters join cleanly. No query gives "?", and query
            // "a=1" gives "?a=1&", so the result reads "?a=1&gameId=5".
            if (TextUtils.isEmpty(query)) {
                query = "?";
            } else {
                query = "?" + query + "&";
            }

            // Encryption is used when the caller asks for it, or when the page URL itself carries
            // _isEncrypt=1. If parsing fails, the exception is ignored and only the caller's flag
            // counts.
            boolean isEncryptSentence = needToSupplement;

            //请求参数加密
            try {
                Uri uri = Uri.parse(url);
                isEncryptSentence = needToSupplement || "1".equals(uri.getQueryParameter("_isEncrypt"));
            } catch (Exception e) {
            }

            if (isEncryptSentence) {
                // The two branches call toQueryString with different flags: false here and true in
                // the plain branch.
                String queryStr = JsonUtil.toQueryString(params, false);
                String referenceStr = !TextUtils.isEmpty(reference) ? "#" + reference : "";
                // Here the fragment is placed inside the string before encryption, so the cipher
                // gets the whole URL: scheme, authority, path, query, new params and fragment.
                String src = protocol + "://" + authority + path + query + queryStr + referenceStr;
                rsp = UrlQueryCipher.encryptQuery(src);
            } else {
                // In the plain branch the fragment goes after the query. For example, path /p,
                // query a=1 and fragment top give "/p?a=1&<params>#top".
                String queryStr = JsonUtil.toQueryString(params, true);
                query += queryStr;
                rsp = protocol + "://" + authority + path + query;
                if (!TextUtils.isEmpty(reference)) {
                    rsp += "#" + reference;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            rsp = url;

        }

        return rsp;
    }


    public static String getAccessToken(String uid) {
        // Appending "" turns a null uid into the key "null" instead of passing null to the prefs
        // lookup.
        return GlobalPrefs.getInstance().getWxAccessToken(uid + "");
    }

    public static String getAppOpenId(String uid) {
        return GlobalPrefs.getInstance().getWxOpenId(uid + "");
    }

    public static String getSkey(String uid) {
        String skey = "";

        if (TextUtils.isEmpty(uid)) {
            return "";
        }

        return skey;
    }

    public static String getPSkey(String uid, String domain) {
        String pskey = "";
        return pskey;
    }

    public static Bundle createArguments(int gameId, String title, int viewType, String url, BaseContentFragment fragment) {
        // Passes a null supplement flag, so for viewType 1 no needToAddParamForNormal entry is
        // written at all.
        return createArguments(gameId, title, viewType, url, fragment, null);
    }


    // viewType ：1 ：普通webview ；2、3、5：url里面带上相关角色信息；
    public static Bundle createArguments(int gameId, String title, int viewType, String url, BaseContentFragment fragment, Boolean needToSupplement) {

        // With a null fragment nothing is built or stored, and null is returned.
        Bundle rsp = null;
        if (fragment != null) {
            rsp = new Bundle();
            rsp.putInt("game_ID", gameId);
            rsp.putString("title", title);
            // viewType picks the bundle key that carries the URL. Types 2, 3 and 5 also force
            // needToAddParamForNormal to true. Any other value, such as 4, falls back to open_url
            // without that flag.
            switch (viewType) {
                case 1:
                    rsp.putString("open_url", url);
                    if (needToSupplement != null) {
                        rsp.putBoolean("needToAddParamForNormal", needToSupplement.booleanValue());
                    }
                    break;
                case 2:
                case 3:
                    rsp.putString("key_open_url_with_role", url);
                    rsp.putBoolean("needToAddParamForNormal", true);
                    break;
                case 5:
                    rsp.putString("KEY_OPEN_URL_WITH_TITLE_ROLE", url);
                    rsp.putBoolean("needToAddParamForNormal", true);
                    break;
                default:
                    rsp.putString("open_url", url);
                    break;
            }

            fragment.setArguments(rsp);
        }

        return rsp;
    }

    public static void syncLoginCookies(String user, int loginType) {
        try {
            // createInstance has to run before getInstance().sync() below is called.
            CookieSyncManager.createInstance(GameConfig.getInstance().getContext());
            CookieManager cookieManager = CookieManager.getInstance();

            // 清除所有的Cookie
            cookieManager.removeAllCookie();
            cookieManager.setAcceptCookie(true);

            setLoginCookies(user, loginType, cookieManager);

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLoginCookies(String user, int loginType, CookieManager cookieManager) {
        // An empty user or a missing cookie manager writes nothing and leaves whatever cookies are
        // already in the store.
        if (TextUtils.isEmpty(user) || cookieManager == null) {
            return;
        }

        // Types 1 and 2 use the given user directly. Type 3 ignores that user and uses the uin and
        // login type of the stored platform account instead.
        if (1 == loginType) {
            setQqCookies(user, cookieManager);
        } else if (2 == loginType) {
            setWxCookies(user, cookieManager);
        } else if (3 == loginType) {
            PlatformAccountInfo pInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if (pInfo == null) {
                TLog.e("WebViewUtil", "登录账号信息为空，有大问题哈！");
            } else if (pInfo.loginType == 1) {
                setQqCookies(pInfo.uin, cookieManager);
            } else if (pInfo.loginType == 2) {
                setWxCookies(pInfo.uin, cookieManager);
            } else {
                TLog.e("WebViewUtil", "登录未知账号类型，这可能是接入第三方账号了！");
            }
        } else {
            TLog.e("WebViewUtil", "未知账号，请处理");
        }
    }

    private static void setQqCookies(String user, CookieManager cookieManager) {
        String skey = WebViewUtil.getSkey(user);
        // The skey and uin cookies are written for both the host form "qq.com" and the domain form
        // ".qq.com". The uin value is prefixed with "o0", so user 12345 becomes "uin=o012345".
        cookieManager.setCookie("qq.com", "skey=" + skey + ";domain=qq.com");
        cookieManager.setCookie("qq.com", "uin=o0" + user + ";domain=qq.com");
        cookieManager.setCookie(".qq.com", "uin=o0" + user + ";domain=.qq.com");
        cookieManager.setCookie(".qq.com", "skey=" + skey + ";domain=.qq.com");

        // For each domain in AppSessionUtils.trustedDomains, the per-domain p_skey and p_uin
        // cookies are set only when a non-empty pskey comes back for that domain.
        for (String domain : AppSessionUtils.trustedDomains) {
            String pskey = WebViewUtil.getPSkey(user, domain);
            if (!TextUtils.isEmpty(pskey)) {
                cookieManager.setCookie(domain, "p_skey=" + pskey + ";domain=" + domain);
                cookieManager.setCookie(domain, "p_uin=o0" + user + ";domain=" + domain);
            }
        }
    }

    private static void setWxCookies(String user, CookieManager cookieManager) {
        // The WeChat access token and open id are read from prefs by the same user key and written
        // as .qq.com cookies.
        cookieManager.setCookie(".qq.com", "accessToken=" + WebViewUtil.getAccessToken(user) + ";domain=.qq.com");
        cookieManager.setCookie(".qq.com", "appOpenId=" + WebViewUtil.getAppOpenId(user) + ";domain=.qq.com");
    }

    public static void init() {
    }


    /**
     * 分享入口
     *
     * @param actions    分享入口数组 ,eg： “1，2，3”，1：微信好友 2：微信朋友圈 3：QQ，4：QQ空间 5：TGT好友 6：TGT
     *                   频道 ，7：TGT群组 8：TGT动态
     * @param momentMode 艾特模式，1：发艾特消息，2：发布动态不带艾特
     */
    public static void openShareDialog(final Activity container, final long viewId, final String title, final String message, final String media, final String url, final String actions, final int momentMode, final int showDiy) {
        // A null activity or an empty URL makes the call a silent no-op.
        if (null == container || TextUtils.isEmpty(url)) {
            return;
        }

        // All the work below runs on the activity's UI thread, because it builds and shows
        // dialogs.
        container.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("isRedirect", true);
                    // momentMode 1 sets roleSwitch to true and picks one moment type code; any
                    // other mode picks the other code.
                    bundle.putBoolean("roleSwitch", momentMode == 1);
                    bundle.putInt("showDIY", showDiy);
                    JSONObject momentButton = new JSONObject();
                    momentButton.put("uri", url);
                    momentButton.put("type", momentMode == 1 ? 10009 : 10003);
                    bundle.putString("momentButton", momentButton.toString());
                    // Only mode 2 adds noFunction, so other values besides 1 and 2 get neither
                    // roleSwitch nor noFunction.
                    if (momentMode == 2) {
                        bundle.putBoolean("noFunction", true);
                    }


                    // An empty actions string opens the default panel. That path also returns
                    // silently when the title or message is empty.
                    if (TextUtils.isEmpty(actions)) {
                        WebViewUtil.showWebShareDialog(container, viewId, url, title, message, media, bundle);
                    } else {
                        //action是其中一种
                        shareUiListener.setAction(ShareUtil.ShareAction.SHARE_ACTION_WEB);
                        shareUiListener.setId(url);

                        // Spaces are stripped and entries are split on ASCII commas. For example,
                        // "1, 3" becomes ["1","3"] and opens the panel, while "3" goes straight to
                        // QQ. A string of only commas yields no entries, so nothing is shown.
                        String[] strArr = actions.replaceAll(" ", "").split(",");
                        int length = strArr.length;

                        if (length == 1) {
                            // A non-numeric entry throws NumberFormatException. The catch at the
                            // end reports it with a toast that includes the raw actions string.
                            int action = Integer.valueOf(strArr[0]);
                            switch (action) {
                                case 5:
                                    ShareUtil.getInstance().shareToFriendsWithListener(container, title, message, url, media, bundle, viewId, shareUiListener);
                                    break;
                                case 6:
                                    ShareUtil.getInstance().shareToContact(container, title, message, url, media, bundle, viewId, shareUiListener);
                                    break;
                                case 7:
                                    ShareUtil.getInstance().shareToGroup(container, title, message, url, media, bundle, viewId, shareUiListener);
                                    break;
                                case 3:
                                    ShareUtil.getInstance().shareLinkToQQ(container, title, message, url, media, shareUiListener);
                                    break;
                                case 4: {
                                    ArrayList<String> imageUrls = new ArrayList<>();
                                    if (!TextUtils.isEmpty(media)) {
                                        imageUrls.add(media);
                                    }
                                    ShareUtil.getInstance().shareLinkToQZone(container, title, message, url, imageUrls, shareUiListener);
                                }
                                break;
                                case 1:
                                    ShareUtil.getInstance().shareToWechat(title, message, url, media, shareUiListener);
                                    break;
                                case 2:
                                    ShareUtil.getInstance().shareToWechatWithOption(title, message, url, media, showDiy, shareUiListener);
                                    break;
                                case 8:
                                    ShareUtil.getInstance().submitMoment(container, title, media, bundle, shareUiListener);
                                    break;
                                // A number outside the handled cases shows the unsupported-share
                                // toast and shares nothing.
                                default: {
                                    TGTToast.showToast(container.getString(R.string.share_type_unsuppported));
                                }
                            }
                        } else if (length > 1) {
                            //弹出分享面板
                            int[] intArr = new int[length];
                            // Every entry must parse as an integer, or the whole panel is
                            // abandoned through the catch below.
                            for (int i = 0; i < length; i++) {
                                intArr[i] = Integer.valueOf(strArr[i]);
                            }
                            ArrayList<String> imageUrls = new ArrayList<>();
                            if (!TextUtils.isEmpty(media)) {
                                imageUrls.add(media);
                            }
                            // The panel gets the channels in the order the caller listed them,
                            // plus the same bundle used for direct shares.
                            ShareDialog dialog = new ShareDialog(container, viewId);
                            dialog.setWebShareParams(intArr, title, message, url, imageUrls, bundle);
                            dialog.setMyShareUIListener(shareUiListener);
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TGTToast.showToast("分享渠道参数错误：" + actions);
                }
            }
        });
    }

    public static void showWebShareDialog(Activity container, long id, String url, String title, String description, String imgurl, Bundle bundle) {
        if (null == container || TextUtils.isEmpty(url)) {
            return;
        }
        // Both a title and a description are required; if either is missing, the method returns
        // without any feedback.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            return;
        }

        shareUiListener.setAction(ShareUtil.ShareAction.SHARE_ACTION_WEB);
        shareUiListener.setId(url);

        ShareDialog dialog = new ShareDialog(container, id);
        // This fixed list of channels, in this order, is what the default panel offers when the
        // caller names no channels.
        int actions[] = {5, 1, 2, 3, 4, 8};

        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imgurl)) {
            imageUrls.add(imgurl);
        }
        dialog.setWebShareParams(actions, title, description, url, imageUrls, bundle);
        dialog.setMyShareUIListener(shareUiListener);
        dialog.show();
    }
}
