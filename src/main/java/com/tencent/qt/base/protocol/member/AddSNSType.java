package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum AddSNSType implements ProtoEnum {
	/**
	 * These numbers travel as the plain UINT32 add_type, so renumbering breaks the wire format.
	 * The values 9 to 24 are unused.
	 */
	FromLolSns(1), // 从lol和sns添加
	FromQQSns(2), // 从qq好友添加
	FromProfile(3), // 从好友个人页面添加
	FromSocialApp(4), // 从招人app添加
	FromCFSns(5), // 从cf的sns添加
	FromCFQQSns(6), // 从CF的QQ sns添加
	FromCFProfile(7), // 从CF个人主页添加
	FromTutorApp(8), // 从教学app添加
	FromCFMSns(25), // 从CFM添加
	;

	private final int value;

	private AddSNSType(int value) {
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
