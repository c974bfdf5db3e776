/*
 * Wire message for a hello request, with a required uint32 cur_time and an optional nested
 * ChatRoomHello. It is built through Builder, whose build() checks only cur_time. The nested
 * message is kept by reference and compared with its own equals.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HelloReq extends Message {

	public static final Integer DEFAULT_CUR_TIME = Integer.valueOf(0);

	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer cur_time;

	/**
	 * No label means optional, so this may be null in a built message; it then hashes as 0.
	 */
	@ProtoField(tag = 2)
	public final ChatRoomHello chat_room_hello;

	private HelloReq(Builder builder) {
		this(builder.cur_time, builder.chat_room_hello);
		setBuilder(builder);
	}

	public HelloReq(Integer cur_time, ChatRoomHello chat_room_hello) {
		this.cur_time = cur_time;
		this.chat_room_hello = chat_room_hello;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof HelloReq)) return false;
		HelloReq o = (HelloReq) obj;
		return equals(cur_time, o.cur_time) && equals(chat_room_hello, o.chat_room_hello);
	}

	@Override
	public int hashCode() {
		// Cached like the other messages: with cur_time 5 and no chat_room_hello, 5 * 37 + 0 = 185
		// is computed once and stored.
		int result = hashCode;
		if (result == 0) {
			result = cur_time != null ? cur_time.hashCode() : 0;
			result = result * 37 + (chat_room_hello != null ? chat_room_hello.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<HelloReq> {

		public Integer cur_time;

		public ChatRoomHello chat_room_hello;

		public Builder() {
		}

		public Builder(HelloReq message) {
			super(message);
			if (message == null) return;
			this.cur_time = message.cur_time;
			// The nested message is shared rather than copied.
			this.chat_room_hello = message.chat_room_hello;
		}

		public Builder cur_time(Integer cur_time) {
			this.cur_time = cur_time;
			return this;
		}

		public Builder chat_room_hello(ChatRoomHello chat_room_hello) {
			this.chat_room_hello = chat_room_hello;
			return this;
		}

		@Override
		public HelloReq build() {
			// Only cur_time is required; a missing chat_room_hello passes.
			checkRequiredFields();
			return new HelloReq(this);
		}
	}
}
