/*
 * Carries the answer to the uin lookup. It holds a required unsigned result, optional error bytes,
 * and the cfm_openid and uuid matched to the uin, both as raw bytes. Builder.build() insists only
 * on result, so a reply that carries just a result code is valid. Fields are final, equality
 * checks all four, and the hash is cached in the inherited field once it is non-zero.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserCfmOpenidByUinRsp extends Message {
    
    /**
     * 返回码
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer result;
    
    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString errmsg;
    
    /**
     * uin对应的openid
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString cfm_openid;
    
    /**
     * uuid
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString uuid;
    
    /**
     * Defaults for each field. The constructor does not apply them, so unset fields remain null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    public static final ByteString DEFAULT_CFM_OPENID = ByteString.EMPTY;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    
    /**
     * Assigns all four values directly without checking that result is present.
     */
    public GetUserCfmOpenidByUinRsp(Integer result, ByteString errmsg, ByteString cfm_openid, ByteString uuid) {
        this.result = result;
        this.errmsg = errmsg;
        this.cfm_openid = cfm_openid;
        this.uuid = uuid;
    }
    
    private GetUserCfmOpenidByUinRsp(Builder builder) {
        this(builder.result, builder.errmsg, builder.cfm_openid, builder.uuid);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetUserCfmOpenidByUinRsp)) return false;
        GetUserCfmOpenidByUinRsp o = (GetUserCfmOpenidByUinRsp) obj;
        // Two messages differ if either has a field set that the other lacks, since null equals
        // only null.
        return equals(result, o.result)
                && equals(errmsg, o.errmsg)
                && equals(cfm_openid, o.cfm_openid)
                && equals(uuid, o.uuid);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in declaration order with multiplier 37. For example, result 3 with
            // nothing else set gives ((3*37+0)*37+0)*37+0 = 3*50653 = 151959.
            result = hashCode = ((((((this.result != null ? this.result.hashCode() : 0) * 37
                    + (errmsg != null ? errmsg.hashCode() : 0)) * 37
                    + (cfm_openid != null ? cfm_openid.hashCode() : 0)) * 37
                    + (uuid != null ? uuid.hashCode() : 0))));
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<GetUserCfmOpenidByUinRsp> {
        
        public Integer result;
        public ByteString errmsg;
        public ByteString cfm_openid;
        public ByteString uuid;
        
        public Builder() {
        }
        
        public Builder(GetUserCfmOpenidByUinRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
            this.cfm_openid = message.cfm_openid;
            this.uuid = message.uuid;
        }
        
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
        
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }
        
        @Override
        public GetUserCfmOpenidByUinRsp build() {
            // Throws if result is still null. The three byte fields may be left out.
            checkRequiredFields();
            return new GetUserCfmOpenidByUinRsp(this);
        }
    }
    
}
