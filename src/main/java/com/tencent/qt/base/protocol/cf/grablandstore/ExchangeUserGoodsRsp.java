/*
 * Carries the answer to a goods exchange as an immutable Wire protobuf message with a user key, a
 * goods type id, a goods id and a clip count. No field is marked required, so build() creates the
 * message without a required-field check and any field may be null. equals covers all four fields,
 * and hashCode folds the same four fields with a multiplier of 37 and caches the result in the
 * inherited field.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExchangeUserGoodsRsp extends Message
{
    public static final Integer DEFAULT_GOODS_TYPE_ID = 0;
    public static final Integer DEFAULT_GOODS_ID = 0;
    public static final Integer DEFAULT_CLIP_NUM = 0;

    /**
     * Unlike the request, none of these tags is required, so readers must null-check each field
     * before use.
     */
    @ProtoField(tag = 1)
    public final UserKey user_key;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer goods_type_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer goods_id;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer clip_num;

    /**
     * The argument order must match the field order, since three of the four parameters are
     * Integers and a swap would still compile.
     */
    public ExchangeUserGoodsRsp(UserKey user_key, Integer goods_type_id, Integer goods_id, Integer clip_num)
    {
        this.user_key = user_key;
        this.goods_type_id = goods_type_id;
        this.goods_id = goods_id;
        this.clip_num = clip_num;
    }

    private ExchangeUserGoodsRsp(Builder builder)
    {
        this(builder.user_key, builder.goods_type_id, builder.goods_id, builder.clip_num);
        // Carries the builder's Wire state, such as unknown fields, into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ExchangeUserGoodsRsp)) {
            return false;
        }
        ExchangeUserGoodsRsp localExchangeUserGoodsRsp = (ExchangeUserGoodsRsp) object;
        return (equals(this.user_key, localExchangeUserGoodsRsp.user_key)) && (equals(this.goods_type_id, localExchangeUserGoodsRsp.goods_type_id)) && (equals(this.goods_id, localExchangeUserGoodsRsp.goods_id)) && (equals(this.clip_num, localExchangeUserGoodsRsp.clip_num));
    }

    @Override
    public int hashCode()
    {
        // This uses the same 37-multiplier fold as the request, with clip_num last. For example,
        // goods_type_id = 2, clip_num = 3 and the rest null give ((0*37+2)*37+0)*37+3 = 2741.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.user_key != null ? this.user_key.hashCode() : 0;
            i = ((i * 37 + (goods_type_id != null ? goods_type_id.hashCode() : 0)) * 37 + (goods_id != null ? goods_id.hashCode() : 0)) * 37 + (clip_num != null ? clip_num.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    public static final class Builder
            extends Message.Builder<ExchangeUserGoodsRsp>
    {
        public UserKey user_key;
        public Integer goods_type_id;
        public Integer goods_id;
        public Integer clip_num;

        public Builder() {}

        public Builder(ExchangeUserGoodsRsp message)
        {
            super(message);
            // A null source leaves the builder empty.
            if (message == null) {
                return;
            }
            this.user_key = message.user_key;
            this.goods_type_id = message.goods_type_id;
            this.goods_id = message.goods_id;
            this.clip_num = message.clip_num;
        }

        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }

        public Builder goods_type_id(Integer goods_type_id)
        {
            this.goods_type_id = goods_type_id;
            return this;
        }

        public Builder goods_id(Integer goods_id)
        {
            this.goods_id = goods_id;
            return this;
        }

        public Builder clip_num(Integer clip_num)
        {
            this.clip_num = clip_num;
            return this;
        }

        @Override
        public ExchangeUserGoodsRsp build()
        {
            // There is no checkRequiredFields call here, because no field in this message is
            // required.
            return new ExchangeUserGoodsRsp(this);
        }
    }
}
