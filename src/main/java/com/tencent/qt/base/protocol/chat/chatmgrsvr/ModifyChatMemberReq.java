/*
 * Defines an immutable Wire request naming a user (a required user_id and an optional open_id), a
 * required chat_session_id, and a repeated list of ChatMemberInfo sub-messages from the datasvr
 * package. Callers fill the Builder; build() checks the required fields, then the private
 * constructor passes the values to the public constructor, which routes the list through
 * immutableCopyOf, and records the builder with setBuilder. equals compares all four fields, and
 * the cached hash gives an absent list a value of 1.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatMemberInfo;

import java.util.Collections;
import java.util.List;

public final class ModifyChatMemberReq extends Message
{
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	/**
	 * The constructors do not apply this default; a missing members_list reaches immutableCopyOf
	 * as null.
	 */
	public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();

	@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
	public final String user_id;

	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String open_id;

	@ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
	public final String chat_session_id;

	/**
	 * Each element is written as a complete ChatMemberInfo sub-message under tag 4.
	 */
	@ProtoField(label=Message.Label.REPEATED, tag=4, messageType = ChatMemberInfo.class)
	public final List<ChatMemberInfo> members_list;

	public ModifyChatMemberReq(String user_id, String open_id, String chat_session_id, List<ChatMemberInfo> members_list)
	{
		this.user_id = user_id;
		this.open_id = open_id;
		this.chat_session_id = chat_session_id;
		// Only the member list is passed through immutableCopyOf; the three strings are stored as
		// given.
		this.members_list = immutableCopyOf(members_list);
	}

	private ModifyChatMemberReq(Builder builder)
	{
		this(builder.user_id, builder.open_id, builder.chat_session_id, builder.members_list);
		// setBuilder has to follow this(...), which Java requires to be the first statement.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean result = true;
		if (other == this) {
			return true;
		}
		if (!(other instanceof ModifyChatMemberReq)) {
			return false;
		}
		ModifyChatMemberReq req = (ModifyChatMemberReq)other;
		if ((!equals(this.user_id, req.user_id)) || (!equals(this.open_id, req.open_id)) || (!equals(this.chat_session_id, req.chat_session_id)) || (!equals(this.members_list, req.members_list))) {
			result = false;
		}
		return result;
	}

	public int hashCode()
	{
		// For example, with every field null the steps give 0*37, 0*37 and 0*37, then +1, so the
		// result is 1. An empty list also hashes to 1 under the List contract.
		int i = this.hashCode;
		if (i == 0) {
			i = (this.user_id != null ? this.user_id.hashCode() : 0) * 37;
			i = (i + (this.open_id != null ? this.open_id.hashCode() : 0)) * 37;
			i = (i + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0)) * 37;
			// repeated fields hash to 1 when absent
			i += (this.members_list != null ? this.members_list.hashCode() : 1);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<ModifyChatMemberReq>
	{
		public String user_id;
		public String open_id;
		public String chat_session_id;
		public List<ChatMemberInfo> members_list;

		public Builder()
		{
		}

		public Builder(ModifyChatMemberReq message)
		{
			super(message);
			if (message == null) {
				return;
			}
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.chat_session_id = message.chat_session_id;
			// The member list comes through copyOf, while the strings are shared with the source
			// message.
			this.members_list = ModifyChatMemberReq.copyOf(message.members_list);
		}

		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id)
		{
			this.open_id = open_id;
			return this;
		}

		public Builder chat_session_id(String chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder members_list(List<ChatMemberInfo> members_list)
		{
			// checkForNulls screens the members for null elements before the list is kept.
			this.members_list = checkForNulls(members_list);
			return this;
		}

		public ModifyChatMemberReq build()
		{
			// user_id and chat_session_id are the REQUIRED fields; a request with no members still
			// builds.
			checkRequiredFields();
			return new ModifyChatMemberReq(this);
		}
	}
}
