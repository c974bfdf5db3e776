/*
 * Computes a non-negative integer hash of the current account's identifier string, or returns -1
 * when no identifier is available.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;

public class AccountHashUtils
{

    // 按登录类型取账号标识并计算哈希，取不到时返回 -1
    public static int getAccountHash()
    {
        GlobalPrefs.getInstance().getString("account_name");
        int accountHash = -1;
        String accountId = "";
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Where the identifier comes from depends on loginType: 1 reads openId, and 2 reads the
        // value that getWxAccessToken returns for the account's uin. Any other type, or a missing
        // account, leaves the identifier empty.
        if (accountInfo != null){
            if (accountInfo.loginType == 1){
                AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                if (platformAccountInfo != null){
                    accountId = platformAccountInfo.openId;
                }
            } else if (accountInfo.loginType == 2){
                accountId = GlobalPrefs.getInstance().getWxAccessToken(accountInfo.uin);
            }
        }

        if (!TextUtils.isEmpty(accountId)){
            int sMul = 2013;
            int cnt =  accountId.length();
            for (int i = 0; i < cnt; i++){
                // Each step adds the previous value shifted left by five and masked to 31 bits,
                // plus the character code. For example, "a" gives 2013 + 64416 + 97 = 66526. The
                // running sum may wrap past the int range.
                sMul += (sMul << 5 & 0x7fffffff) + (int) accountId.charAt(i);
            }
            // Clearing the sign bit keeps every computed hash non-negative, so it can never equal
            // the -1 that means no account.
            accountHash = sMul & 0x7fffffff;
        }

        return accountHash;

    }
}
