/*
 * Holds the request fields sent under this message name as a Wire protobuf message: a byte-string
 * user id and an app id, both required, plus an optional client type. Callers fill a Builder,
 * whose build() checks the required fields and then passes its values to the private constructor,
 * giving an immutable message whose hash is computed once and cached.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CancelUserGameProfileReq extends Message {
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_APPID = 0;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    /**
     * Tags 1 and 2 must be set before build(), while clienttype (tag 3) may stay null; the
     * constructor stores exactly what it is given, so an unset field is null rather than its
     * DEFAULT_ value.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer appid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer clienttype;

    public CancelUserGameProfileReq(ByteString user_id, Integer appid, Integer clienttype) {
        this.user_id = user_id;
        this.appid = appid;
        this.clienttype = clienttype;
    }

    /**
     * Assigns the fields first, then hands the builder to the base class so that state carried on
     * the builder, such as unknown fields, goes with the message.
     */
    private CancelUserGameProfileReq(Builder builder) {
        this(builder.user_id, builder.appid, builder.clienttype);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean same = true;
        if (other != this) {
            if (!(other instanceof CancelUserGameProfileReq)) {
                same = false;
            } else {
                CancelUserGameProfileReq that = (CancelUserGameProfileReq) other;
                // The base class's two-argument equals treats two nulls as equal, so a message
                // with clienttype unset matches only another message with clienttype unset.
                if (!this.equals(this.user_id, that.user_id) || !this.equals(this.appid, that.appid) || !this.equals(this.clienttype, that.clienttype)) {
                    same = false;
                }
            }
        }

        return same;
    }

    public int hashCode() {
        // 0 in the inherited hashCode field means not yet computed; for example user_id null,
        // appid 5 and clienttype 2 give (0*37+5)*37+2 = 187, and an all-null message hashes to 0
        // and is recomputed on every call.
        int hash = this.hashCode;
        if (hash == 0) {
            int tail = 0;
            hash = ((this.user_id != null ? this.user_id.hashCode() : 0) * 37 + (this.appid != null ? this.appid.hashCode() : 0)) * 37;
            if (this.clienttype != null) {
                tail = this.clienttype.hashCode();
            }

            hash = hash + tail;
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<CancelUserGameProfileReq> {
        public ByteString user_id;
        public Integer appid;
        public Integer clienttype;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message so that single fields can be changed; a null
         * message leaves every field null.
         */
        public Builder(CancelUserGameProfileReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.appid = message.appid;
                this.clienttype = message.clienttype;
            }
        }

        public CancelUserGameProfileReq.Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public CancelUserGameProfileReq.Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }

        public CancelUserGameProfileReq.Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public CancelUserGameProfileReq build() {
            // Throws before construction if user_id or appid is still null, so a built message
            // always carries both required fields.
            this.checkRequiredFields();
            return new CancelUserGameProfileReq(this);
        }
    }
}
