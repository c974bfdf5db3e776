/*
 * Protobuf enum of thirteen sub-command codes, numbered 1 to 13 in declaration order. getValue
 * returns the wire number.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSSvrSubCmd implements ProtoEnum {
    /**
     * Each value is given explicitly, so constants can be added anywhere without shifting existing
     * codes. A code already in use must keep its number.
     */
    SubCmdCreateSNS(1),

    SubCmdDelSNS(2),

    SubCmdSetAliasName(3),

    /**
     * 保存聊天关系
     */
    SubCmdSaveSession(4),

    /**
     * 删除聊天关系
     */
    SubCmdDelSession(5),

    /**
     * 提交验证结果
     */
    SubCmdSubmitVerifyResult(6),

    /**
     * 检查QT好友关系
     */
    SubCmdCheckQtSNS(7),

    /**
     * 拉取消息盒子
     */
    SubCmdGetMsgBoxMsg(8),

    /**
     * 设置消息状态
     */
    SubCmdSetMsgFalgInMsgBox(9),

    SubCmdCreateMobileLolSNS(10),

    /**
     * 向消息盒子里增加一个业务消息
     */
    SubCmdAddBizMsgInMsgBox(11),

    /**
     * 检查指定游戏的2个openid关系
     */
    SubCmdCheckSNS_By_GameOpenID(12),

    /**
     * 创建指定游戏的2个openid好友
     */
    SubCmdCreateSNS_By_GameOpenID(13);

    private final int value;

    SNSSvrSubCmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
