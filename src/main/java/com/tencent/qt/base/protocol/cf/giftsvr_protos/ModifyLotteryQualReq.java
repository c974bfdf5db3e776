/*
 * Encodes a request with a signed amount num for the user identified by uuid, together with a
 * business type, client type, area and a reason text, as an immutable Wire protobuf message in
 * which all six fields are required. A caller sets each field on the Builder. build() refuses to
 * produce a message while any of them is null, then the private constructor copies them and
 * attaches the builder to the Message base.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ModifyLotteryQualReq extends Message {

    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_NUM = 0;
    public static final ByteString DEFAULT_ADD_REASON = ByteString.EMPTY;

    /**
     * Unsigned on the wire but held in a signed Integer, as are client_type and area_id, so values
     * from 2^31 up read as negative.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer biz_type;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString uuid;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer client_type;

    @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
    public final Integer area_id;

    /**
     * The only signed numeric field here (INT32), so negative amounts can be carried, unlike the
     * uint32 fields around it.
     */
    @ProtoField(label = REQUIRED, tag = 5, type = INT32)
    public final Integer num;

    @ProtoField(label = REQUIRED, tag = 6, type = BYTES)
    public final ByteString add_reason;

    /**
     * This public constructor skips the required-field check, so it can create a message with null
     * fields that build() would reject.
     */
    public ModifyLotteryQualReq(Integer biz_type, ByteString uuid, Integer client_type, Integer area_id, Integer num, ByteString add_reason) {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
        this.area_id = area_id;
        this.num = num;
        this.add_reason = add_reason;
    }

    private ModifyLotteryQualReq(Builder builder) {
        this(builder.biz_type, builder.uuid, builder.client_type, builder.area_id, builder.num, builder.add_reason);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModifyLotteryQualReq)) return false;
        ModifyLotteryQualReq o = (ModifyLotteryQualReq)other;
        return (equals(biz_type, o.biz_type))
                && (equals(uuid, o.uuid))
                && (equals(client_type, o.client_type))
                && (equals(area_id, o.area_id))
                && (equals(num, o.num))
                && (equals(add_reason, o.add_reason));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Mixes the six fields in declaration order, so swapping two fields' values changes
            // the hash. Example: biz_type 1 with everything else null yields 1·37^5 = 69343957.
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            result = result * 37 + (add_reason != null ? add_reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModifyLotteryQualReq> {

        public Integer biz_type;
        public ByteString uuid;
        public Integer client_type;
        public Integer area_id;
        public Integer num;
        public ByteString add_reason;

        public Builder() {
        }

        /**
         * Seeds every field from an existing request for edit-and-rebuild. A null argument leaves
         * all six unset, so build() then fails until each one is given.
         */
        public Builder(ModifyLotteryQualReq message) {
            super(message);
            if (message == null) return;
            this.biz_type = message.biz_type;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.area_id = message.area_id;
            this.num = message.num;
            this.add_reason = message.add_reason;
        }

        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * Stores any int, including zero or a negative value, without checks.
         */
        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        public Builder add_reason(ByteString add_reason) {
            this.add_reason = add_reason;
            return this;
        }

        @Override
        public ModifyLotteryQualReq build() {
            // Throws if any of the six fields is still null; because all six are required, no
            // partial request can come out of this builder.
            checkRequiredFields();
            return new ModifyLotteryQualReq(this);
        }
    }
}
