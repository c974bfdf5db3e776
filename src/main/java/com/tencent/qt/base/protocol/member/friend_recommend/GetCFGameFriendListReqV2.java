/*
 * Builds a request with a required uint64 uin and uint32 area_id, plus optional max_req and
 * start_index under tags 3 and 4. Callers set the fields on the Builder and call build(), which
 * rejects a missing uin or area_id. max_req and start_index may stay null, and nothing here fills
 * in their DEFAULT_ values of 0.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCFGameFriendListReqV2 extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_MAX_REQ = 0;
    public static final Integer DEFAULT_START_INDEX = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT64)
    public final Long uin;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer area_id;
    /**
     * max_req and start_index are unsigned on the wire but a signed Integer here, so values past
     * 2147483647 come back negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer max_req;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer start_index;

    public GetCFGameFriendListReqV2(Long uin, Integer area_id, Integer max_req, Integer start_index) {
        this.uin = uin;
        this.area_id = area_id;
        this.max_req = max_req;
        this.start_index = start_index;
    }

    private GetCFGameFriendListReqV2(Builder builder) {
        this(builder.uin, builder.area_id, builder.max_req, builder.start_index);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GetCFGameFriendListReqV2)) {
            isEqual = false;
        } else {
            GetCFGameFriendListReqV2 other = (GetCFGameFriendListReqV2) obj;
            // Every field, the optional ones included, must match. A request with start_index null
            // is therefore not equal to one with start_index 0, even though 0 is
            // DEFAULT_START_INDEX.
            isEqual = equals(this.uin, other.uin) && equals(this.area_id, other.area_id) && equals(this.max_req, other.max_req) && equals(this.start_index, other.start_index);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // For example, uin 1, area_id 2, max_req null and start_index 0 give ((1*37+2)*37+0)*37+0
        // = 53391.
        int result = ((((((this.uin != null ? this.uin.hashCode() : 0) * 37) + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37) + (this.max_req != null ? this.max_req.hashCode() : 0)) * 37) + (this.start_index != null ? this.start_index.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCFGameFriendListReqV2> {
        public Integer area_id;
        public Integer max_req;
        public Integer start_index;
        public Long uin;

        public Builder() {
        }

        public Builder(GetCFGameFriendListReqV2 message) {
            super(message);
            if (message != null) {
                this.uin = message.uin;
                this.area_id = message.area_id;
                this.max_req = message.max_req;
                this.start_index = message.start_index;
            }
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder max_req(Integer max_req) {
            this.max_req = max_req;
            return this;
        }

        public Builder start_index(Integer start_index) {
            this.start_index = start_index;
            return this;
        }

        public GetCFGameFriendListReqV2 build() {
            // checkRequiredFields throws while uin or area_id is null, before the private
            // constructor runs.
            checkRequiredFields();
            return new GetCFGameFriendListReqV2(this);
        }
    }
}
