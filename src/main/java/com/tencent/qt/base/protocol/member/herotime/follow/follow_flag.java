/*
 * A protobuf enum with UN_FOLLOWED as 0 and FOLLOWED as 1; getValue yields that number for
 * encoding.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum follow_flag
	implements ProtoEnum
{
	UN_FOLLOWED(  0),
	FOLLOWED(  1);

	public int getValue()
	{
		return this.value;
	}

	private follow_flag(int value)
	{
		this.value = value;
	}

	private final int value;
}
