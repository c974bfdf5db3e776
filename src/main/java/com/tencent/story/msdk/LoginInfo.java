/*
 * Holds one login result; isQq is true for channelId 1 and isWeChat for 0, and any other value
 * matches neither.
 */
package com.tencent.story.msdk;

public class LoginInfo {
    public int channelId;
    public String openId;
    public String token;
    public boolean firstLogin;
    public int gameChannel;

    public boolean isQq() {
        return channelId == 1;
    }

    public boolean isWeChat() {
        return channelId == 0;
    }
}
