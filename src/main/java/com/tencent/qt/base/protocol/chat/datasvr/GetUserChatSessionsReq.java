/*
 * Immutable protobuf request holding a byte-string user id plus optional last_update_time and
 * start_id values, built through its nested Builder. build() checks that user_id, the only
 * REQUIRED field, is set, and then the private constructor forwards the builder's three fields to
 * the public one. equals and hashCode both walk user_id, last_update_time and start_id in that
 * order, and the hash is cached after its first nonzero computation.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserChatSessionsReq extends Message
{
	/**
	 * user_id here is raw bytes, not a number. The default is the empty ByteString, but the
	 * constructors don't substitute it for null.
	 */
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_LAST_UPDATE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_START_ID = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString user_id;

	/**
	 * Both optional values are UINT32 held in a signed Integer, so anything past 2147483647 shows
	 * up as negative in Java.
	 */
	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer last_update_time;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer start_id;

	public GetUserChatSessionsReq(ByteString user_id, Integer last_update_time, Integer start_id)
	{
		this.user_id = user_id;
		this.last_update_time = last_update_time;
		this.start_id = start_id;
	}

	private GetUserChatSessionsReq(Builder builder)
	{
		this(builder.user_id, builder.last_update_time, builder.start_id);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserChatSessionsReq)) return false;
		GetUserChatSessionsReq o = (GetUserChatSessionsReq)obj;
		return (equals(this.user_id, o.user_id)) && (equals(this.last_update_time, o.last_update_time)) && (equals(this.start_id, o.start_id));
	}

	public int hashCode()
	{
		int hashCode = this.hashCode;
		// Example: user_id null, last_update_time 0 and start_id 0 give 0 at each step, so the
		// cache check never passes and the hash is recomputed on every call.
		if (hashCode == 0) {
			hashCode = this.user_id != null ? this.user_id.hashCode() : 0;
			hashCode = hashCode * 37 + (this.last_update_time != null ? this.last_update_time.hashCode() : 0);
			hashCode = hashCode * 37 + (this.start_id != null ? this.start_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserChatSessionsReq>
	{
		public ByteString user_id;
		public Integer last_update_time;
		public Integer start_id;

		public Builder()
		{
		}

		public Builder(GetUserChatSessionsReq message)
		{
			super(message);
			// A null source leaves all three fields null, just as the no-argument constructor
			// does.
			if (message == null) return;
			this.user_id = message.user_id;
			this.last_update_time = message.last_update_time;
			this.start_id = message.start_id;
		}

		public Builder user_id(ByteString user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder last_update_time(Integer last_update_time)
		{
			this.last_update_time = last_update_time;
			return this;
		}

		public Builder start_id(Integer start_id)
		{
			this.start_id = start_id;
			return this;
		}

		public GetUserChatSessionsReq build()
		{
			// user_id is REQUIRED, so it must be set before this call or the build fails here.
			checkRequiredFields();
			return new GetUserChatSessionsReq(this);
		}
	}
}
