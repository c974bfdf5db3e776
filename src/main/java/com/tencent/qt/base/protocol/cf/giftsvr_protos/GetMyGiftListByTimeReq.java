/*
 * Builds the request that asks for a user's gift claims within a time period, as an immutable Wire
 * protobuf message. Business type, user UUID bytes, client type and timestamp are required uint32
 * or bytes fields (tags 1 to 4), and the game-type flag (tag 5) is optional. The nested Builder
 * gathers values through chained setters or by copying an existing request, and build() validates
 * the required fields before the private constructor copies them over. equals, hashCode, both
 * constructors and the Builder copy constructor each list all five fields, so adding a field means
 * touching every one of them.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 根据时间段查询用户的礼品领取情况
 */
public final class GetMyGiftListByTimeReq extends Message
{

    /**
     * Defaults for absent fields, offered to readers; neither constructor substitutes them, so an
     * unset field stays null.
     */
    public static final Integer DEFAULT_BIZ_TYPE     = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_UUID      = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE  = Integer.valueOf( 0 );
    public static final Integer DEFAULT_TIMESTAMP    = Integer.valueOf( 0 );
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
     * 查询的时间段
     */
    @ProtoField( tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer timestamp;

    /**
     * 是否使用gametypeflag
     */
    @ProtoField( tag = 5, type = Message.Datatype.UINT32 )
    public final Integer game_type_flag;

    public GetMyGiftListByTimeReq( Integer biz_type, ByteString uuid, Integer client_type,
            Integer timestamp, Integer game_type_flag )
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
        this.timestamp = timestamp;
        this.game_type_flag = game_type_flag;
    }

    private GetMyGiftListByTimeReq( Builder builder )
    {
        // Arguments must follow the public constructor's order; swapping two Integer arguments
        // would still compile but would store values under the wrong tags.
        this( builder.biz_type, builder.uuid, builder.client_type, builder.timestamp,
                builder.game_type_flag );
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetMyGiftListByTimeReq ) )
            return false;
        GetMyGiftListByTimeReq o = (GetMyGiftListByTimeReq) obj;
        // Message's two-argument equals helper compares each pair, and the fields are checked in
        // tag order, stopping at the first mismatch.
        return equals( biz_type, o.biz_type ) && equals( uuid, o.uuid )
                && equals( client_type, o.client_type ) && equals( timestamp, o.timestamp )
                && equals( game_type_flag, o.game_type_flag );
    }

    @Override
    public int hashCode()
    {
        // Mixes the fields in tag order with multiplier 37. For example, biz_type 1, uuid null,
        // client_type 2 and the rest null give 1, 37, 1371, 50727 and then 1876899, which is
        // cached. A result of 0 is never treated as cached.
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = biz_type != null ? biz_type.hashCode() : 0;
            hash = hash * 37 + ( uuid != null ? uuid.hashCode() : 0 );
            hash = hash * 37 + ( client_type != null ? client_type.hashCode() : 0 );
            hash = hash * 37 + ( timestamp != null ? timestamp.hashCode() : 0 );
            hash = hash * 37 + ( game_type_flag != null ? game_type_flag.hashCode() : 0 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetMyGiftListByTimeReq>
    {

        public Integer biz_type;
        public ByteString uuid;
        public Integer client_type;
        public Integer timestamp;
        public Integer game_type_flag;

        public Builder()
        {
        }

        public Builder( GetMyGiftListByTimeReq message )
        {
            super( message );
            // A null source leaves every field null, so build() would then fail on the required
            // fields.
            if ( message == null )
                return;
            this.biz_type = message.biz_type;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.timestamp = message.timestamp;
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
         * 查询的时间段
         */
        public Builder timestamp( Integer timestamp )
        {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Unlike the four required setters, leaving this one unset is still accepted by build().
         */
        public Builder game_type_flag( Integer game_type_flag )
        {
            this.game_type_flag = game_type_flag;
            return this;
        }

        @Override
        public GetMyGiftListByTimeReq build()
        {
            // Fails when any of biz_type, uuid, client_type or timestamp is null; game_type_flag
            // is the only field that may stay unset.
            checkRequiredFields();
            return new GetMyGiftListByTimeReq( this );
        }
    }
}
