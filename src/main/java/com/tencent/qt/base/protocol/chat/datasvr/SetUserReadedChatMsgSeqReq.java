/*
 * Describes a request naming a user and a chat session as raw bytes together with an unsigned
 * sequence number, every field required. Callers fill Builder, and build() refuses to proceed
 * while any field is null, then hands the values to the private constructor. The message is
 * immutable; equals and hashCode compare and combine the three fields in declaration order, and
 * the hash is cached once computed.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserReadedChatMsgSeqReq extends Message {

    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    /**
     * Defaults for the schema; the constructors never apply them, so they matter only to code that
     * reads them explicitly.
     */
    public static final Integer DEFAULT_READED_MSG_SEQ = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString user_id;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString chat_session_id;

    /**
     * A uint32 kept in an Integer, so sequence values of 2^31 and above appear negative in Java.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer readed_msg_seq;

    /**
     * Plain assignment with no validation; only Builder.build() enforces that the three required
     * fields are present.
     */
    public SetUserReadedChatMsgSeqReq(ByteString user_id, ByteString chat_session_id, Integer readed_msg_seq) {
        this.user_id = user_id;
        this.chat_session_id = chat_session_id;
        this.readed_msg_seq = readed_msg_seq;
    }

    private SetUserReadedChatMsgSeqReq(Builder builder) {
        this(builder.user_id, builder.chat_session_id, builder.readed_msg_seq);
        // Copies the builder's unknown fields onto the new message so they survive re-encoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserReadedChatMsgSeqReq)) return false;
        SetUserReadedChatMsgSeqReq other = (SetUserReadedChatMsgSeqReq) o;
        return equals(user_id, other.user_id)
                && equals(chat_session_id, other.chat_session_id)
                && equals(readed_msg_seq, other.readed_msg_seq);
    }

    @Override
    public int hashCode() {
        // Field order matters: each earlier total is multiplied by 37 before the next field's hash
        // is added, with null counting as 0. Example: both byte fields null and readed_msg_seq 7
        // gives (0*37+0)*37+7 = 7. Because 0 marks an empty cache, a true hash of 0 is recomputed
        // each time.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            result = result * 37 + (readed_msg_seq != null ? readed_msg_seq.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserReadedChatMsgSeqReq> {

        public ByteString user_id;
        public ByteString chat_session_id;
        public Integer readed_msg_seq;

        public Builder() {
        }

        /**
         * Copies a message's values for editing; with a null message it returns right after the
         * superclass call, leaving every field null.
         */
        public Builder(SetUserReadedChatMsgSeqReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.chat_session_id = message.chat_session_id;
            this.readed_msg_seq = message.readed_msg_seq;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        /**
         * Accepts any Integer, including null or negative values; nothing is checked until
         * build().
         */
        public Builder readed_msg_seq(Integer readed_msg_seq) {
            this.readed_msg_seq = readed_msg_seq;
            return this;
        }

        @Override
        public SetUserReadedChatMsgSeqReq build() {
            // Throws while user_id, chat_session_id or readed_msg_seq is null, so an incomplete
            // request never reaches the constructor.
            checkRequiredFields();
            return new SetUserReadedChatMsgSeqReq(this);
        }
    }
}
