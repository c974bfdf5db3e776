/*
 * Builds the request for the number of lottery chances a user has, as an immutable Wire protobuf
 * message. It has three required fields: a uint32 business type, the user's UUID bytes and a
 * uint32 client type. Callers set all three on the nested Builder, or copy them from an existing
 * request, and then call build(), which checks them before the private constructor stores them.
 * equals and hashCode compare the same three fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 查询用户的抽奖机会数量
 */
public final class GetMyLotteryChanceNumReq extends Message
{

    /**
     * Defaults offered to readers of an absent field; the constructors leave an unset field null
     * rather than applying them.
     */
    public static final Integer DEFAULT_BIZ_TYPE    = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_UUID     = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf( 0 );

    /**
     * 业务类型
     */
    @ProtoField( tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer biz_type;

    /**
     * 用户移动UUID
     */
    @ProtoField( tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED )
    public final ByteString uuid;

    /**
     * 终端类型
     */
    @ProtoField( tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer client_type;

    public GetMyLotteryChanceNumReq( Integer biz_type, ByteString uuid, Integer client_type )
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
    }

    private GetMyLotteryChanceNumReq( Builder builder )
    {
        // Passes biz_type, uuid and client_type in the public constructor's order, then hands the
        // builder to the Message base.
        this( builder.biz_type, builder.uuid, builder.client_type );
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetMyLotteryChanceNumReq ) )
            return false;
        GetMyLotteryChanceNumReq o = (GetMyLotteryChanceNumReq) obj;
        return equals( biz_type, o.biz_type ) && equals( uuid, o.uuid )
                && equals( client_type, o.client_type );
    }

    @Override
    public int hashCode()
    {
        // Mixes the three fields with multiplier 37 and caches any result other than 0. For
        // example, biz_type 1, uuid null and client_type 2 give 1, then 37, then 1371.
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = biz_type != null ? biz_type.hashCode() : 0;
            hash = hash * 37 + ( uuid != null ? uuid.hashCode() : 0 );
            hash = hash * 37 + ( client_type != null ? client_type.hashCode() : 0 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetMyLotteryChanceNumReq>
    {

        public Integer biz_type;
        public ByteString uuid;
        public Integer client_type;

        public Builder()
        {
        }

        public Builder( GetMyLotteryChanceNumReq message )
        {
            super( message );
            // A null source gives an empty builder, which build() rejects until all three fields
            // are set.
            if ( message == null )
                return;
            this.biz_type = message.biz_type;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
        }

        /**
         * 业务类型
         */
        public Builder biz_type( Integer biz_type )
        {
            this.biz_type = biz_type;
            return this;
        }

        /**
         * 用户移动UUID
         */
        public Builder uuid( ByteString uuid )
        {
            this.uuid = uuid;
            return this;
        }

        /**
         * 终端类型
         */
        public Builder client_type( Integer client_type )
        {
            this.client_type = client_type;
            return this;
        }

        @Override
        public GetMyLotteryChanceNumReq build()
        {
            // Since every field is required, a null in any of biz_type, uuid or client_type makes
            // this fail.
            checkRequiredFields();
            return new GetMyLotteryChanceNumReq( this );
        }
    }
}
