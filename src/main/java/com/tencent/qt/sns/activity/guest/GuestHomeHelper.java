/*
 * Builds the login credentials that web requests need, and opens user home pages. The current uin
 * from CfAccountHelper is turned into skey and p_skey values through WebViewUtil. Those values are
 * then either formatted into one cookie string or set as separate headers on a Downloader.
 * openGuestHomePage sends a guest lookup and, on the main thread, turns the returned userId and
 * roleId into a home_page URL built by buildHomePageUrl; openHomePage builds that URL directly
 * from a userId.
 */
package com.tencent.qt.sns.activity.guest;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bible.utils.StringUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewUtil;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.protocol.GetGuestRequest;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.downloader.Downloader;

import org.json.JSONObject;

public class GuestHomeHelper {

    public static String getCookieString() {
        String sCookieString = null;
        try {
            long accountUin = CfAccountHelper.getInstance().getAccountUin();
            // The uin appears twice: with an "o" prefix for uin and p_uin, and bare as the key
            // lookup argument, so uin 12345 gives "o12345".
            String pUin = "o" + String.valueOf(accountUin);
            String uin = String.valueOf(accountUin);
            String new_sKey = WebViewUtil.getSkey(uin);

            String new_pSkey = WebViewUtil.getPSkey(uin, "qt.qq.com");

            // String.format writes a null key as the text "null" instead of skipping it;
            // addCookies leaves empty keys out.
            sCookieString = String.format("uin=%s;skey=%s;p_uin=%s;p_skey=%s;device=android", pUin, new_sKey, pUin, new_pSkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sCookieString;
    }

    // 给访客页面构造登陆态
    public static void addCookies(Downloader downloader) {
        addCookies(downloader, "qt.qq.com");
    }

    public static void addCookies(Downloader downloader, String refer) {
        long accountUin = CfAccountHelper.getInstance().getAccountUin();
        String pUin = "o" + String.valueOf(accountUin);
        String uin = String.valueOf(accountUin);
        // p_skey is looked up for the refer domain, so the one-argument overload uses the same
        // domain as getCookieString.
        String new_pSkey = WebViewUtil.getPSkey(uin, refer);
        String new_sKey = WebViewUtil.getSkey(uin);

        downloader.setHeader("uin", pUin);
        // Empty or null keys are left out, while uin, p_uin and device are always set.
        if (!TextUtils.isEmpty(new_sKey)) {
            downloader.setHeader("skey", new_sKey);
        }
        downloader.setHeader("p_uin", pUin);
        if (!TextUtils.isEmpty(new_pSkey)) {
            downloader.setHeader("p_skey", new_pSkey);
        }
        downloader.setHeader("device", "android");
    }

    public static void openGuestHomePage(final Context context, UserMobileZoneContextEx gameTarget, final int gameId) {
        // Returns with no feedback when there is no Activity to show the dialog on, or no target
        // to query.
        if (!(context instanceof Activity) || gameTarget == null) {
            return;
        }

        int areaId = gameTarget.areaId;
        final TGTProgressDialog progressDialog = TGTProgressDialog.show(context, "正在获取用户信息...");
        int plat = gameTarget.platId;

        GetGuestRequest queryGuest = new GetGuestRequest(gameId, gameTarget.uuid, areaId, gameTarget.gameOpenId, plat);
        NetSceneQueue.getInstance().sendAsync(queryGuest);

        queryGuest.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int result, final int returnCode, final String errorMsg, final JSONObject responseGuestInfo,
                                 Object reserved1) {
                TLog.i("CFGameGuestScene", "CFCommentIdScene onNetEnd, result:" + result + ", returnCode:" + returnCode);
                // Dialog, toast and navigation work is posted to the main thread, so it runs on
                // the UI thread whatever thread calls onNetEnd; the dialog is cancelled first in
                // every branch.
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        // The transport result and the server return code must both be 0 and a
                        // body must be present; any other case shows one generic failure toast.
                        if (result == 0 && returnCode == 0 && responseGuestInfo != null) {
                            JSONObject guestInfo = responseGuestInfo.optJSONObject("data");
                            if (guestInfo != null) {
                                // A missing id reads as 0.
                                long userId = guestInfo.optLong("userId", 0);
                                long roleId = guestInfo.optLong("roleId", 0);
                                boolean isVestRole = false;
                                // A profile with no userId but a positive roleId is flagged as a
                                // vest role: userId 0 with roleId 88 gives VEST_ROLE=true, while
                                // userId 5 with roleId 88 gives false.
                                if (userId == 0 && roleId > 0) {
                                    isVestRole = true;
                                }
                                IntentUtils.openUrl(context, buildHomePageUrl(userId, roleId, gameId, isVestRole));
                                TLog.i("CFGameGuestScene", "CFCommentIdScene userId:" + userId + ", roleId:" + roleId);
                            } else {
                                ToastUtils.showToast(context, "data is null", false);
                            }
                        } else {
                            ToastUtils.showToast(context, "get guest info fail!", false);
                        }
                    }
                });
            }
        });
    }

    public static void openHomePage(Context context, long userId) {
        // Opens a plain user page with roleId and gameId sent as 0 and VEST_ROLE as false, with no
        // context check and no network call.
        IntentUtils.openUrl(context,buildHomePageUrl(userId, 0, 0, false));
    }

    private static String buildHomePageUrl(long userId, long roleId, int gameId, boolean isVestRole) {
        // Produces "<scheme>://home_page?userId=…&roleId=…&gameId=…&VEST_ROLE=true|false". The
        // scheme depends on GlobalConfig.scheme.
        return new Uri.Builder()
                .scheme(GlobalConfig.scheme)
                .authority("home_page")
                .appendQueryParameter("userId", StringUtils.valueOf(userId))
                .appendQueryParameter("roleId", StringUtils.valueOf(roleId))
                .appendQueryParameter("gameId", StringUtils.valueOf(gameId))
                .appendQueryParameter("VEST_ROLE", Boolean.toString(isVestRole)).build().toString();
    }


    public static boolean isWechatLogin() {
         AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
         // loginType 2: 微信登录
         return accountInfo != null && accountInfo.loginType == 2;
    }

    public static boolean blockIfWechatLogin() {
        boolean isWechatLogin =  isWechatLogin();
        // Shows the toast only when WeChat login is active, then returns that same flag.
        if (isWechatLogin) {
            TGTToast.showToast("该功能微信登录状态下，暂时无法使用", 0);
        }
        return isWechatLogin;
    }


}
