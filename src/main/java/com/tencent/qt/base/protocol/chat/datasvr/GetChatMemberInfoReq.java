/*
 * Holds a request for member details in one chat session: a required session id and a repeated
 * list of member ids, which the Wire protobuf runtime encodes under tags 1 and 2. Callers fill a
 * Builder, and build() rejects a missing session id. The private constructor then passes the
 * builder's values to the public constructor and carries over the builder's unknown fields. equals
 * and a cached hashCode look only at the two declared fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatMemberInfoReq extends Message {

    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    /**
     * Neither constructor assigns these defaults, so a field that was never set stays null in the
     * message.
     */
    public static final List<ByteString> DEFAULT_MEMBER_ID_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString session_id;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REPEATED)
    public final List<ByteString> member_id_list;

    private GetChatMemberInfoReq(Builder builder) {
        this(builder.session_id, builder.member_id_list);
        setBuilder(builder);
    }

    public GetChatMemberInfoReq(ByteString session_id, List<ByteString> member_id_list) {
        this.session_id = session_id;
        // Goes through Wire's immutableCopyOf, so the message does not hold the caller's list
        // object as its field.
        this.member_id_list = immutableCopyOf(member_id_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMemberInfoReq)) return false;
        GetChatMemberInfoReq o = (GetChatMemberInfoReq) other;
        return equals(session_id, o.session_id)
                && equals(member_id_list, o.member_id_list);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call. Example: a session hash of 2
        // and an empty list (List hash 1) give 2*37+1 = 75.
        int result = hashCode;
        if (result == 0) {
            result = session_id != null ? session_id.hashCode() : 0;
            // A null list adds 1 here, while the null session id above adds 0.
            result = result * 37 + (member_id_list != null ? member_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMemberInfoReq> {

        public ByteString session_id;
        public List<ByteString> member_id_list;

        public Builder() {
        }

        public Builder(GetChatMemberInfoReq message) {
            super(message);
            // A null message leaves an empty builder. Otherwise session_id is shared by reference,
            // while the list goes through copyOf.
            if (message == null) return;
            this.session_id = message.session_id;
            this.member_id_list = copyOf(message.member_id_list);
        }

        public Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder member_id_list(List<ByteString> member_id_list) {
            // checkForNulls rejects a list that contains a null element, so the failure appears at
            // this setter.
            this.member_id_list = checkForNulls(member_id_list);
            return this;
        }

        @Override
        public GetChatMemberInfoReq build() {
            // Fails when session_id, the only REQUIRED field, is still null; member_id_list may be
            // left unset.
            checkRequiredFields();
            return new GetChatMemberInfoReq(this);
        }
    }
}
