/*
 * Immutable protobuf message holding two unsigned 32-bit title counts, one plain and one global.
 * It is constructed directly or through the nested Builder, whose build() forwards both values to
 * the private constructor. Unset fields remain null, and DEFAULT_TITLE_NUM and
 * DEFAULT_GLOBAL_TITLE_NUM are not applied by this class.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 * 收集点头衔信息
 * 
 */
public final class CollectPointTitleInfo extends Message
{
	public static final Integer DEFAULT_TITLE_NUM = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_GLOBAL_TITLE_NUM = Integer.valueOf(0); // I4

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer title_num; // I4

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer global_title_num; // I4

	public CollectPointTitleInfo(Integer title_num, Integer global_title_num)
	{
		this.title_num = title_num;
		this.global_title_num = global_title_num;
	}

	private CollectPointTitleInfo(Builder builder)
	{
		this(builder.title_num, builder.global_title_num);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof CollectPointTitleInfo))
		{
			return false;
		}
		CollectPointTitleInfo other = (CollectPointTitleInfo) obj;
		// Both counts must match by value, and two nulls count as equal.
		return (equals(title_num, other.title_num)) && (equals(global_title_num, other.global_title_num));
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Example: title_num 4 and global_title_num 9 hash to 4*37+9 = 157. Two null counts
			// give 0, which is never treated as cached, so the hash is recomputed on each call.
			result = title_num != null ? title_num.hashCode() : 0;
			result = result * 37 + (global_title_num != null ? global_title_num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CollectPointTitleInfo>
	{
		public Integer title_num; // I4
		public Integer global_title_num; // I4

		public Builder()
		{
		}

		public Builder(CollectPointTitleInfo message)
		{
			super(message);
			// A null message leaves both counts null.
			if (message == null)
			{
				return;
			}
			this.title_num = message.title_num;
			this.global_title_num = message.global_title_num;
		}

		public Builder title_num(Integer title_num)
		{
			this.title_num = title_num;
			return this;
		}

		public Builder global_title_num(Integer global_title_num)
		{
			this.global_title_num = global_title_num;
			return this;
		}

		public CollectPointTitleInfo build()
		{
			return new CollectPointTitleInfo(this);
		}
	}
}
