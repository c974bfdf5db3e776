/*
 * Request message in Square Wire's generated style that carries two required values: an unsigned
 * 32-bit land_id and an unsigned 64-bit last_update_timestamp. Callers fill the nested Builder
 * through chained setters and then call build(), which enforces the REQUIRED labels before it
 * hands the builder to the private constructor. The public constructor skips that check. Instances
 * have final fields, and equality and hashing compare both fields by value.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetLandThievesListReq extends Message {

    /**
     * These are the defaults the library reports for an absent field. Neither constructor
     * substitutes them, so a field left unset stays null in the object.
     */
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Long DEFAULT_LAST_UPDATE_TIMESTAMP = 0L;

    /**
     * Java has no unsigned int, so a uint32 above 2147483647 arrives here as a negative Integer
     * with the same bits. The uint64 timestamp below behaves the same way in a Long.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer land_id;

    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long last_update_timestamp;

    private GetLandThievesListReq(Builder builder) {
        this(builder.land_id, builder.last_update_timestamp);
        setBuilder(builder);
    }

    public GetLandThievesListReq(Integer land_id, Long last_update_timestamp) {
        this.land_id = land_id;
        this.last_update_timestamp = last_update_timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetLandThievesListReq)) return false;
        GetLandThievesListReq o = (GetLandThievesListReq) obj;
        return equals(land_id, o.land_id)
                && equals(last_update_timestamp, o.last_update_timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the inherited hashCode field, where 0 means not
        // yet computed. For land_id 5 and timestamp 7 it is 5 * 37 + 7 = 192.
        int result = hashCode;
        if (result == 0) {
            result = land_id != null ? land_id.hashCode() : 0;
            result = result * 37 + (last_update_timestamp != null ? last_update_timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetLandThievesListReq> {

        public Integer land_id;
        public Long last_update_timestamp;

        public Builder() {
            super();
        }

        public Builder(GetLandThievesListReq message) {
            super(message);
            if (message == null) return;
            this.land_id = message.land_id;
            this.last_update_timestamp = message.last_update_timestamp;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        public Builder last_update_timestamp(Long last_update_timestamp) {
            this.last_update_timestamp = last_update_timestamp;
            return this;
        }

        @Override
        public GetLandThievesListReq build() {
            checkRequiredFields();
            return new GetLandThievesListReq(this);
        }
    }
}
