/*
 * Wire protobuf response carrying one required unsigned 32-bit result code, assembled through a
 * Builder that rejects a null result.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SHelloRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * UINT32 on the wire but a signed Integer in Java, so codes at or above 2^31 read as negative.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;

    /**
     * Skips the required check, so result can be null when built this way.
     */
    public SHelloRsp(Integer result) {
        this.result = result;
    }
    private SHelloRsp(Builder builder) {
        this(builder.result);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SHelloRsp)) return false;
        SHelloRsp other = (SHelloRsp) o;
        return equals(result, other.result);
    }
    /**
     * The local result shadows the field, hence this.result. The hash equals the result's, so a
     * result of 0 never fills the cache and is recomputed each time.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<SHelloRsp> {
        public Integer result;
        public Builder() {
        }
        /**
         * A null message gives an empty builder.
         */
        public Builder(SHelloRsp message) {
            super(message);
            if(message==null)
                return;

            result = message.result;
        }
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * Fails when result is null.
         */
        public SHelloRsp build() {
            checkRequiredFields();
            return new SHelloRsp(this);
        }
    }

}
