/*
 * Defines a Wire protobuf message with no declared fields, created empty or through its nested
 * Builder.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;

public final class CustomTagInfo extends Message {

    public CustomTagInfo() {
    }

    private CustomTagInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    /**
     * Any two CustomTagInfo instances are equal, because there is no field that could differ.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CustomTagInfo;
    }

    @Override
    public int hashCode() {
        // Returns the constant 0 so that equal instances always hash alike.
        return 0;
    }

    public static final class Builder extends Message.Builder<CustomTagInfo> {

        public Builder() {
        }

        public Builder(CustomTagInfo message) {
            super(message);
        }

        @Override
        public CustomTagInfo build() {
            return new CustomTagInfo(this);
        }
    }
}
