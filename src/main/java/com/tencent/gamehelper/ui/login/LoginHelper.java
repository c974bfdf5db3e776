/*
 * Starts an MSDK-based login and tears down per-account state on logout. loginByMsdk reads the
 * current MSDK login info and hands it to ServerLoginTask for QQ or MsdkLoginTask for WeChat,
 * which post the server reply back through a LoginCallback. logout runs a fixed sequence: it
 * cancels clock reminders fetched from the server, clears caches and storage, closes the long
 * connection, push and chat registrations, notifies the callback, broadcasts a logout intent and
 * restarts at WelcomeActivity. isLoginStateValid checks only stored preferences and makes no
 * network call.
 */
package com.tencent.gamehelper.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetGameClockScene;
import com.tencent.gamehelper.netscene.LogoutScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.utils.AccountCache;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.im.IMClient;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.story.msdk.MsdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelper {
    private static final String tag = LoginHelper.class.getSimpleName();

    /**
     * Picks the login path from the MSDK account type. If there is no login info, or it is neither
     * QQ nor WeChat, nothing is sent and the callback is never called.
     */
    public static void loginByMsdk(LoginCallback callback) {
        LoginInfo loginInfo = MsdkManager.getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.isQq()) {
                new ServerLoginTask().login(loginInfo,callback);
            } else {
                if(loginInfo.isWeChat()) {
                    new MsdkLoginTask().login(loginInfo,callback);
                }
            }
        }
    }

    /**
     * With no platform account there is nothing to clear, so the callback succeeds at once and
     * none of the later steps run.
     */
    public static void logout(final Context context,LogoutCallback callback) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformAccountInfo == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        MsdkManager.logout();

        // The user id is passed as the roleId for the clock request; a non-numeric id only prints
        // the parse error and skips reminder cancellation, and logout carries on.
        if(!TextUtils.isEmpty(platformAccountInfo.userId)) {
            try {
                loadClockList(context,Long.valueOf(platformAccountInfo.userId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        GlobalPrefs.getInstance().putBoolean("firstLogin",true);

        // 登录出后一些流程处理
        // 1,本地数据清理(db, sp)
        LogoutScene logoutScene = new LogoutScene();
        NetSceneQueue.getInstance().sendAsync(logoutScene);
        AppSessionUtils.clearLoginCache();
        RoleStorage.getInstance().delAll();
        GameStorage.getInstance().delAll();
        EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGOUT, null);
        // 2,通知后台关闭长链接
        ClientLongConnectionService.startCloseConnection(GameConfig.getInstance().getContext());
        // 3,停止信鸽push
        XGPushManager.unregisterPush(context.getApplicationContext(), new UnregisterPushCallback());
        // 4,清理上一次登录账号信息
        GlobalPrefs.getInstance().remove("g_last_login_account_type");
        // 5,聊天sdk退出登录
        IMClient.getInstance().unregister();

        // 6,账号登录退出事件
        EventReporter.reportAction20108();

        // 7,退出登录回调
        if (callback != null) {
            // onSuccess is called here, before the broadcast, the skin release and the
            // WelcomeActivity launch that follow.
            callback.onSuccess();
        }
        // 8,添加logout广播
        context.sendBroadcast(new Intent("action_tencent_game_tool_logout").setPackage(context.getPackageName()));
        SkinThemeManager.getInstance().release(context);
        Log.w("SplashActivity", "LoginHelper startWelcomeActivity：");
        Intent i = new Intent(context, WelcomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an Activity, and
        // Android requires it when starting an activity from a non-Activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        AccountCache.reportLoginDuration("logout");
        //重置属于账号的东西
        RegionManager.getInstance().reset();
        DeviceInfo.getInstance().reset();
    }


    /**
     * Valid only when token, user_id and account_name are all non-empty, no failure flag is set
     * for this account, and the last login type is 1 or is 2 with WX_AUTH_CODE stored; any other
     * type gives false.
     */
    public static boolean isLoginStateValid() {
        boolean result = false;
        String token = GlobalPrefs.getInstance().getString("token");
        String userId = GlobalPrefs.getInstance().getString("user_id");
        String accountName = GlobalPrefs.getInstance().getString("account_name");
        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accountName)) {
            // The failure flag is kept per account, e.g. account_name "12345" is checked under the
            // key "LOGIN_STATE_FAILURE_12345", defaulting to not failed.
            String loginState = "LOGIN_STATE_FAILURE_" + GlobalPrefs.getInstance().getString("account_name");
            boolean isLoginStateFailure = GlobalPrefs.getInstance().getBoolean(loginState, false);
            TLog.d(tag,"isLoginStateValid:" + isLoginStateFailure);
            if(!isLoginStateFailure) {
                int lastLoginAccountType = GlobalPrefs.getInstance().getInt("g_last_login_account_type");
                if(lastLoginAccountType == 1) {
                    // token was already checked as non-empty above, so type 1 is valid here.
                    if(token != null) {
                        result = true;
                    }
                } else {
                    if(lastLoginAccountType == 2) {
                        if(GlobalPrefs.getInstance().contains("WX_AUTH_CODE")) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fetches the account's clock list and cancels each local reminder from it. The request is
     * asynchronous, so cancellation happens after logout has returned; a failed request or a
     * missing data array cancels nothing, and null array entries are skipped.
     */
    private static void loadClockList(final Context context, long roleId) {
        GetGameClockScene scene = new GetGameClockScene(roleId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject param, Object reqParam) {
                if (errCode == 0 && errType == 0) {
                    JSONArray array = param.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                long clockId = JsonUtil.getLong(obj,"clockId");
                                long time = JsonUtil.getLong(obj,"time");
                                long endTime = JsonUtil.getLong(obj,"deadline");
                                // The entry's type field is what cancelReminder receives as
                                // isUserSet.
                                int isUserSet = obj.optInt("type");
                                TimeUtils.cancelReminder(context, clockId, time, endTime, isUserSet,false);
                            }

                        }

                    }
                }
            }
        });

        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * logout reports through onSuccess, both on the no-account early exit and after the full
     * sequence.
     */
    public interface LogoutCallback {
        void onSuccess();
        void onFailure();
    }
}
