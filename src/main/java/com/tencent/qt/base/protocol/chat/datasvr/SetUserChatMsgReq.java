/*
 * Wire protocol-buffer request that pairs an embedded ChatMessage with a destination user id and
 * an optional message type. The nested Builder gathers the three values. build() checks chat_msg
 * and dest_user_id before the private constructor stores them. Equality and the cached hash cover
 * all three fields, including the nested message's own contents.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserChatMsgReq extends Message {

    public static final Long DEFAULT_DEST_USER_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    /**
     * No type is given, so Wire treats this as an embedded ChatMessage message field.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final ChatMessage chat_msg;
    /**
     * UINT64 is held in a Java Long, so ids above Long.MAX_VALUE read back as negative.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT64)
    public final Long dest_user_id;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer msg_type;

    public SetUserChatMsgReq(ChatMessage chat_msg, Long dest_user_id, Integer msg_type) {
        this.chat_msg = chat_msg;
        this.dest_user_id = dest_user_id;
        this.msg_type = msg_type;
    }

    private SetUserChatMsgReq(SetUserChatMsgReq.Builder builder) {
        this(builder.chat_msg, builder.dest_user_id, builder.msg_type);
        // Carries over unknown fields the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetUserChatMsgReq)) return false;
        SetUserChatMsgReq other = (SetUserChatMsgReq) o;
        // chat_msg is compared with ChatMessage's own equals, so the nested contents take part.
        return (equals(chat_msg, other.chat_msg))
                && (equals(dest_user_id, other.dest_user_id))
                && (equals(msg_type, other.msg_type));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Long's hash folds its high and low 32 bits and equals the value for small ids; e.g.
            // null chat_msg, dest 7, type 1 gives (0*37+7)*37+1 = 260.
            result = (((((((chat_msg != null) ? chat_msg.hashCode() : 0) * 37)
                    + ((dest_user_id != null) ? dest_user_id.hashCode() : 0)) * 37)
                    + ((msg_type != null) ? msg_type.hashCode() : 0)));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserChatMsgReq> {

        public ChatMessage chat_msg;
        public Long dest_user_id;
        public Integer msg_type;

        public Builder() {

        }

        public Builder(SetUserChatMsgReq message) {
            super(message);
            if (message == null) return;
            // Plain reference assignment: the builder and the source message share the same
            // ChatMessage instance.
            this.chat_msg = message.chat_msg;
            this.dest_user_id = message.dest_user_id;
            this.msg_type = message.msg_type;
        }

        public SetUserChatMsgReq.Builder chat_msg(ChatMessage chat_msg) {
            this.chat_msg = chat_msg;
            return this;
        }

        public SetUserChatMsgReq.Builder dest_user_id(Long dest_user_id) {
            this.dest_user_id = dest_user_id;
            return this;
        }

        public SetUserChatMsgReq.Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        @Override
        public SetUserChatMsgReq build() {
            // Throws unless both chat_msg and dest_user_id are set; msg_type may stay null.
            checkRequiredFields();
            return new SetUserChatMsgReq(this);
        }
    }
}
