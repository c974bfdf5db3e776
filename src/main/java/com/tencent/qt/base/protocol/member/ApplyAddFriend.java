/*
 * Holds one incoming add-friend application as a Wire protobuf message: the applicant's UUID plus
 * an optional verification message sent as raw bytes. build requires from_uuid. equals and
 * hashCode compare both fields, and the hash is cached in the base class field.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 申请添加好友
 */
public final class ApplyAddFriend extends Message {

	public static final String DEFAULT_FROM_UUID = "";
	public static final ByteString DEFAULT_VERIFY_MSG = ByteString.EMPTY;

	/**
	 * 申请方的UUID
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String from_uuid;

	/**
	 * Optional raw bytes. No text encoding is applied at this layer.
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString verify_msg;

	public ApplyAddFriend(String from_uuid, ByteString verify_msg) {
		this.from_uuid = from_uuid;
		this.verify_msg = verify_msg;
	}

	private ApplyAddFriend(Builder builder) {
		this(builder.from_uuid, builder.verify_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof ApplyAddFriend))
			return false;
		ApplyAddFriend other = (ApplyAddFriend) object;
		return equals(from_uuid, other.from_uuid) && equals(verify_msg, other.verify_msg);
	}

	@Override
	public int hashCode() {
		// Returns the cached value unless it is 0. For example, from_uuid "a" (hash 97) with
		// verify_msg null gives 97*37 + 0 = 3589.
		int result = hashCode;
		if (result == 0) {
			result = (from_uuid != null ? from_uuid.hashCode() : 0);
			result = result * 37 + (verify_msg != null ? verify_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ApplyAddFriend> {

		public String from_uuid;
		public ByteString verify_msg;

		public Builder() {
		}

		public Builder(ApplyAddFriend message) {
			super(message);
			if (message == null)
				return;
			this.from_uuid = message.from_uuid;
			this.verify_msg = message.verify_msg;
		}

		public Builder from_uuid(String from_uuid) {
			this.from_uuid = from_uuid;
			return this;
		}

		public Builder verify_msg(ByteString verify_msg) {
			this.verify_msg = verify_msg;
			return this;
		}

		@Override
		public ApplyAddFriend build() {
			// Rejects a builder without from_uuid. verify_msg may be left unset.
			checkRequiredFields();
			return new ApplyAddFriend(this);
		}
	}

}
