/*
 * Requests store goods as an immutable Wire protobuf message holding a required UserKey and two
 * optional unsigned values, start and req_num. The message is built through its Builder, whose
 * build() rejects a missing user_key. equals and hashCode both cover all three fields, and the
 * hash is cached after the first computation.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetStoreGoodsListReq extends Message
{
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_REQ_NUM = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final UserKey user_key;
    /**
     * start and req_num are optional. Their declared defaults of 0 are never applied here, so an
     * unset value stays null and the reader has to pick a fallback.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer start;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer req_num;

    /**
     * This constructor does not run the user_key check that build() does.
     */
    public GetStoreGoodsListReq(UserKey user_key, Integer start, Integer req_num)
    {
        this.user_key = user_key;
        this.start = start;
        this.req_num = req_num;
    }

    private GetStoreGoodsListReq(Builder builder)
    {
        this(builder.user_key, builder.start, builder.req_num);
        // Hands the builder's Wire state, such as unknown fields, on to the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GetStoreGoodsListReq)) {
            return false;
        }
        GetStoreGoodsListReq localGetStoreGoodsListReq = (GetStoreGoodsListReq) object;
        return (equals(this.user_key, localGetStoreGoodsListReq.user_key)) && (equals(this.start, localGetStoreGoodsListReq.start)) && (equals(this.req_num, localGetStoreGoodsListReq.req_num));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.user_key != null ? this.user_key.hashCode() : 0;
            // Example: with user_key null, start = 10 and req_num = 20, the hash is
            // (0*37+10)*37+20 = 390.
            i = (i * 37 + (start != null ? start.hashCode() : 0)) * 37 + (req_num != null ? req_num.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<GetStoreGoodsListReq>
    {
        public UserKey user_key;
        public Integer start;
        public Integer req_num;

        public Builder() {}

        public Builder(GetStoreGoodsListReq message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.user_key = message.user_key;
            this.start = message.start;
            this.req_num = message.req_num;
        }

        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }

        public Builder start(Integer start)
        {
            this.start = start;
            return this;
        }

        public Builder req_num(Integer req_num)
        {
            this.req_num = req_num;
            return this;
        }

        @Override
        public GetStoreGoodsListReq build()
        {
            // Throws if user_key is null, while start and req_num may be absent.
            checkRequiredFields();
            return new GetStoreGoodsListReq(this);
        }
    }
}
