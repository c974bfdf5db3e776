/*
 * Holds a reply made of a required uint32 result and an optional byte-string err_msg as an
 * immutable Wire protobuf message. The Builder collects both values, build() checks result, and
 * the private constructor copies them. equals and hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ModifyLotteryQualRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    /**
     * Required. A result at or above 2^31 shows as negative because it sits in a signed Integer.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString err_msg;

    public ModifyLotteryQualRsp(Integer result, ByteString err_msg) {
        this.result = result;
        this.err_msg = err_msg;
    }

    private ModifyLotteryQualRsp(Builder builder) {
        this(builder.result, builder.err_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModifyLotteryQualRsp)) return false;
        ModifyLotteryQualRsp o = (ModifyLotteryQualRsp)other;
        return (equals(result, o.result))
                && (equals(err_msg, o.err_msg));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The mix is cached and recomputed only while the cache is 0. Example: result 1 with
            // err_msg null gives 1·37 + 0 = 37.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModifyLotteryQualRsp> {

        public Integer result;
        public ByteString err_msg;

        public Builder() {
        }

        public Builder(ModifyLotteryQualRsp message) {
            super(message);
            // A null source message leaves both fields null.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public ModifyLotteryQualRsp build() {
            // Fails while result is null; err_msg may stay null.
            checkRequiredFields();
            return new ModifyLotteryQualRsp(this);
        }
    }
}
