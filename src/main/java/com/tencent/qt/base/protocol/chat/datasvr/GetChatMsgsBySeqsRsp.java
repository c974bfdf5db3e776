/*
 * Returns chat messages fetched by sequence number: a required unsigned result, the required
 * session and user ids under tags 2 and 3, and a repeated list of nested ChatSessionMsg messages
 * under tag 4. Building goes through Builder, whose build() enforces the three required fields.
 * The private constructor then forwards the values and the builder's unknown fields to the public
 * constructor, which stores the list through immutableCopyOf. equals and the cached hashCode cover
 * all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatMsgsBySeqsRsp extends Message {

    /**
     * The constructors do not apply these defaults; unset fields stay null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final List<ChatSessionMsg> DEFAULT_SESSION_MSG_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString chat_session_id;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString user_id;

    /**
     * Messages travel as embedded ChatSessionMsg values under one repeated tag. List order is
     * kept, and it matters for equals.
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = ChatSessionMsg.class)
    public final List<ChatSessionMsg> session_msg_list;

    private GetChatMsgsBySeqsRsp(Builder builder) {
        this(builder.result, builder.chat_session_id, builder.user_id, builder.session_msg_list);
        setBuilder(builder);
    }

    public GetChatMsgsBySeqsRsp(Integer result, ByteString chat_session_id, ByteString user_id, List<ChatSessionMsg> session_msg_list) {
        this.result = result;
        this.chat_session_id = chat_session_id;
        this.user_id = user_id;
        // Only the list passes through immutableCopyOf; the scalar fields are stored as given.
        this.session_msg_list = immutableCopyOf(session_msg_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMsgsBySeqsRsp)) return false;
        GetChatMsgsBySeqsRsp o = (GetChatMsgsBySeqsRsp) other;
        // Each field uses the null-safe helper from Message, so two replies with the same null id
        // still compare equal.
        return equals(result, o.result)
                && equals(chat_session_id, o.chat_session_id)
                && equals(user_id, o.user_id)
                && equals(session_msg_list, o.session_msg_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result avoids the local variable that shadows it. Example: result 0, ids
            // hashing to a and b, and an empty list give ((0*37+a)*37+b)*37+1.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (session_msg_list != null ? session_msg_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMsgsBySeqsRsp> {

        public Integer result;
        public ByteString chat_session_id;
        public ByteString user_id;
        public List<ChatSessionMsg> session_msg_list;

        public Builder() {
        }

        public Builder(GetChatMsgsBySeqsRsp message) {
            super(message);
            // A null source leaves the builder empty. Otherwise the ids are shared as immutable
            // ByteString values, and only the list is copied.
            if (message == null) return;
            this.result = message.result;
            this.chat_session_id = message.chat_session_id;
            this.user_id = message.user_id;
            this.session_msg_list = copyOf(message.session_msg_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder session_msg_list(List<ChatSessionMsg> session_msg_list) {
            // checkForNulls rejects a list containing a null ChatSessionMsg.
            this.session_msg_list = checkForNulls(session_msg_list);
            return this;
        }

        @Override
        public GetChatMsgsBySeqsRsp build() {
            // Fails unless result, chat_session_id and user_id are all set; session_msg_list may
            // be absent.
            checkRequiredFields();
            return new GetChatMsgsBySeqsRsp(this);
        }
    }
}
