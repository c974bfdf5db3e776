/*
 * Defines one chat-room message as an immutable Wire protobuf message with nine tagged fields. It
 * is used as the element type of ChatRoomMsgBroadcast2Client.msg_list. Builder gathers the values,
 * build() checks that the four REQUIRED fields are set, and the private constructor copies them
 * into final fields. equals compares all nine fields with null-safe checks. hashCode folds them in
 * the same order with factor 37 and caches the result.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatRoomMsgInfo extends Message {

    /**
     * These defaults describe protobuf defaults only. Neither constructor applies them, so
     * optional fields left unset read as null, not as empty bytes or 0.
     */
    public static final String DEFAULT_SENDER_ID = "";
    public static final ByteString DEFAULT_SENDER_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_MSG_CONTENT = ByteString.EMPTY;
    public static final Integer DEFAULT_SEND_TIMESTAMP = Integer.valueOf(0);
    public static final ByteString DEFAULT_MSG_ID = ByteString.EMPTY;
    public static final Long DEFAULT_CLIENT_SEND_TIMESTAMP = Long.valueOf(0L);
    public static final ByteString DEFAULT_TEAM_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_SPECIAL_MSG_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_SPECIAL_MSG_CONTENT = ByteString.EMPTY;
    /**
     * sender_id, sender_name, msg_content and send_timestamp are REQUIRED, and build() fails if
     * any one of them is null. The remaining five fields are optional.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String sender_id;
    /**
     * sender_name and msg_content are BYTES, held as raw ByteString. Any text inside them has to
     * be decoded by the reader, whereas sender_id is already a String.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString sender_name;
    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString msg_content;
    /**
     * UINT32 is carried in a signed Integer, so values from 2^31 upward show as negative numbers.
     * For example, 2147483648 on the wire reads as -2147483648.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer send_timestamp;
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString msg_id;
    /**
     * client_send_timestamp is INT64 in a Long, so, unlike send_timestamp, it keeps the full
     * signed 64-bit range.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long client_send_timestamp;
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString team_id;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer special_msg_type;
    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString special_msg_content;

    /**
     * setBuilder runs after all nine fields are assigned and gives the message the builder's
     * unknown fields.
     */
    private ChatRoomMsgInfo(Builder builder) {
        this(builder.sender_id, builder.sender_name, builder.msg_content, builder.send_timestamp, builder.msg_id, builder.client_send_timestamp, builder.team_id, builder.special_msg_type, builder.special_msg_content);
        setBuilder(builder);
    }

    /**
     * The public constructor stores its arguments as given and runs no required-field check. That
     * check happens only in Builder.build().
     */
    public ChatRoomMsgInfo(String sender_id, ByteString sender_name, ByteString msg_content, Integer send_timestamp, ByteString msg_id, Long client_send_timestamp, ByteString team_id, Integer special_msg_type, ByteString special_msg_content) {
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.msg_content = msg_content;
        this.send_timestamp = send_timestamp;
        this.msg_id = msg_id;
        this.client_send_timestamp = client_send_timestamp;
        this.team_id = team_id;
        this.special_msg_type = special_msg_type;
        this.special_msg_content = special_msg_content;
    }

    /**
     * Returns at the first differing field, and the order follows the tag order. Messages of any
     * other class are never equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomMsgInfo)) return false;
        ChatRoomMsgInfo o = (ChatRoomMsgInfo) other;
        return equals(sender_id, o.sender_id)
                && equals(sender_name, o.sender_name)
                && equals(msg_content, o.msg_content)
                && equals(send_timestamp, o.send_timestamp)
                && equals(msg_id, o.msg_id)
                && equals(client_send_timestamp, o.client_send_timestamp)
                && equals(team_id, o.team_id)
                && equals(special_msg_type, o.special_msg_type)
                && equals(special_msg_content, o.special_msg_content);
    }

    /**
     * Each step multiplies by 37 and adds the next field's hash, with 0 for null. With sender_id
     * "a" and all else null, the result is 97 times 37 to the eighth power, wrapping in int
     * arithmetic.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = sender_id != null ? sender_id.hashCode() : 0;
            result = result * 37 + (sender_name != null ? sender_name.hashCode() : 0);
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            result = result * 37 + (send_timestamp != null ? send_timestamp.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (client_send_timestamp != null ? client_send_timestamp.hashCode() : 0);
            result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
            result = result * 37 + (special_msg_type != null ? special_msg_type.hashCode() : 0);
            result = result * 37 + (special_msg_content != null ? special_msg_content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatRoomMsgInfo> {

        public String sender_id;
        public ByteString sender_name;
        public ByteString msg_content;
        public Integer send_timestamp;
        public ByteString msg_id;
        public Long client_send_timestamp;
        public ByteString team_id;
        public Integer special_msg_type;
        public ByteString special_msg_content;

        public Builder() {
        }

        /**
         * Copies all nine references from the message so it can be modified and rebuilt. A null
         * message gives an empty builder.
         */
        public Builder(ChatRoomMsgInfo message) {
            super(message);
            if (message == null) return;
            this.sender_id = message.sender_id;
            this.sender_name = message.sender_name;
            this.msg_content = message.msg_content;
            this.send_timestamp = message.send_timestamp;
            this.msg_id = message.msg_id;
            this.client_send_timestamp = message.client_send_timestamp;
            this.team_id = message.team_id;
            this.special_msg_type = message.special_msg_type;
            this.special_msg_content = message.special_msg_content;
        }

        public Builder sender_id(String sender_id) {
            this.sender_id = sender_id;
            return this;
        }

        public Builder sender_name(ByteString sender_name) {
            this.sender_name = sender_name;
            return this;
        }

        public Builder msg_content(ByteString msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        public Builder send_timestamp(Integer send_timestamp) {
            this.send_timestamp = send_timestamp;
            return this;
        }

        public Builder msg_id(ByteString msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder client_send_timestamp(Long client_send_timestamp) {
            this.client_send_timestamp = client_send_timestamp;
            return this;
        }

        public Builder team_id(ByteString team_id) {
            this.team_id = team_id;
            return this;
        }

        public Builder special_msg_type(Integer special_msg_type) {
            this.special_msg_type = special_msg_type;
            return this;
        }

        public Builder special_msg_content(ByteString special_msg_content) {
            this.special_msg_content = special_msg_content;
            return this;
        }

        /**
         * checkRequiredFields runs before construction, so a missing required field throws instead
         * of yielding a partly empty message.
         */
        @Override
        public ChatRoomMsgInfo build() {
            checkRequiredFields();
            return new ChatRoomMsgInfo(this);
        }
    }

}
