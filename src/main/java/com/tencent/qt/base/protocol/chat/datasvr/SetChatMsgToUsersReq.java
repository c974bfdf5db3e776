/*
 * Defines an immutable protobuf message, using the Wire library, that pairs a list of destination
 * user IDs (tag 1, raw bytes each) with one nested ChatSessionMsg (tag 2). Callers fill the nested
 * Builder and call build(). build() runs the private constructor, which first delegates to the
 * public one and then calls setBuilder so the message also receives the builder's state. equals
 * and hashCode both cover the two fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetChatMsgToUsersReq extends Message {

    /**
     * This is the value a reader falls back to when tag 1 is absent; the constructors never assign
     * it.
     */
    public static final List<ByteString> DEFAULT_DEST_USER_ID_LIST = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, type = Message.Datatype.BYTES, tag = 1)
    public final List<ByteString> dest_user_id_list;

    @ProtoField(tag = 2)
    public final ChatSessionMsg session_msg;

    public SetChatMsgToUsersReq(List<ByteString> dest_user_id_list, ChatSessionMsg session_msg) {
        this.dest_user_id_list = immutableCopyOf(dest_user_id_list);
        this.session_msg = session_msg;
    }

    private SetChatMsgToUsersReq(Builder builder) {
        this(builder.dest_user_id_list, builder.session_msg);
        // Java requires the this(...) call to come first, so setBuilder can only run after the
        // fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatMsgToUsersReq)) return false;
        SetChatMsgToUsersReq other = (SetChatMsgToUsersReq) o;
        return equals(dest_user_id_list, other.dest_user_id_list)
                && equals(session_msg, other.session_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list contributes 1, not 0. With both fields null the hash is 1*37+0 = 37. The
            // result is cached in the inherited hashCode field, where 0 means not yet computed, so
            // a hash that really is 0 is recomputed on every call.
            result = dest_user_id_list != null ? dest_user_id_list.hashCode() : 1;
            result = result * 37 + (session_msg != null ? session_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatMsgToUsersReq> {

        public List<ByteString> dest_user_id_list;
        public ChatSessionMsg session_msg;

        public Builder() {
        }

        public Builder(SetChatMsgToUsersReq message) {
            super(message);
            if (message == null) return;
            this.dest_user_id_list = SetChatMsgToUsersReq.copyOf(message.dest_user_id_list);
            this.session_msg = message.session_msg;
        }

        public Builder dest_user_id_list(List<ByteString> dest_user_id_list) {
            // Each element is validated by checkForNulls before the list is stored.
            this.dest_user_id_list = checkForNulls(dest_user_id_list);
            return this;
        }

        public Builder session_msg(ChatSessionMsg session_msg) {
            this.session_msg = session_msg;
            return this;
        }

        @Override
        public SetChatMsgToUsersReq build() {
            return new SetChatMsgToUsersReq(this);
        }
    }
}
