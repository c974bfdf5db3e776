/*
 * Defines a Wire protobuf message with no declared fields, created empty or through its nested
 * Builder.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;

public final class MobileCFvisitorListInfo extends Message {

    public MobileCFvisitorListInfo() {
    }

    private MobileCFvisitorListInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Any MobileCFvisitorListInfo equals any other, since it has no fields that could differ.
        return other instanceof MobileCFvisitorListInfo;
    }

    @Override
    public int hashCode() {
        // Returns the constant 0 so the hash agrees with equals, which treats every instance as
        // the same.
        return 0;
    }

    public static final class Builder extends Message.Builder<MobileCFvisitorListInfo> {

        public Builder() {
        }

        public Builder(MobileCFvisitorListInfo message) {
            super(message);
        }

        @Override
        public MobileCFvisitorListInfo build() {
            return new MobileCFvisitorListInfo(this);
        }
    }
}
