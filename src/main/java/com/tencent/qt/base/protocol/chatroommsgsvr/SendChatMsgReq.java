/*
 * Holds the request for sending a chat-room message as an immutable Wire protobuf message, whose
 * wire layout comes from the @ProtoField tags on its fields. Instances are normally made through
 * the nested Builder: its setters fill public fields, then build() runs Wire's required-field
 * check and passes the builder to the private constructor. That constructor copies each value and
 * takes over the builder's unknown fields. All seven fields are REQUIRED, including the nested
 * ChatRoomMsgInfo, so build() fails unless every one is non-null. equals and hashCode both cover
 * all seven fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 发消息
 */
public final class SendChatMsgReq extends Message {

	/**
	 * Neither constructor applies these defaults, so a field that is never set stays null instead
	 * of taking these values.
	 */
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_BIZ_TYPE = 0;
	public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer biz_type;

	/**
	 * 业务序号id
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString biz_id;

	/**
	 * 游戏帐号
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Message.Label.REQUIRED)
	public final String user_id;

	/**
	 * 用户客户端类型
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;

	/**
	 * 聊天室所在大区ID
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer area_id;

	/**
	 * 聊天室id
	 */
	@ProtoField(tag = 6, type = Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString chat_room_id;

	/**
	 * 聊天室消息结构
	 */
	@ProtoField(tag = 7, label = Message.Label.REQUIRED)
	public final ChatRoomMsgInfo chat_msg;

	/**
	 * Assigns the values exactly as given, with no required-field check, so a message built here
	 * can hold nulls that Builder.build() would reject.
	 */
	public SendChatMsgReq(Integer biz_type, ByteString biz_id, String user_id, Integer client_type, Integer area_id, ByteString chat_room_id, ChatRoomMsgInfo chat_msg) {
		this.biz_type = biz_type;
		this.biz_id = biz_id;
		this.user_id = user_id;
		this.client_type = client_type;
		this.area_id = area_id;
		this.chat_room_id = chat_room_id;
		this.chat_msg = chat_msg;
	}

	private SendChatMsgReq(Builder builder) {
		this(builder.biz_type, builder.biz_id, builder.user_id, builder.client_type, builder.area_id, builder.chat_room_id, builder.chat_msg);
		// Copies the unknown fields the builder collected into this message, so tags not declared
		// here are kept when the message is encoded again.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SendChatMsgReq)) return false;
		SendChatMsgReq o = (SendChatMsgReq) obj;
		return equals(biz_type, o.biz_type)
				&& equals(biz_id, o.biz_id)
				&& equals(user_id, o.user_id)
				&& equals(client_type, o.client_type)
				&& equals(area_id, o.area_id)
				&& equals(chat_room_id, o.chat_room_id)
				&& equals(chat_msg, o.chat_msg);
	}

	@Override
	public int hashCode() {
		// The hash is cached in Message's hashCode field, where 0 means not yet computed; a
		// message whose fields really hash to 0 runs this block again on every call.
		int result = hashCode;
		if (result == 0) {
			// Each field is folded in declaration order with multiplier 37, and null counts as 0;
			// for example, biz_type 2 with biz_id null gives 2*37 = 74 after the second step.
			result = biz_type != null ? biz_type.hashCode() : 0;
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
			result = result * 37 + (chat_msg != null ? chat_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SendChatMsgReq> {

		public Integer biz_type;
		public ByteString biz_id;
		public String user_id;
		public Integer client_type;
		public Integer area_id;
		public ByteString chat_room_id;
		public ChatRoomMsgInfo chat_msg;

		public Builder() {
		}

		/**
		 * Starts from an existing message so it can be changed. A null message leaves every field
		 * null, and super(message) brings along the message's unknown fields.
		 */
		public Builder(SendChatMsgReq message) {
			super(message);
			if (message == null) return;
			this.biz_type = message.biz_type;
			this.biz_id = message.biz_id;
			this.user_id = message.user_id;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.chat_room_id = message.chat_room_id;
			this.chat_msg = message.chat_msg;
		}

		public Builder biz_type(Integer biz_type) {
			this.biz_type = biz_type;
			return this;
		}

		public Builder biz_id(ByteString biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder chat_room_id(ByteString chat_room_id) {
			this.chat_room_id = chat_room_id;
			return this;
		}

		public Builder chat_msg(ChatRoomMsgInfo chat_msg) {
			this.chat_msg = chat_msg;
			return this;
		}

		@Override
		public SendChatMsgReq build() {
			// Throws IllegalStateException naming any REQUIRED field still null, so no half-filled
			// request is ever constructed.
			checkRequiredFields();
			return new SendChatMsgReq(this);
		}
	}
}
