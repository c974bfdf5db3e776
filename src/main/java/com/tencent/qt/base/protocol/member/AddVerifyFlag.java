/*
 * Numbers for the add-friend verify flag: 1 to add without verification, 2 to add with it.
 * getValue returns that number.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum AddVerifyFlag implements ProtoEnum {
	AddWithoutVerify(1), AddWithVerify(2);

	private final int value;

	private AddVerifyFlag(int value) {
		this.value = value;
	}

	/**
	 * @return The value of the enum.
	 */
	@Override
	public int getValue() {
		return value;
	}
}
