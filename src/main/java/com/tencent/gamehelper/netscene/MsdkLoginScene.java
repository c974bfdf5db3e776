/*
 * Builds login parameters from a LoginInfo and the stored account state. It chooses the login type
 * by account kind, adds the current platform user id when known, and adds the last login and
 * remark times from GlobalPrefs plus the token and open id. LoginScene sends the result, and
 * isRelogin reports true.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.story.msdk.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class MsdkLoginScene extends LoginScene {
    /**
     * Returned by getRequestParams, which this class overrides, so these are the parameters the
     * login sends.
     */
    private Map<String, Object> params2 = new HashMap<>();

    public MsdkLoginScene(LoginInfo loginInfo) {
        // If neither isQq nor isWeChat holds, loginType is left out of the request entirely.
        if (loginInfo.isQq()) {
            params2.put("loginType", "msdkv5qq");
        } else if (loginInfo.isWeChat()) {
            params2.put("loginType", "msdkv5wx");
        }

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // Without platform account info, the userId key is omitted rather than sent empty.
        if (info != null) {
            params2.put("userId", info.userId);
        }

        params2.put("lastLoginTime", GlobalPrefs.getInstance().getLong("KEY_LAST_LOGIN_TIME"));
        params2.put("lastGetRemarkTime", GlobalPrefs.getInstance().getLong("KEY_LAST_REMARK_TIME"));
        params2.put("accessToken", loginInfo.token);
        params2.put("openid", loginInfo.openId);
        // The open id is sent twice, as openid and as uin.
        params2.put("uin", loginInfo.openId);
        params2.put("launcher", loginInfo.gameChannel);
    }

    @Override
    public Map<String, Object> getRequestParams() {
        return params2;
    }

    @Override
    protected boolean isRelogin() {
        return true;
    }
}
