package com.tencent.qt.sns.network;

import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.io.Serializable;

/**
 * A plain message holder. CFBasePBHttpProtocol fills only payload; the other fields keep their
 * defaults there.
 */
public class Message implements NonProguard, Serializable {
    /**
     * 一级标识
     */
    public int command;

    /**
     * 二级标识
     */
    public int subcmd;

    /**
     * 客户端类型
     */
    public int clientType;

    /**
     * 序列号
     */
    public int sequenceNumber = 0;


    /**
     * 业务数据
     */
    public byte[] payload;

    /**
     * 保留字段
     */
    public byte[] reserved;

    /**
     * 额外数据
     */
    public byte[] extra;

    /**
     * ack为0成功，否则错误码
     */
    public int result;

    /**
     * 创建消息上下文
     *
     * @param command        一级标识
     * @param subcmd         二级标识
     * @param clientType     客户端类型
     * @param sequenceNumber 序列号
     * @param payload        业务数据
     * @param reserved       保留字段
     * @param extra          额外数据
     * @param result         ack为0成功，否则错误码
     * @return 创建消息上下文
     */
    public static Message createMessage(int command, int subcmd, int clientType, int sequenceNumber, byte[] payload, byte[] reserved,
                                        byte[] extra, int result) {
        // Copies every argument as given; the arrays are stored by reference, not duplicated.
        Message messageContext = new Message();
        messageContext.command = command;
        messageContext.subcmd = subcmd;
        messageContext.clientType = clientType;
        messageContext.sequenceNumber = sequenceNumber;
        messageContext.payload = payload;
        messageContext.reserved = reserved;
        messageContext.extra = extra;
        messageContext.result = result;
        return messageContext;
    }
}
