package com.tencent.gamehelper.ui.login;

/**
 * What a successful /user/login gives back: the app session (token, userId) and the platform
 * account it was made for.
 */
public class QqLoginResult {
    public String token;
    public String userId;
    public String nickName;
    public String avatar;
    /** The platform account name (QQ uin or WeChat account). */
    public String uin;
    public String accessToken;
    public String openId;
    public String appOpenid;
    public long regSeqNum;
}
