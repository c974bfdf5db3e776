/*
 * Holds the request that turns a user's message push on or off for one chat room, as an immutable
 * Wire protobuf message. Callers fill the nested Builder, and build() checks that all seven
 * REQUIRED fields are set before the private constructor copies them along with any unknown
 * fields. push_flag is a plain unsigned integer on the wire, not the enum type. Its meaning comes
 * from the numbers defined in chatroommsgsvr_push_flag_types. equals and hashCode cover all seven
 * fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 消息推送开关
 */
public final class SetMsgPushFlagReq extends Message {

	/**
	 * None of these defaults is applied by the constructors. DEFAULT_PUSH_FLAG, which is 0,
	 * matches the value of PUSH_MSG_FLAG_OPEN.
	 */
	public static final String DEFAULT_OPENID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_BIZ_TYPE = 0;
	public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_PUSH_FLAG = 0;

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
	 * 用户openid
	 */
	@ProtoField(tag = 4, type = Datatype.STRING, label = Message.Label.REQUIRED)
	public final String openid;

	/**
	 * 用户客户端类型
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;

	/**
	 * 聊天室id
	 */
	@ProtoField(tag = 6, type = Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString chat_room_id;

	/**
	 * 消息推送开关 @see chatroommsgsvr_push_flag_types
	 */
	@ProtoField(tag = 7, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer push_flag;

	/**
	 * Takes the values as given without checking for nulls; only Builder.build() enforces the
	 * REQUIRED fields.
	 */
	public SetMsgPushFlagReq(Integer biz_type, ByteString biz_id, String user_id, String openid, Integer client_type, ByteString chat_room_id, Integer push_flag) {
		this.biz_type = biz_type;
		this.biz_id = biz_id;
		this.user_id = user_id;
		this.openid = openid;
		this.client_type = client_type;
		this.chat_room_id = chat_room_id;
		this.push_flag = push_flag;
	}

	private SetMsgPushFlagReq(Builder builder) {
		this(builder.biz_type, builder.biz_id, builder.user_id, builder.openid, builder.client_type, builder.chat_room_id, builder.push_flag);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SetMsgPushFlagReq)) return false;
		SetMsgPushFlagReq o = (SetMsgPushFlagReq) obj;
		return equals(biz_type, o.biz_type)
				&& equals(biz_id, o.biz_id)
				&& equals(user_id, o.user_id)
				&& equals(openid, o.openid)
				&& equals(client_type, o.client_type)
				&& equals(chat_room_id, o.chat_room_id)
				&& equals(push_flag, o.push_flag);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Fields are folded in declaration order with multiplier 37, null counting as 0; for
			// example, biz_type 3 with biz_id null gives 3*37 = 111 after the second step.
			result = biz_type != null ? biz_type.hashCode() : 0;
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (openid != null ? openid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
			result = result * 37 + (push_flag != null ? push_flag.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SetMsgPushFlagReq> {

		public Integer biz_type;
		public ByteString biz_id;
		public String user_id;
		public String openid;
		public Integer client_type;
		public ByteString chat_room_id;
		public Integer push_flag;

		public Builder() {
		}

		/**
		 * Starts from an existing request so it can be changed. A null message leaves all fields
		 * null, and super(message) carries over its unknown fields.
		 */
		public Builder(SetMsgPushFlagReq message) {
			super(message);
			if (message == null) return;
			this.biz_type = message.biz_type;
			this.biz_id = message.biz_id;
			this.user_id = message.user_id;
			this.openid = message.openid;
			this.client_type = message.client_type;
			this.chat_room_id = message.chat_room_id;
			this.push_flag = message.push_flag;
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

		public Builder openid(String openid) {
			this.openid = openid;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder chat_room_id(ByteString chat_room_id) {
			this.chat_room_id = chat_room_id;
			return this;
		}

		/**
		 * Accepts any Integer with no range check. Pass a value from
		 * chatroommsgsvr_push_flag_types, for example PUSH_MSG_FLAG_CLOSED.getValue(), which is 1.
		 */
		public Builder push_flag(Integer push_flag) {
			this.push_flag = push_flag;
			return this;
		}

		@Override
		public SetMsgPushFlagReq build() {
			// Fails if any of the seven fields, openid included, is still null.
			checkRequiredFields();
			return new SetMsgPushFlagReq(this);
		}
	}

}
