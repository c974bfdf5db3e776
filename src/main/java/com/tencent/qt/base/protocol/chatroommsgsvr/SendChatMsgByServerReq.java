/*
 * Describes a request for the server side to send one chat message into a room. Four fields are
 * REQUIRED: biz_type, biz_id, client_type and the nested ChatRoomMsgInfo chat_msg. The uuid, uin
 * and special_msg_type fields are optional. Callers fill a Builder and call build(), which rejects
 * the request if a required field is missing. The private constructor then copies the builder's
 * values and passes the builder to the base Message. equals and hashCode compare and combine all
 * seven fields, including the nested message.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendChatMsgByServerReq extends Message {

	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_UIN = Integer.valueOf(0);
	public static final Integer DEFAULT_SPECIAL_MSG_TYPE = Integer.valueOf(0);

	/**
	 * REQUIRED is enforced only by Builder.build(), so the public constructor accepts nulls for
	 * these fields.
	 */
	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer biz_type;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 2)
	public final ByteString biz_id;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 3)
	public final Integer client_type;

	@ProtoField(type = Message.Datatype.BYTES, tag = 4)
	public final ByteString uuid;

	/**
	 * With no explicit type given, this field is encoded as an embedded ChatRoomMsgInfo message
	 * under tag 5.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 5)
	public final ChatRoomMsgInfo chat_msg;

	@ProtoField(type = Message.Datatype.UINT32, tag = 6)
	public final Integer uin;

	@ProtoField(type = Message.Datatype.UINT32, tag = 7)
	public final Integer special_msg_type;

	public SendChatMsgByServerReq(Integer biz_type, ByteString biz_id, Integer client_type, ByteString uuid, ChatRoomMsgInfo chat_msg, Integer uin,
			Integer special_msg_type) {
		this.biz_type = biz_type;
		this.biz_id = biz_id;
		this.client_type = client_type;
		this.uuid = uuid;
		this.chat_msg = chat_msg;
		this.uin = uin;
		this.special_msg_type = special_msg_type;
	}

	/**
	 * setBuilder runs after the field copy, so the base Message takes whatever it keeps from the
	 * builder once the fields are set.
	 */
	private SendChatMsgByServerReq(Builder builder) {
		this(builder.biz_type, builder.biz_id, builder.client_type, builder.uuid, builder.chat_msg, builder.uin, builder.special_msg_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SendChatMsgByServerReq))
			return false;
		SendChatMsgByServerReq o = (SendChatMsgByServerReq) obj;
		return equals(biz_type, o.biz_type) && equals(biz_id, o.biz_id) && equals(client_type, o.client_type) && equals(uuid, o.uuid) && equals(chat_msg, o.chat_msg)
				&& equals(uin, o.uin) && equals(special_msg_type, o.special_msg_type);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (biz_type != null ? biz_type.hashCode() : 0);
			hashCode = hashCode * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
			hashCode = hashCode * 37 + (uuid != null ? uuid.hashCode() : 0);
			// The nested message's own hashCode feeds in, so two requests with equal chat_msg
			// content hash alike.
			hashCode = hashCode * 37 + (chat_msg != null ? chat_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (uin != null ? uin.hashCode() : 0);
			hashCode = hashCode * 37 + (special_msg_type != null ? special_msg_type.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<SendChatMsgByServerReq> {

		public Integer biz_type;
		public ByteString biz_id;
		public Integer client_type;
		public ByteString uuid;
		public ChatRoomMsgInfo chat_msg;
		public Integer uin;
		public Integer special_msg_type;

		public Builder() {
		}

		/**
		 * Copies references, including chat_msg, into the builder. A null message leaves every
		 * field unset.
		 */
		public Builder(SendChatMsgByServerReq message) {
			super(message);
			if (message == null) {
				return;
			}
			this.biz_type = message.biz_type;
			this.biz_id = message.biz_id;
			this.client_type = message.client_type;
			this.uuid = message.uuid;
			this.chat_msg = message.chat_msg;
			this.uin = message.uin;
			this.special_msg_type = message.special_msg_type;
		}

		public Builder biz_type(Integer biz_type) {
			this.biz_type = biz_type;
			return this;
		}

		public Builder biz_id(ByteString biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder chat_msg(ChatRoomMsgInfo chat_msg) {
			this.chat_msg = chat_msg;
			return this;
		}

		public Builder uin(Integer uin) {
			this.uin = uin;
			return this;
		}

		public Builder special_msg_type(Integer special_msg_type) {
			this.special_msg_type = special_msg_type;
			return this;
		}

		public SendChatMsgByServerReq build() {
			// Fails if biz_type, biz_id, client_type or chat_msg is still null, so all four must
			// be set before build().
			checkRequiredFields();
			return new SendChatMsgByServerReq(this);
		}
	}

}
