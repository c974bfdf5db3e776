/*
 * Immutable Wire message pairing a gift ID with a status code, both REQUIRED UINT32 fields held as
 * Java Integers. The Builder gathers them, build() validates them and passes itself to the private
 * constructor, and equals and hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 礼品和状态
 */
public final class GiftListAndStatus extends Message {

    public static final Integer DEFAULT_GIFT_ID = 0;
    public static final Integer DEFAULT_STATUS = 0;

    /**
     * 礼品ID
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer gift_id;

    /**
     * 状态
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer status;

    /**
     * Assigns the values as given with no null check; only the Builder path enforces the REQUIRED
     * labels.
     */
    public GiftListAndStatus(Integer gift_id, Integer status) {
        this.gift_id = gift_id;
        this.status = status;
    }

    private GiftListAndStatus(Builder builder) {
        this(builder.gift_id, builder.status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GiftListAndStatus)) return false;
        GiftListAndStatus o = (GiftListAndStatus) other;
        return equals(gift_id, o.gift_id)
                && equals(status, o.status);
    }

    @Override
    public int hashCode() {
        // Cached in the Message base, where 0 means not yet computed. With gift_id=5 and status=2
        // the hash is 5*37+2 = 187.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = gift_id != null ? gift_id.hashCode() : 0;
            hashCode = hashCode * 37 + (status != null ? status.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GiftListAndStatus> {

        public Integer gift_id;
        public Integer status;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message so one can be changed and rebuilt; a null
         * message leaves the builder empty.
         */
        public Builder(GiftListAndStatus message) {
            super(message);
            if (message == null) return;
            this.gift_id = message.gift_id;
            this.status = message.status;
        }

        /**
         * 礼品ID
         */
        public Builder gift_id(Integer gift_id) {
            this.gift_id = gift_id;
            return this;
        }

        /**
         * 状态
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public GiftListAndStatus build() {
            // Both fields are REQUIRED, so building fails if either was never set.
            checkRequiredFields();
            return new GiftListAndStatus(this);
        }
    }

}
