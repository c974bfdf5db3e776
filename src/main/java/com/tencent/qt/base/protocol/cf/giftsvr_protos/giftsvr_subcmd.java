/*
 * Numbers the gift server subcommands 1 through 15 in declaration order, so each constant's wire
 * value is its ordinal plus one. getValue returns that number for encoding.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.ProtoEnum;

public enum giftsvr_subcmd implements ProtoEnum {
    SUBCMD_DISPATCH_GIFT_2_USER(1),
    SUBCMD_BATCH_GET_GIFT(2),
    SUBCMD_GET_MY_GIFT_LIST(3),
    //获取我的领取记录（可根据时间段过滤）
    SUBCMD_GET_MY_GIFT_LIST_BY_TIME(4),
    //获取我的抽奖机会套数
    SUBCMD_GET_MY_LOTTERY_CHANCE_NUM(5),
    //设置邀请人信息
    SUBCMD_SET_CF_INVITE_INFO(6),
    //获取CF抽奖资格信息
    SUBCMD_GET_CF_LOTTERY_QUALIFICATION(7),
    //获取CF抽奖结果信息
    SUBCMD_GET_CF_LOTTERY_RESULT_INFO(8),
    //获取CF抽奖概率信息
    SUBCMD_GET_CF_LOTTERY_CHANCE_INFO(9),
    //修改抽奖资格
    SUBCMD_MODIFY_LOTTERY_QUALIFICATION(10),
    //抽奖
    SUBCMD_LOTTERY(11),
    //获取抽奖次数升级信息
    SUBCMD_GET_LOTTERY_NUM_UPGRADE_INFO(12),
    //把可领取次数清零
    SUBCMD_CLEAR_LOTTERY_NUM_UPGRADE_INFO(13),
    //升级抽奖机会升级礼包，给用户发放
    SUBCMD_DISPATCH_LEVELGIFT_LOTTERY_CHANCE_2_USER(14),
    //获取穿越火线币信息
    SUBCMD_GET_CFB(15);

    /**
     * Holds the wire number given in the declaration. For every constant here it differs from the
     * ordinal by one, so encoders must use getValue rather than ordinal().
     */
    private final int value;

    private giftsvr_subcmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
