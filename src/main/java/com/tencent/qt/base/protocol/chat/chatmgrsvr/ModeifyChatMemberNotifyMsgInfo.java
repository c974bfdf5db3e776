/*
 * Defines an immutable Wire message describing a change tied to a chat session. It has a required
 * string chat_session_id, optional uint32 chat_member_num and op_type, an optional string user_id
 * and an optional byte-string owner_id. Callers set values on the Builder. build() checks the
 * required field, then the private constructor copies every value through the public constructor
 * and records the builder. equals compares all five fields, and hashCode folds them in tag order
 * and caches the result.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModeifyChatMemberNotifyMsgInfo extends Message
{
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_USER_ID = "";
	/**
	 * These defaults are not applied by the constructors; unset fields remain null rather than 0
	 * or empty.
	 */
	public static final Integer DEFAULT_CHAT_MEMBER_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_OWNER_ID = ByteString.EMPTY;

	@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
	public final String chat_session_id;

	/**
	 * A uint32 held in a signed Integer, so a wire count above 2147483647 would read as negative.
	 */
	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer chat_member_num;

	@ProtoField(tag=3, type=Message.Datatype.STRING)
	public final String user_id;

	/**
	 * The class attaches no meaning to op_type values; it only stores and compares the number.
	 */
	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer op_type;

	@ProtoField(tag=5, type=Message.Datatype.BYTES)
	public final ByteString owner_id;

	public ModeifyChatMemberNotifyMsgInfo(String chat_session_id, Integer chat_member_num, String user_id, Integer op_type, ByteString owner_id)
	{
		this.chat_session_id = chat_session_id;
		this.chat_member_num = chat_member_num;
		this.user_id = user_id;
		this.op_type = op_type;
		this.owner_id = owner_id;
	}

	private ModeifyChatMemberNotifyMsgInfo(Builder builder)
	{
		this(builder.chat_session_id, builder.chat_member_num, builder.user_id, builder.op_type, builder.owner_id);
		// setBuilder runs after the delegating constructor call, as Java requires this(...) to
		// come first.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean result = true;
		if (other == this) {
			return true;
		}
		if (!(other instanceof ModeifyChatMemberNotifyMsgInfo)) {
			return false;
		}
		ModeifyChatMemberNotifyMsgInfo info = (ModeifyChatMemberNotifyMsgInfo)other;
		// The fields are checked in tag order, and the first mismatch makes the result false.
		if ((!equals(this.chat_session_id, info.chat_session_id)) || (!equals(this.chat_member_num, info.chat_member_num)) || (!equals(this.user_id, info.user_id)) || (!equals(this.op_type, info.op_type)) || (!equals(this.owner_id, info.owner_id))) {
			result = false;
		}
		return result;
	}

	public int hashCode()
	{
		// The five fields are folded in tag order, multiplying by 37 after each of the first four.
		// For example, with only chat_member_num = 1 set: 0*37 = 0, (0+1)*37 = 37, 37*37 = 1369,
		// 1369*37 = 50653, then +0 gives 50653.
		int i = this.hashCode;
		if (i == 0) {
			i = (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0) * 37;
			i = (i + (this.chat_member_num != null ? this.chat_member_num.hashCode() : 0)) * 37;
			i = (i + (this.user_id != null ? this.user_id.hashCode() : 0)) * 37;
			i = (i + (this.op_type != null ? this.op_type.hashCode() : 0)) * 37;
			i += (this.owner_id != null ? this.owner_id.hashCode() : 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<ModeifyChatMemberNotifyMsgInfo>
	{
		public String chat_session_id;
		public Integer chat_member_num;
		public String user_id;
		public Integer op_type;
		public ByteString owner_id;

		public Builder()
		{
		}

		public Builder(ModeifyChatMemberNotifyMsgInfo message)
		{
			super(message);
			// A null source leaves all five builder fields null.
			if (message == null) {
				return;
			}
			this.chat_session_id = message.chat_session_id;
			this.chat_member_num = message.chat_member_num;
			this.user_id = message.user_id;
			this.op_type = message.op_type;
			this.owner_id = message.owner_id;
		}

		public Builder chat_session_id(String chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder chat_member_num(Integer chat_member_num)
		{
			this.chat_member_num = chat_member_num;
			return this;
		}

		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder op_type(Integer op_type)
		{
			this.op_type = op_type;
			return this;
		}

		public Builder owner_id(ByteString owner_id)
		{
			this.owner_id = owner_id;
			return this;
		}

		public ModeifyChatMemberNotifyMsgInfo build()
		{
			// Only chat_session_id is REQUIRED; the other four fields may be absent.
			checkRequiredFields();
			return new ModeifyChatMemberNotifyMsgInfo(this);
		}
	}
}
