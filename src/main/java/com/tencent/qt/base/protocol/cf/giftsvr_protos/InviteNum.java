/*
 * Immutable Wire message wrapping one REQUIRED UINT32 invite count, built either through its
 * Builder or through the public constructor.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 邀请数
 */
public final class InviteNum extends Message {

    public static final Integer DEFAULT_NUM = 0;

    /**
     * 邀请数
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer num;

    public InviteNum(Integer num) {
        this.num = num;
    }

    private InviteNum(Builder builder) {
        this(builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InviteNum)) return false;
        InviteNum o = (InviteNum) other;
        return equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // The hash is simply num's hash, which for an Integer is its value, so num=4 hashes to 4.
        // When num is 0 or null the result is 0, which is recomputed on each call.
        if (hashCode == 0)
            this.hashCode = hashCode = num != null ? num.hashCode() : 0;
        return hashCode;
    }

    public static final class Builder extends Message.Builder<InviteNum> {

        public Integer num;

        public Builder() {
        }

        /**
         * Starts from an existing message's count; a null message gives an empty builder.
         */
        public Builder(InviteNum message) {
            super(message);
            if (message == null) return;
            this.num = message.num;
        }

        /**
         * 邀请数
         */
        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public InviteNum build() {
            // Rejects a builder whose num is null.
            checkRequiredFields();
            return new InviteNum(this);
        }
    }

}
