/*
 * Holds one reply to a friends-rank request as an immutable Wire message: a required status code,
 * an optional finish flag, opaque offset bytes, a list of FriendRankInfo entries and one further
 * FriendRankInfo in self_rank_info. Values are gathered in the nested Builder, whose build()
 * checks the REQUIRED fields and then goes through the private constructor into the public one.
 * equals compares all five fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerFriendsRankRsp extends Message {

    /**
     * The constructor assigns fields as given, so an unset optional field stays null; nothing in
     * this class substitutes these defaults, and readers of a null field can fall back to them.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_IS_FINISH = 0;
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;
    public static final List<FriendRankInfo> DEFAULT_FRIEND_RANK_LIST = Collections.emptyList();

    /**
     * This is uint32 on the wire but a signed Java Integer here, so values above 2147483647 read
     * back as negative numbers.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = UINT32)
    public final Integer is_finish;

    @ProtoField(tag = 3, type = BYTES)
    public final ByteString offset;

    @ProtoField(tag = 4, label = REPEATED, messageType = FriendRankInfo.class)
    public final List<FriendRankInfo> friend_rank_list;

    @ProtoField(tag = 5)
    public final FriendRankInfo self_rank_info;

    public GetPlayerFriendsRankRsp(Integer result, Integer is_finish, ByteString offset, List<FriendRankInfo> friend_rank_list, FriendRankInfo self_rank_info) {
        this.result = result;
        this.is_finish = is_finish;
        this.offset = offset;
        // Only the list goes through the library's immutableCopyOf; the other four fields keep the
        // exact references the caller passed.
        this.friend_rank_list = immutableCopyOf(friend_rank_list);
        this.self_rank_info = self_rank_info;
    }

    private GetPlayerFriendsRankRsp(Builder builder) {
        this(builder.result, builder.is_finish, builder.offset, builder.friend_rank_list, builder.self_rank_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerFriendsRankRsp)) return false;
        GetPlayerFriendsRankRsp other = (GetPlayerFriendsRankRsp) o;
        return equals(result, other.result)
                && equals(is_finish, other.is_finish)
                && equals(offset, other.offset)
                && equals(friend_rank_list, other.friend_rank_list)
                && equals(self_rank_info, other.self_rank_info);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0 recomputes it on
        // every call. Example: result=5, is_finish=1, the rest null gives 5, then 5*37+1=186,
        // 186*37+0=6882, 6882*37+1=254635, 254635*37+0=9421495.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (is_finish != null ? is_finish.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            // 1 is what List.hashCode gives an empty list, so a null list and an empty one add the
            // same amount.
            result = result * 37 + (friend_rank_list != null ? friend_rank_list.hashCode() : 1);
            result = result * 37 + (self_rank_info != null ? self_rank_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerFriendsRankRsp> {

        public Integer result;
        public Integer is_finish;
        public ByteString offset;
        public List<FriendRankInfo> friend_rank_list;
        public FriendRankInfo self_rank_info;

        public Builder() {
        }

        public Builder(GetPlayerFriendsRankRsp message) {
            super(message);
            // A null message leaves every field unset, the same as the no-argument builder.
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
            // The list passes through checkForNulls before it is stored, so a problem with its
            // elements shows up here rather than at build().
            this.friend_rank_list = checkForNulls(friend_rank_list);
            return this;
        }

        public Builder self_rank_info(FriendRankInfo self_rank_info) {
            this.self_rank_info = self_rank_info;
            return this;
        }

        @Override
        public GetPlayerFriendsRankRsp build() {
            // This runs before construction so that a message missing result, its only REQUIRED
            // field, is not built; the public constructor does no such check.
            checkRequiredFields();
            return new GetPlayerFriendsRankRsp(this);
        }
    }
}
