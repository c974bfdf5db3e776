/*
 * Wire protobuf request holding a single required unsigned 32-bit uin, built through a Builder
 * whose build() refuses a null uin.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SHelloReq extends Message {

    public static final Integer DEFAULT_UIN = 0;
    /**
     * Declared UINT32 on the wire but held in a signed Java Integer, so values above 2147483647
     * show up negative here.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer uin;

    /**
     * No required check here, so uin may be null when this constructor is used directly.
     */
    public SHelloReq(Integer uin) {
        this.uin = uin;
    }
    private SHelloReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SHelloReq)) return false;
        SHelloReq other = (SHelloReq) o;
        return equals(uin, other.uin);
    }
    /**
     * The hash is just uin's own. A uin of 0 or null yields 0 and is recomputed every call, while
     * a uin of 5 yields 5 and is cached.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<SHelloReq> {
        public Integer uin;
        public Builder() {
        }
        public Builder(SHelloReq message) {
            super(message);
            if(message==null)
                return;

            uin = message.uin;
        }
        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        /**
         * Fails when uin is null.
         */
        public SHelloReq build() {
            checkRequiredFields();
            return new SHelloReq(this);
        }
    }

}
