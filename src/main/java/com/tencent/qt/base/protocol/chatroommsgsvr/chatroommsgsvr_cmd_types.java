/*
 * Holds a single command constant whose fixed numeric value is returned by getValue.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroommsgsvr_cmd_types implements ProtoEnum {
	CMD_CHAT_ROOM_MSG_SVR(13625);

	private final int value;

	private chatroommsgsvr_cmd_types(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
