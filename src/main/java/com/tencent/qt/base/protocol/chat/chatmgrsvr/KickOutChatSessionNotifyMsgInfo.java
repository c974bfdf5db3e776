/*
 * Defines an immutable Wire message of three fields: a required string chat_session_id, an
 * optional string user_id and an optional byte-string kickout_wording. Callers fill the Builder,
 * whose build() checks that chat_session_id is set. The private constructor then copies the
 * builder's values through the public constructor and records the builder with setBuilder. equals
 * and hashCode use exactly these three fields, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class KickOutChatSessionNotifyMsgInfo extends Message
{
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_USER_ID = "";
	/**
	 * The default is bytes, not a string, to match the BYTES type of tag 3; the constructors do
	 * not apply it.
	 */
	public static final ByteString DEFAULT_KICKOUT_WORDING = ByteString.EMPTY;

	@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
	public final String chat_session_id;

	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String user_id;

	/**
	 * Kept as raw bytes; nothing in this class turns it into text.
	 */
	@ProtoField(tag=3, type=Message.Datatype.BYTES)
	public final ByteString kickout_wording;

	public KickOutChatSessionNotifyMsgInfo(String chat_session_id, String user_id, ByteString kickout_wording)
	{
		this.chat_session_id = chat_session_id;
		this.user_id = user_id;
		this.kickout_wording = kickout_wording;
	}

	private KickOutChatSessionNotifyMsgInfo(Builder builder)
	{
		this(builder.chat_session_id, builder.user_id, builder.kickout_wording);
		// setBuilder must follow this(...), since Java requires the delegating call to come first.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean result = true;
		if (other == this) {
			return true;
		}
		if (!(other instanceof KickOutChatSessionNotifyMsgInfo)) {
			return false;
		}
		KickOutChatSessionNotifyMsgInfo info = (KickOutChatSessionNotifyMsgInfo)other;
		if ((!equals(this.chat_session_id, info.chat_session_id)) || (!equals(this.user_id, info.user_id)) || (!equals(this.kickout_wording, info.kickout_wording))) {
			result = false;
		}
		return result;
	}

	public int hashCode()
	{
		// Only the first two terms are multiplied by 37. For example, with every field null the
		// steps give 0*37 = 0, then (0+0)*37 = 0, then +0, so the result is 0. Because 0 also
		// means "not cached", that value is recomputed each call.
		int i = this.hashCode;
		if (i == 0) {
			i = (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0) * 37;
			i = (i + (this.user_id != null ? this.user_id.hashCode() : 0)) * 37;
			i += (this.kickout_wording != null ? this.kickout_wording.hashCode() : 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<KickOutChatSessionNotifyMsgInfo>
	{
		public String chat_session_id;
		public String user_id;
		public ByteString kickout_wording;

		public Builder()
		{
		}

		public Builder(KickOutChatSessionNotifyMsgInfo message)
		{
			super(message);
			if (message == null) {
				// A null source leaves every builder field null after the superclass constructor
				// has run.
				return;
			}
			this.chat_session_id = message.chat_session_id;
			this.user_id = message.user_id;
			this.kickout_wording = message.kickout_wording;
		}

		public Builder chat_session_id(String chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder kickout_wording(ByteString kickout_wording)
		{
			this.kickout_wording = kickout_wording;
			return this;
		}

		public KickOutChatSessionNotifyMsgInfo build()
		{
			// chat_session_id is the only REQUIRED field; user_id and kickout_wording may stay
			// null.
			checkRequiredFields();
			return new KickOutChatSessionNotifyMsgInfo(this);
		}
	}
}
