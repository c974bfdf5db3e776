/*
 * Wire protobuf message that pairs a chat room id, held as raw bytes, with a uint32 flag for
 * receiving message broadcasts. Both fields are required. Instances are immutable and come either
 * from the public constructor or from Builder, whose build() checks that both fields are set
 * before it calls the private constructor. ChatRoomHello carries a list of these, and equality and
 * hashing compare the two field values.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatRoomCtrlInfo extends Message {

	public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;

	public static final Integer DEFAULT_RECEIVE_MSG_BROADCAST_FLAG = Integer.valueOf(0);

	@ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString chat_room_id;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer receive_msg_broadcast_flag;

	/**
	 * Hands field assignment to the public constructor, then setBuilder carries over the builder's
	 * unknown fields so they are not lost on re-encoding.
	 */
	private ChatRoomCtrlInfo(Builder builder) {
		this(builder.chat_room_id, builder.receive_msg_broadcast_flag);
		setBuilder(builder);
	}

	public ChatRoomCtrlInfo(ByteString chat_room_id, Integer receive_msg_broadcast_flag) {
		this.chat_room_id = chat_room_id;
		this.receive_msg_broadcast_flag = receive_msg_broadcast_flag;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatRoomCtrlInfo)) return false;
		ChatRoomCtrlInfo o = (ChatRoomCtrlInfo) obj;
		return equals(chat_room_id, o.chat_room_id)
				&& equals(receive_msg_broadcast_flag, o.receive_msg_broadcast_flag);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the field inherited from Message, where 0 means not yet computed;
		// for example, a null id and flag 1 give 0 * 37 + 1 = 1, which is stored for later calls.
		int result = hashCode;
		if (result == 0) {
			result = chat_room_id != null ? chat_room_id.hashCode() : 0;
			result = result * 37 + (receive_msg_broadcast_flag != null ? receive_msg_broadcast_flag.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatRoomCtrlInfo> {

		public ByteString chat_room_id;
		public Integer receive_msg_broadcast_flag;

		public Builder() {
		}

		public Builder(ChatRoomCtrlInfo message) {
			super(message);
			if (message == null) return;
			this.chat_room_id = message.chat_room_id;
			this.receive_msg_broadcast_flag = message.receive_msg_broadcast_flag;
		}

		public Builder chat_room_id(ByteString chat_room_id) {
			this.chat_room_id = chat_room_id;
			return this;
		}

		public Builder receive_msg_broadcast_flag(Integer receive_msg_broadcast_flag) {
			this.receive_msg_broadcast_flag = receive_msg_broadcast_flag;
			return this;
		}

		@Override
		public ChatRoomCtrlInfo build() {
			// Throws if chat_room_id or receive_msg_broadcast_flag is still null, since both are
			// REQUIRED.
			checkRequiredFields();
			return new ChatRoomCtrlInfo(this);
		}
	}
}
