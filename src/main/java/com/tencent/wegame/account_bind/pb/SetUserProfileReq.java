/*
 * Defines the Wire protobuf request for storing a user profile: a required nested UserProfileInfo,
 * a required appid, and an optional client type. The Builder's build() checks that userinfo and
 * appid are present, while the public constructor takes whatever it is given. equals and hashCode
 * use the three fields, and the nested profile takes part through its own methods.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserProfileReq extends Message {

    /**
     * build() here checks only that userinfo is non-null, and it does not look inside the nested
     * message.
     */
    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserProfileInfo userinfo;

    public static final Integer DEFAULT_APPID = Integer.valueOf(0);

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer clienttype;

    @ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer appid;

    /**
     * Neither DEFAULT_ constant is read here, so an unset clienttype stays null.
     */
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);

    public SetUserProfileReq(UserProfileInfo userinfo, Integer appid, Integer clienttype) {
        this.userinfo = userinfo;
        this.appid = appid;
        this.clienttype = clienttype;
    }

    private SetUserProfileReq(Builder builder) {
        this(builder.userinfo, builder.appid, builder.clienttype)
                ;
        // Follows the field copy so that the Message base can take over builder state such as
        // unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetUserProfileReq)) {
            return false;
        }
        SetUserProfileReq o = (SetUserProfileReq) other;
        return equals(this.userinfo, o.userinfo)
                && equals(this.appid, o.appid)
                && equals(this.clienttype, o.clienttype)
                ;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // For example, userinfo null, appid 3 and clienttype 1 give 0, then 3, then 3*37+1 =
            // 112, which is cached for later calls.
            result = userinfo != null ? userinfo.hashCode() : 0;
                result = result * 37 + (appid != null ? appid.hashCode() : 0);
                result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<SetUserProfileReq> {

        public UserProfileInfo userinfo;
        public Integer appid;
        public Integer clienttype;

        public Builder() {
            super();
        }

        public Builder(SetUserProfileReq message) {
            super(message);
            // A null message gives an empty builder.
            if (message == null) return;
            this.userinfo = message.userinfo;
            this.appid = message.appid;
            this.clienttype = message.clienttype;
        }
        public Builder userinfo(UserProfileInfo userinfo) {
            this.userinfo = userinfo;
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
        @Override
        public SetUserProfileReq build() {
            // Throws while userinfo or appid is null.
            checkRequiredFields();
            return new SetUserProfileReq(this);
        }
    }
}
