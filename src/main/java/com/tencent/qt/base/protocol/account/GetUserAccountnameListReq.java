/*
 * Builds the request for a user's account name list. It holds a required nested AccountNameInfo
 * message plus an optional client type, openid bytes, an unsigned 64-bit uin and st bytes.
 * Builder.build() rejects a missing account_name. The private constructor then copies all five
 * fields and passes the builder to setBuilder. Messages are immutable, compare every field, and
 * cache a 37-based rolling hash.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserAccountnameListReq extends Message {
    
    /**
     * No datatype is given because the field is a nested message; Wire takes its type from the
     * declared AccountNameInfo class.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final AccountNameInfo account_name;
    
    /**
     * 客户端类型
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;
    
    /**
     * wechat
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString wx_openid;
    
    /**
     * qq uin
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long uin;
    
    /**
     * user_st
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString user_qq_st;
    
    /**
     * Defaults for the four optional fields. The constructors assign none of them, so an absent
     * field stays null. uin is an unsigned 64-bit value held in a signed Long, so values above
     * Long.MAX_VALUE read as negative.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final ByteString DEFAULT_WX_OPENID = ByteString.EMPTY;
    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_USER_QQ_ST = ByteString.EMPTY;
    
    /**
     * Takes the values as they are, with no required-field check; only build() performs that.
     */
    public GetUserAccountnameListReq(AccountNameInfo account_name, Integer client_type, ByteString wx_openid, Long uin,
            ByteString user_qq_st) {
        this.account_name = account_name;
        this.client_type = client_type;
        this.wx_openid = wx_openid;
        this.uin = uin;
        this.user_qq_st = user_qq_st;
    }
    
    private GetUserAccountnameListReq(Builder builder) {
        this(builder.account_name, builder.client_type, builder.wx_openid, builder.uin, builder.user_qq_st);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetUserAccountnameListReq)) return false;
        GetUserAccountnameListReq o = (GetUserAccountnameListReq) obj;
        return equals(account_name, o.account_name)
                && equals(client_type, o.client_type)
                && equals(wx_openid, o.wx_openid)
                && equals(uin, o.uin)
                && equals(user_qq_st, o.user_qq_st);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Adds each field's hash and multiplies the running total by 37, in declaration order.
            // For example, with only client_type = 2 set: ((((0*37+2)*37+0)*37+0)*37+0) = 2*37^3 =
            // 101306.
            result = hashCode = (((((((account_name != null ? account_name.hashCode() : 0) * 37
                    + (client_type != null ? client_type.hashCode() : 0)) * 37
                    + (wx_openid != null ? wx_openid.hashCode() : 0)) * 37
                    + (uin != null ? uin.hashCode() : 0)) * 37
                    + (user_qq_st != null ? user_qq_st.hashCode() : 0))));
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<GetUserAccountnameListReq> {
        
        public AccountNameInfo account_name;
        public Integer client_type;
        public ByteString wx_openid;
        public Long uin;
        public ByteString user_qq_st;
        
        public Builder() {
        }
        
        /**
         * Copies field references from an existing message so they can be changed into a new one.
         * A null message gives an empty builder.
         */
        public Builder(GetUserAccountnameListReq message) {
            super(message);
            if (message == null) return;
            this.account_name = message.account_name;
            this.client_type = message.client_type;
            this.wx_openid = message.wx_openid;
            this.uin = message.uin;
            this.user_qq_st = message.user_qq_st;
        }
        
        public Builder account_name(AccountNameInfo account_name) {
            this.account_name = account_name;
            return this;
        }
        
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }
        
        public Builder wx_openid(ByteString wx_openid) {
            this.wx_openid = wx_openid;
            return this;
        }
        
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }
        
        public Builder user_qq_st(ByteString user_qq_st) {
            this.user_qq_st = user_qq_st;
            return this;
        }
        
        @Override
        public GetUserAccountnameListReq build() {
            // Only account_name is required, so this throws when it is null. Every other field may
            // stay unset.
            checkRequiredFields();
            return new GetUserAccountnameListReq(this);
        }
    }
}
