/*
 * Mutable holder for a logged-in user's profile, token, login channel and sex.
 */
package com.tencent.story.biz.bean.login

class UserInfo {
    var userId: String = ""
    var nickName: String = ""
    var avatarUrl: String = ""
    var accessToken: String = ""

    /**
     * Sex is kept as the SEX ordinal, so Other is 0, Male 1, Female 2.
     */
    var sex: Int = SEX.Other.ordinal
    var openId: String = "";
    var loginType: LoginType = LoginType.QQ;
    var bio: String = ""

    enum class LoginType {
        QQ,
        WeChat,
        Other;
    }

    enum class SEX {
        Other, Male, Female;
    }

}
