/*
 * Returns a list of GoodsInfo entries plus a total count as an immutable Wire protobuf message.
 * The goods list passes through a different Wire list helper on each path. The builder setter uses
 * checkForNulls, seeding a builder from a message uses copyOf, and the constructor uses
 * immutableCopyOf. equals and hashCode depend on the list and the count.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetStoreGoodsListRsp extends Message
{
    /**
     * This is the empty-list default for the repeated field; this class never applies it.
     */
    public static final List<GoodsInfo> DEFAULT_GOODS_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = GoodsInfo.class)
    public final List<GoodsInfo> goods_list;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer total_num;

    public GetStoreGoodsListRsp(List<GoodsInfo> goods_list, Integer total_num)
    {
        // immutableCopyOf stores the list in a form that can't be modified through goods_list.
        this.goods_list = immutableCopyOf(goods_list);
        this.total_num = total_num;
    }

    private GetStoreGoodsListRsp(Builder builder)
    {
        this(builder.goods_list, builder.total_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GetStoreGoodsListRsp)) {
            return false;
        }
        GetStoreGoodsListRsp localGetStoreGoodsListRsp = (GetStoreGoodsListRsp) object;
        return (equals(this.goods_list, localGetStoreGoodsListRsp.goods_list)) && (equals(this.total_num, localGetStoreGoodsListRsp.total_num));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            // A null list contributes 1 here rather than the 0 the scalar fields use. An empty
            // List also hashes to 1, so an empty or null list with total_num = 4 gives 1*37+4 =
            // 41.
            i = this.goods_list != null ? this.goods_list.hashCode() : 1;
            i = i * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<GetStoreGoodsListRsp>
    {
        public List<GoodsInfo> goods_list;
        public Integer total_num;

        public Builder() {}

        public Builder(GetStoreGoodsListRsp message)
        {
            super(message);
            if (message == null) {
                return;
            }
            // Seeds the builder's list with Wire's copyOf of the message's list.
            this.goods_list = copyOf(message.goods_list);
            this.total_num = message.total_num;
        }

        public Builder goods_list(List<GoodsInfo> goods_list)
        {
            // Runs the incoming list through Wire's checkForNulls before storing it.
            this.goods_list = checkForNulls(goods_list);
            return this;
        }

        public Builder total_num(Integer total_num)
        {
            this.total_num = total_num;
            return this;
        }

        @Override
        public GetStoreGoodsListRsp build()
        {
            // There is no required-field check, because both fields are optional.
            return new GetStoreGoodsListRsp(this);
        }
    }
}
