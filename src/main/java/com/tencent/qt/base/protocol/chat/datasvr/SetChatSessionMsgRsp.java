/*
 * Defines the immutable Wire response to a session-message write. It carries a REQUIRED uint32
 * result, the REQUIRED raw-byte chat session ID, and an optional uint32 message sequence number.
 * The Builder gathers the values, and build() throws unless both required fields are set. It then
 * runs the private constructor, which delegates to the public one and calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetChatSessionMsgRsp extends Message {

    /**
     * These defaults are what a reader falls back to for absent tags; the constructor leaves unset
     * fields null rather than applying them.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CHAT_MSG_SEQ = 0;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
    public final Integer result;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 2)
    public final ByteString chat_session_id;

    /**
     * This field is held in an Integer because it is uint32, so values past Integer.MAX_VALUE read
     * as negative numbers.
     */
    @ProtoField(type = Message.Datatype.UINT32, tag = 3)
    public final Integer chat_msg_seq;

    public SetChatSessionMsgRsp(Integer result, ByteString chat_session_id, Integer chat_msg_seq) {
        this.result = result;
        this.chat_session_id = chat_session_id;
        this.chat_msg_seq = chat_msg_seq;
    }

    private SetChatSessionMsgRsp(Builder builder) {
        this(builder.result, builder.chat_session_id, builder.chat_msg_seq);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatSessionMsgRsp)) return false;
        SetChatSessionMsgRsp other = (SetChatSessionMsgRsp) o;
        return equals(result, other.result)
                && equals(chat_session_id, other.chat_session_id)
                && equals(chat_msg_seq, other.chat_msg_seq);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            // The three field hashes are folded in declaration order by multiplying by 37 at each
            // step. For example, with result 1, a null session ID and chat_msg_seq 2, the hash is
            // (1*37 + 0)*37 + 2 = 1371. The result is cached, and 0 means not yet computed.
            result = result * 37 + (chat_msg_seq != null ? chat_msg_seq.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatSessionMsgRsp> {

        public Integer result;
        public ByteString chat_session_id;
        public Integer chat_msg_seq;

        public Builder() {
        }

        public Builder(SetChatSessionMsgRsp message) {
            super(message);
            if (message == null) return;
            // All three fields are assigned directly from the message.
            this.result = message.result;
            this.chat_session_id = message.chat_session_id;
            this.chat_msg_seq = message.chat_msg_seq;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder chat_msg_seq(Integer chat_msg_seq) {
            this.chat_msg_seq = chat_msg_seq;
            return this;
        }

        @Override
        public SetChatSessionMsgRsp build() {
            // Only result and chat_session_id are REQUIRED, so a missing chat_msg_seq does not
            // make build() fail.
            checkRequiredFields();
            return new SetChatSessionMsgRsp(this);
        }
    }
}
