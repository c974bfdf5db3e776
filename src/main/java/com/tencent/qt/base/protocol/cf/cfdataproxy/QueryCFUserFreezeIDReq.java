/*
 * Protobuf request carrying a UINT64 user number and a UINT32 area id, both REQUIRED. It is built
 * through Builder, whose build() checks both fields before creating the immutable message. equals
 * and hashCode derive from the same pair, and the hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserFreezeIDReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * Java Long is signed, so an unsigned value at or above 2^63 appears negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * Skips the required-field check that build() performs.
     */
    public QueryCFUserFreezeIDReq(Long uin, Integer area_id) {
        this.uin = uin;
        this.area_id = area_id;
    }

    private QueryCFUserFreezeIDReq(Builder builder) {
        this(builder.uin, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserFreezeIDReq)) return false;
        QueryCFUserFreezeIDReq other = (QueryCFUserFreezeIDReq) o;
        return equals(uin, other.uin)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, uin=5 (Long hash 5) and area_id=2 give 5*37+2 = 187.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserFreezeIDReq> {

        public Long uin;
        public Integer area_id;

        public Builder() {
        }

        /**
         * super(message) runs before the null check. A null message then returns early, leaving
         * both fields null.
         */
        public Builder(QueryCFUserFreezeIDReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryCFUserFreezeIDReq build() {
            // Fails if uin or area_id is null.
            checkRequiredFields();
            return new QueryCFUserFreezeIDReq(this);
        }
    }
}
