/*
 * Returns a user's gift-claim status as an immutable Wire protobuf message. It holds a required
 * result code, optional error bytes, optional maximum configured and dispatched ids, and a
 * repeated list of uint32 gift ids. The nested Builder checks the id list for null elements when
 * it is set, and build() checks the result code before the private constructor stores the list
 * through immutableCopyOf. equals and hashCode both walk the five fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

// 查询用户的礼品领取情况返回结果
public final class GetMyGiftListRsp extends Message
{
    public static final Integer DEFAULT_RESULT              = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_ERR_MSG          = ByteString.EMPTY;
    /**
     * Both id defaults are 0 and the list default is empty; readers use them when a field is
     * absent, and the constructors do not apply them.
     */
    public static final Integer DEFAULT_MAX_CONFIGURED_ID   = Integer.valueOf( 0 );
    public static final Integer DEFAULT_MAX_DISPATCHED_ID   = Integer.valueOf( 0 );
    public static final List<Integer> DEFAULT_UNGOTED_ID_LIST = Collections.emptyList();

    // 返回码
    @ProtoField( tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED )
    public final Integer result;

    @ProtoField( tag = 2, type = Message.Datatype.BYTES )
    public final ByteString err_msg;

    @ProtoField( tag = 3, type = Message.Datatype.UINT32 )
    public final Integer max_configured_id;

    @ProtoField( tag = 4, type = Message.Datatype.UINT32 )
    public final Integer max_dispatched_id;

    /**
     * gift的Id列表
     */
    @ProtoField( tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REPEATED )
    public final List<Integer> ungoted_id_list;

    public GetMyGiftListRsp( Integer result, ByteString err_msg, Integer max_configured_id,
            Integer max_dispatched_id, List<Integer> ungoted_id_list )
    {
        this.result = result;
        this.err_msg = err_msg;
        this.max_configured_id = max_configured_id;
        this.max_dispatched_id = max_dispatched_id;
        // Only the list goes through immutableCopyOf; the other four values are assigned as they
        // are.
        this.ungoted_id_list = immutableCopyOf( ungoted_id_list );
    }

    private GetMyGiftListRsp( Builder builder )
    {
        // The argument order matches the public constructor; max_configured_id and
        // max_dispatched_id are both Integer, so swapping them would compile without complaint.
        this( builder.result, builder.err_msg, builder.max_configured_id, builder.max_dispatched_id,
                builder.ungoted_id_list );
        setBuilder( builder );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( !( obj instanceof GetMyGiftListRsp ) )
            return false;
        GetMyGiftListRsp o = (GetMyGiftListRsp) obj;
        // ungoted_id_list is compared with List equality, so the same ids in another order make
        // two responses unequal.
        return equals( result, o.result ) && equals( err_msg, o.err_msg )
                && equals( max_configured_id, o.max_configured_id )
                && equals( max_dispatched_id, o.max_dispatched_id )
                && equals( ungoted_id_list, o.ungoted_id_list );
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if ( hash == 0 )
        {
            hash = result != null ? result.hashCode() : 0;
            hash = hash * 37 + ( err_msg != null ? err_msg.hashCode() : 0 );
            hash = hash * 37 + ( max_configured_id != null ? max_configured_id.hashCode() : 0 );
            hash = hash * 37 + ( max_dispatched_id != null ? max_dispatched_id.hashCode() : 0 );
            // A null list adds 1 where a null scalar adds 0. For example, result 0, err_msg null,
            // max_configured_id 3, max_dispatched_id 2 and a null list give 0, 0, 3, 113 and then
            // 4182, which is cached.
            hash = hash * 37 + ( ungoted_id_list != null ? ungoted_id_list.hashCode() : 1 );
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetMyGiftListRsp>
    {

        public Integer result;
        public ByteString err_msg;
        public Integer max_configured_id;
        public Integer max_dispatched_id;
        public List<Integer> ungoted_id_list;

        public Builder()
        {
        }

        public Builder( GetMyGiftListRsp message )
        {
            super( message );
            if ( message == null )
                return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.max_configured_id = message.max_configured_id;
            this.max_dispatched_id = message.max_dispatched_id;
            // The list goes through Wire's copyOf helper, while the scalar fields are assigned as
            // they are.
            this.ungoted_id_list = copyOf( message.ungoted_id_list );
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

        public Builder max_configured_id( Integer max_configured_id )
        {
            this.max_configured_id = max_configured_id;
            return this;
        }

        public Builder max_dispatched_id( Integer max_dispatched_id )
        {
            this.max_dispatched_id = max_dispatched_id;
            return this;
        }

        public Builder ungoted_id_list( List<Integer> ungoted_id_list )
        {
            // checkForNulls fails here, at set time, for a list holding a null id, rather than
            // later at build().
            this.ungoted_id_list = checkForNulls( ungoted_id_list );
            return this;
        }

        @Override
        public GetMyGiftListRsp build()
        {

            // result is the only required field; both id fields and the list may stay unset.
            checkRequiredFields();
            return new GetMyGiftListRsp( this );
        }
    }
}
