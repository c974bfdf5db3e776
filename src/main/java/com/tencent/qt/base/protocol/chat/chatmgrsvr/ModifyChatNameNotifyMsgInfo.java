/*
 * Immutable Wire protocol-buffer message announcing that a chat session's name changed, carrying
 * the acting user, an optional open_id, the session and the new name as raw bytes. Builder
 * collects the fields, and build() rejects a null user_id, chat_session_id or new_session_name
 * before calling the private constructor; the public four-argument constructor does no such check.
 * equals compares all four fields, and hashCode caches its result in the Message base field.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ModifyChatNameNotifyMsgInfo extends Message {

	public static final ByteString DEFAULT_NEW_SESSION_NAME = ByteString.EMPTY;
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
	 * Held as bytes rather than a String, so no text decoding happens in this class; any charset
	 * conversion is left to callers.
	 */
	@ProtoField(tag = 4, type = BYTES, label = REQUIRED)
	public final ByteString new_session_name;

	public ModifyChatNameNotifyMsgInfo(
			String user_id
			, String open_id
			, String chat_session_id
			, ByteString new_session_name
	) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.chat_session_id = chat_session_id;
		this.new_session_name = new_session_name;
	}

	private ModifyChatNameNotifyMsgInfo(Builder builder) {
		this(builder.user_id, builder.open_id, builder.chat_session_id, builder.new_session_name);
		// Runs after the delegated constructor has already set all four fields.
		setBuilder(builder);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ModifyChatNameNotifyMsgInfo)) return false;
		ModifyChatNameNotifyMsgInfo o = (ModifyChatNameNotifyMsgInfo) obj;
		return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(chat_session_id, o.chat_session_id) && equals(new_session_name, o.new_session_name);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means uncomputed, so an all-null message recomputes each call; with only user_id
		// "a" set (hash 97) the result is 97 times 37 cubed, 4913341.
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			result = result * 37 + (new_session_name != null ? new_session_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ModifyChatNameNotifyMsgInfo> {

		public String user_id;
		public String open_id;
		public String chat_session_id;
		public ByteString new_session_name;

		public Builder() {
			super();
		}

		public Builder(ModifyChatNameNotifyMsgInfo message) {
			super(message);
			// A null source leaves every builder field null.
			if (message == null) return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.chat_session_id = message.chat_session_id;
			this.new_session_name = message.new_session_name;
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

		public Builder new_session_name(ByteString new_session_name) {
			this.new_session_name = new_session_name;
			return this;
		}

		@Override
		public ModifyChatNameNotifyMsgInfo build() {
			// Throws if any of the three REQUIRED fields is still null.
			checkRequiredFields();
			return new ModifyChatNameNotifyMsgInfo(this);
		}
	}
}
