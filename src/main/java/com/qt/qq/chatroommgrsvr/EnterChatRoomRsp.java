/*
 * Builds an immutable Wire message with a required unsigned result, an optional nested
 * ChatRoomInfo message and an optional byte-string error text. Values go into a Builder, and
 * build() checks only result before the private constructor copies the three fields and passes the
 * builder to setBuilder. Equality and the cached hash reach into the nested ChatRoomInfo through
 * its own equals and hashCode.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class EnterChatRoomRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * No type is given, so the annotation's default applies to this nested message field; it
     * carries no label, so a built response may hold null here.
     */
    @ProtoField(tag = 2)
    public final ChatRoomInfo chat_room_info;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString err_msg;

    public EnterChatRoomRsp(Integer result, ChatRoomInfo chat_room_info, ByteString err_msg) {
        this.result = result;
        this.chat_room_info = chat_room_info;
        this.err_msg = err_msg;
    }

    private EnterChatRoomRsp(Builder builder) {
        this(builder.result, builder.chat_room_info, builder.err_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EnterChatRoomRsp)) return false;
        EnterChatRoomRsp o = (EnterChatRoomRsp) other;
        // The nested info is compared through ChatRoomInfo.equals, so two responses match only if
        // all three of its byte strings match.
        return equals(result, o.result)
                && equals(chat_room_info, o.chat_room_info)
                && equals(err_msg, o.err_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // Takes ChatRoomInfo's own cached hashCode, and a null info adds 0.
            result = result * 37 + (chat_room_info != null ? chat_room_info.hashCode() : 0);
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EnterChatRoomRsp> {

        public Integer result;

        public ChatRoomInfo chat_room_info;

        public ByteString err_msg;

        public Builder() {
        }

        public Builder(EnterChatRoomRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.chat_room_info = message.chat_room_info;
            this.err_msg = message.err_msg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder chat_room_info(ChatRoomInfo chat_room_info) {
            this.chat_room_info = chat_room_info;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public EnterChatRoomRsp build() {
            // Throws only when result is null; chat_room_info and err_msg may stay unset.
            checkRequiredFields();
            return new EnterChatRoomRsp(this);
        }
    }
}
