/*
 * A Wire message with no fields, made through its Builder; with nothing to compare, any two
 * instances are equal.
 */
package com.tencent.qtcf.protocol.accesscomm;

import com.squareup.wire.Message;

public final class InfSvrResult extends Message {

    public InfSvrResult() {
    }

    private InfSvrResult(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InfSvrResult;
    }

    @Override
    public int hashCode() {
        // Constant, so it agrees with equals treating every instance as the same.
        return 0;
    }

    public static final class Builder extends Message.Builder<InfSvrResult> {

        public Builder() {
        }

        public Builder(InfSvrResult message) {
            super(message);
        }

        @Override
        public InfSvrResult build() {
            return new InfSvrResult(this);
        }
    }
}
