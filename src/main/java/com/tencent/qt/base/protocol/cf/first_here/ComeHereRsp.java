/*
 * A Wire protobuf message made of four required fields: a uint32 result, a nested PlayerID, a
 * uint32 territory and a message held as raw bytes, with a Builder for assembly. The Builder
 * setters fill public fields, build() checks that all four are present, and the values then pass
 * through the private constructor to the public one. The Builder(ComeHereRsp) constructor lets a
 * caller start from an existing response and replace individual fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ComeHereRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_TERRITORY = Integer.valueOf(0);
	public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;

	/**
	 * The value is a uint32 on the wire held in a Java Integer, so values above Integer.MAX_VALUE
	 * show up as negative numbers.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, label=Message.Label.REQUIRED)
	public final PlayerID playerid;

	@ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer territory;

	@ProtoField(tag=4, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString message;

	public ComeHereRsp(Integer result, PlayerID playerid, Integer territory, ByteString message)
	{
		this.result = result;
		this.playerid = playerid;
		this.territory = territory;
		this.message = message;
	}

	private ComeHereRsp(Builder builder)
	{
		this(builder.result, builder.playerid, builder.territory, builder.message);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ComeHereRsp))
			return false;
		ComeHereRsp rsp = (ComeHereRsp)other;
		// The && chain stops at the first field that differs. ByteString values are compared by
		// their byte content.
		return equals(this.result, rsp.result) && equals(this.playerid, rsp.playerid) && equals(this.territory, rsp.territory) && equals(this.message, rsp.message);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// For example, result 1 with every other field null gives ((1*37 + 0)*37 + 0)*37 + 0 =
			// 50653. That exact state cannot come from build(), since all four fields are
			// required.
			hash = (this.result != null ? this.result.hashCode() : 0);
			hash = hash * 37 + (this.playerid != null ? this.playerid.hashCode() : 0);
			hash = hash * 37 + (this.territory != null ? this.territory.hashCode() : 0);
			hash = hash * 37 + (this.message != null ? this.message.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<ComeHereRsp>
	{
		public Integer result;
		public PlayerID playerid;
		public Integer territory;
		public ByteString message;

		public Builder()
		{
		}

		public Builder(ComeHereRsp rsp)
		{
			super(rsp);
			// If rsp is null, the builder starts empty and needs all four setters called before
			// build() will succeed.
			if (rsp != null)
			{
				this.result = rsp.result;
				this.playerid = rsp.playerid;
				this.territory = rsp.territory;
				this.message = rsp.message;
			}
		}

		@Override
		public ComeHereRsp build()
		{
			// This throws when any of the four REQUIRED fields is null.
			checkRequiredFields();
			return new ComeHereRsp(this);
		}

		public Builder message(ByteString message)
		{
			this.message = message;
			return this;
		}

		public Builder playerid(PlayerID playerid)
		{
			this.playerid = playerid;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder territory(Integer territory)
		{
			this.territory = territory;
			return this;
		}
	}
}
