/*
 * Models a broadcast message with an unsigned type code (tag 1) and a text content string (tag 2),
 * both optional. The Builder collects them, and build() creates the immutable message without any
 * required-field check.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CFappBroadcastMsg extends Message {

    public static final Integer DEFAULT_TYPE = 0;
    /**
     * Like DEFAULT_TYPE, this is only a reference value: a message built without content keeps
     * null rather than this constant.
     */
    public static final String DEFAULT_CONTENT = "";

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String content;

    public CFappBroadcastMsg(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    private CFappBroadcastMsg(Builder builder) {
        this(builder.type, builder.content);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CFappBroadcastMsg)) return false;
        CFappBroadcastMsg o = (CFappBroadcastMsg) obj;
        // Compares only the two declared fields, using Message's null-tolerant equals helper;
        // unknown fields carried over from the builder do not affect equality.
        return equals(type, o.type)
                && equals(content, o.content);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            // Combines the two hashes as type*37 + content; for example, a null type contributes
            // 0, so the result equals the String hash of content.
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFappBroadcastMsg> {

        public Integer type;
        public String content;

        public Builder() {
        }

        /**
         * Copy constructor: super copies the unknown fields, then each field reference is taken as
         * it is; a null message yields an empty builder.
         */
        public Builder(CFappBroadcastMsg message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.content = message.content;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public CFappBroadcastMsg build() {
            return new CFappBroadcastMsg(this);
        }
    }
}
