/*
 * Holds one reply to a friend-list request: an outcome code, a 64-bit account number, the friend
 * entries as invite_user_qq_info messages and a total count. Callers fill the nested Builder
 * through chained setters and call build(), which rejects a reply lacking the required result or
 * uin; the public constructor does no such check. Fields are final, and equals and hashCode cover
 * all four.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * qq好友推荐第二版
 */
public final class GetQQFriendListRspV2 extends Message {

    /**
     * None of these defaults is assigned by the constructors, so an unset field stays null and a
     * reader wanting the protocol default must fall back to these constants itself.
     */
    public static final friend_recommend_return_code DEFAULT_RESULT = friend_recommend_return_code.RC_SUCC;
    public static final Long DEFAULT_UIN = 0L;
    public static final List<invite_user_qq_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = 0;

    /**
     * 结果
     */
    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final friend_recommend_return_code result;

    /**
     * Required together with result: Builder.build() fails through checkRequiredFields() when
     * either one is still null.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    /**
     * 好友列表
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = invite_user_qq_info.class)
    public final List<invite_user_qq_info> friend_list;

    /**
     * 好友总数
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer total;

    public GetQQFriendListRspV2(friend_recommend_return_code result, Long uin, List<invite_user_qq_info> friend_list, Integer total) {
        this.result = result;
        this.uin = uin;
        // Only the list goes through immutableCopyOf; the other three arguments are stored exactly
        // as passed.
        this.friend_list = immutableCopyOf(friend_list);
        this.total = total;
    }

    private GetQQFriendListRspV2(Builder builder) {
        this(builder.result, builder.uin, builder.friend_list, builder.total);
        // Runs after this(...) has assigned every field, handing the builder to the Message base
        // class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetQQFriendListRspV2)) return false;
        GetQQFriendListRspV2 other = (GetQQFriendListRspV2) o;
        return equals(result, other.result)
                && equals(uin, other.uin)
                && equals(friend_list, other.friend_list)
                && equals(total, other.total);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose combined hash really is 0 is recomputed on every call; the enum term
        // uses identity hashing, so the value can differ between runs.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            // A null list adds 1 here, not 0 as the other null fields do.
            result = result * 37 + (friend_list != null ? friend_list.hashCode() : 1);
            result = result * 37 + (total != null ? total.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetQQFriendListRspV2> {

        public friend_recommend_return_code result;
        public Long uin;
        public List<invite_user_qq_info> friend_list;
        public Integer total;

        public Builder() {
        }

        public Builder(GetQQFriendListRspV2 message) {
            super(message);
            // A null source message leaves every field null and yields an empty builder instead of
            // throwing.
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            this.friend_list = copyOf(message.friend_list);
            this.total = message.total;
        }

        public Builder result(friend_recommend_return_code result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder friend_list(List<invite_user_qq_info> friend_list) {
            // The list is screened for null elements here, at the setter, rather than later in
            // build().
            this.friend_list = checkForNulls(friend_list);
            return this;
        }

        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        @Override
        public GetQQFriendListRspV2 build() {
            // Fails before construction if result or uin is null; friend_list and total may be
            // left unset.
            checkRequiredFields();
            return new GetQQFriendListRspV2(this);
        }
    }
}
