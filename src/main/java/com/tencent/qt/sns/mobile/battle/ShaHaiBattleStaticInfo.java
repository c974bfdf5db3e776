/*
 * A serializable snapshot of survival battle statistics, copied field by field from a
 * GetShaHaiBattleDataRsp into plain ints so it can be passed around as a Serializable.
 */
package com.tencent.qt.sns.mobile.battle;

import android.support.annotation.NonNull;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDataRsp;

import java.io.Serializable;

public class ShaHaiBattleStaticInfo implements Serializable {

    // 总局数
    public int total_match_num;
    // 吃鸡场次
    public int win_num;
    // top1 场次
    public int top1_num;
    // top5 场次
    public int top5_num;
    // 击杀总数
    public int kill_num;
    // 场均击杀
    public int avg_kill_num;
    // 场均伤害
    public int avg_hurt;
    //场均生存时间
    public int avg_survival_time;
    //生存率
    public int survival_rate;
    //吃鸡率
    public int win_rate;
    //Top5率
    public int top5_rate;
    /**
     * The rank score, copied from the response's rank_score like the other fields.
     */
    public int rank_score;

    /**
     * Each value passes through NumberUtils.toInt, which converts the response's field into a
     * plain int. The response itself must not be null.
     */
    public ShaHaiBattleStaticInfo(@android.support.annotation.NonNull GetShaHaiBattleDataRsp ret) {

        total_match_num = NumberUtils.toInt(ret.total_match_num);
        win_num         = NumberUtils.toInt(ret.win_num);
        top1_num        = NumberUtils.toInt(ret.top1_num);
        top5_num        = NumberUtils.toInt(ret.top5_num);
        kill_num        = NumberUtils.toInt(ret.kill_num);
        avg_kill_num    = NumberUtils.toInt(ret.avg_kill_num);
        avg_hurt        = NumberUtils.toInt(ret.avg_hurt);
        avg_survival_time = NumberUtils.toInt(ret.avg_survival_time);
        survival_rate   = NumberUtils.toInt(ret.survival_rate);
        win_rate        = NumberUtils.toInt(ret.win_rate);
        top5_rate       = NumberUtils.toInt(ret.top5_rate);
        rank_score      = NumberUtils.toInt(ret.rank_score);
    }

    /**
     * Leaves every field at 0.
     */
    public ShaHaiBattleStaticInfo() {
    }

    @Override
    public String toString() {
        // Prints all twelve fields in the order they are declared.
        return "ShaHaiBattleStaticInfo{" +
                "total_match_num=" + total_match_num +
                ", win_num=" + win_num +
                ", top1_num=" + top1_num +
                ", top5_num=" + top5_num +
                ", kill_num=" + kill_num +
                ", avg_kill_num=" + avg_kill_num +
                ", avg_hurt=" + avg_hurt +
                ", avg_survival_time=" + avg_survival_time +
                ", survival_rate=" + survival_rate +
                ", win_rate=" + win_rate +
                ", top5_rate=" + top5_rate +
                ", rank_score=" + rank_score +
                '}';
    }
}
