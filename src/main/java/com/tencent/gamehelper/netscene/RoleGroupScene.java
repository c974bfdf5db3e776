package com.tencent.gamehelper.netscene;

/**
 * A user's profile (/user/getuserinfo), under the name the account screens use.
 */
public class RoleGroupScene extends GetUserInfoScene {
    public RoleGroupScene(long userId) {
        super(userId);
    }

    public RoleGroupScene(long userId, int gameId) {
        super(userId, gameId);
    }
}
