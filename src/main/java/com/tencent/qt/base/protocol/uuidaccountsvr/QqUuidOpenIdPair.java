/*
 * Immutable Wire message pairing a uin with both a uuid string and an openid string, plus an int32
 * result. Every field is optional. Builder setters each store one value and return the builder for
 * chaining. build passes the builder to the private constructor, which forwards to the public
 * four-argument one. Equality compares all four fields, and hashCode folds them in declaration
 * order, caching the outcome in the base class.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class QqUuidOpenIdPair extends Message {

    /**
     * The constructors do not fill in these defaults, so a pair built without a uuid holds null,
     * not an empty string.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_OPENID = "";
    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = INT32)
    public final Integer result;

    @ProtoField(tag = 2, type = INT64)
    public final Long uin;

    @ProtoField(tag = 3, type = STRING)
    public final String uuid;

    @ProtoField(tag = 4, type = STRING)
    public final String openid;

    private QqUuidOpenIdPair(Builder builder) {
        this(builder.result, builder.uin, builder.uuid, builder.openid);
        setBuilder(builder);
    }

    /**
     * uuid and openid are adjacent String parameters, so swapping the arguments still compiles and
     * silently stores each value in the other field.
     */
    public QqUuidOpenIdPair(Integer result, Long uin, String uuid, String openid) {
        this.result = result;
        this.uin = uin;
        this.uuid = uuid;
        this.openid = openid;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof QqUuidOpenIdPair)) return false;
        QqUuidOpenIdPair other = (QqUuidOpenIdPair) o;
        return equals(result, other.result)
                && equals(uin, other.uin)
                && equals(uuid, other.uuid)
                && equals(openid, other.openid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Each null field adds 0. Example: result 0, uin 2L, uuid null and openid null give
        // ((0*37+2)*37+0)*37+0 = 2738. A result of 0 would be recomputed on every call, because 0
        // also marks "not yet computed".
        return result != 0 ? result : (hashCode = (((((((this.result != null ? this.result.hashCode() : 0) * 37)
                + (uin != null ? uin.hashCode() : 0)) * 37)
                + (uuid != null ? uuid.hashCode() : 0)) * 37)
                + (openid != null ? openid.hashCode() : 0)));
    }

    public static final class Builder extends Message.Builder<QqUuidOpenIdPair> {

        public Integer result;
        public Long uin;
        public String uuid;
        public String openid;

        public Builder() {
        }

        public Builder(QqUuidOpenIdPair message) {
            super(message);
            // A null message produces an empty builder.
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.openid = message.openid;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        @Override
        public QqUuidOpenIdPair build() {
            // No field is REQUIRED, so build skips checkRequiredFields and accepts any combination
            // of unset fields.
            return new QqUuidOpenIdPair(this);
        }
    }
}
