/*
 * Holds a Wire protobuf request with an optional uuid byte string and three required unsigned
 * numbers: land_id, start and num. The Builder collects the values and build() rejects a missing
 * land_id, start or num. The private constructor then copies them into final fields. equals and
 * hashCode compare and hash all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryMostPowerfulKingReq extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_NUM = 0;

    /**
     * Unlike uuid in QueryMyShowWealthReq, this uuid is optional, so build() accepts it left null.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer land_id;

    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer start;

    @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer num;

    public QueryMostPowerfulKingReq(ByteString uuid, Integer land_id, Integer start, Integer num) {
        this.uuid = uuid;
        this.land_id = land_id;
        this.start = start;
        this.num = num;
    }

    private QueryMostPowerfulKingReq(Builder builder) {
        this(builder.uuid, builder.land_id, builder.start, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryMostPowerfulKingReq)) return false;
        QueryMostPowerfulKingReq o = (QueryMostPowerfulKingReq) obj;
        return equals(uuid, o.uuid)
                && equals(land_id, o.land_id)
                && equals(start, o.start)
                && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        // Example with uuid null, land_id 3, start 0, num 10: 0*37+3 = 3, then 3*37+0 = 111, then
        // 111*37+10 = 4117. This works because an Integer hashes to its own value.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMostPowerfulKingReq> {

        public ByteString uuid;
        public Integer land_id;
        public Integer start;
        public Integer num;

        public Builder() {
            super();
        }

        /**
         * A null message gives an empty builder. Otherwise each field is copied by reference, so
         * setters can replace values without touching the immutable source message.
         */
        public Builder(QueryMostPowerfulKingReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.land_id = message.land_id;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public QueryMostPowerfulKingReq build() {
            // Fails if land_id, start or num is null; zero passes, since only null counts as
            // missing.
            checkRequiredFields();
            return new QueryMostPowerfulKingReq(this);
        }
    }
}
