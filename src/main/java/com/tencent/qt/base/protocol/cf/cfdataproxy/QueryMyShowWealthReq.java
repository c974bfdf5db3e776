/*
 * Holds a Wire protobuf request of two required fields, a uuid byte string and an unsigned
 * area_id. It is built through its Builder and compared and hashed on both fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryMyShowWealthReq extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * Required, so build() fails while uuid is null.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    /**
     * UINT32 in a signed Integer: area ids above 2147483647 read back as negative.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public QueryMyShowWealthReq(ByteString uuid, Integer area_id) {
        this.uuid = uuid;
        this.area_id = area_id;
    }

    private QueryMyShowWealthReq(Builder builder) {
        this(builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryMyShowWealthReq)) return false;
        QueryMyShowWealthReq o = (QueryMyShowWealthReq) obj;
        return equals(uuid, o.uuid)
                && equals(area_id, o.area_id);
    }

    @Override
    public int hashCode() {
        // Example with uuid null and area_id 5: 0*37+5 = 5, which is then cached. A result of 0
        // isn't cached and is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMyShowWealthReq> {

        public ByteString uuid;
        public Integer area_id;

        public Builder() {
            super();
        }

        /**
         * A null message yields an empty builder. Otherwise both values are copied, so setters
         * change only the builder.
         */
        public Builder(QueryMyShowWealthReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryMyShowWealthReq build() {
            // Fails when uuid or area_id is still null, before the private constructor copies the
            // values.
            checkRequiredFields();
            return new QueryMyShowWealthReq(this);
        }
    }
}
