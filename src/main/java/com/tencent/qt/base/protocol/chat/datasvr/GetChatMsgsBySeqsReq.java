/*
 * Requests specific chat messages by sequence number: a required session id, a required user id
 * and a repeated list of unsigned sequence numbers under tag 3. A Builder gathers the values, and
 * build() checks the two ids. The private constructor then passes them and the builder's unknown
 * fields to the public constructor, which stores the list through immutableCopyOf. equals and the
 * cached hashCode use all three fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatMsgsBySeqsReq extends Message {

    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    /**
     * Unused by the constructors; an unset id stays null rather than taking these values.
     */
    public static final List<Integer> DEFAULT_MSG_SEQ_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString chat_session_id;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString user_id;

    /**
     * Each sequence number is a UINT32 kept in an Integer, so values past 2147483647 appear
     * negative; for example, 4294967295 appears as -1.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REPEATED)
    public final List<Integer> msg_seq_list;

    private GetChatMsgsBySeqsReq(Builder builder) {
        this(builder.chat_session_id, builder.user_id, builder.msg_seq_list);
        setBuilder(builder);
    }

    public GetChatMsgsBySeqsReq(ByteString chat_session_id, ByteString user_id, List<Integer> msg_seq_list) {
        this.chat_session_id = chat_session_id;
        this.user_id = user_id;
        this.msg_seq_list = immutableCopyOf(msg_seq_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMsgsBySeqsReq)) return false;
        GetChatMsgsBySeqsReq o = (GetChatMsgsBySeqsReq) other;
        // Lists compare element by element in order, so the same sequence numbers in a different
        // order make unequal requests.
        return equals(chat_session_id, o.chat_session_id)
                && equals(user_id, o.user_id)
                && equals(msg_seq_list, o.msg_seq_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = chat_session_id != null ? chat_session_id.hashCode() : 0;
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            // A null list contributes 1, the same as an empty List's hash, so both cases hash
            // alike. Example: the list [5] hashes to 31*1+5 = 36, giving (a*37+b)*37+36 for id
            // hashes a and b.
            result = result * 37 + (msg_seq_list != null ? msg_seq_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMsgsBySeqsReq> {

        public ByteString chat_session_id;
        public ByteString user_id;
        public List<Integer> msg_seq_list;

        public Builder() {
        }

        public Builder(GetChatMsgsBySeqsReq message) {
            super(message);
            if (message == null) return;
            this.chat_session_id = message.chat_session_id;
            this.user_id = message.user_id;
            // The list goes through copyOf, while both ids are immutable ByteString values and are
            // shared.
            this.msg_seq_list = copyOf(message.msg_seq_list);
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder msg_seq_list(List<Integer> msg_seq_list) {
            // A null element in the list makes checkForNulls reject it.
            this.msg_seq_list = checkForNulls(msg_seq_list);
            return this;
        }

        @Override
        public GetChatMsgsBySeqsReq build() {
            // Fails unless both chat_session_id and user_id are set; msg_seq_list may be omitted.
            checkRequiredFields();
            return new GetChatMsgsBySeqsReq(this);
        }
    }
}
