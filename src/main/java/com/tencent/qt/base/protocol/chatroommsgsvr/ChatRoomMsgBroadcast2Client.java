/*
 * Defines the message that delivers a batch of chat-room messages to a client: a required room id,
 * a repeated list of ChatRoomMsgInfo and an optional msg_domain. Builder collects the fields and
 * build() enforces the required id before the private constructor stores an unmodifiable copy of
 * the list. equals and hashCode cover the three fields, and the hash is cached after the first
 * computation.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ChatRoomMsgBroadcast2Client extends Message {

    public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;
    public static final List<ChatRoomMsgInfo> DEFAULT_MSG_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_MSG_DOMAIN = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString chat_room_id;
    /**
     * A REPEATED field keeps list order, and an empty list is a valid batch.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatRoomMsgInfo.class)
    public final List<ChatRoomMsgInfo> msg_list;
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString msg_domain;

    private ChatRoomMsgBroadcast2Client(Builder builder) {
        this(builder.chat_room_id, builder.msg_list, builder.msg_domain);
        setBuilder(builder);
    }

    public ChatRoomMsgBroadcast2Client(ByteString chat_room_id, List<ChatRoomMsgInfo> msg_list, ByteString msg_domain) {
        this.chat_room_id = chat_room_id;
        // The list goes through Wire's immutableCopyOf, so later changes to the caller's or the
        // builder's list do not reach this message.
        this.msg_list = immutableCopyOf(msg_list);
        this.msg_domain = msg_domain;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomMsgBroadcast2Client)) return false;
        ChatRoomMsgBroadcast2Client o = (ChatRoomMsgBroadcast2Client) other;
        return equals(chat_room_id, o.chat_room_id)
                && equals(msg_list, o.msg_list)
                && equals(msg_domain, o.msg_domain);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = chat_room_id != null ? chat_room_id.hashCode() : 0;
            // Unlike the other fields, a null list contributes 1 rather than 0, so a null list and
            // a null room id do not feed the same value into the hash.
            result = result * 37 + (msg_list != null ? msg_list.hashCode() : 1);
            result = result * 37 + (msg_domain != null ? msg_domain.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatRoomMsgBroadcast2Client> {

        public ByteString chat_room_id;
        public List<ChatRoomMsgInfo> msg_list;
        public ByteString msg_domain;

        public Builder() {
        }

        public Builder(ChatRoomMsgBroadcast2Client message) {
            super(message);
            if (message == null) return;
            this.chat_room_id = message.chat_room_id;
            // The builder gets its own copy of the message's list, so editing the builder leaves
            // the original message's list untouched.
            this.msg_list = copyOf(message.msg_list);
            this.msg_domain = message.msg_domain;
        }

        public Builder chat_room_id(ByteString chat_room_id) {
            this.chat_room_id = chat_room_id;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains null elements, so a null entry never reaches
         * a built message.
         */
        public Builder msg_list(List<ChatRoomMsgInfo> msg_list) {
            this.msg_list = checkForNulls(msg_list);
            return this;
        }

        public Builder msg_domain(ByteString msg_domain) {
            this.msg_domain = msg_domain;
            return this;
        }

        @Override
        public ChatRoomMsgBroadcast2Client build() {
            // Only chat_room_id is required, so build() throws if it is null even when msg_list is
            // filled.
            checkRequiredFields();
            return new ChatRoomMsgBroadcast2Client(this);
        }
    }

}
