/*
 * Times a single login using static state. setAccountInfo or cacheAccountInfo stamps the start
 * time and account. reportLoginDuration sends start, end and account fields to EventReporter and
 * then clears them, so each stamped login is reported at most once.
 */
package com.tencent.gamehelper.utils;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;

public class AccountCache {
    /**
     * -1 means no login is being timed.
     */
    private static long loginStartTime = -1; //登陆开始时间
    private static AccountMgr.PlatformAccountInfo accountInfo;

    /**
     * 记录登陆开始时间和登陆账号
     */
    public synchronized static void setAccountInfo(AccountMgr.PlatformAccountInfo account) {
        loginStartTime = System.currentTimeMillis();
        accountInfo = account;
    }

    /**
     * 登陆参数写入缓存
     */
    public static synchronized void cacheAccountInfo(AccountMgr.PlatformAccountInfo accountInfo) {
        // Skipped when the stored login state has failed. Only the first account is kept until a
        // report clears it.
        if (null != accountInfo && !isLoginStateFailure()) {
            if (loginStartTime < 0 || null == AccountCache.accountInfo) {
                setAccountInfo(accountInfo);
            }
        }
    }

    public synchronized static void reportLoginDuration(String source) {
        if (loginStartTime > 0 && null != accountInfo) {
            long loginEndTime = System.currentTimeMillis();
            EventReporter.reportLoginInfo(loginStartTime
                    , loginEndTime
                    , accountInfo.userId
                    , accountInfo.token
                    , accountInfo.uin
                    , accountInfo.nickName);
            // Resetting here stops a second call from reporting the same login again.
            loginStartTime = -1;
            accountInfo = null;
        }
    }

    /**
     * True when no account name is stored, or when the LOGIN_STATE_FAILURE_ flag for that name is
     * set.
     */
    public static boolean isLoginStateFailure() {
        String accountName = GlobalPrefs.getInstance().getString("account_name");
        return TextUtils.isEmpty(accountName) || GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_" + accountName, false);
    }
}
