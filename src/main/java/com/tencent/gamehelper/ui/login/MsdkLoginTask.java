/*
 * Sends an MSDK login scene for the WeChat path and turns the server reply into stored session
 * preferences and a LoginCallback result. login records the openId, attaches the response handler
 * and queues the scene; the handler then runs on the UI thread. On success every field from the
 * data object is written, including empty ones, the long connection is opened, and only then is
 * the callback told.
 */
package com.tencent.gamehelper.ui.login;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.MsdkLoginScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.story.msdk.LoginInfo;

import org.json.JSONObject;

public class MsdkLoginTask {

    /**
     * Set by login before the scene is queued; one task serves one login, since a second login
     * call would replace the callback used by the pending reply.
     */
    private LoginCallback callback;

    private NetSceneCallback netSceneCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errCode, int errType, String errMsg, final JSONObject param, Object reqParam) {
            // The response is handled inside a runnable given to ThreadPool.postToUi rather than
            // directly in the network callback.
            ThreadPool.postToUi(new Runnable() {
                @Override
                public void run() {
                    // Failure hands errType, not errCode, to onLoginFailed as the error code.
                    if (errCode == 0 && errType == 0) {
                        //msdk登录成功
                        JSONObject json = param.optJSONObject("data");
                        String token = json.optString("token");
                        String userId = json.optString("userId");
                        String avatar = json.optString("avatar");
                        String userName = json.optString("userName");
                        String openId = json.optString("uin");
                        // regSeqNum falls back to 0 when absent.
                        Long regSeqNum = json.optLong("regSeqNum", 0);
                        GlobalPrefs.getInstance().putString("token", token);
                        GlobalPrefs.getInstance().putString("user_id", userId);
                        // account_name takes the uin value, which isLoginStateValid later requires
                        // to be non-empty.
                        GlobalPrefs.getInstance().putString("account_name", openId);
                        GlobalPrefs.getInstance().putString("avatar", avatar);
                        GlobalPrefs.getInstance().putString("nickname", userName);
                        GlobalPrefs.getInstance().putLong("reg_seq_num", regSeqNum);
                        // The long connection is started before the callback, so callers learn of
                        // success after it has begun opening.
                        ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext());

                        if (callback != null) {
                            QqLoginResult qqLoginResult = new QqLoginResult();
                            qqLoginResult.token = token;
                            qqLoginResult.userId = userId;
                            qqLoginResult.uin = openId;
                            qqLoginResult.avatar = avatar;
                            qqLoginResult.nickName = userName;
                            qqLoginResult.regSeqNum = regSeqNum;
                            callback.onLoginSuccess(qqLoginResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoginFailed(errType,errMsg);
                        }
                    }
                }
            });
        }
    };

    public void login(LoginInfo loginInfo,LoginCallback callback) {
        this.callback = callback;
        // openId is stored before the request is sent, so it stays set even if the login later
        // fails.
        GlobalPrefs.getInstance().putString("openId",loginInfo.openId);
        MsdkLoginScene scene = new MsdkLoginScene(loginInfo);
        scene.setCallback(netSceneCallback);
        NetSceneQueue.getInstance().sendAsync(scene);
    }
}
