/*
 * Carries a request for one user's info, keyed by a required unsigned area id and a required
 * byte-string uuid. It is made through the public constructor or through Builder. Builder.build
 * checks that both fields are set before the private constructor copies them and calls setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserInfoFromUUIDReq extends Message {
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    /**
     * area_id is UINT32 on the wire but is held in a signed Integer, so a value above
     * Integer.MAX_VALUE reads as negative in Java.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    public QueryCFUserInfoFromUUIDReq(Integer area_id, ByteString uuid) {
        this.area_id = area_id;
        this.uuid = uuid;
    }

    private QueryCFUserInfoFromUUIDReq(Builder builder) {
        this(builder.area_id, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserInfoFromUUIDReq)) {
            return false;
        }
        QueryCFUserInfoFromUUIDReq o = (QueryCFUserInfoFromUUIDReq) other;
        // The equals used here is the inherited two-argument helper, which compares the fields of
        // both messages.
        return equals(area_id, o.area_id) && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the area_id hash * 37 plus the uuid hash, with null counting as 0. For
            // example, area_id 4 and a null uuid give 148, which is then cached.
            result = area_id != null ? area_id.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserInfoFromUUIDReq> {
        public Integer area_id;
        public ByteString uuid;

        public Builder() {
        }

        public Builder(QueryCFUserInfoFromUUIDReq message) {
            super(message);
            if (message == null)
                return;
            this.area_id = message.area_id;
            this.uuid = message.uuid;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public QueryCFUserInfoFromUUIDReq build() {
            // This fails before construction if either area_id or uuid is unset, so a request
            // cannot be built with only one of them.
            checkRequiredFields();
            return new QueryCFUserInfoFromUUIDReq(this);
        }
    }
}
