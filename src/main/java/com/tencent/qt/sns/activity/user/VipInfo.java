package com.tencent.qt.sns.activity.user;

import java.util.Date;

/**
 * A user's CF VIP state. Only isVip is meaningful for a non-VIP; the other fields keep their
 * defaults then, and expireDate stays null.
 */
public class VipInfo {
    public boolean isVip;
    public int level;
    public int days;
    public Date expireDate;
    public int grow;
    public int point;
    public int lastLevelPoint;
    public int nextLevelPoint;
    public int pointRank;

    @Override
    public String toString() {
        return "VipInfo{isVip=" + isVip + ", level=" + level + ", days=" + days + ", expireDate=" + expireDate
                + ", grow=" + grow + ", point=" + point + ", lastLevelPoint=" + lastLevelPoint
                + ", nextLevelPoint=" + nextLevelPoint + ", pointRank=" + pointRank + '}';
    }
}
