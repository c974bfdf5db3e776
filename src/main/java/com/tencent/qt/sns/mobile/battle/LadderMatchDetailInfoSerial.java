/*
 * Holds a player's ladder rank snapshot in Serializable form, with the current rank, the next rank
 * and the score thresholds around them. build converts a LadderMatchDetailInfo protobuf message
 * field by field into the constructor's nine arguments, and toString gives a readable form.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.LadderMatchDetailInfo;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;

public class LadderMatchDetailInfoSerial implements Serializable {

    public int current_rank;

    public int current_rank_icon;

    public int current_sub_rank;

    public  String current_rank_name;

    public int score;

    public int next_rank_minum_score;

    public  String next_rank_name;

    public int next_sub_rank;

    public int curr_rank_minum_score;



    /**
     * Stores each argument unchanged. The parameters follow the field order, and most of them are
     * ints, so a caller that swaps for example current_rank and current_sub_rank still compiles
     * but gets the wrong values.
     */
    public LadderMatchDetailInfoSerial(int current_rank, int current_rank_icon, int current_sub_rank,
                                       String current_rank_name, int score, int next_rank_minum_score,
                                       String next_rank_name, int next_sub_rank, int curr_rank_minum_score) {
        this.current_rank = current_rank;
        this.current_rank_icon = current_rank_icon;
        this.current_sub_rank = current_sub_rank;
        this.current_rank_name = current_rank_name;
        this.score = score;
        this.next_rank_minum_score = next_rank_minum_score;
        this.next_rank_name = next_rank_name;
        this.next_sub_rank = next_sub_rank;
        this.curr_rank_minum_score = curr_rank_minum_score;
    }

    @Override
    public String toString() {
        // The two name strings are wrapped in single quotes, so an empty or padded name still
        // shows up in the output.
        return "LadderMatchDetailInfoSerial{" +
                "current_rank=" + current_rank +
                ", current_rank_icon=" + current_rank_icon +
                ", current_sub_rank=" + current_sub_rank +
                ", current_rank_name='" + current_rank_name + '\'' +
                ", score=" + score +
                ", next_rank_minum_score=" + next_rank_minum_score +
                ", next_rank_name='" + next_rank_name + '\'' +
                ", next_sub_rank=" + next_sub_rank +
                '}';
    }

    /**
     * Returns null for a null message, so callers must check the result. Otherwise every field
     * goes through NumberUtils.unbox or StringUtils.toSafeString. An explicit default of 0 is
     * passed for every int field except current_rank and current_rank_icon.
     */
    public static LadderMatchDetailInfoSerial build(LadderMatchDetailInfo roomDetailInfo) {
        if (roomDetailInfo == null) return null;
        return new LadderMatchDetailInfoSerial(
                NumberUtils.unbox(roomDetailInfo.current_rank),
                NumberUtils.unbox(roomDetailInfo.current_rank_icon),
                NumberUtils.unbox(roomDetailInfo.current_sub_rank, 0),
                StringUtils.toSafeString(roomDetailInfo.current_rank_name),
                NumberUtils.unbox(roomDetailInfo.score, 0),
                NumberUtils.unbox(roomDetailInfo.next_rank_minum_score, 0),
                StringUtils.toSafeString(roomDetailInfo.next_rank_name),
                NumberUtils.unbox(roomDetailInfo.next_sub_rank, 0),
                NumberUtils.unbox(roomDetailInfo.curr_rank_minum_score, 0)
        );

    }
}
