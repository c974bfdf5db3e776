/*
 * Carries a server's reply to a special-message request: a required numeric result, optional error
 * text, a chat room id as raw bytes, a repeated list of ChatRoomMsgInfo entries and a domain blob.
 * Values enter either through the public constructor or through Builder, whose build() checks the
 * required field before handing itself to the private constructor. Instances are immutable, and
 * the message list is stored via immutableCopyOf so later changes to the caller's list do not
 * reach it.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetSpecialMsgRsp extends Message {

	/**
	 * The constructor does not apply these DEFAULT_ constants, so an unset optional field stays
	 * null and readers must substitute the default themselves.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;
	public static final List<ChatRoomMsgInfo> DEFAULT_MSG_LIST = Collections.emptyList();
	public static final ByteString DEFAULT_MSG_DOMAIN = ByteString.EMPTY;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Message.Datatype.BYTES, tag = 2)
	public final ByteString err_msg;

	@ProtoField(type = Message.Datatype.BYTES, tag = 3)
	public final ByteString chat_room_id;

	/**
	 * REPEATED with messageType means each element is encoded as its own tag-4 ChatRoomMsgInfo
	 * entry.
	 */
	@ProtoField(label = Message.Label.REPEATED, tag = 4, messageType = ChatRoomMsgInfo.class)
	public final List<ChatRoomMsgInfo> msg_list;

	@ProtoField(type = Message.Datatype.BYTES, tag = 5)
	public final ByteString msg_domain;

	public GetSpecialMsgRsp(Integer result, ByteString err_msg, ByteString chat_room_id, List<ChatRoomMsgInfo> msg_list, ByteString msg_domain) {
		this.result = result;
		this.err_msg = err_msg;
		this.chat_room_id = chat_room_id;
		this.msg_list = immutableCopyOf(msg_list);
		this.msg_domain = msg_domain;
	}

	private GetSpecialMsgRsp(Builder builder) {
		this(builder.result, builder.err_msg, builder.chat_room_id, builder.msg_list, builder.msg_domain);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetSpecialMsgRsp))
			return false;
		GetSpecialMsgRsp o = (GetSpecialMsgRsp) obj;
		return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(chat_room_id, o.chat_room_id) && equals(msg_list, o.msg_list)
				&& equals(msg_domain, o.msg_domain);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
		// message whose hash really is 0 is recomputed on every call.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (result != null ? result.hashCode() : 0);
			hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
			// A null list adds 1 rather than 0, so it hashes differently from the other null
			// fields.
			hashCode = hashCode * 37 + (msg_list != null ? msg_list.hashCode() : 1);
			hashCode = hashCode * 37 + (msg_domain != null ? msg_domain.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSpecialMsgRsp> {

		public Integer result;
		public ByteString err_msg;
		public ByteString chat_room_id;
		public List<ChatRoomMsgInfo> msg_list;
		public ByteString msg_domain;

		public Builder() {
		}

		public Builder(GetSpecialMsgRsp message) {
			super(message);
			if (message == null) {
				return;
			}
			this.result = message.result;
			this.err_msg = message.err_msg;
			this.chat_room_id = message.chat_room_id;
			// copyOf gives the builder its own list, so edits made through the builder leave the
			// built message's list untouched.
			this.msg_list = copyOf(message.msg_list);
			this.msg_domain = message.msg_domain;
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

		public Builder msg_list(List<ChatRoomMsgInfo> msg_list) {
			// checkForNulls screens the list for null elements before the builder keeps it.
			this.msg_list = checkForNulls(msg_list);
			return this;
		}

		public Builder msg_domain(ByteString msg_domain) {
			this.msg_domain = msg_domain;
			return this;
		}

		public GetSpecialMsgRsp build() {
			// result is the only REQUIRED field, so a builder with result unset fails here instead
			// of yielding a message.
			checkRequiredFields();
			return new GetSpecialMsgRsp(this);
		}
	}

}
