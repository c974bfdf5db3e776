/*
 * Describes how a chat session is bound to a legion and a room, as a Wire protobuf message whose
 * seven fields are all optional and so may be null. A Builder gathers the values through chained
 * setters, and build passes them to the private constructor without any required-field check. A
 * Builder can also start as a copy of an existing message. The built message is immutable,
 * compares all seven fields in equals and caches its hash in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LegionBindSession extends Message
{
	public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_LEGION_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_BIND_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_ROOM_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_ROOM_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_AREAID = Integer.valueOf(0);

	/**
	 * Tags 1 to 7 are all optional. The UINT32 tags are held in signed Integers, so wire values
	 * above Integer.MAX_VALUE read back as negative numbers.
	 */
	@ProtoField(tag=1, type=Message.Datatype.BYTES)
	public final ByteString session_id;

	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer legion_id;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer bind_type;

	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer room_type;

	@ProtoField(tag=5, type=Message.Datatype.UINT32)
	public final Integer room_id;

	@ProtoField(tag=6, type=Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag=7, type=Message.Datatype.UINT32)
	public final Integer areaid;

	public LegionBindSession(ByteString session_id, Integer legion_id, Integer bind_type, Integer room_type, Integer room_id, Integer result, Integer areaid)
	{
		this.session_id = session_id;
		this.legion_id = legion_id;
		this.bind_type = bind_type;
		this.room_type = room_type;
		this.room_id = room_id;
		this.result = result;
		this.areaid = areaid;
	}

	private LegionBindSession(Builder builder)
	{
		this(builder.session_id, builder.legion_id, builder.bind_type, builder.room_type, builder.room_id, builder.result, builder.areaid);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		if (other != this)
			if (!(other instanceof LegionBindSession))
			{
				isEqual = false;
			}
			else
			{
				LegionBindSession session = (LegionBindSession)other;
				// Two messages are equal only when each of the seven fields matches in turn, and
				// the first mismatch ends the comparison.
				if ((!equals(this.session_id, session.session_id)) || (!equals(this.legion_id, session.legion_id)) || (!equals(this.bind_type, session.bind_type)) || (!equals(this.room_type, session.room_type)) || (!equals(this.room_id, session.room_id)) || (!equals(this.result, session.result)) || (!equals(this.areaid, session.areaid)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// Zero means the hash is not yet computed, so a message whose fields hash to 0 is rehashed
		// on every call.
		if (hash == 0)
		{
			// Each step multiplies the running hash by 37 and adds the next field, with null
			// counting as 0, and large values wrap around silently in int arithmetic. Example:
			// session_id null, legion_id 3, bind_type 1 and the rest null give 3, then 112, then
			// 112 multiplied by 37 four more times, which is 209906032.
			hash = this.session_id != null ? this.session_id.hashCode() : 0;
			hash = 37 * hash + (this.legion_id != null ? this.legion_id.hashCode() : 0);
			hash = 37 * hash + (this.bind_type != null ? this.bind_type.hashCode() : 0);
			hash = 37 * hash + (this.room_type != null ? this.room_type.hashCode() : 0);
			hash = 37 * hash + (this.room_id != null ? this.room_id.hashCode() : 0);
			hash = 37 * hash + (this.result != null ? this.result.hashCode() : 0);
			hash = 37 * hash + (this.areaid != null ? this.areaid.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<LegionBindSession>
	{
		public ByteString session_id;
		public Integer legion_id;
		public Integer bind_type;
		public Integer room_type;
		public Integer room_id;
		public Integer result;
		public Integer areaid;

		public Builder()
		{
		}

		/**
		 * With a null argument the builder stays empty; otherwise it takes all seven values of the
		 * given message.
		 */
		public Builder(LegionBindSession session)
		{
			super(session);
			if (session != null)
			{
				this.session_id = session.session_id;
				this.legion_id = session.legion_id;
				this.bind_type = session.bind_type;
				this.room_type = session.room_type;
				this.room_id = session.room_id;
				this.result = session.result;
				this.areaid = session.areaid;
			}
		}

		public LegionBindSession build()
		{
			// No checkRequiredFields call is made because no field is labelled REQUIRED, so an
			// empty builder yields a message with every field null.
			return new LegionBindSession(this);
		}

		public Builder legion_id(Integer legion_id)
		{
			this.legion_id = legion_id;
			return this;
		}

		public Builder areaid(Integer areaid)
		{
			this.areaid = areaid;
			return this;
		}

		public Builder bind_type(Integer bind_type)
		{
			this.bind_type = bind_type;
			return this;
		}

		public Builder room_type(Integer room_type)
		{
			this.room_type = room_type;
			return this;
		}

		public Builder room_id(Integer room_id)
		{
			this.room_id = room_id;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder session_id(ByteString session_id)
		{
			this.session_id = session_id;
			return this;
		}
	}
}
