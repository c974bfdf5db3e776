package com.tencent.qt.sns.cfweb.protocol.info;

import com.tencent.protocol.cfw_game_proxy_protos.UserCfwGameinfo;

/**
 * Rank and experience of a CF web role. The server message carries none of these yet, so they
 * keep their defaults (null names, 0 exp).
 */
public class UserGameInfo {
    public String rankName;
    public String nextRankName;
    public int exp;
    public int currLevelNeedExp;
    public int nextLevelNeedExp;

    public UserGameInfo(UserCfwGameinfo gameinfo) {
    }

    @Override
    public String toString() {
        return "UserGameInfo{rankName=" + rankName + ", nextRankName=" + nextRankName + ", exp=" + exp + '}';
    }
}
