/*
 * Sends an MSDK login scene for the QQ path and stores the reply into session preferences before
 * telling a LoginCallback. The reply is processed on the UI thread; unlike MsdkLoginTask, most
 * fields overwrite stored values only when non-empty. It also records an openid-to-uin mapping,
 * which MsdkAccountSync reads later, and keys the WeChat access token and app openid by uin.
 */
package com.tencent.gamehelper.ui.login;

import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.MsdkLoginScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.story.msdk.LoginInfo;

import org.json.JSONObject;

public class ServerLoginTask {

    private static final String tag = ServerLoginTask.class.getSimpleName();

    /**
     * Set by login; the pending reply reports to whichever callback was set last.
     */
    private LoginCallback callback;

    private NetSceneCallback netSceneCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errCode, final int errType, final String errMsg, final JSONObject param, final Object reqParam) {
            // The response is handled inside a runnable given to ThreadPool.postToUi rather than
            // directly in the network callback.
            ThreadPool.postToUi(new Runnable() {
                @Override
                public void run() {
                    TLog.v(tag,"loginToServer onServer call back. result:" + errCode  + ",returnCode" + errType);
                    // A null param or a missing data object falls through to the failure path
                    // below, e.g. errCode 0 and errType 0 with no data gives onLoginFailed(0,
                    // errMsg).
                    if (errCode == 0 && errType == 0 && param != null) {
                        //MSDK登录成功
                        JSONObject dataObj = param.optJSONObject("data");
                        if (dataObj != null) {
                            String token = dataObj.optString("token");
                            String userId = dataObj.optString("userId");
                            String openId = dataObj.optString("uin");
                            String nickname = dataObj.optString("nickname");
                            String accessToken = dataObj.optString("accessToken");
                            String appOpenId = dataObj.optString("appOpenid");
                            Long regSeqNum = dataObj.optLong("regSeqNum", 0);

                            // Empty values keep the previously stored token and user_id instead of
                            // clearing them.
                            if(!TextUtils.isEmpty(token)) {
                                GlobalPrefs.getInstance().putString("token", token);
                            }

                            if(!TextUtils.isEmpty(userId)) {
                                GlobalPrefs.getInstance().putString("user_id", userId);
                            }
                            String openId2 = dataObj.optString("openid");
                            // Unlike the fields around it, openId is overwritten even when the
                            // reply holds no openid, leaving an empty string.
                            GlobalPrefs.getInstance().putString("openId", openId2);

                            // account_name is the uin; the extra preference keyed by openid with
                            // the uin as value lets MsdkAccountSync map an MSDK openId back to
                            // this account.
                            if (!TextUtils.isEmpty(openId)) {
                                GlobalPrefs.getInstance().putString("account_name", openId);
                                if (!TextUtils.isEmpty(openId2)) {
                                    GlobalPrefs.getInstance().putString(openId2, openId);
                                }
                            }

                            if (!TextUtils.isEmpty(nickname)) {
                                GlobalPrefs.getInstance().putString("nickname", nickname);
                            }

                            if (!TextUtils.isEmpty(accessToken)) {
                                // Both WeChat values are stored per uin, so different accounts
                                // keep separate tokens.
                                GlobalPrefs.getInstance().putWxAccessToken(openId, accessToken);
                            }

                            if(!TextUtils.isEmpty(appOpenId)) {
                                GlobalPrefs.getInstance().putWxOpenId(openId, appOpenId);
                            }

                            // regSeqNum is always written, as 0 when missing.
                            GlobalPrefs.getInstance().putLong("reg_seq_num", regSeqNum);

                            if (callback != null) {
                                QqLoginResult qqLoginResult = new QqLoginResult();
                                qqLoginResult.token = token;
                                qqLoginResult.userId = userId;
                                qqLoginResult.nickName = nickname;
                                qqLoginResult.uin = openId;
                                qqLoginResult.accessToken = accessToken;
                                qqLoginResult.appOpenid = appOpenId;
                                qqLoginResult.openId = openId2;
                                qqLoginResult.regSeqNum = regSeqNum;
                                callback.onLoginSuccess(qqLoginResult);
                            }
                            // Returning here keeps a successful reply from also reaching
                            // onLoginFailed.
                            return;
                        }
                    }

                    if (callback != null) {
                        // errType is reported as the error code.
                        callback.onLoginFailed(errType,errMsg);
                    }
                }
            });
        }
    };

    public void login(LoginInfo loginInfo, LoginCallback callback) {
        this.callback = callback;
        MsdkLoginScene scene = new MsdkLoginScene(loginInfo);
        scene.setCallback(netSceneCallback);
        NetSceneQueue.getInstance().sendAsync(scene);
    }
}
