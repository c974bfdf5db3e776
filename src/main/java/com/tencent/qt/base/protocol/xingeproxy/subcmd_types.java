/*
 * Defines the sub-command numbers that pick an operation under the command in cmd_types, and Wire
 * reads each constant's number through getValue().
 */
package com.tencent.qt.base.protocol.xingeproxy;

import com.squareup.wire.ProtoEnum;

/**
 * 业务号
 */
public enum subcmd_types
        implements ProtoEnum {
    /**
     * 按account和client type组合发送推送消息
     */
    SUBCMD_MULTI_PUSH_BY_ACCOUNT(1),

    /**
     * 按device（信鸽上注册的token）发送推送消息
     */
    SUBCMD_MULTI_PUSH_BY_DEVICE(2),

    /**
     * 给所有的device发送推送消息
     */
    SUBCMD_PUSH_ALL_DEVICE(3),

    /**
     * 设置account和信鸽token的对应关系
     */
    SUBCMD_SET_ACCOUNT_TOKEN(4),

    /**
     * 将某个消息id转换成PushMessageNoticePayload，并返回给请求侧
     */
    SUBCMD_GET_PUSH_PAYLAOD(5),


    /**
     * 按uuid和client type组合发送推送消息
     */
    SUBCMD_MULTI_PUSH_BY_UUID(128);

    private final int value;

    private subcmd_types(int value) {
        this.value = value;
    }

    /**
     * The numbers are not contiguous: after 5 the next value is 128, so ordinal() must never be
     * used as the number.
     */
    public int getValue() {
        return value;
    }
}
