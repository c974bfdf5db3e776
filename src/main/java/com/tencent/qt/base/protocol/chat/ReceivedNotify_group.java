/*
 * Immutable Wire protobuf message for a group-message notification. It has ten optional fields:
 * sequence number, sender id and openid, nickname, destination session id, source, title, type,
 * send time and client type, each tied to its tag number. Instances come from the public
 * constructor or from Builder, and the Builder path also passes builder state to the Message base
 * class. Equality and the cached hash cover all ten fields. Nickname, source and title are typed
 * BYTES and stay as raw ByteString, so no charset is applied here.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 群消息通知
 */
public final class ReceivedNotify_group extends Message {

	/**
	 * Protobuf defaults for the string fields and client_type. The constructors store null as
	 * given rather than these values, so an unset field reads as null.
	 */
	public static final String DEFAULT_DEST_CHAT_SESSION_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_SENDER_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	/** 消息seq */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer chat_msg_seq;

	/** 发送者id */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String sender_id;

	/** 发送者openid */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String open_id;

	/** 发送者昵称 */
	@ProtoField(tag = 4, type = Datatype.BYTES)
	public final ByteString sender_nick;

	/** 目的方会话id */
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String dest_chat_session_id;

	/** 消息来源 */
	@ProtoField(tag = 6, type = Datatype.BYTES)
	public final ByteString msg_from;

	/** 消息标题 */
	@ProtoField(tag = 7, type = Datatype.BYTES)
	public final ByteString msg_title;

	/** 消息类型 */
	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer msg_type;

	/** 发送时间 */
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer send_time;

	/** 客户端类型 */
	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer client_type;

	/**
	 * Assigns all ten values as passed, with no validation or defaulting, so any of them may be
	 * null. UINT32 values sit in a signed Integer, so a wire value of 4294967295 reads as -1.
	 */
	public ReceivedNotify_group(Integer chat_msg_seq, String sender_id, String open_id, ByteString sender_nick,
			String dest_chat_session_id, ByteString msg_from, ByteString msg_title, Integer msg_type,
			Integer send_time, Integer client_type) {
		this.chat_msg_seq = chat_msg_seq;
		this.sender_id = sender_id;
		this.open_id = open_id;
		this.sender_nick = sender_nick;
		this.dest_chat_session_id = dest_chat_session_id;
		this.msg_from = msg_from;
		this.msg_title = msg_title;
		this.msg_type = msg_type;
		this.send_time = send_time;
		this.client_type = client_type;
	}

	/**
	 * Routes the builder's fields through the public constructor. setBuilder then lets the Message
	 * base take the builder's remaining state, such as unknown fields kept from parsing.
	 */
	private ReceivedNotify_group(Builder builder) {
		this(builder.chat_msg_seq, builder.sender_id, builder.open_id, builder.sender_nick, builder.dest_chat_session_id, builder.msg_from,
				builder.msg_title, builder.msg_type, builder.send_time, builder.client_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ReceivedNotify_group)) {
			return false;
		}
		ReceivedNotify_group o = (ReceivedNotify_group) obj;
		// Compares with Message's null-safe equals helper, so two nulls match. Only these ten
		// fields take part in the comparison.
		return equals(chat_msg_seq, o.chat_msg_seq) && equals(sender_id, o.sender_id) && equals(open_id, o.open_id)
				&& equals(sender_nick, o.sender_nick) && equals(dest_chat_session_id, o.dest_chat_session_id)
				&& equals(msg_from, o.msg_from) && equals(msg_title, o.msg_title) && equals(msg_type, o.msg_type)
				&& equals(send_time, o.send_time) && equals(client_type, o.client_type);
	}

	@Override
	public int hashCode() {
		// A cached 0 means not yet computed, and the final fields keep a stored value valid. A
		// message with every field null hashes to 0 and is recomputed on each call. For example,
		// chat_msg_seq 2 with sender_id null gives 2, then 74.
		int result = hashCode;
		if (result == 0) {
			result = chat_msg_seq != null ? chat_msg_seq.hashCode() : 0;
			result = result * 37 + (sender_id != null ? sender_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (sender_nick != null ? sender_nick.hashCode() : 0);
			result = result * 37 + (dest_chat_session_id != null ? dest_chat_session_id.hashCode() : 0);
			result = result * 37 + (msg_from != null ? msg_from.hashCode() : 0);
			result = result * 37 + (msg_title != null ? msg_title.hashCode() : 0);
			result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
			result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable builder with public fields mirroring the message. Each build() snapshots the current
	 * values into a new message, so one builder can produce several.
	 */
	public static final class Builder extends Message.Builder<ReceivedNotify_group> {

		public Integer chat_msg_seq;
		public String sender_id;
		public String open_id;
		public ByteString sender_nick;
		public String dest_chat_session_id;
		public ByteString msg_from;
		public ByteString msg_title;
		public Integer msg_type;
		public Integer send_time;
		public Integer client_type;

		public Builder() {
		}

		public Builder(ReceivedNotify_group message) {
			// The base builder copies the message's extra state first. A null message then leaves
			// every field null, giving an empty builder.
			super(message);
			if (message == null)
				return;
			this.chat_msg_seq = message.chat_msg_seq;
			this.sender_id = message.sender_id;
			this.open_id = message.open_id;
			this.sender_nick = message.sender_nick;
			this.dest_chat_session_id = message.dest_chat_session_id;
			this.msg_from = message.msg_from;
			this.msg_title = message.msg_title;
			this.msg_type = message.msg_type;
			this.send_time = message.send_time;
			this.client_type = message.client_type;
		}

		/** 消息seq */
		public Builder chat_msg_seq(Integer chat_msg_seq) {
			this.chat_msg_seq = chat_msg_seq;
			return this;
		}

		/** 发送者id */
		public Builder sender_id(String sender_id) {
			this.sender_id = sender_id;
			return this;
		}

		/** 发送者openid */
		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		/** 发送者昵称 */
		public Builder sender_nick(ByteString sender_nick) {
			this.sender_nick = sender_nick;
			return this;
		}

		/** 目的方会话id */
		public Builder dest_chat_session_id(String dest_chat_session_id) {
			this.dest_chat_session_id = dest_chat_session_id;
			return this;
		}

		/** 消息来源 */
		public Builder msg_from(ByteString msg_from) {
			this.msg_from = msg_from;
			return this;
		}

		/** 消息标题 */
		public Builder msg_title(ByteString msg_title) {
			this.msg_title = msg_title;
			return this;
		}

		/** 消息类型 */
		public Builder msg_type(Integer msg_type) {
			this.msg_type = msg_type;
			return this;
		}

		/** 发送时间 */
		public Builder send_time(Integer send_time) {
			this.send_time = send_time;
			return this;
		}

		/** 客户端类型 */
		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		@Override
		public ReceivedNotify_group build() {
			// No field is required, so build() runs no required-field check and succeeds even with
			// every field null.
			return new ReceivedNotify_group(this);
		}
	}
}
