/*
 * Wire enum with the single command CMD_MESSAGEBOARD, whose getValue() gives 13341.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.ProtoEnum;

public enum SvrCmd implements ProtoEnum {
	CMD_MESSAGEBOARD(13341);
	private final int value;
	private SvrCmd(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
