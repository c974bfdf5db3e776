/*
 * Wire enum of six sub-commands numbered 97 to 102 in declaration order. getValue() supplies each
 * constant's number for Wire to encode, and the same numbers are used to match a received value
 * back to its constant.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.ProtoEnum;

public enum SvrSubCmd_MOBILE_CF_Praise implements ProtoEnum {
	MOBILE_CF_SUBCMD_SET_PRAISE(97),
	MOBILE_CF_SUBCMD_GET_PRAISE(98),
	MOBILE_CF_SUBCMD_GET_VISITOR_LIST(99),
	MOBILE_CF_SUBCMD_SET_MAP_PRAISE(100),
	MOBILE_CF_SUBCMD_GET_MAP_PRAISE(101),
	MOBILE_CF_SUBCMD_GET_UNREAD_DYNAMIC_NUM(102);
	private final int value;
	private SvrSubCmd_MOBILE_CF_Praise(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
