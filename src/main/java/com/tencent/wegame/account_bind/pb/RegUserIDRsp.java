/*
 * Defines the Wire protobuf reply to a user id registration: a required numeric result, a required
 * registered id as text, and optional error bytes. The Builder's build() makes sure result and
 * reg_userid are set, while the public constructor accepts nulls. equals and hashCode cover the
 * three fields, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RegUserIDRsp extends Message {

    /**
     * These defaults are never applied inside this class, so an unset field stays null.
     */
    public static final String DEFAULT_REG_USERID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString error_msg;

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer result;

    /**
     * Unlike the byte-string user ids in the requests, the registered id is a STRING field, so it
     * is decoded as UTF-8 text into a Java String.
     */
    @ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.STRING)
    public final String reg_userid;

    public RegUserIDRsp(Integer result, String regUserID, ByteString errorMsg) {
        this.result = result;
        this.reg_userid = regUserID;
        this.error_msg = errorMsg;
    }

    private RegUserIDRsp(Builder builder) {
        // The order here matches the public constructor: result, reg_userid, error_msg.
        this(builder.result, builder.reg_userid, builder.error_msg)
                ;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RegUserIDRsp)) {
            return false;
        }
        RegUserIDRsp o = (RegUserIDRsp) other;
        return equals(this.result, o.result)
                && equals(this.reg_userid, o.reg_userid)
                && equals(this.error_msg, o.error_msg)
                ;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The this. qualifier picks the field over the local accumulator of the same name.
            result = this.result != null ? this.result.hashCode() : 0;
                result = result * 37 + (reg_userid != null ? reg_userid.hashCode() : 0);
                result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<RegUserIDRsp> {

        public Integer result;
        public String reg_userid;
        public ByteString error_msg;

        public Builder() {
            super();
        }

        public Builder(RegUserIDRsp message) {
            super(message);
            // A null message leaves the builder empty.
            if (message == null) return;
            this.result = message.result;
            this.reg_userid = message.reg_userid;
            this.error_msg = message.error_msg;
        }
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        public Builder reg_userid(String reg_userid) {
            this.reg_userid = reg_userid;
            return this;
        }
        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }
        @Override
        public RegUserIDRsp build() {
            // Throws if result or reg_userid is null, while error_msg may stay unset.
            checkRequiredFields();
            return new RegUserIDRsp(this);
        }
    }
}
