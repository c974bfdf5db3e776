/*
 * Holds the reply to a member-details query: a required unsigned result code, the required session
 * id, and a repeated list of nested ChatMemberInfo messages under tag 3. A Builder collects the
 * values, and build() checks the two required fields. The private constructor then hands the
 * values and the builder's unknown fields to the public constructor, which stores the list through
 * immutableCopyOf. Equality and the cached hash cover the three declared fields only, so unknown
 * fields never make two replies differ.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatMemberInfoRsp extends Message {

    /**
     * The constructors never apply these defaults; an absent value stays null in the message.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final List<ChatMemberInfo> DEFAULT_MEMBER_INFO_LIST = Collections.emptyList();

    /**
     * UINT32 is held in a signed Integer, so a wire value above 2147483647 reads back negative;
     * for example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString session_id;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = ChatMemberInfo.class)
    public final List<ChatMemberInfo> member_info_list;

    private GetChatMemberInfoRsp(Builder builder) {
        this(builder.result, builder.session_id, builder.member_info_list);
        setBuilder(builder);
    }

    public GetChatMemberInfoRsp(Integer result, ByteString session_id, List<ChatMemberInfo> member_info_list) {
        this.result = result;
        this.session_id = session_id;
        this.member_info_list = immutableCopyOf(member_info_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMemberInfoRsp)) return false;
        GetChatMemberInfoRsp o = (GetChatMemberInfoRsp) other;
        // Uses Message's null-safe two-argument equals. The list compares its ChatMemberInfo
        // elements in order through their own equals.
        return equals(result, o.result)
                && equals(session_id, o.session_id)
                && equals(member_info_list, o.member_info_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result names the field, because the local result shadows it. Example: result 0
            // (hash 0), a session hash of 5 and an empty list (hash 1) give (0*37+5)*37+1 = 186.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (member_info_list != null ? member_info_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMemberInfoRsp> {

        public Integer result;
        public ByteString session_id;
        public List<ChatMemberInfo> member_info_list;

        public Builder() {
        }

        public Builder(GetChatMemberInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.session_id = message.session_id;
            // Only the list goes through copyOf. result and session_id are immutable Integer and
            // ByteString values and are shared directly.
            this.member_info_list = copyOf(message.member_info_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder member_info_list(List<ChatMemberInfo> member_info_list) {
            // A list with a null element is rejected here, not stored.
            this.member_info_list = checkForNulls(member_info_list);
            return this;
        }

        @Override
        public GetChatMemberInfoRsp build() {
            // Fails if result or session_id is null; an unset member_info_list is allowed.
            checkRequiredFields();
            return new GetChatMemberInfoRsp(this);
        }
    }
}
