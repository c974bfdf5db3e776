/*
 * Wraps the store protocol in one immutable Wire protobuf envelope. It holds a signed result code,
 * an echo buffer, and four optional slots for the exchange request and response and the goods list
 * request and response. Nothing in the class limits how many slots are filled, so any combination,
 * including none, builds. The Builder has no required fields and build() does no check. equals and
 * hashCode cover all six fields and call into the sub-messages' own equals and hashCode.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GrablandStoreProto extends Message
{
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ECHO_BUF = ByteString.EMPTY;

    /**
     * SINT32 uses zigzag encoding, so negative result codes stay short on the wire.
     */
    @ProtoField(tag = 1, type = Message.Datatype.SINT32)
    public final Integer result;
    /**
     * echo_buf is carried as bytes that this class never reads or interprets.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString echo_buf;
    /**
     * The sub-message slots use tags 10 to 13, and tags 3 to 9 are unused. Each slot's own
     * required fields are checked only when that sub-message is made with its Builder's build().
     */
    @ProtoField(tag = 10)
    public final ExchangeUserGoodsReq exchange_user_goods_req;
    @ProtoField(tag = 11)
    public final ExchangeUserGoodsRsp exchange_user_goods_rsp;
    @ProtoField(tag = 12)
    public final GetStoreGoodsListReq get_store_goods_list_req;
    @ProtoField(tag = 13)
    public final GetStoreGoodsListRsp get_store_goods_list_rsp;

    public GrablandStoreProto(Integer result, ByteString echo_buf, ExchangeUserGoodsReq exchange_user_goods_req, ExchangeUserGoodsRsp exchange_user_goods_rsp, GetStoreGoodsListReq get_store_goods_list_req, GetStoreGoodsListRsp get_store_goods_list_rsp)
    {
        this.result = result;
        this.echo_buf = echo_buf;
        this.exchange_user_goods_req = exchange_user_goods_req;
        this.exchange_user_goods_rsp = exchange_user_goods_rsp;
        this.get_store_goods_list_req = get_store_goods_list_req;
        this.get_store_goods_list_rsp = get_store_goods_list_rsp;
    }

    private GrablandStoreProto(Builder builder)
    {
        // The arguments are positional and must follow the field order, because the envelope
        // constructor takes six values of differing types in a fixed sequence.
        this(builder.result, builder.echo_buf, builder.exchange_user_goods_req, builder.exchange_user_goods_rsp, builder.get_store_goods_list_req, builder.get_store_goods_list_rsp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GrablandStoreProto)) {
            return false;
        }
        GrablandStoreProto localGrablandStoreProto = (GrablandStoreProto) object;
        return (equals(this.result, localGrablandStoreProto.result)) && (equals(this.echo_buf, localGrablandStoreProto.echo_buf)) && (equals(this.exchange_user_goods_req, localGrablandStoreProto.exchange_user_goods_req)) && (equals(this.exchange_user_goods_rsp, localGrablandStoreProto.exchange_user_goods_rsp)) && (equals(this.get_store_goods_list_req, localGrablandStoreProto.get_store_goods_list_req)) && (equals(this.get_store_goods_list_rsp, localGrablandStoreProto.get_store_goods_list_rsp));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            // Example: with result = -1 and everything else null, the hash is -1*37^5 = -69343957.
            i = this.result != null ? this.result.hashCode() : 0;
            i = (i * 37 + (echo_buf != null ? echo_buf.hashCode() : 0)) * 37 + (exchange_user_goods_req != null ? exchange_user_goods_req.hashCode() : 0);
            i = (i * 37 + (exchange_user_goods_rsp != null ? exchange_user_goods_rsp.hashCode() : 0)) * 37 + (get_store_goods_list_req != null ? get_store_goods_list_req.hashCode() : 0);
            // Calling a sub-message's hashCode triggers and caches that sub-message's own hash as
            // well.
            i = i * 37 + (get_store_goods_list_rsp != null ? get_store_goods_list_rsp.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<GrablandStoreProto>
    {
        public Integer result;
        public ByteString echo_buf;
        public ExchangeUserGoodsReq exchange_user_goods_req;
        public ExchangeUserGoodsRsp exchange_user_goods_rsp;
        public GetStoreGoodsListReq get_store_goods_list_req;
        public GetStoreGoodsListRsp get_store_goods_list_rsp;

        public Builder() {}

        /**
         * The sub-message references are assigned directly, so the builder and the source message
         * hold the same sub-message instances.
         */
        public Builder(GrablandStoreProto message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.result = message.result;
            this.echo_buf = message.echo_buf;
            this.exchange_user_goods_req = message.exchange_user_goods_req;
            this.exchange_user_goods_rsp = message.exchange_user_goods_rsp;
            this.get_store_goods_list_req = message.get_store_goods_list_req;
            this.get_store_goods_list_rsp = message.get_store_goods_list_rsp;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder echo_buf(ByteString echo_buf)
        {
            this.echo_buf = echo_buf;
            return this;
        }

        public Builder exchange_user_goods_req(ExchangeUserGoodsReq exchange_user_goods_req)
        {
            this.exchange_user_goods_req = exchange_user_goods_req;
            return this;
        }

        public Builder exchange_user_goods_rsp(ExchangeUserGoodsRsp exchange_user_goods_rsp)
        {
            this.exchange_user_goods_rsp = exchange_user_goods_rsp;
            return this;
        }

        public Builder get_store_goods_list_req(GetStoreGoodsListReq get_store_goods_list_req)
        {
            this.get_store_goods_list_req = get_store_goods_list_req;
            return this;
        }

        public Builder get_store_goods_list_rsp(GetStoreGoodsListRsp get_store_goods_list_rsp)
        {
            this.get_store_goods_list_rsp = get_store_goods_list_rsp;
            return this;
        }

        @Override
        public GrablandStoreProto build()
        {
            // No check runs here, so an envelope with every slot empty, or with several filled,
            // builds without error.
            return new GrablandStoreProto(this);
        }
    }
}
