/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent first check for a
 * gamestick login transaction. Otherwise they hand the intent to the shared mWXApi with this
 * activity as handler, which calls onReq or onResp. Both callbacks fan out to every handler in
 * mWeChatMessagesQueue. onReq then returns to the main activity with a wake-up intent, while
 * onResp finishes. initialWXEnv lazily creates mWXApi, and MSDKPlatform.setActivityCur tracks this
 * activity between create and response or destroy.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.gcloud.msdk.tools.NDKHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;

public class WeChatAgentActivity extends Activity implements IWXAPIEventHandler {
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID";

    /**
     * Shared by all instances. It stays null until initialWXEnv runs with a non-empty app id.
     */
    public static IWXAPI mWXApi;

    public static final int WECHAT_GROUP_CALLBACK = 0x01;
    public static final int WECHAT_FRIEND_CALLBACK = 0x02;
    public static final int WECHAT_LOGIN_CALLBACK = 0x03;

    /**
     * Handlers keyed by int. The callbacks iterate values in ascending key order and skip null
     * entries.
     */
    public static SparseArray<IWXAPIEventHandler> mWeChatMessagesQueue = new SparseArray<>();

    @Override
    public void onReq(BaseReq req) {
        MSDKLog.d("onReq mWeChatMessagesQueue.size : " + mWeChatMessagesQueue.size());
        for (int i = 0; i < mWeChatMessagesQueue.size(); i++) {
            IWXAPIEventHandler mEventHandler = mWeChatMessagesQueue.valueAt(i);
            if (mEventHandler != null) {
                mEventHandler.onReq(req);
            }
        }

        // Runs after all handlers, with this activity's own intent enriched by getWakeupIntent.
        IT.goBackToMainActivity(this, getWakeupIntent(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        MSDKLog.d("onResp mWeChatMessagesQueue.size : " + mWeChatMessagesQueue.size());
        // Cleared before the handlers run, so they do not see this activity as current.
        MSDKPlatform.setActivityCur(null);

        for (int i = 0; i < mWeChatMessagesQueue.size(); i++) {
            IWXAPIEventHandler mEventHandler = mWeChatMessagesQueue.valueAt(i);
            if (mEventHandler != null) {
                mEventHandler.onResp(resp);
            }
        }

        // The guard avoids a second finish when one is already pending.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MSDKLog.d("onCreate start");
        super.onCreate(savedInstanceState);
        MSDKPlatform.setActivityCur(this);
        NDKHelper.loadSO();
        // A gamestick transaction has already started the other app and finished this one, so
        // WeChat handling is skipped.
        if (handleGameStickIntent(getIntent())) {
            return;
        }

        initialWXEnv(this);
        // mWXApi stays null when no app id is configured, and this activity then closes.
        if (mWXApi == null) {
            finish();
            return;
        }
        String appId = IT.getConfig(WECHAT_APP_ID, "");
        if (!mWXApi.registerApp(appId)) {
            if (!isFinishing()) {
                MSDKLog.e("register WeChat error , current app id is " + appId);
                finish();
            }
        }

        // false means the intent was not a WeChat callback, so it is passed back to the main
        // activity.
        if (!mWXApi.handleIntent(getIntent(), this)) {
            IT.goBackToMainActivity(this, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MSDKLog.d("onNewIntent start");
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent, used later in getWakeupIntent, sees the
        // newest one.
        setIntent(intent);
        if (handleGameStickIntent(getIntent())) {
            return;
        }

        if (!mWXApi.handleIntent(intent, this)) {
            IT.goBackToMainActivity(this, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        MSDKLog.d("onConfigurationChanged");
    }

    public static void initialWXEnv(Activity activity) {
        MSDKLog.d("initialWXEnv start");
        if (activity == null) {
            // A null argument falls back to the platform's activity; if that is also null, nothing
            // is created.
            activity = MSDKPlatform.getActivity();
        }

        if (activity == null) {
            MSDKLog.e("Must execute MSDKPlatform.initialize() first !!!");
        } else {
            // Creates the API at most once. The plugin report sits inside this check, so it
            // repeats on every call while mWXApi stays null, for example when the app id is empty.
            if (mWXApi == null) {
                Context appCxt = activity.getApplicationContext();
                String appId = IT.getConfig(WECHAT_APP_ID, "");
                if (IT.isNonEmpty(appId)) {
                    mWXApi = WXAPIFactory.createWXAPI(appCxt, appId);
                    MSDKLog.d("WeChat initialize success with sdk version : android 5.4.0");
                } else {
                    MSDKLog.e("make sure 'WECHAT_APP_ID' have included in assets/MSDKConfig.ini");
                }

                IT.reportPlugin("5.3.000.4747",
                        "WeChat", "android 5.4.0", null, null);
            }
        }
    }

    private Intent getWakeupIntent(BaseReq req) {
        MSDKLog.d("getWakeupIntent start");
        // Extras are added to this activity's own intent object, not to a copy.
        Intent wakeupIntent = getIntent();
        String openid = "";
        if (req instanceof ShowMessageFromWX.Req) {
            openid = ((ShowMessageFromWX.Req) req).openId;
        } else if (req instanceof LaunchFromWX.Req) {
            openid = ((LaunchFromWX.Req) req).openId;
        }

        // THIRD_REQ_RESULT is 0 only when a ShowMessageFromWX or LaunchFromWX request carries a
        // non-empty openid. Any other request gets -1 and no openid or platform extras.
        int ret = -1;
        if (IT.isNonEmpty(openid)) {
            ret = 0;
            wakeupIntent.putExtra("openid", req.openId);
            wakeupIntent.putExtra("platform", "WeChat");
        }

        wakeupIntent.putExtra("THIRD_REQ_RESULT", ret);
        return wakeupIntent;
    }

    @Override
    protected void onDestroy() {
        MSDKLog.d("onDestroy start");
        super.onDestroy();
        MSDKPlatform.setActivityCur(null);
    }

    /**
     * 微信登陆回调时候 判断是否是gamestick游戏 是的话跳转回gamestick轮盘启动游戏
     */
    private boolean handleGameStickIntent(Intent intent) {
        boolean bStartGameStick = false;
        MSDKLog.d("handleGameStickIntent start");
        try {
            // Missing extras mean there can be no transaction, so the method returns false.
            if (intent == null || intent.getExtras() == null) {
                MSDKLog.d("intent is null");
            } else {
                String transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                MSDKLog.d("WXEntryActivity _wxapi_baseresp_transaction:" + transaction);
                // Only transactions that start with "gamestick_launch" go on to the signature
                // check.
                if (transaction == null || !transaction.startsWith("gamestick_launch")) {
                    MSDKLog.d("transaction error");
                } else {
                    // getPackageInfo throws when the package is absent. The catch below turns that
                    // into false.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tencent.gamestick",
                            PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
                    if (packageInfo != null && packageInfo.signatures.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.reset();
                        md5.update(packageInfo.signatures[0].toByteArray());
                        byte[] digest = md5.digest();
                        // Each byte is masked to 0..255 and written as two lowercase hex digits,
                        // so 0x0A becomes "0a" and 0xF3 becomes "f3". The 16-byte digest gives 32
                        // characters.
                        for (byte aDigest : digest) {
                            if (Integer.toHexString(0xFF & aDigest).length() == 1) {
                                builder.append("0").append(Integer.toHexString(0xFF & aDigest));
                            } else {
                                builder.append(Integer.toHexString(0xFF & aDigest));
                            }
                        }
                        String certMd5 = builder.toString();
                        MSDKLog.d("certMd5 : " + certMd5);
                        // The builder produces lowercase hex, so a case-insensitive comparison is
                        // needed to match either of the two fixed digests.
                        if ("7CC749CFC0FB5677E6ABA342EDBDBA5A".equalsIgnoreCase(certMd5)
                                || "00B1208638DE0FCD3E920886D658DAF6".equalsIgnoreCase(certMd5)) {
                            MSDKLog.d("certMd5 is match");
                            // 微信登陆回调时候
                            // 判断是否是gamestick游戏 是的话跳转回gamestick轮盘启动游戏
                            Intent starticintent = new Intent();
                            starticintent.setComponent(null);
                            starticintent.setAction("com.tencent.gamestick.wxtransactionac");
                            starticintent.putExtra("AuthPackageName", getPackageName());
                            starticintent.setPackage("com.tencent.gamestick");
                            // An action plus an explicit package, with request code 1. This
                            // activity finishes right after, so no result is received here.
                            this.startActivityForResult(starticintent, 1);
                            this.finish();
                            bStartGameStick = true;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MSDKLog.e(e.getMessage());
        }
        // false on every path except a matching signature, including when an exception is caught.
        return bStartGameStick;
    }
}
