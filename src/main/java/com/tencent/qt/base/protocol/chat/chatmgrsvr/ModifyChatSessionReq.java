/*
 * Immutable Wire message asking to rename a chat session, naming the requesting user, an optional
 * open_id, the target session, the new session name and an optional nickname for the user, both
 * names as raw bytes. build() insists that user_id, chat_session_id and session_name are non-null
 * before calling the private constructor, while the public five-argument constructor skips that
 * check. equals and hashCode both walk all five fields in tag order, so two requests differing
 * only in user_nick_name are unequal and usually hash apart.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ModifyChatSessionReq extends Message {

	public static final ByteString DEFAULT_SESSION_NAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_USER_NICK_NAME = ByteString.EMPTY;
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String user_id;
	@ProtoField(tag = 2, type = STRING)
	public final String open_id;
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String chat_session_id;
	/**
	 * Required, whereas user_nick_name at tag 5 may be left null.
	 */
	@ProtoField(tag = 4, type = BYTES, label = REQUIRED)
	public final ByteString session_name;
	@ProtoField(tag = 5, type = BYTES)
	public final ByteString user_nick_name;

	public ModifyChatSessionReq(
			String user_id
			, String open_id
			, String chat_session_id
			, ByteString session_name
			, ByteString user_nick_name
	) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.chat_session_id = chat_session_id;
		this.session_name = session_name;
		this.user_nick_name = user_nick_name;
	}

	/**
	 * Reached only from build(), so every message made this way has passed the required-field
	 * check.
	 */
	private ModifyChatSessionReq(Builder builder) {
		this(builder.user_id, builder.open_id, builder.chat_session_id, builder.session_name, builder.user_nick_name);
		setBuilder(builder);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ModifyChatSessionReq)) return false;
		ModifyChatSessionReq o = (ModifyChatSessionReq) obj;
		return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(chat_session_id, o.chat_session_id) && equals(session_name, o.session_name) && equals(user_nick_name, o.user_nick_name);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero marks "not yet computed"; with only chat_session_id "b" set (hash 98) the value is
		// 98 times 37 squared, 134162, since two more fields follow it.
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			result = result * 37 + (session_name != null ? session_name.hashCode() : 0);
			result = result * 37 + (user_nick_name != null ? user_nick_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ModifyChatSessionReq> {

		public String user_id;
		public String open_id;
		public String chat_session_id;
		public ByteString session_name;
		public ByteString user_nick_name;

		public Builder() {
			super();
		}

		public Builder(ModifyChatSessionReq message) {
			super(message);
			// A null source gives an empty builder.
			if (message == null) return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.chat_session_id = message.chat_session_id;
			this.session_name = message.session_name;
			this.user_nick_name = message.user_nick_name;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		public Builder chat_session_id(String chat_session_id) {
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder session_name(ByteString session_name) {
			this.session_name = session_name;
			return this;
		}

		public Builder user_nick_name(ByteString user_nick_name) {
			this.user_nick_name = user_nick_name;
			return this;
		}

		@Override
		public ModifyChatSessionReq build() {
			// Throws when user_id, chat_session_id or session_name is null.
			checkRequiredFields();
			return new ModifyChatSessionReq(this);
		}
	}
}
