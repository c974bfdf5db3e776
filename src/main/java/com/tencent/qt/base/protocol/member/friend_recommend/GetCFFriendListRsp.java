/*
 * Represents a response with a required result code and uin, a repeated list of phone_friend_info
 * entries and an optional uint32 area_id, in tags 1 to 4. Producers fill a Builder and call
 * build(), which checks the two required fields before the private constructor runs. Consumers
 * read the public final fields, where null means an optional field was absent. DEFAULT_RESULT is
 * RC_SUCC, but nothing here substitutes it for a null result.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetCFFriendListRsp extends Message {

    public static final friend_recommend_return_code DEFAULT_RESULT = friend_recommend_return_code.RC_SUCC;
    public static final Long DEFAULT_UIN = 0L;
    public static final List<phone_friend_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    public static final Integer DEFAULT_AREA_ID = 0;
    /**
     * REQUIRED is enforced only on the Builder path; calling the public constructor directly with
     * a null result or uin is accepted.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
    public final friend_recommend_return_code result;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT64)
    public final Long uin;
    @ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = phone_friend_info.class)
    public final List<phone_friend_info> friend_list;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public GetCFFriendListRsp(friend_recommend_return_code result, Long uin, List<phone_friend_info> friend_list, Integer area_id) {
        this.result = result;
        this.uin = uin;
        // Only the list goes through immutableCopyOf; the other three fields are stored as given.
        this.friend_list = immutableCopyOf(friend_list);
        this.area_id = area_id;
    }

    private GetCFFriendListRsp(Builder builder) {
        this(builder.result, builder.uin, builder.friend_list, builder.area_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GetCFFriendListRsp)) {
            isEqual = false;
        } else {
            GetCFFriendListRsp other = (GetCFFriendListRsp) obj;
            isEqual = equals(this.result, other.result) && equals(this.uin, other.uin) && equals(this.friend_list, other.friend_list) && equals(this.area_id, other.area_id);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Fields are hashed in tag order, with 1 for a null friend_list and 0 for other nulls. A
        // response with result, uin and friend_list null and area_id 7 hashes to
        // ((0*37+0)*37+1)*37+7 = 44.
        int result = ((((((this.result != null ? this.result.hashCode() : 0) * 37) + (this.uin != null ? this.uin.hashCode() : 0)) * 37) + (this.friend_list != null ? this.friend_list.hashCode() : 1)) * 37) + (this.area_id != null ? this.area_id.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCFFriendListRsp> {
        public Integer area_id;
        public List<phone_friend_info> friend_list;
        public friend_recommend_return_code result;
        public Long uin;

        public Builder() {
        }

        public Builder(GetCFFriendListRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uin = message.uin;
                // The list is taken through copyOf, while the other fields are assigned directly.
                this.friend_list = GetCFFriendListRsp.copyOf(message.friend_list);
                this.area_id = message.area_id;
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

        public Builder friend_list(List<phone_friend_info> list) {
            this.friend_list = checkForNulls(list);
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public GetCFFriendListRsp build() {
            checkRequiredFields();
            return new GetCFFriendListRsp(this);
        }
    }
}
