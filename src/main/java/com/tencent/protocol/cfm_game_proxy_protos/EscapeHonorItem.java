/*
 * Immutable protobuf message pairing a name, kept as raw bytes, with an unsigned 32-bit count. The
 * nested Builder collects both values, and build() passes them to the private constructor. Nothing
 * is defaulted, so either field may be null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 
 * 逃跑称号
 * 
 */
public final class EscapeHonorItem extends Message
{
	/**
	 * The name is declared BYTES rather than STRING, so its default is ByteString.EMPTY and any
	 * character decoding is left to callers.
	 */
	public static final ByteString DEFAULT_HONOR_NAME = ByteString.EMPTY; // S
	public static final Integer DEFAULT_NUM = Integer.valueOf(0); // I4

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString honor_name; // S

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer num; // I4

	public EscapeHonorItem(ByteString honor_name, Integer num)
	{
		this.honor_name = honor_name;
		this.num = num;
	}

	private EscapeHonorItem(Builder builder)
	{
		this(builder.honor_name, builder.num);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof EscapeHonorItem))
		{
			return false;
		}
		EscapeHonorItem other = (EscapeHonorItem) obj;
		// Names compare by byte content, so the same text in two different encodings is not equal.
		return (equals(honor_name, other.honor_name)) && (equals(num, other.num));
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Example: a null honor_name with num 2 gives 0*37+2 = 2.
			result = honor_name != null ? honor_name.hashCode() : 0;
			result = result * 37 + (num != null ? num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<EscapeHonorItem>
	{
		public ByteString honor_name; // S
		public Integer num; // I4

		public Builder()
		{
		}

		/**
		 * A null message leaves both fields null.
		 */
		public Builder(EscapeHonorItem message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.honor_name = message.honor_name;
			this.num = message.num;
		}

		public Builder honor_name(ByteString honor_name)
		{
			this.honor_name = honor_name;
			return this;
		}

		public Builder num(Integer num)
		{
			this.num = num;
			return this;
		}

		public EscapeHonorItem build()
		{
			return new EscapeHonorItem(this);
		}
	}
}
