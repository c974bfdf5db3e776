/*
 * Describes a cash lookup request identified by a 64-bit uin and an area id, both REQUIRED. The
 * message is immutable; Builder gathers the two values, and build() checks them before calling the
 * private constructor. equals and hashCode compare and mix just these two fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询用户cash请求
 */
public final class QueryCFUserCashReq extends Message {

    /**
     * uin is declared UINT64 but held in a signed Long, so wire values above Long.MAX_VALUE appear
     * negative in Java.
     */
    public static final Long    DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    /** 用户uin */
    @ProtoField(tag = 1, type = UINT64, label = REQUIRED)
    public final Long uin;

    /** 大区id */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    public QueryCFUserCashReq(Long uin, Integer area_id) {
        this.uin = uin;
        this.area_id = area_id;
    }

    private QueryCFUserCashReq(Builder builder) {
        this(builder.uin, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserCashReq)) return false;
        QueryCFUserCashReq other = (QueryCFUserCashReq) o;
        return equals(uin, other.uin)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Long.hashCode XORs the high and low 32 bits, so uin 1 hashes to 1, and with area_id
            // 3 the result is 1*37+3 = 40.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserCashReq> {

        public Long uin;

        public Integer area_id;

        public Builder() {
        }

        public Builder(QueryCFUserCashReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
        }

        /** 用户uin */
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        /** 大区id */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryCFUserCashReq build() {
            // Throws if uin or area_id is null; nothing here checks their ranges.
            checkRequiredFields();
            return new QueryCFUserCashReq(this);
        }
    }

}
