/*
 * Returns the user's gift claims for a time period as an immutable Wire protobuf message. It holds
 * a required uint32 result code, optional error bytes and a repeated list of GiftListAndStatus
 * entries. The Builder's list setter rejects null elements, and build() then checks the result
 * code before the private constructor stores the list through immutableCopyOf. equals and hashCode
 * cover all three fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 根据时间段查询用户的礼品领取情况
 */
public final class GetMyGiftListByTimeRsp extends Message
{
    public static final Integer DEFAULT_RESULT              = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_ERR_MSG          = ByteString.EMPTY;
    /**
     * An empty list is the default for an absent gift_list; readers can fall back to it instead of
     * handling null.
     */
    public static final List<GiftListAndStatus> DEFAULT_GIFT_LIST = Collections.emptyList();

    // 返回码
    @ProtoField( tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer result;

    @ProtoField( tag = 2, type = Message.Datatype.BYTES )
    public final ByteString err_msg;

    /**
     * @see GiftListAndStatus
     */
    // gift列表
    @ProtoField( tag = 3, label = Message.Label.REPEATED , messageType = GiftListAndStatus.class)
    public final List<GiftListAndStatus> gift_list;

    public GetMyGiftListByTimeRsp( Integer result, ByteString err_msg,
            List<GiftListAndStatus> gift_list )
    {
        this.result = result;
        this.err_msg = err_msg;
        this.gift_list = immutableCopyOf( gift_list );
    }

    private GetMyGiftListByTimeRsp( Builder builder )
    {
        this( builder.result, builder.err_msg, builder.gift_list );
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetMyGiftListByTimeRsp ) )
            return false;
        GetMyGiftListByTimeRsp o = (GetMyGiftListByTimeRsp) obj;
        // The list comparison uses List equality, which checks order, so the same entries in a
        // different order make two responses unequal.
        return equals( result, o.result ) && equals( err_msg, o.err_msg )
                && equals( gift_list, o.gift_list );
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = result != null ? result.hashCode() : 0;
            hash = hash * 37 + ( err_msg != null ? err_msg.hashCode() : 0 );
            // A null list adds 1 rather than the 0 used for the scalar fields. For example, result
            // 0 with err_msg null and gift_list null gives 0, then 0, then 1, and 1 is cached.
            hash = hash * 37 + ( gift_list != null ? gift_list.hashCode() : 1 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetMyGiftListByTimeRsp>
    {
        public Integer result;
        public ByteString err_msg;
        public List<GiftListAndStatus> gift_list;

        public Builder()
        {
        }

        public Builder( GetMyGiftListByTimeRsp message )
        {
            super( message );
            if ( message == null )
                return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            // The list goes through Wire's copyOf helper, while result and err_msg are assigned as
            // they are.
            this.gift_list = copyOf( message.gift_list );
        }

        public Builder result( Integer result )
        {
            this.result = result;
            return this;
        }

        public Builder err_msg( ByteString err_msg )
        {
            this.err_msg = err_msg;
            return this;
        }

        /**
         * @see GiftListAndStatus
         */
        public Builder gift_list( List<GiftListAndStatus> gift_list )
        {
            // checkForNulls fails here, at set time, for a list that holds a null element, rather
            // than later at build().
            this.gift_list = checkForNulls( gift_list );
            return this;
        }

        @Override
        public GetMyGiftListByTimeRsp build()
        {
            // Only result is required; an unset gift_list still builds.
            checkRequiredFields();
            return new GetMyGiftListByTimeRsp( this );
        }
    }
}
