/*
 * Immutable Wire message answering a chat-session change: a numeric result, optional error bytes,
 * and the user and session identifiers it refers to. Builder gathers the five fields; build()
 * requires result, user_id and chat_session_id to be non-null, and the public constructor bypasses
 * that check. equals compares all five fields, and hashCode caches its value in the Message base
 * field.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ModifyChatSessionResp extends Message {

	/**
	 * Autoboxed from the literal 0, which gives the same Integer as Integer.valueOf(0).
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";

	/**
	 * UINT32 in a signed Integer: wire values above 2147483647 come out negative, e.g. 4294967295
	 * becomes -1.
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = BYTES)
	public final ByteString error_msg;
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String user_id;
	@ProtoField(tag = 4, type = STRING)
	public final String open_id;
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String chat_session_id;

	public ModifyChatSessionResp(
			Integer result
			, ByteString error_msg
			, String user_id
			, String open_id
			, String chat_session_id
	) {
		this.result = result;
		this.error_msg = error_msg;
		this.user_id = user_id;
		this.open_id = open_id;
		this.chat_session_id = chat_session_id;
	}

	private ModifyChatSessionResp(Builder builder) {
		this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.chat_session_id);
		setBuilder(builder);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ModifyChatSessionResp)) return false;
		ModifyChatSessionResp o = (ModifyChatSessionResp) obj;
		return equals(result, o.result) && equals(error_msg, o.error_msg) && equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(chat_session_id, o.chat_session_id);
	}

	@Override
	public int hashCode() {
		// The local named result shadows the field of the same name, which is why the next
		// assignment must use this.result to reach the field.
		int result = hashCode;
		if (result == 0) {
			// With result 2 and all else null the value is 2 times 37 to the fourth, 3748322; an
			// all-null message hashes to 0 and so is recomputed each call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ModifyChatSessionResp> {

		public Integer result;
		public ByteString error_msg;
		public String user_id;
		public String open_id;
		public String chat_session_id;

		public Builder() {
			super();
		}

		public Builder(ModifyChatSessionResp message) {
			super(message);
			// A null source leaves all builder fields null.
			if (message == null) return;
			this.result = message.result;
			this.error_msg = message.error_msg;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.chat_session_id = message.chat_session_id;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder error_msg(ByteString error_msg) {
			this.error_msg = error_msg;
			return this;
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

		@Override
		public ModifyChatSessionResp build() {
			// Throws if result, user_id or chat_session_id is still null.
			checkRequiredFields();
			return new ModifyChatSessionResp(this);
		}
	}
}
