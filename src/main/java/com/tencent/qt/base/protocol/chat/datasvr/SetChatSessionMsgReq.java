/*
 * Defines an immutable Wire request that attaches one nested ChatSessionMsg (tag 2) to a chat
 * session named by its raw-byte ID (tag 1, REQUIRED). Callers set the fields on the Builder and
 * call build(). build() rejects a missing session ID and then goes through the private
 * constructor, which copies the fields and then calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetChatSessionMsgReq extends Message {

    /**
     * This is the fallback value a reader uses when tag 1 is absent; it is not assigned by the
     * constructor.
     */
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 1)
    public final ByteString chat_session_id;

    /**
     * Unlike the session ID, session_msg is optional, so a request with only an ID still builds.
     */
    @ProtoField(tag = 2)
    public final ChatSessionMsg session_msg;

    public SetChatSessionMsgReq(ByteString chat_session_id, ChatSessionMsg session_msg) {
        this.chat_session_id = chat_session_id;
        this.session_msg = session_msg;
    }

    private SetChatSessionMsgReq(Builder builder) {
        this(builder.chat_session_id, builder.session_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatSessionMsgReq)) return false;
        SetChatSessionMsgReq other = (SetChatSessionMsgReq) o;
        return equals(chat_session_id, other.chat_session_id)
                && equals(session_msg, other.session_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = chat_session_id != null ? chat_session_id.hashCode() : 0;
            // With chat_session_id null and session_msg null, the hash is 0*37 + 0 = 0. That
            // equals the cache's not-computed marker, so such a message recomputes its hash on
            // every call.
            result = result * 37 + (session_msg != null ? session_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatSessionMsgReq> {

        public ByteString chat_session_id;
        public ChatSessionMsg session_msg;

        public Builder() {
        }

        public Builder(SetChatSessionMsgReq message) {
            super(message);
            if (message == null) return;
            // Both fields are assigned directly from the message.
            this.chat_session_id = message.chat_session_id;
            this.session_msg = message.session_msg;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder session_msg(ChatSessionMsg session_msg) {
            this.session_msg = session_msg;
            return this;
        }

        @Override
        public SetChatSessionMsgReq build() {
            // build() throws when chat_session_id is unset, because it is the only field marked
            // REQUIRED.
            checkRequiredFields();
            return new SetChatSessionMsgReq(this);
        }
    }
}
