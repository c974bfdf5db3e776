/*
 * Defines message-box query kinds as a Wire protobuf enum, each constant carrying the integer code
 * that getValue returns.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum GetMsgBoxType implements ProtoEnum {

	/**
	 * Codes run 0 to 4 in declaration order; Wire encodes these values, not the constant names.
	 */
	GetNewListByTimestamp( 0 ), GetOldListByTimestamp( 1 ), GetNotRead( 2 ), GetNotReadFlag(
			3 ), GetGroupByFriend( 4 );
	private final int value;

	private GetMsgBoxType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
