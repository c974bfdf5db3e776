/*
 * A protobuf enum of result codes, RET_SUCCESS 0, RET_FAIL 1 and RET_FOLLOW_NUM_LIMIT 2, each
 * exposed through getValue.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum user_follow_svr_result
	implements ProtoEnum
{
  RET_SUCCESS(  0),
  RET_FAIL(  1),
  RET_FOLLOW_NUM_LIMIT(  2);

	public int getValue()
	{
		return this.value;
	}

	private user_follow_svr_result(int value)
	{
		this.value = value;
	}

	private final int value;
}
