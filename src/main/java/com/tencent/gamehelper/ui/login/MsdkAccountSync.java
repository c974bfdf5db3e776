/*
 * Lazily created singleton whose MSDK login listener copies a fresh MSDK token into the WeChat
 * access-token store, finding the account through the preference keyed by the MSDK openId.
 */
package com.tencent.gamehelper.ui.login;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.story.msdk.LoginCallback;

public class MsdkAccountSync {
    private static volatile MsdkAccountSync instance = null;
    private static final byte[] lock = new byte[0];

    public static MsdkAccountSync getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MsdkAccountSync();
                }
            }
        }

        return instance;
    }

    private MsdkAccountSync() { }

    /**
     * Implements the MSDK library's LoginCallback, not this package's interface; errors are
     * ignored, and an openId with no stored name stores nothing.
     */
    private LoginCallback listener = new LoginCallback() {
        @Override
        public void onLoginSuccess(LoginInfo loginInfo) {
            if(loginInfo != null) {
                String userName = GlobalPrefs.getInstance().getString(loginInfo.openId);
                if(!TextUtils.isEmpty(userName)) {
                    GlobalPrefs.getInstance().putWxAccessToken(userName,loginInfo.token);
                }
            }
        }
        @Override
        public void onLoginError(int ret, String msg) { }
    };

    public LoginCallback getListener() {
        return listener;
    }

}
