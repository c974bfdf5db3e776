/*
 * Answers a chat member change with a result code, the session id it applies to and an optional
 * current member count, as a Wire protobuf message. The Builder gathers the values, and build
 * checks that result and chat_session_id are set before it constructs the reply. The built reply
 * is immutable, with field-wise equals and a hash cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetChatMemberRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_CURR_MEMBERS = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString chat_session_id;

	/**
	 * Optional tag 3, so it may be null even when both required fields are present.
	 */
	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer curr_members;

	public SetChatMemberRsp(Integer result, ByteString chat_session_id, Integer curr_members)
	{
		this.result = result;
		this.chat_session_id = chat_session_id;
		this.curr_members = curr_members;
	}

	private SetChatMemberRsp(Builder builder)
	{
		this(builder.result, builder.chat_session_id, builder.curr_members);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		if (other != this)
			if (!(other instanceof SetChatMemberRsp))
			{
				isEqual = false;
			}
			else
			{
				SetChatMemberRsp rsp = (SetChatMemberRsp)other;
				if ((!equals(this.result, rsp.result)) || (!equals(this.chat_session_id, rsp.chat_session_id)) || (!equals(this.curr_members, rsp.curr_members)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// Every null field adds 0 here. Example: result 0, chat_session_id hash 8 and
			// curr_members 5 give 37 * (37 * 0 + 8) + 5 = 296 + 5 = 301.
			int partial = 37 * (37 * (this.result != null ? this.result.hashCode() : 0) + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0));
			hash = partial + (this.curr_members != null ? this.curr_members.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SetChatMemberRsp>
	{
		public Integer result;
		public ByteString chat_session_id;
		public Integer curr_members;

		public Builder()
		{
		}

		/**
		 * A null argument leaves the builder empty; otherwise it takes the three field values of
		 * the given reply.
		 */
		public Builder(SetChatMemberRsp rsp)
		{
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.chat_session_id = rsp.chat_session_id;
				this.curr_members = rsp.curr_members;
			}
		}

		public Builder chat_session_id(ByteString chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder curr_members(Integer curr_members)
		{
			this.curr_members = curr_members;
			return this;
		}

		public SetChatMemberRsp build()
		{
			// build fails when result or chat_session_id is unset; curr_members may stay null.
			checkRequiredFields();
			return new SetChatMemberRsp(this);
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}
	}
}
