/*
 * Plain data for a user header: role, avatar, name, area and icon URLs.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

public class UserHeaderInfo {


    public long roleId;

    public String avatarUrl;

    public String userName;

    public long areaId;

    public String earName;


    /**
     * 表示段位的图标地址
     */
    public String gradeIconUrl;

    public String badgeIconUrl;

    public UserHeaderInfo() {
    }

    /**
     * Leaves gradeIconUrl and badgeIconUrl null; assign them directly before building a
     * UserHeaderView.
     */
    public UserHeaderInfo(long roleId, String avatarUrl, String userName, long areaId, String earName) {
        this.roleId = roleId;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.areaId = areaId;
        this.earName = earName;
    }
}
