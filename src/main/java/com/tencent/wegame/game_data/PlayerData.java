/*
 * Serializable holder for a player's user id, role name and url. The code here only reads them
 * through getters, and toString prints all three.
 */
package com.tencent.wegame.game_data;

import java.io.Serializable;

class PlayerData implements Serializable {

    private String userId;
    private String roleName;
    private String url;

    public String getUserId() {
        return userId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PlayerData{" +
                "userId='" + userId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
