/*
 * Defines the single command number for this protocol family. The Integer argument is unboxed into
 * the int constructor parameter, and getValue returns it.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.ProtoEnum;

public enum lbscloudproxy_cmd_types
implements ProtoEnum
{
	CMD_LBS_CLOUD_PROXY(Integer.valueOf(13335));

	private final int value;

	private lbscloudproxy_cmd_types(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
