/*
 * Immutable Wire protobuf message with five required fields: a string id, two unsigned numbers
 * (uin and areaid), a raw byte payload and an unsigned visit time. The nested Builder collects
 * values through chained setters. Its build() checks that all five are set before the private
 * constructor copies them and registers the builder with the Wire base. equals and hashCode cover
 * every field in declaration order.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PlayerMsg extends Message
{
	public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_UIN = Integer.valueOf(0);
    public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
    /**
     * The byte payload's default is the empty ByteString, not null.
     */
    public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
    public static final Integer DEFAULT_VISITTIME = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String uuid;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer uin;
	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
	public final Integer areaid;
	/**
	 * Held as an okio ByteString, so the payload stays opaque bytes and equals compares it by
	 * content.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.BYTES)
	public final ByteString message;
	@ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
	public final Integer visittime;

	public PlayerMsg(String uuid, Integer uin, Integer areaid, ByteString message, Integer visittime)
	{
		this.uuid = uuid;
		this.uin = uin;
		this.areaid = areaid;
		this.message = message;
		this.visittime = visittime;
	}

	private PlayerMsg(Builder builder)
	{
        this(builder.uuid, builder.uin, builder.areaid, builder.message, builder.visittime);
        setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof PlayerMsg))
		{
			return false;
		} else
		{
			PlayerMsg o = (PlayerMsg)obj;
			return equals(uuid, o.uuid) && equals(uin, o.uin) && equals(areaid, o.areaid) && equals(message, o.message) && equals(visittime, o.visittime);
		}
	}

	public int hashCode()
	{
		// Uses the same cached 37-multiplier scheme as the other messages; e.g. only uin 2 and
		// visittime 1 set gives 2, 74, 2738, then 2738*37+1 = 101307. Large field values wrap
		// silently on int overflow.
		int result = hashCode;
		if(result == 0)
		{
			result = uuid == null ? 0 : uuid.hashCode();
			result = result * 37 + (uin == null ? 0 : uin.hashCode());
			result = result * 37 + (areaid == null ? 0 : areaid.hashCode());
			result = result * 37 + (message == null ? 0 : message.hashCode());
			result = result * 37 + (visittime == null ? 0 : visittime.hashCode());
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<PlayerMsg>
	{

        public String uuid;
        public Integer uin;
        public Integer areaid;
        public ByteString message;
        public Integer visittime;

		public Builder()
		{
		}

		/**
		 * Passing null yields an empty builder. Otherwise each field is copied from the existing
		 * message, so a caller can change one value and build again.
		 */
		public Builder(PlayerMsg message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				uuid = message.uuid;
				uin = message.uin;
				areaid = message.areaid;
				// The this. prefix is needed because the constructor parameter named message
				// shadows the builder field of the same name.
				this.message = message.message;
				visittime = message.visittime;
			}
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder uin(Integer uin)
		{
			this.uin = uin;
			return this;
		}

		public Builder areaid(Integer areaid)
		{
			this.areaid = areaid;
			return this;
		}

		public Builder message(ByteString message)
		{
			this.message = message;
			return this;
		}

		public Builder visittime(Integer visittime)
		{
			this.visittime = visittime;
			return this;
		}

		public PlayerMsg build()
		{
			checkRequiredFields();
			return new PlayerMsg(this);
		}
	}


}
