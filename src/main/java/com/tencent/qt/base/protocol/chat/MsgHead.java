/*
 * Carries a chat message header as a Wire protobuf message with six optional fields: a version, a
 * random value, a byte field and three long-message numbers. Values are set on the Builder, and
 * build() hands the Builder to the private constructor. That constructor copies each field and
 * keeps the builder's unknown fields, which makes the header immutable. Two heads are equal only
 * when all six fields match.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgHead extends Message {

    /**
     * UINT32 is unsigned on the wire but is held in a signed Integer, so a wire value above
     * 2147483647 reads back negative; for example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer dwVersion;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer random;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString reserverd;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer long_msg_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer long_msg_count;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer long_msg_seq;

    private MsgHead(Builder builder) {
        this(builder.dwVersion, builder.random, builder.reserverd, builder.long_msg_id, builder.long_msg_count, builder.long_msg_seq);
        // setBuilder keeps the unknown fields the builder collected, so they stay with the built
        // message.
        setBuilder(builder);
    }

    public MsgHead(Integer dwVersion, Integer random, ByteString reserverd, Integer long_msg_id, Integer long_msg_count, Integer long_msg_seq) {
        this.dwVersion = dwVersion;
        this.random = random;
        this.reserverd = reserverd;
        this.long_msg_id = long_msg_id;
        this.long_msg_count = long_msg_count;
        this.long_msg_seq = long_msg_seq;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgHead)) return false;
        MsgHead other = (MsgHead) o;
        // Uses the null-aware static equals, so a field that is absent in both heads counts as
        // equal.
        return equals(dwVersion, other.dwVersion)
                && equals(random, other.random)
                && equals(reserverd, other.reserverd)
                && equals(long_msg_id, other.long_msg_id)
                && equals(long_msg_count, other.long_msg_count)
                && equals(long_msg_seq, other.long_msg_seq);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. If
        // every field is null the result is 0 again, so it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, and null adds 0. With
            // dwVersion 1, random 2 and the rest null: 1 becomes 39, then 1443, 53391, 1975467 and
            // finally 73092279.
            result = dwVersion != null ? dwVersion.hashCode() : 0;
            result = result * 37 + (random != null ? random.hashCode() : 0);
            result = result * 37 + (reserverd != null ? reserverd.hashCode() : 0);
            result = result * 37 + (long_msg_id != null ? long_msg_id.hashCode() : 0);
            result = result * 37 + (long_msg_count != null ? long_msg_count.hashCode() : 0);
            result = result * 37 + (long_msg_seq != null ? long_msg_seq.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgHead> {

        public Integer dwVersion;

        public Integer random;

        public ByteString reserverd;

        public Integer long_msg_id;

        public Integer long_msg_count;

        public Integer long_msg_seq;

        public Builder() {
        }

        public Builder(MsgHead message) {
            super(message);
            // A null source leaves every field unset, the same as the no-argument constructor.
            if (message == null) return;
            this.dwVersion = message.dwVersion;
            this.random = message.random;
            this.reserverd = message.reserverd;
            this.long_msg_id = message.long_msg_id;
            this.long_msg_count = message.long_msg_count;
            this.long_msg_seq = message.long_msg_seq;
        }

        public Builder dwVersion(Integer dwVersion) {
            this.dwVersion = dwVersion;
            return this;
        }

        public Builder random(Integer random) {
            this.random = random;
            return this;
        }

        public Builder reserverd(ByteString reserverd) {
            this.reserverd = reserverd;
            return this;
        }

        public Builder long_msg_id(Integer long_msg_id) {
            this.long_msg_id = long_msg_id;
            return this;
        }

        public Builder long_msg_count(Integer long_msg_count) {
            this.long_msg_count = long_msg_count;
            return this;
        }

        public Builder long_msg_seq(Integer long_msg_seq) {
            this.long_msg_seq = long_msg_seq;
            return this;
        }

        @Override
        public MsgHead build() {
            return new MsgHead(this);
        }
    }
}
