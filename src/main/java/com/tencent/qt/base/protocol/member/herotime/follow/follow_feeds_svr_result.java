/*
 * A protobuf enum of two result codes, RET_SUCCESS and RET_FAIL; getValue returns their wire
 * numbers, 0 and 1.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum follow_feeds_svr_result
	implements ProtoEnum
{
	RET_SUCCESS(  0),
	RET_FAIL(  1);

	public int getValue()
	{
		return this.value;
	}

	private follow_feeds_svr_result(int value)
	{
		this.value = value;
	}

	private final int value;
}
