/*
 * Defines an immutable Wire request that wraps exactly one nested ChatSessionInfo under tag 1,
 * marked REQUIRED. A caller sets it on the Builder and calls build(). build() throws when it is
 * missing and otherwise constructs the message through the private constructor, which then calls
 * setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetChatSessionReq extends Message {

    /**
     * Since the field is a message type, the annotation needs no Datatype, and there is no
     * DEFAULT_ constant for it.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final ChatSessionInfo chat_session_info;

    public SetChatSessionReq(ChatSessionInfo chat_session_info) {
        this.chat_session_info = chat_session_info;
    }

    private SetChatSessionReq(Builder builder) {
        this(builder.chat_session_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatSessionReq)) return false;
        SetChatSessionReq other = (SetChatSessionReq) o;
        return equals(chat_session_info, other.chat_session_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With a single field, the hash is that field's hash, or 0 when it is null, and 0
            // leaves the cache unset.
            result = chat_session_info != null ? chat_session_info.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatSessionReq> {

        public ChatSessionInfo chat_session_info;

        public Builder() {
        }

        public Builder(SetChatSessionReq message) {
            super(message);
            if (message == null) return;
            this.chat_session_info = message.chat_session_info;
        }

        public Builder chat_session_info(ChatSessionInfo chat_session_info) {
            this.chat_session_info = chat_session_info;
            return this;
        }

        @Override
        public SetChatSessionReq build() {
            // build() fails if chat_session_info was never set, because it is the only field and
            // is REQUIRED.
            checkRequiredFields();
            return new SetChatSessionReq(this);
        }
    }
}
