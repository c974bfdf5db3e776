/*
 * A Wire protobuf request holding one required chat session ID as raw bytes. build() checks that
 * the ID is set, then the private constructor passes it on and calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetSessionCurMsgSeqReq extends Message {

	/**
	 * This default is not substituted by the constructor. An unset ID stays null.
	 */
	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;

	/**
	 * Tag 1 is required, so build() fails while chat_session_id is unset.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
	public final ByteString chat_session_id;

	public GetSessionCurMsgSeqReq(ByteString chat_session_id) {
		// ByteString is immutable, so the value is stored as given without copying.
		this.chat_session_id = chat_session_id;
	}

	private GetSessionCurMsgSeqReq(Builder builder) {
		this(builder.chat_session_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSessionCurMsgSeqReq)) return false;
		GetSessionCurMsgSeqReq o = (GetSessionCurMsgSeqReq) other;
		return equals(chat_session_id, o.chat_session_id);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// A null ID hashes to 0, and the result is then cached. An ID whose hash is 0 is
			// recomputed on each call.
			hashCode = chat_session_id != null ? chat_session_id.hashCode() : 0;
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionCurMsgSeqReq> {

		public ByteString chat_session_id;

		public Builder() {
		}

		public Builder(GetSessionCurMsgSeqReq message) {
			super(message);
			if (message == null) return;
			this.chat_session_id = message.chat_session_id;
		}

		public Builder chat_session_id(ByteString chat_session_id) {
			this.chat_session_id = chat_session_id;
			return this;
		}

		@Override
		public GetSessionCurMsgSeqReq build() {
			// checkRequiredFields stops the build when chat_session_id was never set.
			checkRequiredFields();
			return new GetSessionCurMsgSeqReq(this);
		}
	}
}
