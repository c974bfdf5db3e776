/*
 * Carries a request for one user's info, keyed by a required unsigned area id and a required
 * unsigned 64-bit uin. It is made through the public constructor or through Builder. Builder.build
 * checks that both fields are set before the private constructor copies them and calls setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserInfoReq extends Message {
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Long DEFAULT_UIN = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    /**
     * uin is UINT64 on the wire but is held in a signed Long, so a value of 2^63 or more reads as
     * negative in Java.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;

    public QueryCFUserInfoReq(Integer area_id, Long uin) {
        this.area_id = area_id;
        this.uin = uin;
    }

    private QueryCFUserInfoReq(Builder builder) {
        this(builder.area_id, builder.uin);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserInfoReq)) {
            return false;
        }
        QueryCFUserInfoReq o = (QueryCFUserInfoReq) other;
        return equals(area_id, o.area_id) && equals(uin, o.uin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = area_id != null ? area_id.hashCode() : 0;
            // The hash is the area_id hash * 37 plus the uin hash, with null counting as 0. For
            // example, area_id 3 and uin 5 give 3*37+5 = 116, since Long.hashCode(5) is 5.
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserInfoReq> {
        public Integer area_id;
        public Long uin;

        public Builder() {
        }

        public Builder(QueryCFUserInfoReq message) {
            super(message);
            if (message == null)
                return;
            this.area_id = message.area_id;
            this.uin = message.uin;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        @Override
        public QueryCFUserInfoReq build() {
            // build throws here if area_id or uin is still null, before any message exists.
            checkRequiredFields();
            return new QueryCFUserInfoReq(this);
        }
    }
}
