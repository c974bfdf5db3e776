/*
 * A protobuf enum with one constant, CMD_USER_FOLLOW_SVR, whose getValue returns the wire number
 * 1111.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum user_follow_svr_cmd
	implements ProtoEnum
{
	CMD_USER_FOLLOW_SVR( 1111);
	

	public int getValue()
	{
		return this.value;
	}

	private user_follow_svr_cmd(int value)
	{
		this.value = value;
	}

	private final int value;
}
