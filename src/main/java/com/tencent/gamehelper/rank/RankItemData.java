/*
 * Holds one ranking entry read from a JSON object. Its integer fields are raw values that
 * RankInfoItemView scales for display: kd, win_rate and top10_rate are divided by 100, and
 * per_kills by 10.
 */
package com.tencent.gamehelper.rank;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * 排名数据
 */
public class RankItemData {
    /**
     * The values 1, 2 and 3 select which friend icons RankInfoItemView shows. Any other value,
     * including the default 0, shows none.
     */
    public int friendType;
    // 竞技分
    public int rating;
    // 吃鸡数
    public int chickenNum;
    // 排名
    public int rank;
    // kd
    public int kd;
    // kills
    public int kills;
    // top10Rate
    public int top10Rate;
    // 头像
    public String roleIcon;
    // 昵称
    public String roleName;
    // 角色id
    public long roleId;

    public String originalRoleId;

    public int perKills;
    public int winRate;

    /**
     * A null object leaves every int at 0 and every String null. For a non-null object, missing
     * keys fall back to optInt's 0 and optString's empty string, so a missing rank or rating reads
     * as "absent" in the view.
     */
    public RankItemData(JSONObject item) {
        if (item != null) {
            this.friendType = item.optInt("friend_type");
            this.rating = item.optInt("rating");
            this.chickenNum = item.optInt("chicken_num");
            this.rank = item.optInt("rank");
            this.kd = item.optInt("kd");
            this.kills = item.optInt("kills");
            this.top10Rate = item.optInt("top10_rate");
            this.roleIcon = item.optString("roleIcon");
            this.roleName = item.optString("roleName");
            this.roleId = JsonUtil.getLong(item, "roleId");
            this.originalRoleId = item.optString("originalRoleId");
            this.perKills = item.optInt("per_kills");
            this.winRate = item.optInt("win_rate");
        }
    }
}
