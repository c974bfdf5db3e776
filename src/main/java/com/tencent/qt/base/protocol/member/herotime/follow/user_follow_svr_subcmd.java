/*
 * A protobuf enum of follow sub-commands whose numbers skip 5 and 6. SUBCMD_GET_FOLLOWED_NUM has
 * ordinal 4 but getValue 7.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum user_follow_svr_subcmd
	implements ProtoEnum
{
	SUBCMD_FOLLOW( 1),
	SUBCMD_UNFOLLOW( 2),
	SUBCMD_IS_FOLLOW( 3),
	SUBCMD_GET_FOLLOW_LIST( 4),
	SUBCMD_GET_FOLLOWED_NUM( 7);
	

	public int getValue()
	{
		return this.value;
	}

	private user_follow_svr_subcmd(int value)
	{
		this.value = value;
	}

	private final int value;
}
