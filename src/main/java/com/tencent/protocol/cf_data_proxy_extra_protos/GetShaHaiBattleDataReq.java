/*
 * Immutable Wire protobuf request message with three REQUIRED fields: a string uuid and two
 * unsigned 32-bit numbers, client_type and area_id. It is normally built through the nested
 * Builder, whose build() runs checkRequiredFields before constructing. equals compares all three
 * fields, and hashCode folds them and caches the result in the inherited field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetShaHaiBattleDataReq extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    @ProtoField(label = REQUIRED, tag = 1, type = STRING)
    public final String uuid;

    @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
    public final Integer client_type;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer area_id;

    /**
     * Assigns the arguments as given and skips checkRequiredFields, so only the Builder path
     * enforces the REQUIRED labels.
     */
    public GetShaHaiBattleDataReq(String uuid, Integer client_type, Integer area_id) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.area_id = area_id;
    }

    private GetShaHaiBattleDataReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetShaHaiBattleDataReq)) {
            return false;
        }
        GetShaHaiBattleDataReq getShaHaiBattleDataReq = (GetShaHaiBattleDataReq) o;
        // All three fields must match through the base class equals helper, and the && chain stops
        // at the first mismatch.
        if (equals(this.uuid, getShaHaiBattleDataReq.uuid) && equals(this.client_type, getShaHaiBattleDataReq.client_type) && equals(this.area_id, getShaHaiBattleDataReq.area_id)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int i2 = this.hashCode;
        // A cached value of 0 means not yet computed, so a hash that truly equals 0 is recomputed
        // on each call.
        if (i2 != 0) {
            return i2;
        }
        int i3;
        // Folds with a factor of 37, null counting as 0. Example: uuid null, client_type 2 and
        // area_id 5 give (0*37 + 2)*37 + 5 = 79.
        int hashCode = this.uuid != null ? this.uuid.hashCode() : 0;
        hashCode *= 37;
        if (this.client_type != null) {
            i3 = this.client_type.hashCode();
        } else {
            i3 = 0;
        }
        i2 = (hashCode + i3) * 37;
        if (this.area_id != null) {
            i = this.area_id.hashCode();
        }
        i2 += i;
        this.hashCode = i2;
        return i2;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetShaHaiBattleDataReq> {
        public Integer area_id;
        public Integer client_type;
        public String uuid;

        public Builder() {
        }

        public Builder(GetShaHaiBattleDataReq getShaHaiBattleDataReq) {
            super(getShaHaiBattleDataReq);
            if (getShaHaiBattleDataReq != null) {
                this.uuid = getShaHaiBattleDataReq.uuid;
                this.client_type = getShaHaiBattleDataReq.client_type;
                this.area_id = getShaHaiBattleDataReq.area_id;
            }
        }

        public Builder uuid(String str) {
            this.uuid = str;
            return this;
        }

        public Builder client_type(Integer num) {
            this.client_type = num;
            return this;
        }

        public Builder area_id(Integer num) {
            this.area_id = num;
            return this;
        }

        @Override
        public GetShaHaiBattleDataReq build() {
            // The REQUIRED check runs before the private constructor, so a message is created only
            // after it passes.
            checkRequiredFields();
            return new GetShaHaiBattleDataReq(this);
        }
    }
}
