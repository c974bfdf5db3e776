/*
 * Defines a Wire protobuf message with no declared fields, created empty or through its nested
 * Builder.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;

public final class FriendTimelineInfo extends Message {

    public FriendTimelineInfo() {
    }

    private FriendTimelineInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // With no fields to compare, any FriendTimelineInfo equals any other of its class.
        return other instanceof FriendTimelineInfo;
    }

    @Override
    public int hashCode() {
        // Returns the constant 0, which matches the all-equal rule of equals.
        return 0;
    }

    public static final class Builder extends Message.Builder<FriendTimelineInfo> {

        public Builder() {
        }

        public Builder(FriendTimelineInfo message) {
            super(message);
        }

        @Override
        public FriendTimelineInfo build() {
            return new FriendTimelineInfo(this);
        }
    }
}
