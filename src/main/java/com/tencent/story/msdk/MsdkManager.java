/*
 * Lazily created singleton that wraps SDK login, share results and an instance ID. init must be
 * called with an Activity before logging in. It starts the platform, applies the config and
 * registers the login and friend observers that carry every reply back. A login request stores a
 * one-shot callback. loginObserver routes each reply to the pending auto-login callback, or else
 * to the explicit-login callback for channel 1 or 2, and on success also tells the weakly held
 * listeners. Share replies reach shareCallback. Reflection helpers repoint the SDK's cached
 * activity, and the instance ID is cached in memory and in SharedPreferences.
 */
package com.tencent.story.msdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.friend.MSDKFriend;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendObserver;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendRet;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginObserver;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.core.lifecycle.ActivityLifeCycleCallback;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MsdkManager {

    private static final String TAG = MsdkManager.class.getSimpleName();

    /**
     * Volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile MsdkManager instance = null;

    /**
     * A zero-length array serves only as the monitor for getInstance.
     */
    private static final byte[] lock = new byte[0];

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from each creating one.
     */
    public static MsdkManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MsdkManager();
                }
            }
        }
        return instance;
    }

    private boolean initialized = false;

    /**
     * One-shot callback for an explicit login, cleared once a final reply is handled; a second
     * login before the reply replaces it.
     */
    private LoginCallback loginCallback = null;
    /**
     * While this is set, every login reply goes to the auto-login handler, which clears it
     * afterwards.
     */
    private LoginCallback autoLoginCallback = null;
    /**
     * Weak references, so the manager does not keep listeners alive. Entries whose listener was
     * collected are skipped when notifying but stay in the list.
     */
    private List<WeakReference<LoginCallback>> loginListeners = new ArrayList<>();
    private ShareCallback shareCallback = null;

    private MsdkManager() {
    }

    public void init(Activity activity, boolean isOnline, boolean isDebug) {
        // A null activity or a second call is ignored, so the flags passed on the first successful
        // call stay in force.
        if (activity == null || initialized) {
            return;
        }

        MSDKPlatform.initialize(activity);

        MsdkConfigHelper.configure(isOnline, isDebug);

        // Login and share replies arrive only through these observers, so no callback fires before
        // init has run.
        MSDKLogin.setLoginObserver(loginObserver);
        MSDKFriend.setFriendObserver(friendObserver);

        // These lifecycle plugins are added by class name and then receive the events
        // MsdkBaseActivity forwards.
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.tdm.gcloud.lifecycle.PluginReportLifecycle");
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.msdk.core.lifecycle.PluginMSDKLifecycle");

        initialized = true;
    }

    /**
     * Uses reflection to make the SDK's cached activity and its lifecycle callback point at the given activity.
     *
     * @param activity
     */
    public static void patchActivityCache(Activity activity) {
        TLog.d(TAG, "____msdk activity 1:" + MSDKPlatform.getActivity());
        // Nothing changes when the activity is null or is already the cached one.
        if (activity != null && MSDKPlatform.getActivity() != activity) {
            // The cached activity is a static field, so no target object is passed.
            setPrivateField(MSDKPlatform.class, "mActivityCached", null, activity);
            Object callback = findLifecycleCallback(activity);
            if (callback != null) {
                setPrivateField(ActivityLifeCycleCallback.class, "mWatchActivity", callback, activity);
            }
            TLog.d(TAG, "gc callback instance:" + callback);
            TLog.d(TAG, "____msdk activity 2:" + activity);
        }
    }

    /**
     * A null callback starts no login. Otherwise the reply arrives later in onLoginRetNotify.
     */
    public void loginWeChat(LoginCallback callback) {
        if (callback != null) {
            loginCallback = callback;
            MSDKLogin.login("WeChat", "", "", "");
        }
    }

    public void loginQQ(LoginCallback callback) {
        if (callback != null) {
            loginCallback = callback;
            MSDKLogin.login("QQ", "", "", "");
        }
    }

    public void autoLogin(LoginCallback callback) {
        if (callback != null) {
            autoLoginCallback = callback;
            MSDKLogin.autoLogin();
        }
    }

    /**
     * Duplicates are detected by identity among live references; a reference whose listener was
     * collected never matches.
     */
    public void addLoginListener(LoginCallback callback) {
        if (callback != null) {
            boolean found = false;
            for (WeakReference<LoginCallback> ref : loginListeners) {
                if (ref != null && ref.get() == callback) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                WeakReference<LoginCallback> ref = new WeakReference<>(callback);
                loginListeners.add(ref);
            }
        }
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * Lets an activity that does not extend MsdkBaseActivity forward its results to the lifecycle
     * plugins.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when the SDK holds no login result. Unlike getLoginRet there is no initialized
     * check, firstLogin is always false here, and channel 1 stays 1 while any other channel
     * becomes 0.
     */
    public static LoginInfo getLoginInfo() {
        MSDKLoginRet loginRet = MSDKLogin.getLoginRet();
        LoginInfo loginInfo = null;
        if (loginRet != null) {
            loginInfo = new LoginInfo();
            loginInfo.openId = loginRet.openID;
            loginInfo.token = loginRet.token;
            loginInfo.channelId = loginRet.channelID == 1 ? 1 : 0;
            loginInfo.firstLogin = false;
            loginInfo.gameChannel = parseChannel(loginRet.extraJson);
        }
        return loginInfo;
    }

    public static void logout() {
        MSDKLogin.logout("", "", false);
    }

    /**
     * Any failure is logged and swallowed, so callers cannot tell whether the field was set; a
     * null object means a static field.
     */
    private static void setPrivateField(Class clazz, String fieldName, Object object, Object value) {
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(object, value);
        } catch (NoSuchFieldException e) {
            TLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            TLog.e(TAG, e);
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
    }


    /**
     * Returns null on failure, which callers cannot tell apart from a field that holds null.
     */
    private static Object getPrivateField(Class clazz, Object object, String fieldName) {
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(object);
        } catch (NoSuchFieldException e) {
            TLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            TLog.e(TAG, e);
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Reads the Application's private list of registered lifecycle callbacks and returns the first
     * ActivityLifeCycleCallback in it; it returns null if the list is unreadable, empty or has no
     * match.
     */
    private static Object findLifecycleCallback(Activity activity) {
        Object callbacks = getPrivateField(Application.class, activity.getApplication(), "mActivityLifecycleCallbacks");
        if (callbacks instanceof ArrayList) {
            ArrayList callbackList = (ArrayList) callbacks;
            if (callbackList.size() > 0) {
                for (Object callback : callbackList) {
                    if (callback instanceof ActivityLifeCycleCallback) {
                        TLog.d(TAG, "reflectGetGCloudActivityLifeCycleCallbackInstance:" + activity);
                        return callback;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null until init has succeeded.
     */
    public MSDKLoginRet getLoginRet() {
        if (initialized) {
            return MSDKLogin.getLoginRet();
        }
        return null;
    }

    private MSDKLoginObserver loginObserver = new MSDKLoginObserver() {

        @Override
        public void onBaseRetNotify(MSDKRet msdkBaseRet) {
            if (msdkBaseRet.methodNameID == 119) {
            }
        }

        @Override
        public void onLoginRetNotify(final MSDKLoginRet loginRet) {
            // A pending auto-login takes any reply; otherwise only channels 1 and 2 reach the
            // explicit handler. Example: an explicit login that succeeds on channel 2 gives
            // loginCallback a channelId of 0, and the listeners are then told as well.
            if (autoLoginCallback != null) {
                handleAutoLoginResult(loginRet);
            } else if (loginRet.channelID == 1 || loginRet.channelID == 2) {
                handleLoginResult(loginRet);
            }
            if (loginRet.retCode == 0) {
                notifyLoginListeners(loginRet);
            }
        }
    };

    /** Every successful login, asked for or automatic, reaches the listeners still alive. */
    private void notifyLoginListeners(MSDKLoginRet loginRet) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.openId = loginRet.openID;
        loginInfo.token = loginRet.token;
        loginInfo.channelId = loginRet.channelID == 1 ? 1 : 0;
        loginInfo.firstLogin = loginRet.firstLogin == 1;
        loginInfo.gameChannel = parseChannel(loginRet.extraJson);
        // Iterating over a copy keeps a listener that calls addLoginListener during the callback
        // from breaking the loop.
        for (WeakReference<LoginCallback> ref : new ArrayList<>(loginListeners)) {
            LoginCallback listener = ref.get();
            if (listener != null) {
                listener.onLoginSuccess(loginInfo);
            }
        }
    }

    private MSDKFriendObserver friendObserver = new MSDKFriendObserver() {

        @Override
        public void onDeliverMessageNotify(MSDKRet msdkRet) {
            // Only method IDs 211 and 212 are reported, and both pass share type 1; other IDs are
            // dropped.
            if (msdkRet.methodNameID == 211 || msdkRet.methodNameID == 212) {
                if (msdkRet.retCode == 0) {
                    if (MsdkManager.this.shareCallback != null) {
                        MsdkManager.this.shareCallback.onShareSuccess(1);
                    }
                } else {
                    if (MsdkManager.this.shareCallback != null) {
                        MsdkManager.this.shareCallback.onShareFailed(1, msdkRet.retCode, "分享失败！");
                    }
                }
            }
        }

        @Override
        public void onQueryFriendNotify(MSDKFriendRet friendRet) {

        }
    };

    private void handleLoginResult(MSDKLoginRet loginRet) {
        // Channel 1 maps to 1 and every other channel to 0.
        int loginChannelId = loginRet.channelID == 1 ? 1 : 0;
        switch (loginRet.retCode) {
            case 0:
                if (loginCallback != null) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.openId = loginRet.openID;
                    loginInfo.token = loginRet.token;
                    loginInfo.channelId = loginChannelId;
                    loginInfo.firstLogin = loginRet.firstLogin == 1;
                    loginInfo.gameChannel = parseChannel(loginRet.extraJson);
                    loginCallback.onLoginSuccess(loginInfo);
                    loginCallback = null;
                }
                break;
            // Return code 20 calls nothing and keeps loginCallback, so a later reply can still
            // complete this login.
            case 20:
                break;
            default:
                // Any other failing code is reported once, and the callback is then cleared.
                if (loginCallback != null) {
                    loginCallback.onLoginError(loginRet.retCode, "登陆失败！");
                    loginCallback = null;
                }
                break;
        }
    }

    private void handleAutoLoginResult(MSDKLoginRet loginRet) {
        switch (loginRet.retCode) {
            case 0:
                if (autoLoginCallback != null) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.openId = loginRet.openID;
                    loginInfo.token = loginRet.token;
                    loginInfo.gameChannel = parseChannel(loginRet.extraJson);
                    // Channel 1 maps to 1 and channel 2 to 0; any other channel keeps the default
                    // 0. firstLogin stays false on this path.
                    if (loginRet.channelID == 1) {
                        loginInfo.channelId = 1;
                    } else if (loginRet.channelID == 2) {
                        loginInfo.channelId = 0;
                    }
                    autoLoginCallback.onLoginSuccess(loginInfo);
                }
                break;
            default:
                  if (autoLoginCallback != null) {
                      autoLoginCallback.onLoginError(loginRet.retCode, "token invalid");
                  }
                  break;
        }
        // Cleared after every reply, whatever its code, so each auto-login request reports at most
        // once.
        autoLoginCallback = null;
    }

    /**
     * Matches substrings without regard to case, checking the first marker before the second.
     * Example: a string containing "SQ_GameCenter" gives 1. A string containing both markers also
     * gives 1, and a null or empty string gives 0.
     */
    private static int parseChannel(String extraJson) {
        int gameChannel = 0;
        if (!TextUtils.isEmpty(extraJson)) {
            extraJson = extraJson.toLowerCase();
            if (extraJson.contains("sq_gamecenter")) {
                gameChannel = 1;
            } else if (extraJson.contains("wx_gamecenter")) {
                gameChannel = 2;
            }
        }
        return gameChannel;
    }

    private String cachedInstanceId = "";

    /**
     * Once initialized, an empty cache is filled from the SDK; a non-empty answer is saved, while
     * an empty one falls back to the stored value. A non-empty cache is returned without asking
     * again. Before init, the cache is reloaded from preferences on every call.
     */
    public String getInstanceId(Context context) {
        if (initialized) {
            if (TextUtils.isEmpty(cachedInstanceId)) {
                try {
                    // An exception is logged and leaves the cache empty, which leads to the stored
                    // fallback.
                    cachedInstanceId = IT.getConfigChannelID("");
                } catch (Exception e) {
                    TLog.e(TAG, "", e);
                }
                if (TextUtils.isEmpty(cachedInstanceId)) {
                    cachedInstanceId = loadInstanceId(context);
                } else {
                    saveInstanceId(cachedInstanceId, context);
                }
            }
        } else {
            cachedInstanceId = loadInstanceId(context);
        }
        return cachedInstanceId;
    }

    /**
     * The preferences file is named after TAG; commit writes synchronously. A null context saves
     * nothing.
     */
    private void saveInstanceId(String instanceId, Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("instanlleId", instanceId);
            editor.commit();
        }
    }

    /**
     * Returns an empty string when there is no context or no stored value.
     */
    private String loadInstanceId(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            return preferences.getString("instanlleId", "");
        }
        return "";
    }
}
