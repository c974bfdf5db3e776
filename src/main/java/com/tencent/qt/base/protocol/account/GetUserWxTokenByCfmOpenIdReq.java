/*
 * Requests a token looked up by cfm_openid. It holds an unsigned client type, a nested
 * AccountNameInfo message and the openid bytes, all three marked required. Builder.build() runs
 * the required-field check before the private constructor copies the values and passes the builder
 * to setBuilder. The public constructor performs no such check. Instances are immutable and cache
 * their hash.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserWxTokenByCfmOpenIdReq extends Message {
    
    /**
     * 客户端类型
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer client_type;
    
    /**
     * A nested message field, so no datatype is given; Wire reads it from the AccountNameInfo
     * type.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final AccountNameInfo account_name;
    
    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
    public final ByteString cfm_openid;
    
    /**
     * Defaults exist only for the two scalar fields. The constructors leave any unset field null
     * rather than applying these.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final ByteString DEFAULT_CFM_OPENID = ByteString.EMPTY;
    
    public GetUserWxTokenByCfmOpenIdReq(Integer client_type, AccountNameInfo account_name, ByteString cfm_openid) {
        this.client_type = client_type;
        this.account_name = account_name;
        this.cfm_openid = cfm_openid;
    }
    
    private GetUserWxTokenByCfmOpenIdReq(Builder builder) {
        this(builder.client_type, builder.account_name, builder.cfm_openid);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetUserWxTokenByCfmOpenIdReq)) return false;
        GetUserWxTokenByCfmOpenIdReq o = (GetUserWxTokenByCfmOpenIdReq) obj;
        return equals(client_type, o.client_type)
                && equals(account_name, o.account_name)
                && equals(cfm_openid, o.cfm_openid);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, client_type 1 with account_name and cfm_openid unset gives
            // (1*37+0)*37+0 = 1369.
            result = hashCode = ((client_type != null ? client_type.hashCode() : 0) * 37
                    + (account_name != null ? account_name.hashCode() : 0)) * 37
                    + (cfm_openid != null ? cfm_openid.hashCode() : 0);
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<GetUserWxTokenByCfmOpenIdReq> {
        
        public Integer client_type;
        public AccountNameInfo account_name;
        public ByteString cfm_openid;
        
        public Builder() {
        }
        
        /**
         * Copies references from message. A null message yields a builder with every field unset,
         * and build() on it then fails.
         */
        public Builder(GetUserWxTokenByCfmOpenIdReq message) {
            super(message);
            if (message == null) return;
            this.client_type = message.client_type;
            this.account_name = message.account_name;
            this.cfm_openid = message.cfm_openid;
        }
        
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }
        
        public Builder account_name(AccountNameInfo account_name) {
            this.account_name = account_name;
            return this;
        }
        
        public Builder cfm_openid(ByteString cfm_openid) {
            this.cfm_openid = cfm_openid;
            return this;
        }
        
        @Override
        public GetUserWxTokenByCfmOpenIdReq build() {
            // Throws unless client_type, account_name and cfm_openid are all non-null.
            checkRequiredFields();
            return new GetUserWxTokenByCfmOpenIdReq(this);
        }
    }
    
}
