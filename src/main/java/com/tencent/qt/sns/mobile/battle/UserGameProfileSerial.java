/*
 * A serializable copy of a player's game profile. It holds platform and area, level, rank,
 * experience, the next level's target values and the nickname. It can be built from either of two
 * protocol messages. Both build methods return null for null input, fill missing numbers with
 * defaults and turn missing strings into empty ones, except the second method's nickname, which is
 * stored as given.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.UserCfMobileGamePoint;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;

public class UserGameProfileSerial implements Serializable {

    public int platId;
    public int areaId;

    public int level;
    public String rank;
    public int exp;
    public int next_level;
    public String next_rank;
    public int next_exp;
    public String nick;

    public UserGameProfileSerial(int platId, int areaId, int level, String rank, int exp, int next_level, String next_rank, int next_exp, String nick) {
        this.platId = platId;
        this.areaId = areaId;
        this.level = level;
        this.rank = rank;
        this.exp = exp;
        this.next_level = next_level;
        this.next_rank = next_rank;
        this.next_exp = next_exp;
        this.nick = nick;
    }


    /**
     * Defaults are -1 for platid and 0 for every other number. Null strings become empty strings.
     */
    public static UserGameProfileSerial build(UserGameProfile gp) {
        if (gp == null)
            return null;

        return new UserGameProfileSerial(NumberUtils.toInt(gp.platid, -1),
                NumberUtils.toInt(gp.area_id,0),
                NumberUtils.toInt(gp.level, 0),
                StringUtils.nullToEmpty(gp.rank),
                NumberUtils.toInt(gp.exp, 0),
                NumberUtils.toInt(gp.next_level, 0),
                StringUtils.nullToEmpty(gp.next_rank),
                NumberUtils.toInt(gp.next_exp, 0),
                StringUtils.nullToEmpty(gp.nick)
        );
    }

    /**
     * The platform, area and nickname come from the caller, and only the point fields come from
     * gp.
     */
    public static UserGameProfileSerial build(int platid, int areaid, String nickName, UserCfMobileGamePoint gp) {
        if (gp == null)
            return null;

        // The ints are boxed with Integer.valueOf so they pass through the same toInt calls as the
        // other fields. exp is filled from curr_exp.
        return new UserGameProfileSerial(NumberUtils.toInt(Integer.valueOf(platid), -1),
                NumberUtils.toInt(Integer.valueOf(areaid), 0),
                NumberUtils.toInt(gp.level, 0),
                StringUtils.nullToEmpty(gp.rank),
                NumberUtils.toInt(gp.curr_exp, 0),
                NumberUtils.toInt(gp.next_level, 0),
                StringUtils.nullToEmpty(gp.next_rank),
                NumberUtils.toInt(gp.next_exp, 0),
                nickName
                );
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes and numbers are printed bare.
        return "UserGameProfileSerial{" +
                "platId=" + platId +
                ", areaId=" + areaId +
                ", level=" + level +
                ", rank='" + rank + '\'' +
                ", exp=" + exp +
                ", next_level=" + next_level +
                ", next_rank='" + next_rank + '\'' +
                ", next_exp=" + next_exp +
                ", nick='" + nick + '\'' +
                '}';
    }
}
