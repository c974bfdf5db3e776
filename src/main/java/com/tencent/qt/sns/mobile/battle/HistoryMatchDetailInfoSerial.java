/*
 * Copies a HistoryMatchDetailInfo protobuf message into a Serializable object with plain public
 * fields. Each boxed number goes through NumberUtils.unbox and each string through
 * StringUtils.toSafeString. The nested gun info is flattened into two top-level fields.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchDetailInfo;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;

public class HistoryMatchDetailInfoSerial implements Serializable {
    /**
     * roomDetailInfo is dereferenced straight away, so it must not be null; this constructor has
     * no null check of its own.
     */
    public HistoryMatchDetailInfoSerial(HistoryMatchDetailInfo roomDetailInfo) {
        win_or_lose = NumberUtils.unbox(roomDetailInfo.win_or_lose);
        map_name = StringUtils.toSafeString(roomDetailInfo.map_name);
        game_type = NumberUtils.unbox(roomDetailInfo.game_type);
        game_type_name = StringUtils.toSafeString(roomDetailInfo.game_type_name);
        game_mode = NumberUtils.unbox(roomDetailInfo.game_mode);
        game_mode_name = StringUtils.toSafeString(roomDetailInfo.game_mode_name);
        kill_num = NumberUtils.unbox(roomDetailInfo.kill_num);
        killed_num = NumberUtils.unbox(roomDetailInfo.killed_num);
        ace = NumberUtils.unbox(roomDetailInfo.ace);
        k_d = NumberUtils.unbox(roomDetailInfo.k_d);
        experience = NumberUtils.unbox(roomDetailInfo.experience);
        gold_coin = NumberUtils.unbox(roomDetailInfo.gold_coin);
        diamond = NumberUtils.unbox(roomDetailInfo.diamond);
        timestamp = NumberUtils.unbox(roomDetailInfo.timestamp);
        score = NumberUtils.unbox(roomDetailInfo.score);
        gained_ladder_score = NumberUtils.unbox(roomDetailInfo.gained_ladder_score);
        jmp_mode_type = NumberUtils.unbox(roomDetailInfo.jmp_mode_type);
        // The message's room_id and room_createtime are stored in camelCase fields typed long,
        // while timestamp above is kept as int.
        roomId = NumberUtils.unbox(roomDetailInfo.room_id);
        roomCreatetime = NumberUtils.unbox(roomDetailInfo.room_createtime);

        // When display_gun_info is absent, gunIconId keeps its default 0 and gunName stays null
        // rather than going through toSafeString.
        if (roomDetailInfo.display_gun_info != null) {
            gunIconId = NumberUtils.unbox(roomDetailInfo.display_gun_info.gun_icon_id);
            gunName = StringUtils.toSafeString(roomDetailInfo.display_gun_info.gun_name);
        }
    }

    public int win_or_lose;

    public String map_name;

    public int game_type;

    public  String game_type_name;
    
    public int game_mode;

    public  String game_mode_name;

    public int kill_num;

    public int killed_num;

    public int ace;

    /**
     * This is the only float field; every other stat here is int or long.
     */
    public float k_d;

    public int experience;

    public int gold_coin;

    public int diamond;

    public int timestamp;

    public int score;

    public int gained_ladder_score;

    public int jmp_mode_type;

    public long roomId;

    public long roomCreatetime;

    public int gunIconId;

    public String gunName;
}
