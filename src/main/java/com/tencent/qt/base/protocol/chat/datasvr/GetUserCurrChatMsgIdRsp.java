/*
 * Immutable protobuf response that pairs a result code, a user id and a message type (all three
 * REQUIRED) with an optional curr_msg_id, assembled through its nested Builder. user_id and
 * msg_type have the same names and types as in GetUserCurrChatMsgIdReq. build() checks for result,
 * user_id and msg_type before the private constructor forwards the four fields to the public one.
 * equals and hashCode cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserCurrChatMsgIdRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Long DEFAULT_USER_ID = Long.valueOf(0L);
	public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_CURR_MSG_ID = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
	public final Long user_id;

	/**
	 * msg_type is optional in the request class but REQUIRED here, so build() fails without it.
	 */
	@ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer msg_type;

	/**
	 * Same name and UINT32 type as curr_msg_id in GetUserChatMsgsRsp; like every UINT32 here,
	 * values above 2147483647 read back negative.
	 */
	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer curr_msg_id;

	public GetUserCurrChatMsgIdRsp(Integer result, Long user_id, Integer msg_type, Integer curr_msg_id)
	{
		this.result = result;
		this.user_id = user_id;
		this.msg_type = msg_type;
		this.curr_msg_id = curr_msg_id;
	}

	private GetUserCurrChatMsgIdRsp(Builder builder)
	{
		this(builder.result, builder.user_id, builder.msg_type, builder.curr_msg_id);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserCurrChatMsgIdRsp)) return false;
		GetUserCurrChatMsgIdRsp o = (GetUserCurrChatMsgIdRsp)obj;
		return (equals(this.result, o.result)) && (equals(this.user_id, o.user_id)) && (equals(this.msg_type, o.msg_type)) && (equals(this.curr_msg_id, o.curr_msg_id));
	}

	public int hashCode()
	{
		int hashCode = this.hashCode;
		// Example: result 0, user_id 7, msg_type 1 and curr_msg_id null give 0, then 7, then
		// 7*37+1 = 260, then 260*37+0 = 9620.
		if (hashCode == 0) {
			hashCode = this.result != null ? this.result.hashCode() : 0;
			hashCode = hashCode * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
			hashCode = hashCode * 37 + (this.curr_msg_id != null ? this.curr_msg_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserCurrChatMsgIdRsp>
	{
		public Integer result;
		public Long user_id;
		public Integer msg_type;
		public Integer curr_msg_id;

		public Builder()
		{
		}

		public Builder(GetUserCurrChatMsgIdRsp message)
		{
			super(message);
			// A null source leaves all four fields null.
			if (message == null) return;
			this.result = message.result;
			this.user_id = message.user_id;
			this.msg_type = message.msg_type;
			this.curr_msg_id = message.curr_msg_id;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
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

		public Builder curr_msg_id(Integer curr_msg_id)
		{
			this.curr_msg_id = curr_msg_id;
			return this;
		}

		public GetUserCurrChatMsgIdRsp build()
		{
			// result, user_id and msg_type must all be set, since each is REQUIRED.
			checkRequiredFields();
			return new GetUserCurrChatMsgIdRsp(this);
		}
	}
}
