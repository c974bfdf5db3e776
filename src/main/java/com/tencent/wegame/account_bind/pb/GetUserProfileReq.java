/*
 * Defines an immutable Wire protobuf message that carries a user id and an app id, plus an
 * optional client type and info time. Callers either fill a Builder and call build(), which checks
 * the two REQUIRED fields before the private constructor runs, or call the public constructor,
 * which checks nothing. equals and hashCode cover only the four declared fields, and hashCode
 * caches its result in the hashCode field inherited from Message.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserProfileReq extends Message {

    /**
     * Fields are declared out of tag order, but the tag numbers, not the declaration order, set
     * how each field is encoded. UINT32 values are held in a signed Integer, so values above
     * Integer.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer infotime;

    /**
     * Nothing in this class reads the DEFAULT_ constants, so a field left unset stays null here
     * instead of taking these values.
     */
    public static final Integer DEFAULT_INFOTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_APPID = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer clienttype;

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer appid;

    public GetUserProfileReq(ByteString userId, Integer appid, Integer clienttype, Integer infotime) {
        this.user_id = userId;
        this.appid = appid;
        this.clienttype = clienttype;
        this.infotime = infotime;
    }

    private GetUserProfileReq(Builder builder) {
        this(builder.user_id, builder.appid, builder.clienttype, builder.infotime)
                ;
        // Runs after the fields are copied so that the Message base can take over state the
        // builder held, such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserProfileReq)) {
            return false;
        }
        GetUserProfileReq o = (GetUserProfileReq) other;
        return equals(this.user_id, o.user_id)
                && equals(this.appid, o.appid)
                && equals(this.clienttype, o.clienttype)
                && equals(this.infotime, o.infotime)
                ;
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed yet, so a hash that really is 0 gets
        // recomputed on every call. For example, with only appid = 1 set, the hash runs 1, then
        // 1*37 = 37, then 37*37 = 1369.
        int result = this.hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
                result = result * 37 + (appid != null ? appid.hashCode() : 0);
                result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
                result = result * 37 + (infotime != null ? infotime.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<GetUserProfileReq> {

        public ByteString user_id;
        public Integer appid;
        public Integer clienttype;
        public Integer infotime;

        public Builder() {
            super();
        }

        public Builder(GetUserProfileReq message) {
            super(message);
            // A null message gives an empty builder instead of failing.
            if (message == null) return;
            this.user_id = message.user_id;
            this.appid = message.appid;
            this.clienttype = message.clienttype;
            this.infotime = message.infotime;
        }
        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }
        public Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }
        public Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }
        public Builder infotime(Integer infotime) {
            this.infotime = infotime;
            return this;
        }
        @Override
        public GetUserProfileReq build() {
            // Throws while user_id or appid is still null, so a partly filled builder never yields
            // a message.
            checkRequiredFields();
            return new GetUserProfileReq(this);
        }
    }
}
