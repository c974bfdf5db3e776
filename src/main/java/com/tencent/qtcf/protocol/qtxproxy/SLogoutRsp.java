/*
 * Wire protobuf response holding one required unsigned 32-bit result, assembled through a Builder
 * whose build() rejects a missing result.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SLogoutRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * UINT32 on the wire but a signed Java Integer, so large unsigned codes show as negative.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;

    /**
     * No required check here, so a null result is accepted when this is called directly.
     */
    public SLogoutRsp(Integer result) {
        this.result = result;
    }
    private SLogoutRsp(Builder builder) {
        this(builder.result);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SLogoutRsp)) return false;
        SLogoutRsp other = (SLogoutRsp) o;
        return equals(result, other.result);
    }
    /**
     * this.result is needed because the local named result hides the field. A result of 0 hashes
     * to 0, so the cache stays empty and the hash is recomputed on each call.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<SLogoutRsp> {
        public Integer result;
        public Builder() {
        }
        /**
         * A null message yields an empty builder.
         */
        public Builder(SLogoutRsp message) {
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
        public SLogoutRsp build() {
            checkRequiredFields();
            return new SLogoutRsp(this);
        }
    }

}
