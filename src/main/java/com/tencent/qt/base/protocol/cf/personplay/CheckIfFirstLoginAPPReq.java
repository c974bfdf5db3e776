/*
 * Wraps a single required user key (tag 1) as a Wire request message; build() refuses a builder
 * whose user_key is still null.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CheckIfFirstLoginAPPReq extends Message {

    @ProtoField(tag = 1, type = Datatype.MESSAGE, label = Label.REQUIRED)
    public final UserKey user_key;

    public CheckIfFirstLoginAPPReq(UserKey user_key) {
        this.user_key = user_key;
    }

    private CheckIfFirstLoginAPPReq(Builder builder) {
        this(builder.user_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality in one expression: either the same instance, or the same type with an equal
        // user_key under the null-tolerant helper.
        return (obj == this) || ((obj instanceof CheckIfFirstLoginAPPReq) && equals(user_key, ((CheckIfFirstLoginAPPReq) obj).user_key));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Caches user_key's hash; a null key hashes to 0, so the hash is recomputed on every call.
        return result == 0 ? (hashCode = user_key != null ? user_key.hashCode() : 0) : result;
    }

    public static final class Builder extends Message.Builder<CheckIfFirstLoginAPPReq> {

        public UserKey user_key;

        public Builder() {
        }

        /**
         * Copies user_key by reference from message, with super copying the unknown fields; a null
         * message leaves an empty builder.
         */
        public Builder(CheckIfFirstLoginAPPReq message) {
            super(message);
            if (message == null) return;
            this.user_key = message.user_key;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        @Override
        public CheckIfFirstLoginAPPReq build() {
            checkRequiredFields();
            return new CheckIfFirstLoginAPPReq(this);
        }
    }
}
