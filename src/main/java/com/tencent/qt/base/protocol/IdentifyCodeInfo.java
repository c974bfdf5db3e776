/*
 * A Wire protobuf message with a required code (tag 1), a required signature (tag 2) and an
 * optional client ip (tag 3), all bytes. Instances are built through Builder, whose build checks
 * the required fields before the private constructor copies the values. equals compares all three
 * fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class IdentifyCodeInfo extends Message {

    public static final ByteString DEFAULT_IDENTIFY_CODE = ByteString.EMPTY;
    public static final ByteString DEFAULT_IDENTIFY_SIGNATURE = ByteString.EMPTY;
    public static final ByteString DEFAULT_CLIENT_IP = ByteString.EMPTY;

    /** identify code*/
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString identify_code;

    /** identify signature*/
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString identify_signature;

    /** client ip*/
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString client_ip;

    /**
     * setBuilder lets the Message base take the state carried by the builder, such as unknown
     * fields.
     */
    private IdentifyCodeInfo(Builder builder) {
        this(builder.identify_code, builder.identify_signature, builder.client_ip);
        setBuilder(builder);
    }

    /**
     * Unlike Builder.build, this constructor performs no required-field check, so a null code or
     * signature can be passed.
     */
    public IdentifyCodeInfo(ByteString identify_code, ByteString identify_signature, ByteString client_ip) {
        this.identify_code = identify_code;
        this.identify_signature = identify_signature;
        this.client_ip = client_ip;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IdentifyCodeInfo)) return false;
        IdentifyCodeInfo o = (IdentifyCodeInfo) other;
        return equals(identify_code, o.identify_code)
                && equals(identify_signature, o.identify_signature)
                && equals(client_ip, o.client_ip);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". With field hashes 1, 2 and 3 the result is (1*37+2)*37+3
        // = 1446, which is then stored. A result that really is 0, for example when all fields are
        // null, is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = identify_code != null ? identify_code.hashCode() : 0;
            result = result * 37 + (identify_signature != null ? identify_signature.hashCode() : 0);
            result = result * 37 + (client_ip != null ? client_ip.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<IdentifyCodeInfo> {

        public ByteString identify_code;
        public ByteString identify_signature;
        public ByteString client_ip;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise all three fields are copied by
         * reference.
         */
        public Builder(IdentifyCodeInfo message) {
            super(message);
            if (message == null) return;
            this.identify_code = message.identify_code;
            this.identify_signature = message.identify_signature;
            this.client_ip = message.client_ip;
        }

        /** identify code*/
        public Builder identify_code(ByteString identify_code) {
            this.identify_code = identify_code;
            return this;
        }

        /** identify signature*/
        public Builder identify_signature(ByteString identify_signature) {
            this.identify_signature = identify_signature;
            return this;
        }

        /** client ip*/
        public Builder client_ip(ByteString client_ip) {
            this.client_ip = client_ip;
            return this;
        }

        @Override
        public IdentifyCodeInfo build() {
            // Throws if identify_code or identify_signature is unset, since both are marked
            // REQUIRED.
            checkRequiredFields();
            return new IdentifyCodeInfo(this);
        }
    }

}
