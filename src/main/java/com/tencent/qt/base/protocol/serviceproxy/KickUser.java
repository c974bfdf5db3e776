/*
 * Wire message describing a kick. It holds a required uuid in bytes, a repeated list of openids as
 * bytes, and an optional uint32 type and bytes message_info. Builder collects the fields, and
 * build() rejects a missing uuid. The constructor stores the openid list through immutableCopyOf.
 * equals compares all four fields, and hashCode combines them in declaration order with a
 * multiplier of 37, caching the result.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class KickUser extends Message {

	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

	public static final List<ByteString> DEFAULT_OPENID = Collections.emptyList();

	public static final Integer DEFAULT_TYPE = Integer.valueOf(0);

	public static final ByteString DEFAULT_MESSAGE_INFO = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;

	/**
	 * Repeated field: it may be empty, and the builder's openid setter refuses a list holding
	 * null.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REPEATED)
	public final List<ByteString> openid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer type;

	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString message_info;

	private KickUser(Builder builder) {
		this(builder.uuid, builder.openid, builder.type, builder.message_info);
		setBuilder(builder);
	}

	public KickUser(ByteString uuid, List<ByteString> openid, Integer type, ByteString message_info) {
		this.uuid = uuid;
		// immutableCopyOf keeps the message's list unmodifiable whatever the caller later does
		// with its own list.
		this.openid = immutableCopyOf(openid);
		this.type = type;
		this.message_info = message_info;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof KickUser)) return false;
		KickUser o = (KickUser) obj;
		return equals(uuid, o.uuid) && equals(openid, o.openid)
				&& equals(type, o.type) && equals(message_info, o.message_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = uuid != null ? uuid.hashCode() : 0;
			// A null openid list counts as 1 and null scalars count as 0; for example, null uuid,
			// null list, type 3 and null message_info give ((0*37+1)*37+3)*37+0 = 1480.
			result = result * 37 + (openid != null ? openid.hashCode() : 1);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (message_info != null ? message_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<KickUser> {

		public ByteString uuid;

		public List<ByteString> openid;

		public Integer type;

		public ByteString message_info;

		public Builder() {
		}

		public Builder(KickUser message) {
			super(message);
			if (message == null) return;
			this.uuid = message.uuid;
			// Gives the builder a mutable copy, separate from the message's own list.
			this.openid = copyOf(message.openid);
			this.type = message.type;
			this.message_info = message.message_info;
		}

		public Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder openid(List<ByteString> openid) {
			this.openid = checkForNulls(openid);
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder message_info(ByteString message_info) {
			this.message_info = message_info;
			return this;
		}

		@Override
		public KickUser build() {
			// Only uuid is REQUIRED; type and message_info may remain null.
			checkRequiredFields();
			return new KickUser(this);
		}
	}
}
