/*
 * Requests a lookup keyed by uin. The unsigned client type and the unsigned 64-bit uin are both
 * required, so Builder.build() throws unless both are set. The message is immutable, equal to
 * another only when both fields match, and caches its hash after first computing it.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserCfmOpenidByUinReq extends Message {
    
    /**
     * 客户端类型
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer client_type;
    
    /**
     * qq uin
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT64)
    public final Long uin;
    
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    /**
     * uin is unsigned on the wire but held in a signed Long, so values above Long.MAX_VALUE appear
     * negative.
     */
    public static final Long DEFAULT_UIN = 0L;
    
    public GetUserCfmOpenidByUinReq(Integer client_type, Long uin) {
        this.client_type = client_type;
        this.uin = uin;
    }
    
    private GetUserCfmOpenidByUinReq(Builder builder) {
        this(builder.client_type, builder.uin);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetUserCfmOpenidByUinReq)) return false;
        GetUserCfmOpenidByUinReq o = (GetUserCfmOpenidByUinReq) obj;
        return equals(client_type, o.client_type)
                && equals(uin, o.uin);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, client_type 1 and uin 5 give 1*37 + Long.hashCode(5) = 37 + 5 = 42. If
            // both are zero, the result is 0 and is recomputed on each call.
            result = hashCode = ((client_type != null ? client_type.hashCode() : 0) * 37
                    + (uin != null ? uin.hashCode() : 0));
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<GetUserCfmOpenidByUinReq> {
        
        public Integer client_type;
        public Long uin;
        
        public Builder() {
        }
        
        /**
         * Starts from an existing message's values; with null it stays empty.
         */
        public Builder(GetUserCfmOpenidByUinReq message) {
            super(message);
            if (message == null) return;
            this.client_type = message.client_type;
            this.uin = message.uin;
        }
        
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }
        
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }
        
        @Override
        public GetUserCfmOpenidByUinReq build() {
            // Throws if client_type or uin is null.
            checkRequiredFields();
            return new GetUserCfmOpenidByUinReq(this);
        }
    }
    
}
