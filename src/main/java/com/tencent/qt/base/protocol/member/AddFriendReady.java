/*
 * Immutable notice carrying a required sender UUID string and optional custom bytes. Builder
 * collects both values, and build rejects a missing from_uuid before calling the private
 * constructor, which also passes the builder to setBuilder. Equality and hashing use both fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddFriendReady extends Message {

	public static final String DEFAULT_FROM_UUID = "";
	public static final ByteString DEFAULT_EXT_MSG = ByteString.EMPTY;

	/**
	 * 必填，来自对方的UUID
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String from_uuid;

	/**
	 * 选填，可用于传递自定义消息
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString ext_msg;

	/**
	 * Accepts a null from_uuid, because only Builder.build enforces the required label.
	 */
	public AddFriendReady(String from_uuid, ByteString ext_msg) {
		this.from_uuid = from_uuid;
		this.ext_msg = ext_msg;
	}

	private AddFriendReady(Builder builder) {
		this(builder.from_uuid, builder.ext_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof AddFriendReady)) return false;
		AddFriendReady o = (AddFriendReady) obj;
		return equals(from_uuid, o.from_uuid)
				&& equals(ext_msg, o.ext_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With from_uuid "a" and no ext_msg, "a".hashCode() is 97, and 97*37 gives 3589, which
			// is then cached.
			result = from_uuid != null ? from_uuid.hashCode() : 0;
			result = result * 37 + (ext_msg != null ? ext_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AddFriendReady> {

		public String from_uuid;
		public ByteString ext_msg;

		public Builder(AddFriendReady message) {
			super(message);
			if (message != null) {
				this.from_uuid = message.from_uuid;
				this.ext_msg = message.ext_msg;
			}
		}

		public Builder() {
		}

		/**
		 * 必填，来自对方的UUID
		 */
		public Builder from_uuid(String from_uuid) {
			this.from_uuid = from_uuid;
			return this;
		}

		/**
		 * 选填，可用于传递自定义消息
		 */
		public Builder ext_msg(ByteString ext_msg) {
			this.ext_msg = ext_msg;
			return this;
		}

		@Override
		public AddFriendReady build() {
			// Throws IllegalStateException if from_uuid is null; an empty string still passes,
			// since only null counts as unset.
			checkRequiredFields();
			return new AddFriendReady(this);
		}
	}
}
