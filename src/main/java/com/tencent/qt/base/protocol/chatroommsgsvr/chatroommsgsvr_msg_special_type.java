/*
 * Maps the three special chat message kinds to the protobuf numbers 1, 2 and 3, which getValue
 * exposes to the Wire runtime.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.ProtoEnum;

/**
 * 聊天室特殊消息类型枚举
 */
public enum chatroommsgsvr_msg_special_type implements ProtoEnum {
	/**
	 * 公告消息
	 */
	SPECIAL_MSG_TYPE_ANNOUNCEMENT(1),

	/**
	 * 特效消息
	 */
	SPECIAL_MSG_TYPE_SPECIAL_EFFECTS(2),

	/**
	 * 礼包消息
	 */
	SPECIAL_MSG_TYPE_GIFT_BOX(3);

	private final int value;

	private chatroommsgsvr_msg_special_type(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
