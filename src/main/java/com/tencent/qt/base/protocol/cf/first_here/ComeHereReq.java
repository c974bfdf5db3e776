/*
 * A Wire protobuf message made of four required fields: a nested PlayerID, a uint32 territory, and
 * the message and playername fields held as raw bytes. The Builder collects these four values, and
 * build() refuses to produce an instance until every one of them is non-null. The private
 * constructor then forwards them to the public one. Equality and the cached hash treat the four
 * fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ComeHereReq extends Message
{
	public static final Integer DEFAULT_TERRITORY = Integer.valueOf(0);
	public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
	public static final ByteString DEFAULT_PLAYERNAME = ByteString.EMPTY;

	/**
	 * This field has no explicit type attribute, so its encoding follows the PlayerID message
	 * class, and its equality and hash come from PlayerID's own methods.
	 */
	@ProtoField(tag=1, label=Message.Label.REQUIRED)
	public final PlayerID playerid;

	@ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer territory;

	/**
	 * The content is kept as a ByteString, so no character decoding happens here, and two messages
	 * compare equal only when their bytes match exactly.
	 */
	@ProtoField(tag=3, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString message;

	@ProtoField(tag=4, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString playername;

	public ComeHereReq(PlayerID playerid, Integer territory, ByteString message, ByteString playername)
	{
		this.playerid = playerid;
		this.territory = territory;
		this.message = message;
		this.playername = playername;
	}

	private ComeHereReq(Builder builder)
	{
		this(builder.playerid, builder.territory, builder.message, builder.playername);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ComeHereReq))
			return false;
		ComeHereReq req = (ComeHereReq)other;
		return equals(this.playerid, req.playerid) && equals(this.territory, req.territory) && equals(this.message, req.message) && equals(this.playername, req.playername);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// Each field is folded in with multiplier 37, starting from playerid. A null field
			// adds 0, although build() never lets any of these fields be null.
			hash = (this.playerid != null ? this.playerid.hashCode() : 0);
			hash = hash * 37 + (this.territory != null ? this.territory.hashCode() : 0);
			hash = hash * 37 + (this.message != null ? this.message.hashCode() : 0);
			hash = hash * 37 + (this.playername != null ? this.playername.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<ComeHereReq>
	{
		public PlayerID playerid;
		public Integer territory;
		public ByteString message;
		public ByteString playername;

		public Builder()
		{
		}

		public Builder(ComeHereReq req)
		{
			// Copying the references is enough here, because ByteString is immutable and a builder
			// change only replaces a reference; it cannot alter req.
			super(req);
			if (req != null)
			{
				this.playerid = req.playerid;
				this.territory = req.territory;
				this.message = req.message;
				this.playername = req.playername;
			}
		}

		@Override
		public ComeHereReq build()
		{
			// This throws if any of playerid, territory, message or playername is still null.
			checkRequiredFields();
			return new ComeHereReq(this);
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

		public Builder playername(ByteString playername)
		{
			this.playername = playername;
			return this;
		}

		public Builder territory(Integer territory)
		{
			this.territory = territory;
			return this;
		}
	}
}
