/*
 * Carries a request identified by a uin and uuid, with optional start_idx and req_num counts, as
 * an immutable Wire protobuf message built through its nested Builder. uin and uuid are REQUIRED,
 * and Builder.build() runs checkRequiredFields() before it constructs anything, so a builder
 * missing either one fails there. The public constructor makes no such check. hashCode folds the
 * four fields together with multiplier 37 and caches the result.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetClanNewFriendRecommendReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_START_IDX = 0;
    public static final Integer DEFAULT_REQ_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    /**
     * start_idx and req_num are unsigned 32-bit on the wire but held in Integer, and when absent
     * they are null, not the DEFAULT_ zeros.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer start_idx;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer req_num;

    public GetClanNewFriendRecommendReq(Long uin, String uuid, Integer start_idx, Integer req_num) {
        this.uin = uin;
        this.uuid = uuid;
        this.start_idx = start_idx;
        this.req_num = req_num;
    }

    private GetClanNewFriendRecommendReq(Builder builder) {
        this(builder.uin, builder.uuid, builder.start_idx, builder.req_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetClanNewFriendRecommendReq)) return false;
        GetClanNewFriendRecommendReq o = (GetClanNewFriendRecommendReq) other;
        return equals(uin, o.uin)
                && equals(uuid, o.uuid)
                && equals(start_idx, o.start_idx)
                && equals(req_num, o.req_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: uin 2, uuid null, start_idx 0 and req_num 10 give 2, then 2*37=74, then
            // 74*37+0=2738, then 2738*37+10=101316.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (start_idx != null ? start_idx.hashCode() : 0);
            result = result * 37 + (req_num != null ? req_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetClanNewFriendRecommendReq> {

        public Long uin;
        public String uuid;
        public Integer start_idx;
        public Integer req_num;

        public Builder() {
        }

        /**
         * A null message gives an empty builder, the same as the no-argument constructor.
         */
        public Builder(GetClanNewFriendRecommendReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.start_idx = message.start_idx;
            this.req_num = message.req_num;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder start_idx(Integer start_idx) {
            this.start_idx = start_idx;
            return this;
        }

        public Builder req_num(Integer req_num) {
            this.req_num = req_num;
            return this;
        }

        @Override
        public GetClanNewFriendRecommendReq build() {
            // This throws before construction when a REQUIRED field is null, so an unset uin or
            // uuid never yields a message from build().
            checkRequiredFields();
            return new GetClanNewFriendRecommendReq(this);
        }
    }

}
