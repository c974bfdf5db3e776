/*
 * Protobuf response with a required result code, the echoed user number and area id, and an
 * optional UINT64 end_time. Callers build it through Builder, whose build() rejects a message that
 * is missing any of the three required fields. The private constructor forwards the builder's
 * values and registers the builder. equals and the cached hashCode both walk the four fields in
 * declaration order.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserFreezeIDRes extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    /**
     * Default for end_time. The constructors keep a missing value as null instead of 0.
     */
    public static final Long DEFAULT_END_TIME = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * UINT64 held in a signed Long, so values of 2^63 or more read back negative. Being optional,
     * it may be null.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long end_time;

    public QueryCFUserFreezeIDRes(Integer result, Long uin, Integer area_id, Long end_time) {
        this.result = result;
        this.uin = uin;
        this.area_id = area_id;
        this.end_time = end_time;
    }

    private QueryCFUserFreezeIDRes(Builder builder) {
        this(builder.result, builder.uin, builder.area_id, builder.end_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserFreezeIDRes)) return false;
        QueryCFUserFreezeIDRes other = (QueryCFUserFreezeIDRes) o;
        return equals(result, other.result)
                && equals(uin, other.uin)
                && equals(area_id, other.area_id)
                && equals(end_time, other.end_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is the field, distinct from the local accumulator of the same name.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // For example, result=0, uin=1, area_id=2 and end_time=null step through 0, 1, 39 and
            // 1443.
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserFreezeIDRes> {

        public Integer result;
        public Long uin;
        public Integer area_id;
        public Long end_time;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing response. A null input returns early and leaves
         * them null.
         */
        public Builder(QueryCFUserFreezeIDRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.end_time = message.end_time;
        }

        public Builder result(Integer result) {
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

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        @Override
        public QueryCFUserFreezeIDRes build() {
            // result, uin and area_id are required, while end_time may stay null.
            checkRequiredFields();
            return new QueryCFUserFreezeIDRes(this);
        }
    }
}
