/*
 * Immutable request that adds a message to a user's message box. It carries a required recipient
 * and a required uint32 type, plus an optional sender, an optional uint32 timestamp and two
 * optional raw byte payloads. Callers set fields on Builder and call build, which first checks the
 * two required fields and only then runs the private constructor and setBuilder. equals and
 * hashCode cover all six fields, comparing the nested MsgUserId values through their own equals
 * and hashCode.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddBizMsgInMsgBoxReq extends Message {

	/**
	 * Defaults are zero for the integer fields and empty bytes for the bytes fields; the two
	 * MsgUserId fields have none.
	 */
	public static final Integer DEFAULT_MSG_TYPE = 0;
	public static final Integer DEFAULT_MSG_TIMESTAMP = 0;
	public static final ByteString DEFAULT_EXT_MSG = ByteString.EMPTY;
	public static final ByteString DEFAULT_CONTEXT_INFO = ByteString.EMPTY;

	/**
	 * 必填，需要添加消息的用户ID
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1)
	public final MsgUserId msg_to_user;

	/**
	 * 必填，msg_type是消息的类型
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer msg_type;

	/**
	 * 选填，发信人
	 */
	@ProtoField(tag = 3)
	public final MsgUserId msg_from_user;

	/**
	 * 选填，msg_timestamp是消息的发送时间
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer msg_timestamp;

	/**
	 * 消息，真正的消息体
	 */
	@ProtoField(tag = 5, type = Message.Datatype.BYTES)
	public final ByteString ext_msg;

	/**
	 * 扩展字段
	 */
	@ProtoField(tag = 6, type = Message.Datatype.BYTES)
	public final ByteString context_info;

	/**
	 * The public constructor stores each argument as given and runs no required-field check, so
	 * msg_to_user or msg_type may be null here.
	 */
	public AddBizMsgInMsgBoxReq(
			MsgUserId msg_to_user,
			Integer msg_type,
			MsgUserId msg_from_user,
			Integer msg_timestamp,
			ByteString ext_msg,
			ByteString context_info) {
		this.msg_to_user = msg_to_user;
		this.msg_type = msg_type;
		this.msg_from_user = msg_from_user;
		this.msg_timestamp = msg_timestamp;
		this.ext_msg = ext_msg;
		this.context_info = context_info;
	}

	private AddBizMsgInMsgBoxReq(Builder builder) {
		this(builder.msg_to_user, builder.msg_type, builder.msg_from_user, builder.msg_timestamp, builder.ext_msg, builder.context_info);
		// Hands the builder to the Message base class so any unknown fields it holds travel with
		// the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof AddBizMsgInMsgBoxReq)) return false;
		AddBizMsgInMsgBoxReq o = (AddBizMsgInMsgBoxReq) obj;
		return equals(msg_to_user, o.msg_to_user)
				&& equals(msg_type, o.msg_type)
				&& equals(msg_from_user, o.msg_from_user)
				&& equals(msg_timestamp, o.msg_timestamp)
				&& equals(ext_msg, o.ext_msg)
				&& equals(context_info, o.context_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Each field is added to result*37 in declaration order. With msg_type 2 and all else
			// null, the steps give 0, 2, 74, 2738, 101306 and 3748322.
			result = msg_to_user != null ? msg_to_user.hashCode() : 0;
			result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
			result = result * 37 + (msg_from_user != null ? msg_from_user.hashCode() : 0);
			result = result * 37 + (msg_timestamp != null ? msg_timestamp.hashCode() : 0);
			result = result * 37 + (ext_msg != null ? ext_msg.hashCode() : 0);
			result = result * 37 + (context_info != null ? context_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable counterpart with public fields. Setters return this for chaining, and build may be
	 * called repeatedly, each time producing a new message from the current values.
	 */
	public static final class Builder extends Message.Builder<AddBizMsgInMsgBoxReq> {

		public MsgUserId msg_to_user;
		public Integer msg_type;
		public MsgUserId msg_from_user;
		public Integer msg_timestamp;
		public ByteString ext_msg;
		public ByteString context_info;

		/**
		 * Copies all six fields from an existing message for editing; passing null leaves a blank
		 * builder.
		 */
		public Builder(AddBizMsgInMsgBoxReq message) {
			super(message);
			if (message != null) {
				this.msg_to_user = message.msg_to_user;
				this.msg_type = message.msg_type;
				this.msg_from_user = message.msg_from_user;
				this.msg_timestamp = message.msg_timestamp;
				this.ext_msg = message.ext_msg;
				this.context_info = message.context_info;
			}
		}

		public Builder() {
		}

		/**
		 * 必填，需要添加消息的用户ID
		 */
		public Builder msg_to_user(MsgUserId msg_to_user) {
			this.msg_to_user = msg_to_user;
			return this;
		}

		/**
		 * 必填，msg_type是消息的类型
		 */
		public Builder msg_type(Integer msg_type) {
			this.msg_type = msg_type;
			return this;
		}

		/**
		 * 选填，发信人
		 */
		public Builder msg_from_user(MsgUserId msg_from_user) {
			this.msg_from_user = msg_from_user;
			return this;
		}

		/**
		 * 选填，msg_timestamp是消息的发送时间
		 */
		public Builder msg_timestamp(Integer msg_timestamp) {
			this.msg_timestamp = msg_timestamp;
			return this;
		}

		/**
		 * 消息，真正的消息体
		 */
		public Builder ext_msg(ByteString ext_msg) {
			this.ext_msg = ext_msg;
			return this;
		}

		/**
		 * 扩展字段
		 */
		public Builder context_info(ByteString context_info) {
			this.context_info = context_info;
			return this;
		}

		@Override
		public AddBizMsgInMsgBoxReq build() {
			// Throws IllegalStateException when msg_to_user or msg_type is null, before any
			// message is created; the optional fields may stay null.
			checkRequiredFields();
			return new AddBizMsgInMsgBoxReq(this);
		}
	}
}
