/*
 * Immutable request message carrying a user number (uin, encoded as uint64) and a key string, both
 * optional. Callers fill a Builder through its chained setters and call build, which passes the
 * builder's values to the public constructor and then hands the builder to setBuilder. Because no
 * field is required, build performs no field check. equals and hashCode compare and combine both
 * fields.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VerifyQQVIPReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_KEY = "";

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String key;

    public VerifyQQVIPReq(Long uin, String key) {
        this.uin = uin;
        this.key = key;
    }

    private VerifyQQVIPReq(Builder builder) {
        this(builder.uin, builder.key);
        // Hands the builder to the Message base class so any unknown fields it holds stay attached
        // to the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof VerifyQQVIPReq)) return false;
        VerifyQQVIPReq o = (VerifyQQVIPReq) obj;
        return equals(uin, o.uin)
                && equals(key, o.key);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed; for
        // example uin 5 with a null key gives 5*37+0 = 185, which is stored and reused.
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (key != null ? key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VerifyQQVIPReq> {

        public Long uin;
        public String key;

        public Builder(VerifyQQVIPReq message) {
            super(message);
            if (message != null) {
                this.uin = message.uin;
                this.key = message.key;
            }
        }

        public Builder() {
        }


        //Long uin 用户号码
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        //String key 用户openkey
        public Builder key(String key) {
            this.key = key;
            return this;
        }

        @Override
        public VerifyQQVIPReq build() {
            return new VerifyQQVIPReq(this);
        }
    }
}
