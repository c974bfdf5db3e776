/*
 * Holds one request to exchange a user's goods as an immutable Wire protobuf message with a
 * UserKey, a goods type id, a goods id and an optional team id. Callers fill a Builder through its
 * chained setters and then call build(). build() checks the three required fields before the
 * private constructor hands the values to the public one. equals compares all four fields, and
 * hashCode folds them into a value cached in the inherited hashCode field, which works because
 * every field is final.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExchangeUserGoodsReq extends Message
{
    /**
     * These defaults are declared for the unsigned fields, but nothing in this class applies them,
     * so a field left unset stays null on the message.
     */
    public static final Integer DEFAULT_GOODS_TYPE_ID = 0;
    public static final Integer DEFAULT_GOODS_ID = 0;
    public static final Integer DEFAULT_TEAM_ID = 0;

    /**
     * Tags 1 to 3 are required and tag 4 is optional; UINT32 values above Integer.MAX_VALUE come
     * through as negative Integers.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final UserKey user_key;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer goods_type_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer goods_id;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer team_id;

    /**
     * This public constructor skips the required-field check that build() performs, so it can
     * produce a message whose required fields are null.
     */
    public ExchangeUserGoodsReq(UserKey user_key, Integer goods_type_id, Integer goods_id, Integer team_id)
    {
        this.user_key = user_key;
        this.goods_type_id = goods_type_id;
        this.goods_id = goods_id;
        this.team_id = team_id;
    }

    private ExchangeUserGoodsReq(Builder builder)
    {
        this(builder.user_key, builder.goods_type_id, builder.goods_id, builder.team_id);
        // Passes the builder's Wire state, such as unknown fields, on to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ExchangeUserGoodsReq)) {
            return false;
        }
        ExchangeUserGoodsReq localExchangeUserGoodsReq = (ExchangeUserGoodsReq) object;
        return (equals(this.user_key, localExchangeUserGoodsReq.user_key)) && (equals(this.goods_type_id, localExchangeUserGoodsReq.goods_type_id)) && (equals(this.goods_id, localExchangeUserGoodsReq.goods_id)) && (equals(this.team_id, localExchangeUserGoodsReq.team_id));
    }

    @Override
    public int hashCode()
    {
        // A cached value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 recomputes it on every call. Example: with only goods_id = 5 set,
        // ((0*37+0)*37+5)*37+0 = 185.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.user_key != null ? this.user_key.hashCode() : 0;
            i = ((i * 37 + (goods_type_id != null ? goods_type_id.hashCode() : 0)) * 37 + (goods_id != null ? goods_id.hashCode() : 0)) * 37 + (team_id != null ? team_id.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<ExchangeUserGoodsReq>
    {
        public UserKey user_key;
        public Integer goods_type_id;
        public Integer goods_id;
        public Integer team_id;

        public Builder() {}

        public Builder(ExchangeUserGoodsReq message)
        {
            super(message);
            // A null source leaves every builder field null, the same as the no-arg constructor.
            if (message == null) {
                return;
            }
            this.user_key = message.user_key;
            this.goods_type_id = message.goods_type_id;
            this.goods_id = message.goods_id;
            this.team_id = message.team_id;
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

        public Builder team_id(Integer team_id)
        {
            this.team_id = team_id;
            return this;
        }

        @Override
        public ExchangeUserGoodsReq build()
        {
            // Throws if user_key, goods_type_id or goods_id is still null; team_id may be left
            // unset.
            checkRequiredFields();
            return new ExchangeUserGoodsReq(this);
        }
    }
}
