/*
 * Wire enum whose single constant maps to the number 13334, which getValue() returns.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.ProtoEnum;

public enum first_here_cmd_types 
implements ProtoEnum
{

	CMD_FIRST_HERE(13334);
	
	
	
	private final int value;

    private first_here_cmd_types(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}


}
