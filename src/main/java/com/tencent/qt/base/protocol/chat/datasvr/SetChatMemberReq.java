/*
 * Requests a change to the member list of one chat session, as a Wire protobuf message whose
 * session id and operation type are required while the member list may be empty. A Builder
 * collects the three values, and build rejects it unless both required fields are set before
 * handing them to the private constructor. The built request is immutable, compares all three
 * fields in equals and caches its hash in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetChatMemberReq extends Message
{
	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
	public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();
	public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString chat_session_id;

	@ProtoField(tag=2, label=Message.Label.REPEATED, messageType = ChatMemberInfo.class)
	public final List<ChatMemberInfo> members_list;

	/**
	 * Required tag 3, carried as an unsigned 32-bit number in an Integer; this class attaches no
	 * meaning to its values.
	 */
	@ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer op_type;

	public SetChatMemberReq(ByteString chat_session_id, List<ChatMemberInfo> list, Integer op_type)
	{
		this.chat_session_id = chat_session_id;
		this.members_list = immutableCopyOf(list);
		this.op_type = op_type;
	}

	private SetChatMemberReq(Builder builder)
	{
		this(builder.chat_session_id, builder.members_list, builder.op_type);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		if (other != this)
			if (!(other instanceof SetChatMemberReq))
			{
				isEqual = false;
			}
			else
			{
				SetChatMemberReq req = (SetChatMemberReq)other;
				if ((!equals(this.chat_session_id, req.chat_session_id)) || (!equals(this.members_list, req.members_list)) || (!equals(this.op_type, req.op_type)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// A null list adds 1, while the other nulls add 0. Example: chat_session_id hash 3,
			// list hash 5 and op_type 1 give 37 * (37 * 3 + 5) + 1 = 37 * 116 + 1 = 4293.
			int partial = 37 * (37 * (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0) + (this.members_list != null ? this.members_list.hashCode() : 1));
			hash = partial + (this.op_type != null ? this.op_type.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SetChatMemberReq>
	{
		public ByteString chat_session_id;
		public List<ChatMemberInfo> members_list;
		public Integer op_type;

		public Builder()
		{
		}

		public Builder(SetChatMemberReq req)
		{
			super(req);
			if (req != null)
			{
				this.chat_session_id = req.chat_session_id;
				// copyOf gives the builder its own list, separate from the one held by the source
				// request.
				this.members_list = SetChatMemberReq.copyOf(req.members_list);
				this.op_type = req.op_type;
			}
		}

		public SetChatMemberReq build()
		{
			// build fails before construction if chat_session_id or op_type is still null;
			// members_list is not checked.
			checkRequiredFields();
			return new SetChatMemberReq(this);
		}

		public Builder chat_session_id(ByteString chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder members_list(List<ChatMemberInfo> list)
		{
			this.members_list = checkForNulls(list);
			return this;
		}

		public Builder op_type(Integer op_type)
		{
			this.op_type = op_type;
			return this;
		}
	}
}
