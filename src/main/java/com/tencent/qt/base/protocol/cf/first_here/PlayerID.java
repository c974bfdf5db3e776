/*
 * Immutable Wire protobuf message pairing a string identifier (tag 1) with an unsigned area number
 * (tag 2), both labelled required. Instances come from the public constructor or from the nested
 * Builder, whose build() checks the required fields before handing its values to the private
 * constructor. equals and hashCode compare both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PlayerID extends Message
{
	public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String uuid;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer areaid;

	public PlayerID(String uuid, Integer areaid)
	{
		this.uuid = uuid;
		this.areaid = areaid;
	}

	/**
	 * Copies the builder's current values through the public constructor first, then registers the
	 * builder with the Wire base through setBuilder.
	 */
	private PlayerID(Builder builder)
	{
        this(builder.uuid, builder.areaid);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof PlayerID))
		{
			return false;
		} else
		{
			PlayerID o = (PlayerID)obj;
			return equals(uuid, o.uuid) && equals(areaid, o.areaid);
		}
	}

	public int hashCode()
	{
		// The hash is cached in the base class's hashCode field, with 0 meaning not yet computed;
		// e.g. uuid null and areaid 5 gives 0*37+5 = 5.
		int result = hashCode;
		if(result == 0)
		{
			result = uuid == null ? 0 : uuid.hashCode();

			result = result * 37 + (areaid == null ? 0 : areaid.hashCode());

			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<PlayerID>
	{

        public String uuid;
        public Integer areaid;

		public Builder()
		{
		}

		public Builder(PlayerID message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				uuid = message.uuid;
				areaid = message.areaid;
			}
		}


		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder areaid(Integer areaid)
		{
			this.areaid = areaid;
			return this;
		}

		public PlayerID build()
		{
			// Fails before construction if uuid or areaid is still null, since both carry the
			// REQUIRED label.
			checkRequiredFields();
			return new PlayerID(this);
		}
	}


}
