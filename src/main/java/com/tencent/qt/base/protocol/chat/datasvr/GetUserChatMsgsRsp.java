/*
 * Immutable protobuf response carrying a result code, a user id, a message type, a list of
 * ChatMessage entries and a current message id, assembled through its nested Builder. Callers fill
 * the Builder with chained setters, then build() checks the REQUIRED fields (result and user_id)
 * and hands the builder to the private constructor, which delegates to the public one. equals
 * compares all five fields in declaration order, and hashCode combines them with a multiplier of
 * 37 and caches the result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetUserChatMsgsRsp extends Message
{
	/**
	 * Defaults for each field. The constructors never apply them, so a field left unset stays null
	 * on the object rather than taking these values.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Long DEFAULT_USER_ID = Long.valueOf(0L);
	public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
	public static final List<ChatMessage> DEFAULT_CHAT_MSG_LIST = Collections.emptyList();
	public static final Integer DEFAULT_CURR_MSG_ID = Integer.valueOf(0);

	/**
	 * UINT32 on the wire but held in a signed Integer, so a value above 2147483647 reads back
	 * negative; for example, 4294967295 appears as -1.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
	public final Long user_id;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer msg_type;

	@ProtoField(tag=4, label=Message.Label.REPEATED, messageType = ChatMessage.class)
	public final List<ChatMessage> chat_msg_list;

	@ProtoField(tag=5, type=Message.Datatype.UINT32)
	public final Integer curr_msg_id;

	public GetUserChatMsgsRsp(Integer result, Long user_id, Integer msg_type, List<ChatMessage> chat_msg_list, Integer curr_msg_id)
	{
		this.result = result;
		this.user_id = user_id;
		this.msg_type = msg_type;
		this.chat_msg_list = immutableCopyOf(chat_msg_list);
		this.curr_msg_id = curr_msg_id;
	}

	private GetUserChatMsgsRsp(Builder builder)
	{
		this(builder.result, builder.user_id, builder.msg_type, builder.chat_msg_list, builder.curr_msg_id);
		// Only the builder path calls setBuilder; objects made with the public constructor never
		// pass a builder to the base class.
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserChatMsgsRsp)) return false;
		GetUserChatMsgsRsp o = (GetUserChatMsgsRsp)obj;
		return (equals(this.result, o.result)) && (equals(this.user_id, o.user_id)) && (equals(this.msg_type, o.msg_type)) && (equals(this.chat_msg_list, o.chat_msg_list)) && (equals(this.curr_msg_id, o.curr_msg_id));
	}

	public int hashCode()
	{
		// Zero means "not yet computed", so a message whose hash really works out to 0 recomputes
		// it on each call. Example: result 0, user_id 0, msg_type null, empty list, curr_msg_id
		// null gives 0, 0, 0, then 0*37+1 = 1 for the list, then 1*37+0 = 37.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = this.result != null ? this.result.hashCode() : 0;
			hashCode = hashCode * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
			// A null list contributes 1, not the 0 that the other null fields contribute.
			hashCode = hashCode * 37 + (this.chat_msg_list != null ? this.chat_msg_list.hashCode() : 1);
			hashCode = hashCode * 37 + (this.curr_msg_id != null ? this.curr_msg_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserChatMsgsRsp>
	{
		public Integer result;
		public Long user_id;
		public Integer msg_type;
		public List<ChatMessage> chat_msg_list;
		public Integer curr_msg_id;

		public Builder()
		{
		}

		public Builder(GetUserChatMsgsRsp message)
		{
			super(message);
			// A null source leaves every field null, the same as the no-argument constructor.
			if (message == null) return;
			this.result = message.result;
			this.user_id = message.user_id;
			this.msg_type = message.msg_type;
			this.chat_msg_list = GetUserChatMsgsRsp.copyOf(message.chat_msg_list);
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

		public Builder chat_msg_list(List<ChatMessage> chat_msg_list)
		{
			// The list passes through checkForNulls before it is stored, while the other setters
			// store their argument as given.
			this.chat_msg_list = checkForNulls(chat_msg_list);
			return this;
		}

		public Builder curr_msg_id(Integer curr_msg_id)
		{
			this.curr_msg_id = curr_msg_id;
			return this;
		}

		public GetUserChatMsgsRsp build()
		{
			// This must run before construction, because result and user_id are REQUIRED; building
			// without them fails here instead of producing a message with null required fields.
			checkRequiredFields();
			return new GetUserChatMsgsRsp(this);
		}
	}
}
