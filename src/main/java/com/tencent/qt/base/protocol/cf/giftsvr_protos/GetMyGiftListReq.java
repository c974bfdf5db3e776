/*
 * Builds the request that asks for a user's gift claims, with no time period, as an immutable Wire
 * protobuf message. Business type, user UUID bytes and client type are required (tags 1 to 3), and
 * the game-type flag (tag 4) is optional. Values are set on the nested Builder, directly or by
 * copying an existing request. build() rejects any missing required field and then passes the
 * builder to the private constructor. equals and hashCode cover all four fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 查询用户的礼品领取情况
 */
public final class GetMyGiftListReq extends Message
{

    /**
     * Defaults that readers can use for absent fields; the constructors never fill them in, so an
     * unset field stays null.
     */
    public static final Integer DEFAULT_BIZ_TYPE     = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_UUID      = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE  = Integer.valueOf( 0 );
    public static final Integer DEFAULT_GAME_TYPE_FLAG = Integer.valueOf( 0 );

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

    /**
     * 是否使用gametypeflag
     */
    @ProtoField( tag = 4, type = Message.Datatype.UINT32 )
    public final Integer game_type_flag;

    public GetMyGiftListReq( Integer biz_type, ByteString uuid, Integer client_type,
            Integer game_type_flag )
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_type_flag = game_type_flag;
    }

    private GetMyGiftListReq( Builder builder )
    {
        // The builder's fields are passed in the same order as the public constructor's
        // parameters, biz_type first and game_type_flag last.
        this( builder.biz_type, builder.uuid, builder.client_type, builder.game_type_flag );
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetMyGiftListReq ) )
            return false;
        GetMyGiftListReq o = (GetMyGiftListReq) obj;
        // Each pair is compared with Message's null-aware equals helper, so two messages that both
        // leave game_type_flag null still match.
        return equals( biz_type, o.biz_type ) && equals( uuid, o.uuid )
                && equals( client_type, o.client_type )
                && equals( game_type_flag, o.game_type_flag );
    }

    @Override
    public int hashCode()
    {
        // Mixes the fields with multiplier 37 and caches the result unless it comes out as 0. For
        // example, biz_type 2, uuid null, client_type 1 and game_type_flag null give 2, 74, 2739
        // and then 101343.
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = biz_type != null ? biz_type.hashCode() : 0;
            hash = hash * 37 + ( uuid != null ? uuid.hashCode() : 0 );
            hash = hash * 37 + ( client_type != null ? client_type.hashCode() : 0 );
            hash = hash * 37 + ( game_type_flag != null ? game_type_flag.hashCode() : 0 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetMyGiftListReq>
    {

        public Integer biz_type;
        public ByteString uuid;
        public Integer client_type;
        public Integer game_type_flag;

        public Builder()
        {
        }

        public Builder( GetMyGiftListReq message )
        {
            super( message );
            // With a null source the builder starts empty, as the no-argument constructor does.
            if ( message == null )
                return;
            this.biz_type = message.biz_type;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_type_flag = message.game_type_flag;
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

        /**
         * The optional field; build() accepts the builder whether or not this setter was called.
         */
        public Builder game_type_flag( Integer game_type_flag )
        {
            this.game_type_flag = game_type_flag;
            return this;
        }

        @Override
        public GetMyGiftListReq build()
        {
            // Fails when biz_type, uuid or client_type is null; only game_type_flag may be left
            // out.
            checkRequiredFields();
            return new GetMyGiftListReq( this );
        }
    }
}
