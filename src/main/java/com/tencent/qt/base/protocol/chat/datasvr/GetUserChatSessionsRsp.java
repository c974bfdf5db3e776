/*
 * Immutable protobuf response for a session query: a result code and a byte-string user id (both
 * REQUIRED), an optional nested UserSessionsList, and three optional UINT32 values named
 * query_completed, last_update_time and next_start_id. It is assembled with its nested Builder,
 * whose build() checks the required fields and hands itself to a private constructor that forwards
 * all six fields to the public one. last_update_time and next_start_id have the same type as the
 * last_update_time and start_id inputs of GetUserChatSessionsReq. equals and hashCode cover all
 * six fields in declaration order.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserChatSessionsRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	/**
	 * query_completed is an Integer, not a boolean. Its default is 0, but as with every default
	 * here, the constructors leave the field null instead of applying it.
	 */
	public static final Integer DEFAULT_QUERY_COMPLETED = Integer.valueOf(0);
	public static final Integer DEFAULT_LAST_UPDATE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_NEXT_START_ID = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString user_id;

	/**
	 * With no type or label given, this is an optional embedded message. It is stored by plain
	 * reference assignment and takes part in equals and hashCode through UserSessionsList's own
	 * methods.
	 */
	@ProtoField(tag=3)
	public final UserSessionsList user_sessions;

	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer query_completed;

	@ProtoField(tag=5, type=Message.Datatype.UINT32)
	public final Integer last_update_time;

	@ProtoField(tag=6, type=Message.Datatype.UINT32)
	public final Integer next_start_id;

	public GetUserChatSessionsRsp(Integer result, ByteString user_id, UserSessionsList user_sessions, Integer query_completed, Integer last_update_time, Integer next_start_id)
	{
		this.result = result;
		this.user_id = user_id;
		this.user_sessions = user_sessions;
		this.query_completed = query_completed;
		this.last_update_time = last_update_time;
		this.next_start_id = next_start_id;
	}

	private GetUserChatSessionsRsp(Builder builder)
	{
		this(builder.result, builder.user_id, builder.user_sessions, builder.query_completed, builder.last_update_time, builder.next_start_id);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserChatSessionsRsp)) return false;
		GetUserChatSessionsRsp o = (GetUserChatSessionsRsp)obj;
		return (equals(this.result, o.result)) && (equals(this.user_id, o.user_id)) && (equals(this.user_sessions, o.user_sessions)) && (equals(this.query_completed, o.query_completed)) && (equals(this.last_update_time, o.last_update_time)) && (equals(this.next_start_id, o.next_start_id));
	}

	public int hashCode()
	{
		// Zero means "not computed", so a hash of 0 is recomputed each call. Example: result 1
		// with every other field null gives the steps 1, 37, 1369, 50653, 1874161 and 69343957.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = this.result != null ? this.result.hashCode() : 0;
			hashCode = hashCode * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
			// The nested message's hashCode feeds in here, so any change in how UserSessionsList
			// hashes also shifts this value.
			hashCode = hashCode * 37 + (this.user_sessions != null ? this.user_sessions.hashCode() : 0);
			hashCode = hashCode * 37 + (this.query_completed != null ? this.query_completed.hashCode() : 0);
			hashCode = hashCode * 37 + (this.last_update_time != null ? this.last_update_time.hashCode() : 0);
			hashCode = hashCode * 37 + (this.next_start_id != null ? this.next_start_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserChatSessionsRsp>
	{
		public Integer result;
		public ByteString user_id;
		public UserSessionsList user_sessions;
		public Integer query_completed;
		public Integer last_update_time;
		public Integer next_start_id;

		public Builder()
		{
		}

		public Builder(GetUserChatSessionsRsp message)
		{
			super(message);
			// A null source leaves all six fields null, like the no-argument constructor.
			if (message == null) return;
			this.result = message.result;
			this.user_id = message.user_id;
			// The builder and the source message share the same UserSessionsList object; only the
			// reference is assigned.
			this.user_sessions = message.user_sessions;
			this.query_completed = message.query_completed;
			this.last_update_time = message.last_update_time;
			this.next_start_id = message.next_start_id;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder user_id(ByteString user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder user_sessions(UserSessionsList user_sessions)
		{
			this.user_sessions = user_sessions;
			return this;
		}

		public Builder query_completed(Integer query_completed)
		{
			this.query_completed = query_completed;
			return this;
		}

		public Builder last_update_time(Integer last_update_time)
		{
			this.last_update_time = last_update_time;
			return this;
		}

		public Builder next_start_id(Integer next_start_id)
		{
			this.next_start_id = next_start_id;
			return this;
		}

		public GetUserChatSessionsRsp build()
		{
			// result and user_id are REQUIRED, so both must be set before building.
			checkRequiredFields();
			return new GetUserChatSessionsRsp(this);
		}
	}
}
