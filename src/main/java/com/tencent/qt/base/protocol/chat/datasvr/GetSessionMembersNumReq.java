/*
 * A Wire protobuf request holding one required session ID as raw bytes. build() checks that the ID
 * is set, then the private constructor passes it on and calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetSessionMembersNumReq extends Message {

	/**
	 * This default is not applied by the constructor, so an unset session_id stays null.
	 */
	public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;

	/**
	 * Tag 1 is required, so build() refuses a builder without it.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
	public final ByteString session_id;

	public GetSessionMembersNumReq(ByteString session_id) {
		this.session_id = session_id;
	}

	private GetSessionMembersNumReq(Builder builder) {
		this(builder.session_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSessionMembersNumReq)) return false;
		GetSessionMembersNumReq o = (GetSessionMembersNumReq) other;
		return equals(session_id, o.session_id);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// A null ID hashes to 0, and the result is cached afterwards. An ID whose hash works
			// out to 0 is recomputed on each call.
			hashCode = session_id != null ? session_id.hashCode() : 0;
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionMembersNumReq> {

		public ByteString session_id;

		public Builder() {
		}

		public Builder(GetSessionMembersNumReq message) {
			super(message);
			if (message == null) return;
			this.session_id = message.session_id;
		}

		public Builder session_id(ByteString session_id) {
			this.session_id = session_id;
			return this;
		}

		@Override
		public GetSessionMembersNumReq build() {
			// checkRequiredFields stops the build when session_id was never set.
			checkRequiredFields();
			return new GetSessionMembersNumReq(this);
		}
	}
}
