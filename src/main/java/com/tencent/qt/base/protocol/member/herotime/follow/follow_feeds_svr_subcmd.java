/*
 * A protobuf enum of eleven sub-command codes numbered 1 through 11 in declaration order. getValue
 * returns the explicit number given to the constructor, and that number, not ordinal(), is the
 * wire value.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public  enum follow_feeds_svr_subcmd
	implements ProtoEnum
{
	SUBCMD_GEN_FEEDS( 1),
	SUBCMD_IS_FEEDS_UPDATE( 2),
	SUBCMD_GET_FEEDS( 3),
	SUBCMD_SET_TIPS_ON( 4),
	SUBCMD_SET_TIPS_OFF( 5),
	SUBCMD_GET_FOLLOW_LATEST_FEEDS( 6),
	SUBCMD_DEL_FEEDS( 7),
	SUBCMD_GET_USER_FEEDS( 8),
	SUBCMD_VIDEO_APP_FEEDS( 9),
	SUBCMD_VIDEO_APP_TAGS_FEEDS( 10),
	SUBCMD_GET_FOLLOW_FEEDS_UPDATE( 11);

	public int getValue()
	{
		return this.value;
	}

	private follow_feeds_svr_subcmd(int value)
	{
		this.value = value;
	}

	private final int value;
}
