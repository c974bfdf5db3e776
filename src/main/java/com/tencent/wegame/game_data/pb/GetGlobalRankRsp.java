/*
 * Holds one reply to a global ranking query as an immutable Wire protobuf message: a required
 * unsigned result code, an is_finish value, opaque offset bytes, a repeated list of FriendRankInfo
 * entries and a separate self_rank_info entry. A message is made either by the public constructor
 * or by Builder.build, which checks the required fields and then reaches the same constructor
 * through the private one. equals and hashCode cover all five fields in declaration order, and the
 * hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGlobalRankRsp extends Message {

    /**
     * Defaults for fields absent on the wire; the constructors never substitute them, so an unset
     * scalar field stays null here.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_IS_FINISH = Integer.valueOf(0);
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;
    public static final List<FriendRankInfo> DEFAULT_FRIEND_RANK_LIST = Collections.emptyList();

    /**
     * REQUIRED, but only build() enforces that; the public constructor stores a null result as
     * given. UINT32 is held in a signed Integer, so values of 2^31 and above read back negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer is_finish;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString offset;

    /**
     * Repeated field, stored through immutableCopyOf, while every scalar field is assigned
     * directly.
     */
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = FriendRankInfo.class)
    public final List<FriendRankInfo> friend_rank_list;

    /**
     * No type attribute is given, so Wire treats this field as a message field of the declared
     * FriendRankInfo type.
     */
    @ProtoField(tag = 5)
    public final FriendRankInfo self_rank_info;

    public GetGlobalRankRsp(
            Integer result,
            Integer is_finish,
            ByteString offset,
            List<FriendRankInfo> friend_rank_list,
            FriendRankInfo self_rank_info) {
        this.result = result;
        this.is_finish = is_finish;
        this.offset = offset;
        this.friend_rank_list = immutableCopyOf(friend_rank_list);
        this.self_rank_info = self_rank_info;
    }

    /**
     * Reached only from Builder.build, so both creation paths store fields the same way;
     * setBuilder runs after all fields are assigned.
     */
    private GetGlobalRankRsp(GetGlobalRankRsp.Builder builder) {
        this(
                builder.result,
                builder.is_finish,
                builder.offset,
                builder.friend_rank_list,
                builder.self_rank_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetGlobalRankRsp)) {
            return false;
        }
        GetGlobalRankRsp o = (GetGlobalRankRsp) other;
        // Short-circuits at the first differing field, checked in declaration order.
        return equals(result, o.result)
                && equals(is_finish, o.is_finish)
                && equals(offset, o.offset)
                && equals(friend_rank_list, o.friend_rank_list)
                && equals(self_rank_info, o.self_rank_info);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed", so a message whose real hash is 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (is_finish != null ? is_finish.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            // A null list adds 1, the same value List.hashCode gives an empty list, so null and
            // empty hash alike; with all five fields null the steps give 0, 0, 0, 0*37+1 = 1, then
            // 1*37+0 = 37.
            result = result * 37 + (friend_rank_list != null ? friend_rank_list.hashCode() : 1);
            result = result * 37 + (self_rank_info != null ? self_rank_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging object with public fields and chained setters; only the list setter checks
     * its argument before build().
     */
    public static final class Builder extends Message.Builder<GetGlobalRankRsp> {

        public Integer result;

        public Integer is_finish;

        public ByteString offset;

        public List<FriendRankInfo> friend_rank_list;

        public FriendRankInfo self_rank_info;

        public Builder() {
        }

        /**
         * A null message yields an empty builder, though super(message) still runs first. The list
         * goes through copyOf, while the other fields are assigned by reference.
         */
        public Builder(GetGlobalRankRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.is_finish = message.is_finish;
            this.offset = message.offset;
            this.friend_rank_list = copyOf(message.friend_rank_list);
            this.self_rank_info = message.self_rank_info;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder is_finish(Integer is_finish) {
            this.is_finish = is_finish;
            return this;
        }

        public Builder offset(ByteString offset) {
            this.offset = offset;
            return this;
        }

        public Builder friend_rank_list(List<FriendRankInfo> friend_rank_list) {
            // checkForNulls screens the list for null elements before it is stored.
            this.friend_rank_list = checkForNulls(friend_rank_list);
            return this;
        }

        public Builder self_rank_info(FriendRankInfo self_rank_info) {
            this.self_rank_info = self_rank_info;
            return this;
        }

        @Override
        public GetGlobalRankRsp build() {
            // The required-field check runs before construction, so a builder with no result fails
            // here rather than producing a message.
            checkRequiredFields();
            return new GetGlobalRankRsp(this);
        }
    }
}
