/*
 * Lists four subcommand numbers, 1 through 4, one for each listed action on POI records. getValue
 * returns the number assigned to each constant, not its ordinal, which is one lower.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.ProtoEnum;

public enum lbscloudproxy_subcmd_types
implements ProtoEnum
{

	SUBMCD_CREATE_POI(Integer.valueOf(1)),

	SUBMCD_UPDATE_POI(Integer.valueOf(2)),

	SUBMCD_DELETE_POI(Integer.valueOf(3)),

	SUBMCD_SEARCH_POI(Integer.valueOf(4));

	private final int value;

	private lbscloudproxy_subcmd_types(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}
}
