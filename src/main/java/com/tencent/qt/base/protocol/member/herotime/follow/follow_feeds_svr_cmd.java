/*
 * A protobuf enum with one constant, CMD_FOLLOW_FEEDS_SVR, whose getValue returns the wire number
 * 1112.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum follow_feeds_svr_cmd
	implements ProtoEnum
{
	CMD_FOLLOW_FEEDS_SVR( 1112);
	

	public int getValue()
	{
		return this.value;
	}

	private follow_feeds_svr_cmd(int value)
	{
		this.value = value;
	}

	private final int value;
}
