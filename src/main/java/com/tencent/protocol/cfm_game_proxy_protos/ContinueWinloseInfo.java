/*
 * Immutable protobuf message pairing a consecutive-win count with a consecutive-lose count, both
 * unsigned 32-bit values held as Integers. Values flow from the chained Builder setters through
 * build() into the private constructor. Neither count is defaulted or range-checked, so one, both
 * or neither may be null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 * 连续胜负次数
 * 
 */
public final class ContinueWinloseInfo extends Message
{
	public static final Integer DEFAULT_CONTINUE_WIN_NUM = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_CONTINUE_LOSE_NUM = Integer.valueOf(0); // I4

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer continue_win_num; // I4

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer continue_lose_num; // I4

	/**
	 * This constructor bypasses the Builder and stores values as given. That includes null, and
	 * negative Integers, which a UINT32 field encodes as large unsigned numbers.
	 */
	public ContinueWinloseInfo(Integer continue_win_num, Integer continue_lose_num)
	{
		this.continue_win_num = continue_win_num;
		this.continue_lose_num = continue_lose_num;
	}

	private ContinueWinloseInfo(Builder builder)
	{
		this(builder.continue_win_num, builder.continue_lose_num);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ContinueWinloseInfo))
		{
			return false;
		}
		ContinueWinloseInfo other = (ContinueWinloseInfo) obj;
		return (equals(continue_win_num, other.continue_win_num)) && (equals(continue_lose_num, other.continue_lose_num));
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Example: continue_win_num 3 and continue_lose_num 0 give 3*37+0 = 111. Both null
			// give 0, which is never cached and is recomputed on each call.
			result = continue_win_num != null ? continue_win_num.hashCode() : 0;
			result = result * 37 + (continue_lose_num != null ? continue_lose_num
					.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ContinueWinloseInfo>
	{
		public Integer continue_win_num; // I4
		public Integer continue_lose_num; // I4

		public Builder()
		{
		}

		public Builder(ContinueWinloseInfo message)
		{
			// A null message leaves both counts null.
			super(message);
			if (message == null)
			{
				return;
			}
			this.continue_win_num = message.continue_win_num;
			this.continue_lose_num = message.continue_lose_num;
		}

		public Builder continue_win_num(Integer continue_win_num)
		{
			this.continue_win_num = continue_win_num;
			return this;
		}

		public Builder continue_lose_num(Integer continue_lose_num)
		{
			this.continue_lose_num = continue_lose_num;
			return this;
		}

		public ContinueWinloseInfo build()
		{
			return new ContinueWinloseInfo(this);
		}
	}
}
