/*
 * Wire message with no fields of its own, so any two instances are equal and all hash to 0.
 * Builder carries no values, and build only hands the builder to the Message base through
 * setBuilder.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;

public final class UserCfwGameinfo extends Message {

    public UserCfwGameinfo() {
    }

    private UserCfwGameinfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserCfwGameinfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<UserCfwGameinfo> {

        public Builder() {
        }

        public Builder(UserCfwGameinfo message) {
            super(message);
        }

        @Override
        public UserCfwGameinfo build() {
            return new UserCfwGameinfo(this);
        }
    }
}
