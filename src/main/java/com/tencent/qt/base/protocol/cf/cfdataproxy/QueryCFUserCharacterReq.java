/*
 * Models a character list lookup request keyed by a uuid, held here as a String rather than the
 * bytes used by the team summary request, plus an area id; both are REQUIRED. Construction,
 * equality and cached hashing follow the same builder-checked, immutable pattern as the other
 * request messages.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryCFUserCharacterReq extends Message {

    /**
     * Not applied by either constructor; an unset uuid or area_id stays null.
     */
    public static final String  DEFAULT_UUID = "";
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    /** 用户uuid */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String uuid;

    /** 大区id */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    public QueryCFUserCharacterReq(String uuid, Integer area_id) {
        this.uuid = uuid;
        this.area_id = area_id;
    }

    /**
     * Used only by build(), which has already checked both fields.
     */
    private QueryCFUserCharacterReq(Builder builder) {
        this(builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserCharacterReq)) return false;
        QueryCFUserCharacterReq other = (QueryCFUserCharacterReq) o;
        return equals(uuid, other.uuid)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // String.hashCode on the uuid seeds the value, and area_id is then mixed in with the
            // factor 37.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserCharacterReq> {

        public String uuid;

        public Integer area_id;

        public Builder() {
        }

        public Builder(QueryCFUserCharacterReq message) {
            super(message);
            // A null source returns an empty builder.
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
        }

        /** 用户uuid */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /** 大区id */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryCFUserCharacterReq build() {
            // Throws if uuid or area_id is null.
            checkRequiredFields();
            return new QueryCFUserCharacterReq(this);
        }
    }

}
