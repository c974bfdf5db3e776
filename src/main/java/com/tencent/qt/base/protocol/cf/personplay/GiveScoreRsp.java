/*
 * Empty Wire protobuf message with no fields, so every instance equals every other and all hash to
 * the constant 0; its Builder only passes unknown fields on through setBuilder.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;

public final class GiveScoreRsp extends Message {

    public GiveScoreRsp() {
    }

    private GiveScoreRsp(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof GiveScoreRsp);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<GiveScoreRsp> {

        public Builder() {
        }

        public Builder(GiveScoreRsp message) {
            super(message);
        }

        @Override
        public GiveScoreRsp build() {
            return new GiveScoreRsp(this);
        }
    }
}
