/*
 * Gives the numeric values used in SetMsgPushFlagReq.push_flag: 0 means push is open and 1 means
 * push is closed.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.ProtoEnum;

/**
 * 用户的消息推送开关类型枚举
 */
public enum chatroommsgsvr_push_flag_types implements
		ProtoEnum {
	/**
	 * 消息推送开关：开
	 */
	PUSH_MSG_FLAG_OPEN(0),

	/**
	 * 消息推送开关：关
	 */
	PUSH_MSG_FLAG_CLOSED(1);

	private final int value;

	private chatroommsgsvr_push_flag_types(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
