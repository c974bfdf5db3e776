/*
 * Describes one goods item as an immutable Wire protobuf message. It has a required unsigned id
 * and a required byte-string name, plus an optional price, picture URL bytes, type id, type name
 * string and introduction bytes. Instances come from the Builder, whose build() rejects a null id
 * or name, and they form the repeated elements of GetStoreGoodsListRsp. equals compares all seven
 * fields, and hashCode folds them in declaration order with a multiplier of 37 and caches the
 * result.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GoodsInfo extends Message
{
    /**
     * Each field has a default declared, but this class never substitutes them, so reading an
     * unset field gives null.
     */
    public static final String DEFAULT_GOODS_TYPE_NAME = "";
    public static final Integer DEFAULT_GOODS_ID = 0;
    public static final ByteString DEFAULT_GOODS_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_GOODS_PRICE = 0;
    public static final ByteString DEFAULT_GOODS_PIC_URL = ByteString.EMPTY;
    public static final Integer DEFAULT_GOODS_TYPE_ID = 0;
    public static final ByteString DEFAULT_GOODS_INTRODUCTION = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer goods_id;
    /**
     * The name, picture URL and introduction are raw BYTES fields, so turning them into text is
     * left to the reader. Only goods_type_name is a STRING field, which protobuf encodes as UTF-8.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString goods_name;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer goods_price;
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString goods_pic_url;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer goods_type_id;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String goods_type_name;
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString goods_introduction;

    /**
     * This public constructor does not check that goods_id and goods_name are present.
     */
    public GoodsInfo(Integer goods_id, ByteString goods_name, Integer goods_price, ByteString goods_pic_url, Integer goods_type_id, String goods_type_name, ByteString goods_introduction)
    {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_pic_url = goods_pic_url;
        this.goods_type_id = goods_type_id;
        this.goods_type_name = goods_type_name;
        this.goods_introduction = goods_introduction;
    }

    private GoodsInfo(Builder builder)
    {
        // The arguments are positional. goods_name, goods_pic_url and goods_introduction share the
        // ByteString type, so swapping two of them would compile and silently mix up the fields.
        this(builder.goods_id, builder.goods_name, builder.goods_price, builder.goods_pic_url, builder.goods_type_id, builder.goods_type_name, builder.goods_introduction);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GoodsInfo)) {
            return false;
        }
        GoodsInfo localGoodsInfo = (GoodsInfo) object;
        return (equals(this.goods_id, localGoodsInfo.goods_id)) && (equals(this.goods_name, localGoodsInfo.goods_name)) && (equals(this.goods_price, localGoodsInfo.goods_price)) && (equals(this.goods_pic_url, localGoodsInfo.goods_pic_url)) && (equals(this.goods_type_id, localGoodsInfo.goods_type_id)) && (equals(this.goods_type_name, localGoodsInfo.goods_type_name)) && (equals(this.goods_introduction, localGoodsInfo.goods_introduction));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            // Each following line folds in two more fields, and int overflow wraps silently.
            // Example: with goods_id = 7 and the rest null, the result is 7*37^6 = 17960084863,
            // which wraps to 780215679.
            i = this.goods_id != null ? this.goods_id.hashCode() : 0;
            i = (i * 37 + (goods_name != null ? goods_name.hashCode() : 0)) * 37 + (goods_price != null ? goods_price.hashCode() : 0);
            i = (i * 37 + (goods_pic_url != null ? goods_pic_url.hashCode() : 0)) * 37 + (goods_type_id != null ? goods_type_id.hashCode() : 0);
            i = (i * 37 + (goods_type_name != null ? goods_type_name.hashCode() : 0)) * 37 + (goods_introduction != null ? goods_introduction.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<GoodsInfo>
    {
        public Integer goods_id;
        public ByteString goods_name;
        public Integer goods_price;
        public ByteString goods_pic_url;
        public Integer goods_type_id;
        public String goods_type_name;
        /**
         * These fields are public, so they can also be assigned directly without the chained
         * setters.
         */
        public ByteString goods_introduction;

        public Builder() {}

        public Builder(GoodsInfo message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.goods_id = message.goods_id;
            this.goods_name = message.goods_name;
            this.goods_price = message.goods_price;
            this.goods_pic_url = message.goods_pic_url;
            this.goods_type_id = message.goods_type_id;
            this.goods_type_name = message.goods_type_name;
            this.goods_introduction = message.goods_introduction;
        }

        public Builder goods_id(Integer goods_id)
        {
            this.goods_id = goods_id;
            return this;
        }

        public Builder goods_name(ByteString goods_name)
        {
            this.goods_name = goods_name;
            return this;
        }

        public Builder goods_price(Integer goods_price)
        {
            this.goods_price = goods_price;
            return this;
        }

        public Builder goods_pic_url(ByteString goods_pic_url)
        {
            this.goods_pic_url = goods_pic_url;
            return this;
        }

        public Builder goods_type_id(Integer goods_type_id)
        {
            this.goods_type_id = goods_type_id;
            return this;
        }

        public Builder goods_type_name(String goods_type_name)
        {
            this.goods_type_name = goods_type_name;
            return this;
        }

        public Builder goods_introduction(ByteString goods_introduction)
        {
            this.goods_introduction = goods_introduction;
            return this;
        }

        @Override
        public GoodsInfo build()
        {
            // Throws if goods_id or goods_name is null; the other five fields may be absent.
            checkRequiredFields();
            return new GoodsInfo(this);
        }
    }
}
