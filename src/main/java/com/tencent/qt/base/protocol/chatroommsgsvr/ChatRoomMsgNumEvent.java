/*
 * Defines an event that carries a message count for a group: group_id, biz_type and msg_num, all
 * REQUIRED. Builder collects them and build() rejects any null before the private constructor
 * copies them. equals and hashCode compare and hash the three fields in tag order, and the hash is
 * cached.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatRoomMsgNumEvent extends Message {

    public static final ByteString DEFAULT_GROUP_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_MSG_NUM = Integer.valueOf(0);
    /**
     * Every field is REQUIRED, so a built event never has a null field. The public constructor
     * does not check this.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString group_id;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer biz_type;
    /**
     * msg_num is UINT32 in a signed Integer, so counts of 2^31 or more would read as negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer msg_num;

    private ChatRoomMsgNumEvent(Builder builder) {
        this(builder.group_id, builder.biz_type, builder.msg_num);
        setBuilder(builder);
    }

    public ChatRoomMsgNumEvent(ByteString group_id, Integer biz_type, Integer msg_num) {
        this.group_id = group_id;
        this.biz_type = biz_type;
        this.msg_num = msg_num;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomMsgNumEvent)) return false;
        ChatRoomMsgNumEvent o = (ChatRoomMsgNumEvent) other;
        return equals(group_id, o.group_id)
                && equals(biz_type, o.biz_type)
                && equals(msg_num, o.msg_num);
    }

    /**
     * Example: with group_id null, biz_type 1 and msg_num 2, the steps give 0, then 0*37+1=1, then
     * 1*37+2=39, and 39 is cached.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = group_id != null ? group_id.hashCode() : 0;
            result = result * 37 + (biz_type != null ? biz_type.hashCode() : 0);
            result = result * 37 + (msg_num != null ? msg_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatRoomMsgNumEvent> {

        public ByteString group_id;
        public Integer biz_type;
        public Integer msg_num;

        public Builder() {
        }

        /**
         * A null message leaves all three fields null, and build() would then fail until each one
         * is set.
         */
        public Builder(ChatRoomMsgNumEvent message) {
            super(message);
            if (message == null) return;
            this.group_id = message.group_id;
            this.biz_type = message.biz_type;
            this.msg_num = message.msg_num;
        }

        public Builder group_id(ByteString group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder msg_num(Integer msg_num) {
            this.msg_num = msg_num;
            return this;
        }

        /**
         * Fails if group_id, biz_type or msg_num is still null.
         */
        @Override
        public ChatRoomMsgNumEvent build() {
            checkRequiredFields();
            return new ChatRoomMsgNumEvent(this);
        }
    }

}
