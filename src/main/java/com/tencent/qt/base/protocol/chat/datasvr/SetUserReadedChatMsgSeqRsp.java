/*
 * Carries a reply with an unsigned result code and the user and chat session identifiers as raw
 * bytes, all three required. Builder gathers the values and build() checks that none is null
 * before the private constructor copies them into final fields. equals and hashCode use all three
 * fields in declaration order, and the computed hash is stored on the message for later calls.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserReadedChatMsgSeqRsp extends Message {

    /**
     * Schema defaults only; unset fields remain null because neither constructor falls back to
     * these constants.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;

    /**
     * Unsigned 32-bit on the wire but a signed Integer here, so results of 2^31 and above show up
     * negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString user_id;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString chat_session_id;

    /**
     * Takes the values directly and, unlike build(), does not reject null fields.
     */
    public SetUserReadedChatMsgSeqRsp(Integer result, ByteString user_id, ByteString chat_session_id) {
        this.result = result;
        this.user_id = user_id;
        this.chat_session_id = chat_session_id;
    }

    private SetUserReadedChatMsgSeqRsp(Builder builder) {
        this(builder.result, builder.user_id, builder.chat_session_id);
        // Transfers unknown fields recorded on the builder so re-encoding the message keeps them.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserReadedChatMsgSeqRsp)) return false;
        SetUserReadedChatMsgSeqRsp other = (SetUserReadedChatMsgSeqRsp) o;
        return equals(result, other.result)
                && equals(user_id, other.user_id)
                && equals(chat_session_id, other.chat_session_id);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field where 0 means uncomputed, so a hash that is
        // really 0 is worked out again on each call. Example: result 1 with both byte fields null
        // gives (1*37+0)*37+0 = 1369.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserReadedChatMsgSeqRsp> {

        public Integer result;
        public ByteString user_id;
        public ByteString chat_session_id;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing reply; passing null leaves result, user_id and
         * chat_session_id all null.
         */
        public Builder(SetUserReadedChatMsgSeqRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.user_id = message.user_id;
            this.chat_session_id = message.chat_session_id;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        @Override
        public SetUserReadedChatMsgSeqRsp build() {
            // Raises an exception if any of the three required fields is null.
            checkRequiredFields();
            return new SetUserReadedChatMsgSeqRsp(this);
        }
    }
}
