/*
 * Immutable protobuf request with a REQUIRED UINT64 user id and an optional UINT32 msg_type, built
 * through its nested Builder, whose build() checks user_id before calling the private constructor.
 * equals and hashCode each use both fields, user_id first.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserCurrChatMsgIdReq extends Message
{
	public static final Long DEFAULT_USER_ID = Long.valueOf(0L);
	public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);

	/**
	 * UINT64 held in a signed Long, so ids above 9223372036854775807 read back negative.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
	public final Long user_id;

	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer msg_type;

	public GetUserCurrChatMsgIdReq(Long user_id, Integer msg_type)
	{
		this.user_id = user_id;
		this.msg_type = msg_type;
	}

	private GetUserCurrChatMsgIdReq(Builder builder)
	{
		this(builder.user_id, builder.msg_type);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserCurrChatMsgIdReq)) return false;
		GetUserCurrChatMsgIdReq o = (GetUserCurrChatMsgIdReq)obj;
		return (equals(this.user_id, o.user_id)) && (equals(this.msg_type, o.msg_type));
	}

	public int hashCode()
	{
		int hashCode = this.hashCode;
		// Example: user_id 5 and msg_type 2 give 5 (Long.hashCode of 5 is 5), then 5*37+2 = 187.
		// The result is cached unless it comes out as 0.
		if (hashCode == 0) {
			hashCode = this.user_id != null ? this.user_id.hashCode() : 0;
			hashCode = hashCode * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserCurrChatMsgIdReq>
	{
		public Long user_id;
		public Integer msg_type;

		public Builder()
		{
		}

		public Builder(GetUserCurrChatMsgIdReq message)
		{
			super(message);
			// A null source leaves both fields null.
			if (message == null) return;
			this.user_id = message.user_id;
			this.msg_type = message.msg_type;
		}

		public Builder user_id(Long user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder msg_type(Integer msg_type)
		{
			this.msg_type = msg_type;
			return this;
		}

		public GetUserCurrChatMsgIdReq build()
		{
			// Fails if user_id, the one REQUIRED field, is unset.
			checkRequiredFields();
			return new GetUserCurrChatMsgIdReq(this);
		}
	}
}
