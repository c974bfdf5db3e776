/*
 * Immutable Wire protobuf request for sending a message to a group chat session. It carries the
 * sender's id and optional openid, the client type, the session id and a nested ChatSessionMsg
 * holding the content. Four of the five fields are marked required, and only Builder.build()
 * enforces that before constructing. Equality and the cached hash cover all five fields, and
 * session_msg is compared through its own equals.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg;

/**
 * 群聊天
 */
public final class SendGroupMessageReq extends Message {

	/**
	 * Protobuf defaults for the string fields and client_type. Unset fields still hold null here.
	 */
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	/** 消息发送者的 id */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String user_id;

	/** 消息发送者的 openid */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String open_id;

	/** 客户端类型 */
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
	public final Integer client_type;

	/** 聊天会话标识 */
	@ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.STRING)
	public final String chat_session_id;

	/** 聊天会话内容 */
	@ProtoField(label = Label.REQUIRED, tag = 5)
	public final ChatSessionMsg session_msg;

	/**
	 * Performs no required-field check, unlike Builder.build(). A request built through this
	 * constructor can therefore hold nulls in required fields.
	 */
	public SendGroupMessageReq(String user_id, String open_id, Integer client_type, String chat_session_id, ChatSessionMsg session_msg) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		this.chat_session_id = chat_session_id;
		this.session_msg = session_msg;
	}

	private SendGroupMessageReq(Builder builder) {
		this(builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.session_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SendGroupMessageReq)) {
			return false;
		}
		SendGroupMessageReq o = (SendGroupMessageReq) obj;
		return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(client_type, o.client_type)
				&& equals(chat_session_id, o.chat_session_id) && equals(session_msg, o.session_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: user_id and open_id null with client_type 2 and the rest null gives 0, 0,
			// 2, 74, then 2738. A result of 0 is recomputed on each call.
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			result = result * 37 + (session_msg != null ? session_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SendGroupMessageReq> {

		public String user_id;
		public String open_id;
		public Integer client_type;
		public String chat_session_id;
		public ChatSessionMsg session_msg;

		public Builder() {
		}

		public Builder(SendGroupMessageReq message) {
			super(message);
			if (message == null)
				return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.client_type = message.client_type;
			this.chat_session_id = message.chat_session_id;
			this.session_msg = message.session_msg;
		}

		/** 消息发送者的 id */
		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		/** 消息发送者的 openid */
		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		/** 客户端类型 */
		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		/** 聊天会话标识 */
		public Builder chat_session_id(String chat_session_id) {
			this.chat_session_id = chat_session_id;
			return this;
		}

		/** 聊天会话内容 */
		public Builder session_msg(ChatSessionMsg session_msg) {
			this.session_msg = session_msg;
			return this;
		}

		@Override
		public SendGroupMessageReq build() {
			// Fails with an exception when user_id, client_type, chat_session_id or session_msg is
			// null, while open_id may stay unset. The check runs before construction, so no
			// partial request is created.
			checkRequiredFields();
			return new SendGroupMessageReq(this);
		}
	}
}
