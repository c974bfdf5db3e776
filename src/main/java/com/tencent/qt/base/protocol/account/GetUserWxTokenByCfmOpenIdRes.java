/*
 * Wire protobuf message for a response that carries a numeric result, an error message,
 * cfm_openid, wx_openid, an access token and remain_expire_time as final public fields. Instances
 * come from the public six-argument constructor or from the nested Builder. The Builder's build()
 * first runs Wire's required-field check and then hands itself to the private constructor. equals
 * and hashCode cover the same six fields in declaration order, and the hash is cached in the
 * hashCode field inherited from Message.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserWxTokenByCfmOpenIdRes extends Message {

    /**
     * Neither constructor applies these defaults, so a field that was never set stays null rather
     * than becoming 0 or ByteString.EMPTY.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    public static final ByteString DEFAULT_CFM_OPENID = ByteString.EMPTY;
    public static final ByteString DEFAULT_WX_OPENID = ByteString.EMPTY;
    public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_REMAIN_EXPIRE_TIME = Integer.valueOf(0);

    /**
     * Tag 1 is the only REQUIRED field, so build() rejects a builder whose result is still null;
     * the public constructor does not check it.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString errmsg;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString cfm_openid;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString wx_openid;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString access_token;

    /**
     * Declared UINT32 but held in a signed Integer, so wire values above Integer.MAX_VALUE show up
     * as negative numbers.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer remain_expire_time;

    public GetUserWxTokenByCfmOpenIdRes(Integer result, ByteString errmsg, ByteString cfm_openid, ByteString wx_openid, ByteString access_token, Integer remain_expire_time) {
        this.result = result;
        this.errmsg = errmsg;
        this.cfm_openid = cfm_openid;
        this.wx_openid = wx_openid;
        this.access_token = access_token;
        this.remain_expire_time = remain_expire_time;
    }

    private GetUserWxTokenByCfmOpenIdRes(Builder builder) {
        this(builder.result, builder.errmsg, builder.cfm_openid, builder.wx_openid, builder.access_token, builder.remain_expire_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetUserWxTokenByCfmOpenIdRes)) return false;
        GetUserWxTokenByCfmOpenIdRes o2 = (GetUserWxTokenByCfmOpenIdRes) o;
        // Compares field by field with Message's equals helper, so two messages with the same null
        // fields are equal; ByteString fields compare by content.
        return equals(result, o2.result)
                && equals(errmsg, o2.errmsg)
                && equals(cfm_openid, o2.cfm_openid)
                && equals(wx_openid, o2.wx_openid)
                && equals(access_token, o2.access_token)
                && equals(remain_expire_time, o2.remain_expire_time);
    }

    @Override
    public int hashCode() {
        // Zero in hashCode means "not computed yet". With result=1 and every other field null, the
        // value is 1·37^5 = 69343957, which is then stored. A message whose fields are all null
        // hashes to 0, so it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
            result = result * 37 + (cfm_openid != null ? cfm_openid.hashCode() : 0);
            result = result * 37 + (wx_openid != null ? wx_openid.hashCode() : 0);
            result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
            result = result * 37 + (remain_expire_time != null ? remain_expire_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUserWxTokenByCfmOpenIdRes> {

        public Integer result;
        public ByteString errmsg;
        public ByteString cfm_openid;
        public ByteString wx_openid;
        public ByteString access_token;
        public Integer remain_expire_time;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so a few fields can be changed before building
         * a new one; with a null message every field stays null.
         */
        public Builder(GetUserWxTokenByCfmOpenIdRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
            this.cfm_openid = message.cfm_openid;
            this.wx_openid = message.wx_openid;
            this.access_token = message.access_token;
            this.remain_expire_time = message.remain_expire_time;
        }

        /**
         * Each setter stores its argument unchecked, null included, and returns this for chaining.
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        public Builder cfm_openid(ByteString cfm_openid) {
            this.cfm_openid = cfm_openid;
            return this;
        }

        public Builder wx_openid(ByteString wx_openid) {
            this.wx_openid = wx_openid;
            return this;
        }

        public Builder access_token(ByteString access_token) {
            this.access_token = access_token;
            return this;
        }

        public Builder remain_expire_time(Integer remain_expire_time) {
            this.remain_expire_time = remain_expire_time;
            return this;
        }

        @Override
        public GetUserWxTokenByCfmOpenIdRes build() {
            // Fails here, before any message exists, when result is null; the other five fields
            // may be null.
            checkRequiredFields();
            return new GetUserWxTokenByCfmOpenIdRes(this);
        }
    }

}
