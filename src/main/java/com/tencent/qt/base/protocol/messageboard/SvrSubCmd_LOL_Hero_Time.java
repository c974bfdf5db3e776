/*
 * Wire enum of five sub-commands numbered 65 to 69 in declaration order. getValue() returns the
 * number Wire encodes, and the same numbers are used to match a received value back to its
 * constant.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.ProtoEnum;

public enum SvrSubCmd_LOL_Hero_Time implements ProtoEnum {
	LOL_SUBCMD_SET_HERO_TIME_PRAISE(65),
	LOL_SUBCMD_GET_HERO_TIME_PRAISE(66),
	LOL_SUBCMD_SET_HERO_TIME_BARRAGE(67),
	LOL_SUBCMD_GET_HERO_TIME_BARRAGE(68),
	LOL_SUBCMD_DEL_HERO_TIME_BARRAGE_BY_UIN(69);
	private final int value;
	private SvrSubCmd_LOL_Hero_Time(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
