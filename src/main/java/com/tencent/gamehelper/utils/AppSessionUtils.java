/*
 * Static helpers for the app's login session and its in-app web pages: building and starting the
 * web view intent, wiping stored login data, reacting to an expired login, starting WeChat
 * authorization and reading the current process name. The expired-login path stores a flag in
 * GlobalPrefs keyed on the stored account name, so its teardown runs only once for that name while
 * the flag stays set. The teardown covers the welcome-screen jump, the broadcast, closing the long
 * connection and push unregistration. openWebView delegates to buildWebViewIntent and starts
 * nothing when that returns null. The process name is cached in a static field after the first
 * non-empty read.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.login.WxAuthListener;
import com.tencent.gamehelper.ui.login.WxTokenRefresher;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.gamehelper.webview.WebViewParams;
import com.tencent.gamehelper.wxapi.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppSessionUtils {
  /**
   * Fixed host names held in a public, mutable list, filled by the instance-initializer block of
   * an anonymous ArrayList subclass, so callers can still add or remove entries.
   */
  public static final List<String> trustedDomains = new ArrayList<String>() {{
    add("assist.example");
    add("games.example");
    add("board.example");
    add("discuss.example");
  }};

  /**
   * Empty until getProcessName reads a non-empty name; from then on every call returns this value
   * without touching /proc.
   */
  private static String cachedProcessName = "";

  /**
   * 打开webview，获取Intent
   */
  public static Intent buildWebViewIntent(WebViewParams webViewParams) {
    // Stays null, and is returned as null, when the params or their context are missing.
    Intent intent = null;
    if (null != webViewParams && null != webViewParams.context) {
      intent = new Intent(webViewParams.context, WebViewActivity.class);
      if (webViewParams.openWithRole) {
        // A switch user id of 0 means the current user; the default is written back into
        // webViewParams itself, so the caller's object changes.
        if (webViewParams.switchUserId == 0) {
          webViewParams.switchUserId = AccountMgr.getInstance().getMyselfUserId();
        }

        // Role binding is checked against subGameId when GameManager reports isCFIP, otherwise
        // against gameId.
        int roleGameId = GameManager.getInstance().isCFIP() ? webViewParams.subGameId : webViewParams.gameId;
        // The check applies only when the page opens for the current user: with no role bound for
        // that game the method returns null and openWebView starts nothing. For any other user id
        // the check is skipped.
        if (webViewParams.switchUserId == AccountMgr.getInstance().getMyselfUserId() &&
                !RoleBindAlertActivity.checkRoleBound(roleGameId, webViewParams.context)) {
          return null;
        }
        intent.putExtra("title_switch_user_id", webViewParams.switchUserId);

        // 按角色展示方式传入url
        switch (webViewParams.roleUrlMode) {
          // The same url goes under one of four extra keys. Mode 2 uses the title-role key, 3 the
          // bottom-role key, 4 the account-only key, and any other value the default role key.
          case 2:
            intent.putExtra("KEY_OPEN_URL_WITH_TITLE_ROLE", webViewParams.url);
            break;
          case 3:
            intent.putExtra("KEY_OPEN_URL_WITH_BOTTOM_ROLE", webViewParams.url);
            break;
          case 4:
            intent.putExtra("KEY_OPEN_URL_WITH_ACCOUNT_ONLY", webViewParams.url);
            break;
          default:
            intent.putExtra("key_open_url_with_role", webViewParams.url);
            break;
        }
      } else {
        // Without role display, the url is passed under the plain open_url key.
        intent.putExtra("open_url", webViewParams.url);
      }

      if (!TextUtils.isEmpty(webViewParams.title)) {
        intent.putExtra("key_webview_title", webViewParams.title);
      }
      if (webViewParams.subGameId != 0) {
        intent.putExtra("sub_game_ID", webViewParams.subGameId);
      }
      intent.putExtra("game_ID", webViewParams.gameId);
      // NEW_TASK lets this intent be started from a non-activity context such as the application
      // context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      intent.putExtra("eventId", webViewParams.eventId);
      intent.putExtra("modId", webViewParams.modId);
      intent.putExtra("buttonId", webViewParams.buttonId);
      intent.putExtra("cache", webViewParams.cache);
      intent.putExtra("folder", webViewParams.folder);
      intent.putExtra("start", webViewParams.start);
      intent.putExtra("roleId", webViewParams.roleId);
      intent.putExtra("loadLocalUrlDirect", webViewParams.loadLocalUrlDirect);
      intent.putExtra("buttonName", webViewParams.buttonName);
      intent.putExtra("isBack", webViewParams.isBack);
      intent.putExtra("isEncrypt", webViewParams.isEncrypt);
      intent.putExtra("switchGame", webViewParams.switchGame);
      intent.putExtra("isFullscreen", webViewParams.isFullscreen);
      intent.putExtra("noTitleBar", webViewParams.noTitleBar);
      intent.putExtra("isHideTitleBar", webViewParams.isHideTitleBar);
      if (webViewParams.withCookie) {
        intent.putExtra("KEY_OPEN_WEBVIEW_WITH_COOKIE", true);
      }
      intent.putExtra("needToAddParamForNormal", webViewParams.needToAddParamForNormal);
      // The hash is taken from the caller's context object, not from the params.
      if (webViewParams.passHashCode) {
        intent.putExtra("KEY_WEBVIEW_HASH_CODE", webViewParams.context.hashCode());
      }
      intent.putExtra("NEED_PROXY", webViewParams.needProxy);
    }
    return intent;
  }

  /**
   * 打开webview
   */
  public static void openWebView(WebViewParams webViewParams) {
    if (null != webViewParams && null != webViewParams.context) {
      // buildWebViewIntent also returns null when the current user's role is unbound, hence the
      // second check.
      Intent intent = buildWebViewIntent(webViewParams);
      if(intent!=null){
        webViewParams.context.startActivity(intent);
      }
    }
  }

  /**
   * Account, profile and token strings are overwritten with empty strings, and the login-time, UIN
   * and category keys are removed. The WeChat account data is cleared next, and the network
   * queue's user id is reset last.
   */
  public static void clearLoginCache(){
    GlobalPrefs.getInstance().putString("account_name", "");
    GlobalPrefs.getInstance().putString("avatar", "");
    GlobalPrefs.getInstance().putString("nickname", "");
    GlobalPrefs.getInstance().putString("token", "");
    GlobalPrefs.getInstance().putString("user_id", "");
    GlobalPrefs.getInstance().putString("WX_AUTH_CODE", "");
    GlobalPrefs.getInstance().putString("g_last_login_account_type", "");
    GlobalPrefs.getInstance().remove("KEY_LAST_LOGIN_TIME");
    GlobalPrefs.getInstance().remove("KEY_OLD_LAST_LOGIN_TIME");
    GlobalPrefs.getInstance().remove("KEY_ALL_UIN");
    GlobalPrefs.getInstance().remove("KEY_NEED_ADD_GAME");
    GlobalPrefs.getInstance().remove("KEY_NEEDCATEGORY2");
    GlobalPrefs.getInstance().remove("KEY_NEEDCATEGORY6");
    GlobalPrefs.getInstance().remove("KEY_NEEDUPDATE");
    GlobalPrefs.getInstance().clearWxAccount();

    NetSceneQueue.resetUserId();
  }

  public static void onContextReady(Context context) {
  }

  public static void onIdle() {
  }

  /**
   * The first call for a stored account name sets its LOGIN_STATE_FAILURE_ flag and runs the
   * teardown below; later calls while that flag is set do nothing. isIgnoreLoginType true keeps
   * the last login account type, false removes it.
   */
  public static void handleLoginExpired(Context context, boolean isIgnoreLoginType) {
    final Context appContext = context.getApplicationContext();
    String account = GlobalPrefs.getInstance().getString("account_name");
    if (!GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_" + account,
        false)) {
      GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + account,
          true);
      if (!isIgnoreLoginType) {
        GlobalPrefs.getInstance().remove("g_last_login_account_type");
      }

      // Only a foreground app is sent to the welcome screen with the auto-login extra; in the
      // background the broadcast and teardown below still run.
      if (isAppForeground(appContext)) {
        //程序在前台的，直接跳到登录页面
        Intent launchIntent = new Intent(appContext, WelcomeActivity.class);
        launchIntent.putExtra("a_utoLogin", true);
        // NEW_TASK is needed because the activity is started from the application context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(launchIntent);
      }

      // setPackage limits the broadcast to receivers in this app's own package.
      Intent intent = new Intent("ACTION_30003");
      intent.setPackage(appContext.getPackageName());
      appContext.sendBroadcast(intent);

      //关闭长连接
      ClientLongConnectionService.startCloseConnection(GameConfig.getInstance().getContext());

      //注销信鸽
      TLog.e("TGTUtils", "loginState30003 unregisterPush");
      // Unregistration is asynchronous and its callback only logs; the login duration is reported
      // right after without waiting for the result.
      XGPushManager.unregisterPush(appContext.getApplicationContext(),
          new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
              TLog.e("TGTUtils",
                  "loginState30003 unregisterPush onSuccess  arg0 = "
                      + data + "  arg1 = " + flag);
            }

            @Override
            public void onFail(Object data, int errCode,
                                String msg) {
              TLog.e("TGTUtils",
                  "loginState30003 unregisterPush onFail  arg0 = "
                      + data + "  arg1 = " + errCode
                      + "  arg2 = " + msg);
            }
          });
      AccountCache.reportLoginDuration("loginState30003");
    }

  }

  /**
   * The context argument is not read; the answer is the static foreground flag kept on
   * MainApplication.
   */
  public static boolean isAppForeground(Context context) {
    return MainApplication.isForeground;
  }

  /**
   * The listener is handed to the WeChat entry activity before the request is sent, so a result
   * arriving there can reach it. If the API refuses to send the request, the listener gets
   * onAuthFailed(null) at once.
   */
  public static void startWeixinLogin(WxAuthListener authListener) {
    BaseWXEntryActivity.setAuthListener(authListener);
    IWXAPI api = ShareUtil.getInstance().getWxApi();
    SendAuth.Req req = new SendAuth.Req();
    // Asks for the user-info scope with a fixed state string.
    req.scope = "snsapi_userinfo";
    req.state = "app_game_helper";
    boolean sendResult = api.sendReq(req);
    if (!sendResult && authListener != null) {
      authListener.onAuthFailed(null);
    }
  }

  /**
   * Reads the first line of /proc/<pid>/cmdline for this process and trims it. Only a non-empty
   * result is cached, so an empty read is retried on the next call. Any failure is printed and an
   * empty string returned, and the reader is closed in finally either way.
   */
  public static String getProcessName(Context context) {
    String res = "";
    // 缓存读取到的进程名
    if (TextUtils.isEmpty(cachedProcessName)) {
      int pid = android.os.Process.myPid();
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader("/proc/" + pid
            + "/cmdline"));
        String processName = reader.readLine();
        if (!TextUtils.isEmpty(processName)) {
          processName = processName.trim();
          cachedProcessName = processName;
        }
        res = processName;
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      } finally {
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException exception) {
          exception.printStackTrace();
        }
      }
    } else {
      res = cachedProcessName;
    }
    return res;
  }

  /**
   * A new WxTokenRefresher is created only when none reports that it is refreshing, so a call
   * during a refresh adds nothing.
   */
  public static void showLoginIfNeeded() {
    if (!WxTokenRefresher.isRefreshing()) {
      new WxTokenRefresher();
    }
  }

  /**
   * A payment or other service found the login gone: handled like an expired login.
   */
  public static void handleNeedLogin(Context context) {
    // Passing false also drops the last login account type.
    handleLoginExpired(context, false);
  }
}
