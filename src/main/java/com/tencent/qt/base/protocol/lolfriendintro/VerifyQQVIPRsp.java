/*
 * Immutable response to a VIP check. It holds a signed result code, the user number and key as
 * uint64 and string, and an is_vip level sent as uint32. It is assembled through Builder, whose
 * build goes straight to the private constructor without checking any field, since none is marked
 * required. Equality and the cached hash both cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VerifyQQVIPRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_KEY = "";
    public static final Integer DEFAULT_IS_VIP = 0;

    /**
     * Encoded as sint32 (zigzag), so negative codes stay short on the wire; the builder comment
     * calls 0 success.
     */
    @ProtoField(tag = 1, type = Message.Datatype.SINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String key;

    /**
     * Numeric level; per the builder comment, 0, 1 and 10 line up with NOT_VIP, VIP and SUPER_VIP
     * in VIPFLAG.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer is_vip;

    public VerifyQQVIPRsp(Integer result, Long uin, String key, Integer is_vip) {
        this.result = result;
        this.uin = uin;
        this.key = key;
        this.is_vip = is_vip;
    }

    private VerifyQQVIPRsp(Builder builder) {
        this(builder.result, builder.uin, builder.key, builder.is_vip);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof VerifyQQVIPRsp)) return false;
        VerifyQQVIPRsp o = (VerifyQQVIPRsp) obj;
        return equals(result, o.result)
                && equals(uin, o.uin)
                && equals(key, o.key)
                && equals(is_vip, o.is_vip);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The local result shadows the field, so this.result is needed to read the response
            // code. With result 0 and every other field null, each step is 0*37+0, so the hash
            // stays 0 and is recomputed on every call.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (key != null ? key.hashCode() : 0);
            result = result * 37 + (is_vip != null ? is_vip.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VerifyQQVIPRsp> {

        public Integer result;
        public Long uin;
        public String key;
        public Integer is_vip;

        /**
         * Copies all four fields from an existing message so a changed copy can be built; a null
         * message leaves every field null.
         */
        public Builder(VerifyQQVIPRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uin = message.uin;
                this.key = message.key;
                this.is_vip = message.is_vip;
            }
        }

        public Builder() {
        }

        //Integer result 返回结果，0-success
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        //Long uin 用户号码
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        //String key 用户openkey
        public Builder key(String key) {
            this.key = key;
            return this;
        }

        //Integer is_vip 是否为VIP，0-不是VIP，1-VIP，10-超级VIP
        public Builder is_vip(Integer is_vip) {
            this.is_vip = is_vip;
            return this;
        }

        @Override
        public VerifyQQVIPRsp build() {
            return new VerifyQQVIPRsp(this);
        }
    }
}
