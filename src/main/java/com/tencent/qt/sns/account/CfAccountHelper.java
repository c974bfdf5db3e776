/*
 * Provides a lazily created shared instance that reads the signed-in platform account. It returns
 * either that account's uin as a number or the CF account uuid stored for that uin. When no
 * account is available, each lookup falls back to a fixed value (an empty string or 10000) rather
 * than null.
 */
package com.tencent.qt.sns.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;

/**
 * Cf账号相关处理，用于获取账号UUID和uin
 */

public class CfAccountHelper {
    private static volatile CfAccountHelper instance = null;

    @NonNull
    public static CfAccountHelper getInstance() {
        // Double-checked locking: the volatile field ensures the unlocked first read sees a fully
        // built instance, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (RoleManager.class) {
                if (instance == null) {
                    instance = new CfAccountHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获得当前账号关联的CF账号UUID
     *
     * @return UUID，没有时为空字符串
     */
    @NonNull
    public String getCfAccountUuid() {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (accountInfo != null) {
            String accountId = accountInfo.uin;
            if (!TextUtils.isEmpty(accountId)) {
                String uuid = RoleManager.getInstance().getCFAccountUUID(accountId);
                if (!TextUtils.isEmpty(uuid)) {
                    return uuid;
                }
            }
        }
        return "";
    }

    public long getAccountUin() {
        // isSupported() always returns true here, so the result depends only on whether account
        // info exists.
        if (isSupported() && AccountMgr.getInstance().getPlatformAccountInfo() != null) {
            return NumberUtils.parseLong(AccountMgr.getInstance().getPlatformAccountInfo().uin);
        }
        return 10000;
    }

    public boolean isSupported() {
        return true;
    }
}
