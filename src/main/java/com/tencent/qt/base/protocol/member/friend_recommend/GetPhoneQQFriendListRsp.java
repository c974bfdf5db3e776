/*
 * Represents a response made of an enum result, the uin it answers, a list of phone_friend_info
 * entries and an optional source number, as an immutable Wire protobuf message. result and uin are
 * REQUIRED, so Builder.build() checks them before calling the private constructor, which forwards
 * to the public one and then attaches the builder. The friend list is stored as an unmodifiable
 * copy. equals and hashCode use all four fields, and hashCode is cached after its first non-zero
 * computation.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetPhoneQQFriendListRsp extends Message {

    /**
     * DEFAULT_RESULT is RC_SUCC, but an unset result field stays null here, and the REQUIRED check
     * in build() stops a builder that never sets it.
     */
    public static final friend_recommend_return_code DEFAULT_RESULT = friend_recommend_return_code.RC_SUCC;
    public static final Long DEFAULT_UIN = 0L;
    public static final List<phone_friend_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    public static final Integer DEFAULT_SOURCE = 0;

    /**
     * This is an ENUM field, and its hash comes from the enum constant's identity-based hashCode,
     * so the cached hash can differ between runs while equals is unaffected.
     */
    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final friend_recommend_return_code result;

    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = phone_friend_info.class)
    public final List<phone_friend_info> friend_list;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer source;

    public GetPhoneQQFriendListRsp(friend_recommend_return_code result, Long uin, List<phone_friend_info> friend_list, Integer source) {
        this.result = result;
        this.uin = uin;
        this.friend_list = immutableCopyOf(friend_list);
        this.source = source;
    }

    private GetPhoneQQFriendListRsp(Builder builder) {
        this(builder.result, builder.uin, builder.friend_list, builder.source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetPhoneQQFriendListRsp)) return false;
        GetPhoneQQFriendListRsp o = (GetPhoneQQFriendListRsp) other;
        return equals(result, o.result)
                && equals(uin, o.uin)
                && equals(friend_list, o.friend_list)
                && equals(source, o.source);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (friend_list != null ? friend_list.hashCode() : 1);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPhoneQQFriendListRsp> {

        public friend_recommend_return_code result;
        public Long uin;
        public List<phone_friend_info> friend_list;
        public Integer source;

        public Builder() {
        }

        public Builder(GetPhoneQQFriendListRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            // The builder gets its own copy of the list, so edits made through the builder leave
            // the message's list unchanged.
            this.friend_list = copyOf(message.friend_list);
            this.source = message.source;
        }

        public Builder result(friend_recommend_return_code result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder friend_list(List<phone_friend_info> friend_list) {
            // checkForNulls throws if an element is null, so a list with a null entry is refused
            // here.
            this.friend_list = checkForNulls(friend_list);
            return this;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        @Override
        public GetPhoneQQFriendListRsp build() {
            checkRequiredFields();
            return new GetPhoneQQFriendListRsp(this);
        }
    }

}
