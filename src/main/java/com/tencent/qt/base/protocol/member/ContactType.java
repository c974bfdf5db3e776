/*
 * Lists twelve contact kinds as a Wire protobuf enum, numbered 1 to 12 in declaration order;
 * getValue returns that number, which is one more than the ordinal.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum ContactType implements ProtoEnum {
	ContactQTSns(1),
	ContactLolSns(2),
	ContactSess1V1(3),
	ContactSessMultiUser(4),
	ContactSessLegion(5),
	ContactPublic(6),
	ContactApp(7),
	ContactService(8),
	ContactTeam(9),
	ContactMobileLol(10),
	ContactCfm1v1(11),
	ContactCfmGroup(12),
	;

	private final int value;

	private ContactType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
