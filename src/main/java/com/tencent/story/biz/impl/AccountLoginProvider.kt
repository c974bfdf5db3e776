/*
 * Builds a UserInfo from the platform account and the user's own contact record. When there is no
 * account, it returns a UserInfo left at its defaults.
 */
package com.tencent.story.biz.impl

import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.story.biz.bean.login.UserInfo
import com.tencent.story.biz.bean.login.UserInfoProvider

class AccountLoginProvider : UserInfoProvider {
    override fun getUserInfo(): UserInfo {
        val shareInfo = UserInfo()
        // Null account strings become empty strings. Avatar and sex fall back to "" and 0 when the
        // own contact is missing.
        AccountMgr.getInstance().platformAccountInfo?.let {
            shareInfo.userId = it.userId ?: ""
            shareInfo.openId = it.openId ?: ""
            shareInfo.nickName = it.nickName ?: ""
            shareInfo.accessToken = it.token ?: ""
            shareInfo.loginType = it.loginType.toLoginType()
            val mySelfContact = AppContactManager.getInstance().mySelfContact
            shareInfo.avatarUrl = mySelfContact?.f_avatar ?: ""
            shareInfo.sex = mySelfContact?.f_sex ?: 0
        }
        return shareInfo
    }

    /**
     * Maps 1 to QQ and 2 to WeChat. Any other code, such as 0 or 3, maps to Other.
     */
    private fun Int.toLoginType(): UserInfo.LoginType {
        var type: UserInfo.LoginType = UserInfo.LoginType.Other
        when (this) {
            1 -> type = UserInfo.LoginType.QQ
            2 -> type = UserInfo.LoginType.WeChat
        }
        return type
    }
}
