/*
 * Forms a request with a required uint64 uin, a required uuid string and an optional uint32
 * req_num. The Builder collects the three values, and build() checks the two required ones before
 * the private constructor assigns them. The public constructor assigns without that check. The
 * resulting message is compared and hashed over all three fields.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetClanFriendRecommendReq extends Message {

    /**
     * DEFAULT_UUID is not used to fill a missing uuid; a null uuid makes build() throw.
     */
    public static final String DEFAULT_UUID = "";
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_REQ_NUM = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT64)
    public final Long uin;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer req_num;

    public GetClanFriendRecommendReq(Long uin, String uuid, Integer req_num) {
        this.uin = uin;
        this.uuid = uuid;
        this.req_num = req_num;
    }

    private GetClanFriendRecommendReq(Builder builder) {
        this(builder.uin, builder.uuid, builder.req_num);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GetClanFriendRecommendReq)) {
            isEqual = false;
        } else {
            GetClanFriendRecommendReq other = (GetClanFriendRecommendReq) obj;
            // req_num null and req_num 0 are unequal here, even though DEFAULT_REQ_NUM is 0.
            isEqual = equals(this.uin, other.uin) && equals(this.uuid, other.uuid) && equals(this.req_num, other.req_num);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // For example, uin 3, uuid null and req_num 10 give (3*37+0)*37+10 = 4117.
        int result = ((((this.uin != null ? this.uin.hashCode() : 0) * 37) + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37) + (this.req_num != null ? this.req_num.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetClanFriendRecommendReq> {
        public Integer req_num;
        public Long uin;
        public String uuid;

        public Builder() {
        }

        public Builder(GetClanFriendRecommendReq message) {
            super(message);
            if (message != null) {
                this.uin = message.uin;
                this.uuid = message.uuid;
                this.req_num = message.req_num;
            }
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder req_num(Integer req_num) {
            this.req_num = req_num;
            return this;
        }

        public GetClanFriendRecommendReq build() {
            // Throws while uin or uuid is null; req_num may be left unset.
            checkRequiredFields();
            return new GetClanFriendRecommendReq(this);
        }
    }
}
