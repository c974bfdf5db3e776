/*
 * Holds a query keyed by a byte-string user id and a required app id, with an optional client
 * type, as a Wire protobuf message. A Builder gathers the values, build() confirms the required
 * pair is set, and the private constructor copies them into final fields; the hash is worked out
 * on first use and cached.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserGameProfileStateReq extends Message {
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_APPID = 0;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    /**
     * user_id and appid (tags 1 and 2) are required and clienttype (tag 3) is optional; unset
     * fields stay null, because nothing here applies the DEFAULT_ constants.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer appid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer clienttype;

    public GetUserGameProfileStateReq(ByteString user_id, Integer appid, Integer clienttype) {
        this.user_id = user_id;
        this.appid = appid;
        this.clienttype = clienttype;
    }

    /**
     * setBuilder runs after the this(...) call, so the fields are already assigned when the
     * builder's extra state is attached.
     */
    private GetUserGameProfileStateReq(Builder builder) {
        this(builder.user_id, builder.appid, builder.clienttype);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean same = true;
        if (other != this) {
            if (!(other instanceof GetUserGameProfileStateReq)) {
                same = false;
            } else {
                GetUserGameProfileStateReq that = (GetUserGameProfileStateReq) other;
                // Any mismatched field makes the messages unequal, and null matches only null.
                if (!this.equals(this.user_id, that.user_id) || !this.equals(this.appid, that.appid) || !this.equals(this.clienttype, that.clienttype)) {
                    same = false;
                }
            }
        }

        return same;
    }

    public int hashCode() {
        // Worked case: user_id null, appid 2 and clienttype 1 give (0*37+2)*37+1 = 75. If every
        // field is null the result is 0, the same as the not-yet-computed marker, so it is worked
        // out again on each call.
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

    public static final class Builder extends Message.Builder<GetUserGameProfileStateReq> {
        public ByteString user_id;
        public Integer appid;
        public Integer clienttype;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so that it can be edited and rebuilt; passing
         * null yields an empty builder.
         */
        public Builder(GetUserGameProfileStateReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.appid = message.appid;
                this.clienttype = message.clienttype;
            }
        }

        public GetUserGameProfileStateReq.Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public GetUserGameProfileStateReq.Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }

        public GetUserGameProfileStateReq.Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public GetUserGameProfileStateReq build() {
            // Fails when user_id or appid is null, so required fields cannot be skipped.
            this.checkRequiredFields();
            return new GetUserGameProfileStateReq(this);
        }
    }
}
