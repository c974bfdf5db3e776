/*
 * Holds the reply to a set-account-token request as an immutable Wire protobuf message: a required
 * numeric result and an optional error message. Values come either through the Builder, whose
 * build() checks that result is set, or straight through the public constructor, which checks
 * nothing. Equality compares both fields, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.xingeproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetAccountTokenRsp extends Message {

    /**
     * These defaults are never written into instances; an unset result or errmsg stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;

    /**
     * 返回结果
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString errmsg;

    public SetAccountTokenRsp(Integer result, ByteString errmsg) {
        this.result = result;
        this.errmsg = errmsg;
    }

    private SetAccountTokenRsp(Builder builder) {
        this(builder.result, builder.errmsg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetAccountTokenRsp)) return false;
        SetAccountTokenRsp o = (SetAccountTokenRsp) other;
        return equals(result, o.result) && equals(errmsg, o.errmsg);
    }

    @Override
    public int hashCode() {
        // The local named result shadows the field, so the field is read as this.result below.
        // With result 0 and errmsg null the hash is 0, which leaves the cache empty and forces a
        // recompute on each call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetAccountTokenRsp> {

        public Integer result;
        public ByteString errmsg;

        public Builder() {
        }

        public Builder(SetAccountTokenRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
        }

        /**
         * 返回结果
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 错误信息
         */
        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        @Override
        public SetAccountTokenRsp build() {
            // Fails when result is null; errmsg may stay unset.
            checkRequiredFields();
            return new SetAccountTokenRsp(this);
        }
    }
}
