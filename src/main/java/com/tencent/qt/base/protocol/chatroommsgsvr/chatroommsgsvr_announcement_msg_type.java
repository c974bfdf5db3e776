/*
 * Maps the two announcement message layouts to the protobuf numbers 1 and 2, which getValue
 * returns when the enum is encoded.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.ProtoEnum;

/**
 * 聊天室公告消息类型枚举
 */
public enum chatroommsgsvr_announcement_msg_type implements ProtoEnum {
	/**
	 * 纯文本结构
	 */
	ANNOUNCEMENT_MSG_TYPE_PLAIN_TEXT(1),

	/**
	 * 图文混排
	 */
	ANNOUNCEMENT_MSG_TYPE_PICTURE(2);

	private final int value;

	private chatroommsgsvr_announcement_msg_type(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
