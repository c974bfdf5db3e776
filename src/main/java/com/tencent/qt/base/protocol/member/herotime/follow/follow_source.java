/*
 * A protobuf enum of six source codes numbered 0 to 5. getValue returns the explicit number each
 * constant was declared with.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum follow_source
	implements ProtoEnum
{
	SOURCE_PC(  0),
	SOURCE_SYB(  1),
	SOURCE_GAME_MOMENT(  2),
	SOURCE_MOBILE_CLIENT_IOS(  3),
	SOURCE_MOBILE_CLIENT_ANDROID(  4),
	SOURCE_MOBILE_WEB(  5);

	public int getValue()
	{
		return this.value;
	}

	private follow_source(int value)
	{
		this.value = value;
	}

	private final int value;
}
