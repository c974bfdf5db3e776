/*
 * Wire message announcing a user to chat rooms. The user id, openid and client type are required,
 * followed by a repeated list of ChatRoomCtrlInfo entries, one per room. HelloReq can carry one of
 * these. Builder gathers the fields, build() checks the three required ones, and the constructor
 * stores the list through immutableCopyOf so it cannot be changed through the message. equals
 * compares the list element by element, and hashCode folds all four fields with a factor of 37.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatRoomHello extends Message {

	public static final String DEFAULT_OPENID = "";

	public static final String DEFAULT_USER_ID = "";

	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

	public static final List<ChatRoomCtrlInfo> DEFAULT_CHAT_ROOM_LIST = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String user_id;

	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String openid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;

	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = ChatRoomCtrlInfo.class)
	public final List<ChatRoomCtrlInfo> chat_room_list;

	private ChatRoomHello(Builder builder) {
		this(builder.user_id, builder.openid, builder.client_type, builder.chat_room_list);
		setBuilder(builder);
	}

	public ChatRoomHello(String user_id, String openid, Integer client_type, List<ChatRoomCtrlInfo> chat_room_list) {
		this.user_id = user_id;
		this.openid = openid;
		this.client_type = client_type;
		// Stored through immutableCopyOf, so the message's list cannot be modified after
		// construction.
		this.chat_room_list = immutableCopyOf(chat_room_list);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatRoomHello)) return false;
		ChatRoomHello o = (ChatRoomHello) obj;
		return equals(user_id, o.user_id) && equals(openid, o.openid)
				&& equals(client_type, o.client_type) && equals(chat_room_list, o.chat_room_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (openid != null ? openid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			// A null list contributes 1 rather than 0, the convention used for repeated fields
			// here; with null strings, client_type 2 and a null list the result is
			// ((0*37+0)*37+2)*37+1 = 75.
			result = result * 37 + (chat_room_list != null ? chat_room_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatRoomHello> {

		public String user_id;

		public String openid;

		public Integer client_type;

		public List<ChatRoomCtrlInfo> chat_room_list;

		public Builder() {
		}

		public Builder(ChatRoomHello message) {
			super(message);
			if (message == null) return;
			this.user_id = message.user_id;
			this.openid = message.openid;
			this.client_type = message.client_type;
			// copyOf gives the builder its own mutable list, so edits made through the builder do
			// not reach the source message.
			this.chat_room_list = copyOf(message.chat_room_list);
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

		public Builder chat_room_list(List<ChatRoomCtrlInfo> chat_room_list) {
			// checkForNulls refuses a list that contains a null element, so the failure happens
			// here rather than at encode time.
			this.chat_room_list = checkForNulls(chat_room_list);
			return this;
		}

		@Override
		public ChatRoomHello build() {
			// Throws when user_id, openid or client_type is null; chat_room_list is repeated and
			// may be left unset.
			checkRequiredFields();
			return new ChatRoomHello(this);
		}
	}
}
