/*
 * Carries one server-pushed one-to-one chat message as an immutable Wire protobuf message: sender
 * and receiver RelationInfo, message type, body bytes, send time, message id and origin type.
 * Builder collects values and build() passes them to the private constructor. No field is
 * REQUIRED, so build() runs no check and any field may be null. equals and hashCode cover all
 * seven fields, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;

/**
 * 單聊服務器推送消息
 */
public final class Game1v1MsgPush extends Message {

	/**
	 * Defaults for absent fields. The constructors don't apply them, so unset fields stay null.
	 */
	public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_MSG_BODY = ByteString.EMPTY;
	public static final Integer DEFAULT_SEND_TIME = Integer.valueOf(0);
	public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
	public static final Integer DEFAULT_MSG_FROM = Integer.valueOf(0);

	/**
	 * 发送者
	 */
	@ProtoField(tag = 1)
	public final RelationInfo from_info;

	/**
	 * 接收者
	 */
	@ProtoField(tag = 2)
	public final RelationInfo to_info;

	/**
	 * 消息类型
	 */
	@ProtoField(tag = 3, type = UINT32)
	public final Integer msg_type;

	/**
	 * 消息内容
	 */
	@ProtoField(tag = 4, type = BYTES)
	public final ByteString msg_body;

	/**
	 * 发送消息的时间信息
	 */
	@ProtoField(tag = 5, type = UINT32)
	public final Integer send_time;

	/**
	 * 消息ID
	 */
	@ProtoField(tag = 6, type = UINT64)
	public final Long msg_id;

	/**
	 * 发起消息类型
	 */
	@ProtoField(tag = 7, type = UINT32)
	public final Integer msg_from;

	/**
	 * Stores every argument as given. from_info and to_info are nested messages, compared and
	 * hashed through their own equals and hashCode.
	 */
	public Game1v1MsgPush(RelationInfo from_info, RelationInfo to_info, Integer msg_type, ByteString msg_body,
			Integer send_time, Long msg_id, Integer msg_from) {
		this.from_info = from_info;
		this.to_info = to_info;
		this.msg_type = msg_type;
		this.msg_body = msg_body;
		this.send_time = send_time;
		this.msg_id = msg_id;
		this.msg_from = msg_from;
	}

	/**
	 * Calling setBuilder after the field copy carries the builder's unknown fields into the
	 * message.
	 */
	private Game1v1MsgPush(Builder builder) {
		this(builder.from_info, builder.to_info, builder.msg_type, builder.msg_body, builder.send_time,
				builder.msg_id, builder.msg_from);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Game1v1MsgPush)) {
			return false;
		}
		Game1v1MsgPush o2 = (Game1v1MsgPush) o;
		// Short-circuits at the first differing field, in declaration order. Null equals only
		// null.
		return equals(from_info, o2.from_info) && equals(to_info, o2.to_info) && equals(msg_type, o2.msg_type)
				&& equals(msg_body, o2.msg_body) && equals(send_time, o2.send_time) && equals(msg_id, o2.msg_id)
				&& equals(msg_from, o2.msg_from);
	}

	@Override
	public int hashCode() {
		// Zero means the hash is not yet computed. Example: with only msg_type = 5 set, the first
		// two steps give 0 and msg_type makes it 5. The four later steps each multiply by 37,
		// giving 5 * 1874161 = 9370805.
		int result = hashCode;
		if (result == 0) {
			result = from_info != null ? from_info.hashCode() : 0;
			result = result * 37 + (to_info != null ? to_info.hashCode() : 0);
			result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
			result = result * 37 + (msg_body != null ? msg_body.hashCode() : 0);
			result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37 + (msg_from != null ? msg_from.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Setters assign and return this for chaining. The public fields may also be set directly.
	 */
	public static final class Builder extends Message.Builder<Game1v1MsgPush> {

		public RelationInfo from_info;

		public RelationInfo to_info;

		public Integer msg_type;

		public ByteString msg_body;

		public Integer send_time;

		public Long msg_id;

		public Integer msg_from;

		public Builder() {
		}

		public Builder(Game1v1MsgPush message) {
			// super(message) runs first. A null message leaves every field unset.
			super(message);
			if (message == null)
				return;
			this.from_info = message.from_info;
			this.to_info = message.to_info;
			this.msg_type = message.msg_type;
			this.msg_body = message.msg_body;
			this.send_time = message.send_time;
			this.msg_id = message.msg_id;
			this.msg_from = message.msg_from;
		}

		public Builder from_info(RelationInfo from_info) {
			this.from_info = from_info;
			return this;
		}

		public Builder to_info(RelationInfo to_info) {
			this.to_info = to_info;
			return this;
		}

		public Builder msg_type(Integer msg_type) {
			this.msg_type = msg_type;
			return this;
		}

		public Builder msg_body(ByteString msg_body) {
			this.msg_body = msg_body;
			return this;
		}

		public Builder send_time(Integer send_time) {
			this.send_time = send_time;
			return this;
		}

		public Builder msg_id(Long msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder msg_from(Integer msg_from) {
			this.msg_from = msg_from;
			return this;
		}

		@Override
		public Game1v1MsgPush build() {
			// No required-field check is made here, as no field carries the REQUIRED label.
			return new Game1v1MsgPush(this);
		}
	}
}
