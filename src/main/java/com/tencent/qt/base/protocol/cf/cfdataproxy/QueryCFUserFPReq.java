/*
 * Protobuf request that pairs a string uuid with a UINT32 area id, both REQUIRED. A Builder
 * gathers the two values, and build() checks both before the immutable message is constructed.
 * equals and the cached hashCode use the same two fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserFPReq extends Message {

    /**
     * Empty-string default from the schema. An unset uuid stays null because the constructors do
     * not apply it.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * Here uuid is a STRING, whereas the history rank request declares its uuid as BYTES.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    /**
     * UINT32 held in a signed Integer, so a wire value of 4294967295 reads back as -1.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    public QueryCFUserFPReq(String uuid, Integer area_id) {
        this.uuid = uuid;
        this.area_id = area_id;
    }

    private QueryCFUserFPReq(Builder builder) {
        this(builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserFPReq)) return false;
        QueryCFUserFPReq other = (QueryCFUserFPReq) o;
        return equals(uuid, other.uuid)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For uuid "a" (hash 97) and area_id 3, this yields 97*37+3 = 3592.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserFPReq> {

        public String uuid;
        public Integer area_id;

        public Builder() {
        }

        public Builder(QueryCFUserFPReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryCFUserFPReq build() {
            // Throws unless both uuid and area_id are non-null.
            checkRequiredFields();
            return new QueryCFUserFPReq(this);
        }
    }
}
