/*
 * Wire response message with an optional unsigned result, a byte-string err_msg and an unsigned
 * is_update. Unlike GetFollowedNumRsp, result is not REQUIRED, so build() never throws for missing
 * fields and a reply may arrive with result null. Construction goes from the Builder to the
 * private constructor and then the public one, and equals and hashCode cover all three fields.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class IsFeedsUpdateRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_IS_UPDATE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * is_update is a UINT32, not a bool, and nothing here limits it to 0 or 1.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer is_update;

    public IsFeedsUpdateRsp(Integer result, ByteString err_msg, Integer is_update) {
        this.result = result;
        this.err_msg = err_msg;
        this.is_update = is_update;
    }

    private IsFeedsUpdateRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.is_update);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IsFeedsUpdateRsp)) return false;
        IsFeedsUpdateRsp o = (IsFeedsUpdateRsp) obj;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(is_update, o.is_update);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The local result shadows the field, so the result code has to be read as
            // this.result. Without the prefix the cached value would be hashed instead.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (is_update != null ? is_update.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<IsFeedsUpdateRsp> {

        public Integer result;
        public ByteString err_msg;
        public Integer is_update;

        public Builder() {
        }

        /**
         * Copies all three fields, including a null result, so a builder made from a reply keeps
         * the reply's exact state.
         */
        public Builder(IsFeedsUpdateRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.is_update = message.is_update;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder is_update(Integer is_update) {
            this.is_update = is_update;
            return this;
        }

        @Override
        public IsFeedsUpdateRsp build() {
            // No checkRequiredFields call here, since result is optional in this message.
            return new IsFeedsUpdateRsp(this);
        }
    }
}
