/*
 * Protocol subcommand constant. getValue returns 4 as the number written on the wire.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum acountsvr_account_subcmd_types implements ProtoEnum {

	SUBCMD_GET_QT_NAME(4);

	private final int value;

	private acountsvr_account_subcmd_types(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
