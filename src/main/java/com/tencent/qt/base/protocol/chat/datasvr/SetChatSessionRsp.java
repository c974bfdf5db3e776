/*
 * Defines the immutable Wire response to a session write. It holds a REQUIRED uint32 result code
 * and an optional raw-byte chat session ID. The Builder collects both, and build() enforces result
 * before running the private constructor. That constructor forwards to the public one and then
 * calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetChatSessionRsp extends Message {

    /**
     * These are the fallback values a reader uses for absent tags; the constructor does not
     * substitute them for nulls.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
    public final Integer result;

    /**
     * Unlike in SetChatSessionMsgRsp, the session ID here is optional, so a response can be built
     * with only a result.
     */
    @ProtoField(type = Message.Datatype.BYTES, tag = 2)
    public final ByteString chat_session_id;

    public SetChatSessionRsp(Integer result, ByteString chat_session_id) {
        this.result = result;
        this.chat_session_id = chat_session_id;
    }

    private SetChatSessionRsp(Builder builder) {
        this(builder.result, builder.chat_session_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatSessionRsp)) return false;
        SetChatSessionRsp other = (SetChatSessionRsp) o;
        return equals(result, other.result)
                && equals(chat_session_id, other.chat_session_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // With result 3 and a null session ID, the hash is 3*37 + 0 = 111. It is then cached,
            // and 0 means not yet computed.
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatSessionRsp> {

        public Integer result;
        public ByteString chat_session_id;

        public Builder() {
        }

        public Builder(SetChatSessionRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.chat_session_id = message.chat_session_id;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        @Override
        public SetChatSessionRsp build() {
            // Only result is REQUIRED, so build() throws when result is missing and accepts a null
            // chat_session_id.
            checkRequiredFields();
            return new SetChatSessionRsp(this);
        }
    }
}
