/*
 * Wire message holding a repeated list of raw byte payloads and nothing else. Because it has no
 * required field, build() skips the required-field check, and a builder whose body was never set
 * is accepted.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PushNotify extends Message {

	public static final List<ByteString> DEFAULT_BODY = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REPEATED)
	public final List<ByteString> body;

	private PushNotify(Builder builder) {
		this(builder.body);
		setBuilder(builder);
	}

	public PushNotify(List<ByteString> body) {
		this.body = immutableCopyOf(body);
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || (obj instanceof PushNotify && equals(body, ((PushNotify) obj).body));
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A null list hashes as 1, otherwise the list's own hash is used; a hash of exactly 0 is
		// recomputed on every call, since 0 marks a value not yet cached.
		return result != 0 ? result : (hashCode = body != null ? body.hashCode() : 1);
	}

	public static final class Builder extends Message.Builder<PushNotify> {

		public List<ByteString> body;

		public Builder() {
		}

		public Builder(PushNotify message) {
			super(message);
			if (message == null) return;
			this.body = copyOf(message.body);
		}

		public Builder body(List<ByteString> body) {
			// Refuses a list that contains a null payload.
			this.body = checkForNulls(body);
			return this;
		}

		@Override
		public PushNotify build() {
			return new PushNotify(this);
		}
	}
}
