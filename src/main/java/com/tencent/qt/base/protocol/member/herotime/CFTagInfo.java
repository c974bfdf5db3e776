/*
 * Defines a Wire protobuf message with no declared fields, created empty or through its nested
 * Builder.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;

public final class CFTagInfo extends Message {

    public CFTagInfo() {
    }

    private CFTagInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    /**
     * With no fields to compare, any CFTagInfo equals any other.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CFTagInfo;
    }

    @Override
    public int hashCode() {
        // A constant 0 keeps hashCode consistent with equals, which treats all instances alike.
        return 0;
    }

    public static final class Builder extends Message.Builder<CFTagInfo> {

        public Builder() {
        }

        public Builder(CFTagInfo message) {
            super(message);
        }

        @Override
        public CFTagInfo build() {
            return new CFTagInfo(this);
        }
    }
}
