/*
 * Holds three required uint32 values, timestamp, start and num, as an immutable Wire protobuf
 * message. The Builder collects them, and build() refuses to proceed until all three are set. The
 * private constructor then copies them and passes the builder to the Message base.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class OffSet extends Message {

    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_NUM = 0;

    /**
     * All three fields are uint32 values kept in signed Integers, so values from 2^31 up read as
     * negative in Java. No code here checks how start and num relate to each other.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer timestamp;

    @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
    public final Integer start;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer num;

    public OffSet(Integer timestamp, Integer start, Integer num) {
        this.timestamp = timestamp;
        this.start = start;
        this.num = num;
    }

    private OffSet(Builder builder) {
        this(builder.timestamp, builder.start, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OffSet)) return false;
        OffSet o = (OffSet)other;
        return (equals(timestamp, o.timestamp))
                && (equals(start, o.start))
                && (equals(num, o.num));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example of the cached mix: timestamp 0, start 10 and num 20 give (0·37 + 10)·37 + 20
            // = 390. An all-zero offset hashes to 0, so its hash is recomputed on each call.
            result = timestamp != null ? timestamp.hashCode() : 0;
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OffSet> {

        public Integer timestamp;
        public Integer start;
        public Integer num;

        public Builder() {
        }

        /**
         * A null source leaves all three fields unset, and build() then fails until each one is
         * set.
         */
        public Builder(OffSet message) {
            super(message);
            if (message == null) return;
            this.timestamp = message.timestamp;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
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
        public OffSet build() {
            // Throws while any of timestamp, start or num is null.
            checkRequiredFields();
            return new OffSet(this);
        }
    }
}
