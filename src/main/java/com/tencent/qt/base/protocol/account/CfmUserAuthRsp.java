/*
 * Holds the reply to the user auth request: a required unsigned result code and optional error
 * bytes. Builder.build() refuses to build while result is missing. Equality compares both fields,
 * and the hash is cached once it is non-zero.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CfmUserAuthRsp extends Message {
    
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
    
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    
    /**
     * Assigns both values directly, so a message built this way may lack the required result.
     */
    public CfmUserAuthRsp(Integer result, ByteString errmsg) {
        this.result = result;
        this.errmsg = errmsg;
    }
    
    private CfmUserAuthRsp(Builder builder) {
        this(builder.result, builder.errmsg);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CfmUserAuthRsp)) return false;
        CfmUserAuthRsp o = (CfmUserAuthRsp) obj;
        return equals(result, o.result)
                && equals(errmsg, o.errmsg);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds result and then errmsg with multiplier 37. For example, result 0 with no
            // errmsg gives 0*37+0 = 0, which equals the not-yet-computed marker, so that reply is
            // rehashed on every call.
            result = hashCode = (this.result != null ? this.result.hashCode() : 0) * 37
                    + (errmsg != null ? errmsg.hashCode() : 0);
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<CfmUserAuthRsp> {
        
        public Integer result;
        public ByteString errmsg;
        
        public Builder() {
        }
        
        public Builder(CfmUserAuthRsp message) {
            super(message);
            // A null source leaves every field unset.
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
        }
        
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        
        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }
        
        @Override
        public CfmUserAuthRsp build() {
            // Throws if result is null. errmsg may be absent.
            checkRequiredFields();
            return new CfmUserAuthRsp(this);
        }
    }
    
}
