/*
 * Wire enum listing sub-command ids 1 to 8, each documented above its constant.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.ProtoEnum;

/**
 * 子命令ID
 */
public enum score_svr_subcmd implements ProtoEnum {

    /* 获取初始积分记录 */
    SUBCMD_GET_INITIAL_SCORE_RECORD(1),

    /* 获取新的积分记录及等级升级信息 */
    SUBCMD_GET_NEW_SCORE_AND_LEVEL_UPGRADE_INFO(2),

    /* 清除新的积分记录及等级升级信息 */
    SUBCMD_CLEAR_NEW_SCORE_AND_LEVEL_UPGRADE_INFO(3),

    /* 修改用户积分 */
    SUBCMD_MODIFY_USER_SCORE(4),

    /* 获取用户积分记录 */
    SUBCMD_GET_USER_SCORE_RECORD(5),

    /* 获取所有任务清单 */
    SUBCMD_GET_ALL_TASKS_INFO(6),

    /* 获取用户当前任务及状态 */
    SUBCMD_GET_CURRENT_TASKS_AND_STATE(7),

    /* 获取积分及等级模型信息 */
    SUBCMD_GET_SCORE_AND_LEVEL_MODEL(8);

    private final int value;

    private score_svr_subcmd(int value) {
        this.value = value;
    }

    /**
     * Returns the id sent on the wire. ordinal() is one lower, so it must not be used in its
     * place.
     */
    public int getValue() {
        return value;
    }

}
