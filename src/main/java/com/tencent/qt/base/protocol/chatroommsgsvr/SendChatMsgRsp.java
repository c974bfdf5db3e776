/*
 * Holds the reply to a send-chat-message request as an immutable Wire protobuf message. Only
 * result is REQUIRED, so Builder.build() accepts a reply that carries nothing else. err_msg,
 * chat_room_id, msg_id and send_timestamp are optional and stay null when they are absent. The
 * Builder, equals and hashCode work the same way as in the request: build() validates, then the
 * private constructor copies the builder's fields and unknown fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendChatMsgRsp extends Message {

	/**
	 * These defaults are never substituted by the constructors, so optional fields missing from a
	 * reply read as null here.
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;
	public static final ByteString DEFAULT_MSG_ID = ByteString.EMPTY;
	/**
	 * result and send_timestamp are uint32 on the wire but held in a Java Integer, so a wire value
	 * of 2^31 or more reads back as a negative number.
	 */
	public static final Integer DEFAULT_SEND_TIMESTAMP = 0;
	//result:0=成功，否则=失败;
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	//错误消息，在失败时返回
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString err_msg;
	//聊天室的ID值
	@ProtoField(tag = 3, type = Datatype.BYTES)
	public final ByteString chat_room_id;
	//消息id
	@ProtoField(tag = 4, type = Datatype.BYTES)
	public final ByteString msg_id;
	//发送时间戳
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer send_timestamp;

	public SendChatMsgRsp(Integer result, ByteString err_msg, ByteString chat_room_id, ByteString msg_id, Integer send_timestamp) {
		this.result = result;
		this.err_msg = err_msg;
		this.chat_room_id = chat_room_id;
		this.msg_id = msg_id;
		this.send_timestamp = send_timestamp;
	}

	private SendChatMsgRsp(Builder builder) {
		// Copies the five builder values and then the builder's unknown fields, in that order.
		this(builder.result, builder.err_msg, builder.chat_room_id, builder.msg_id, builder.send_timestamp);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SendChatMsgRsp)) return false;
		SendChatMsgRsp o = (SendChatMsgRsp) obj;
		return equals(result, o.result)
				&& equals(err_msg, o.err_msg)
				&& equals(chat_room_id, o.chat_room_id)
				&& equals(msg_id, o.msg_id)
				&& equals(send_timestamp, o.send_timestamp);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is needed because the local variable result hides the field. For
			// example, result 0 with all optional fields null folds to 0, which leaves the cache
			// at 0 and repeats this block on each call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			result = result * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37 + (send_timestamp != null ? send_timestamp.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SendChatMsgRsp> {

		public Integer result;
		public ByteString err_msg;
		public ByteString chat_room_id;
		public ByteString msg_id;
		public Integer send_timestamp;

		public Builder() {
		}

		public Builder(SendChatMsgRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.err_msg = message.err_msg;
			this.chat_room_id = message.chat_room_id;
			this.msg_id = message.msg_id;
			this.send_timestamp = message.send_timestamp;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg) {
			this.err_msg = err_msg;
			return this;
		}

		public Builder chat_room_id(ByteString chat_room_id) {
			this.chat_room_id = chat_room_id;
			return this;
		}

		public Builder msg_id(ByteString msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder send_timestamp(Integer send_timestamp) {
			this.send_timestamp = send_timestamp;
			return this;
		}

		@Override
		public SendChatMsgRsp build() {
			// Since result is the only REQUIRED field, this check fails only when result is null.
			checkRequiredFields();
			return new SendChatMsgRsp(this);
		}
	}

}
