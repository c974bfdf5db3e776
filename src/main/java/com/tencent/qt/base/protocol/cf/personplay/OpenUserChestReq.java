/*
 * Immutable Wire request message that pairs a required user key with an optional chest key.
 * Builder.build() rejects a missing user_key before the private constructor copies both fields and
 * the unknown fields. equals and hashCode cover both keys, and the hash is cached after its first
 * computation.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OpenUserChestReq extends Message {

    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;

    @ProtoField(tag = 2)
    public final ChestKey chest_key;

    public OpenUserChestReq(UserKey user_key, ChestKey chest_key) {
        this.user_key = user_key;
        this.chest_key = chest_key;
    }

    private OpenUserChestReq(Builder builder) {
        this(builder.user_key, builder.chest_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OpenUserChestReq)) return false;
        OpenUserChestReq o = (OpenUserChestReq) other;
        return equals(user_key, o.user_key) && equals(chest_key, o.chest_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // With both keys null the result is 0. That value cannot be told apart from "not cached",
        // so it is recomputed on each call.
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (chest_key != null ? chest_key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OpenUserChestReq> {

        public UserKey user_key;
        public ChestKey chest_key;

        public Builder() {
        }

        public Builder(OpenUserChestReq message) {
            super(message);
            // A null source gives a builder with both keys unset.
            if (message == null) return;
            this.user_key = message.user_key;
            this.chest_key = message.chest_key;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder chest_key(ChestKey chest_key) {
            this.chest_key = chest_key;
            return this;
        }

        @Override
        public OpenUserChestReq build() {
            // Only user_key is enforced, so chest_key may stay null.
            checkRequiredFields();
            return new OpenUserChestReq(this);
        }
    }
}
