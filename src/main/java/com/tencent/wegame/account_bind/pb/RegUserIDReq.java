/*
 * Defines the Wire protobuf request for registering a user id, with user_id, appid and accounttype
 * required and clienttype optional. Values go either through the Builder, whose build() checks the
 * three required fields, or straight into the public constructor, which checks none of them.
 * equals and hashCode use all four fields in tag order, and the hash is cached in the inherited
 * hashCode field once it is non-zero.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RegUserIDReq extends Message {

    /**
     * Declaration order differs from tag order, and only the tags decide the wire layout. All
     * three numeric fields are UINT32 held in a signed Integer.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer clienttype;

    public static final Integer DEFAULT_APPID = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    /**
     * No code here reads these DEFAULT_ values, so unset fields remain null.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_ACCOUNTTYPE = Integer.valueOf(0);

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 3, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer accounttype;

    @ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer appid;

    /**
     * Parameters follow tags 1 to 4. Swapping accountType and clientType still compiles, since
     * both are Integer, so callers must keep this order.
     */
    public RegUserIDReq(ByteString userId, Integer appid, Integer accountType, Integer clientType) {
        this.user_id = userId;
        this.appid = appid;
        this.accounttype = accountType;
        this.clienttype = clientType;
    }

    private RegUserIDReq(Builder builder) {
        this(builder.user_id, builder.appid, builder.accounttype, builder.clienttype)
                ;
        // Lets the Message base take over builder-held state such as unknown fields, after the
        // fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RegUserIDReq)) {
            return false;
        }
        RegUserIDReq o = (RegUserIDReq) other;
        return equals(this.user_id, o.user_id)
                && equals(this.appid, o.appid)
                && equals(this.accounttype, o.accounttype)
                && equals(this.clienttype, o.clienttype)
                ;
    }

    @Override
    public int hashCode() {
        // For example, user_id null, appid 2, accounttype 1 and clienttype null give 0, then 2,
        // then 2*37+1 = 75, then 75*37 = 2775. If the result is 0, it is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
                result = result * 37 + (appid != null ? appid.hashCode() : 0);
                result = result * 37 + (accounttype != null ? accounttype.hashCode() : 0);
                result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<RegUserIDReq> {

        public ByteString user_id;
        public Integer appid;
        public Integer accounttype;
        public Integer clienttype;

        public Builder() {
            super();
        }

        public Builder(RegUserIDReq message) {
            super(message);
            // A null message leaves every builder field null.
            if (message == null) return;
            this.user_id = message.user_id;
            this.appid = message.appid;
            this.accounttype = message.accounttype;
            this.clienttype = message.clienttype;
        }
        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }
        public Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }
        public Builder accounttype(Integer accounttype) {
            this.accounttype = accounttype;
            return this;
        }
        public Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }
        @Override
        public RegUserIDReq build() {
            // Throws if user_id, appid or accounttype is null, while clienttype may be absent.
            checkRequiredFields();
            return new RegUserIDReq(this);
        }
    }
}
