/*
 * Describes a response with required result, uin and area_id, a repeated list of
 * invite_user_game_info entries under tag 4, and an optional uint32 total under tag 5. A producer
 * fills the Builder and calls build(), which checks the three required fields. The private
 * constructor then routes through the public one, where the list goes through immutableCopyOf, and
 * setBuilder is called last. Nothing here ties total to the size of friend_list.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetCFGameFriendListRspV2 extends Message {

    public static final friend_recommend_return_code DEFAULT_RESULT = friend_recommend_return_code.RC_SUCC;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<invite_user_game_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = 0;
    /**
     * Neither constructor applies the DEFAULT_ constants above, so an absent optional field such
     * as total stays null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
    public final friend_recommend_return_code result;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT64)
    public final Long uin;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(label = Message.Label.REPEATED, tag = 4, messageType = invite_user_game_info.class)
    public final List<invite_user_game_info> friend_list;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer total;

    public GetCFGameFriendListRspV2(friend_recommend_return_code result, Long uin, Integer area_id, List<invite_user_game_info> friend_list, Integer total) {
        this.result = result;
        this.uin = uin;
        this.area_id = area_id;
        this.friend_list = immutableCopyOf(friend_list);
        this.total = total;
    }

    private GetCFGameFriendListRspV2(Builder builder) {
        this(builder.result, builder.uin, builder.area_id, builder.friend_list, builder.total);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GetCFGameFriendListRspV2)) {
            isEqual = false;
        } else {
            GetCFGameFriendListRspV2 other = (GetCFGameFriendListRspV2) obj;
            // Comparison short-circuits in tag order through the null-safe equals helper from
            // Message. List equality is ordered, so two lists with the same elements in a
            // different order make the messages unequal.
            isEqual = equals(this.result, other.result) && equals(this.uin, other.uin) && equals(this.area_id, other.area_id) && equals(this.friend_list, other.friend_list) && equals(this.total, other.total);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Five fields fold in tag order with multiplier 37, and a null friend_list contributes 1.
        // With every field null the result is ((((0*37+0)*37+0)*37+1)*37+0) = 37.
        int result = ((((((((this.result != null ? this.result.hashCode() : 0) * 37) + (this.uin != null ? this.uin.hashCode() : 0)) * 37) + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37) + (this.friend_list != null ? this.friend_list.hashCode() : 1)) * 37) + (this.total != null ? this.total.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCFGameFriendListRspV2> {
        public Integer area_id;
        public List<invite_user_game_info> friend_list;
        public friend_recommend_return_code result;
        public Integer total;
        public Long uin;

        public Builder() {
        }

        public Builder(GetCFGameFriendListRspV2 message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uin = message.uin;
                this.area_id = message.area_id;
                // The list is taken through copyOf, while the other four fields are assigned
                // directly.
                this.friend_list = GetCFGameFriendListRspV2.copyOf(message.friend_list);
                this.total = message.total;
            }
        }

        public Builder result(friend_recommend_return_code result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder friend_list(List<invite_user_game_info> list) {
            // checkForNulls fails on a null element in the list when it is set, not at build().
            this.friend_list = checkForNulls(list);
            return this;
        }

        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        public GetCFGameFriendListRspV2 build() {
            // Throws while result, uin or area_id is still null; friend_list and total are not
            // required.
            checkRequiredFields();
            return new GetCFGameFriendListRspV2(this);
        }
    }
}
