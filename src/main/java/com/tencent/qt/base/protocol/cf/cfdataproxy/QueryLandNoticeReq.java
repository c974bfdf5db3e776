/*
 * Immutable request with an optional uuid byte string and a repeated list of land ids. The
 * constructor stores an unmodifiable copy of the list, so later changes to the caller's or
 * builder's list do not reach the message. No field is required, so build never fails on missing
 * fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryLandNoticeReq extends Message
{

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    
    /**
     * Shared empty list, which Collections.emptyList makes unmodifiable.
     */
    public static final List<Integer> DEFAULT_LAND_ID_LIST = Collections.emptyList();
    
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString uuid;
    
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REPEATED)
    public final List<Integer> land_id_list;
    
    private QueryLandNoticeReq(Builder builder)
    {
        this(builder.uuid, builder.land_id_list);
        this.setBuilder(builder);
    }
    
    public QueryLandNoticeReq(ByteString uuid, List<Integer> land_id_list)
    {
        this.uuid = uuid;
        this.land_id_list = immutableCopyOf(land_id_list);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryLandNoticeReq))
        {
            return false;
        }
        QueryLandNoticeReq other = (QueryLandNoticeReq) obj;
        return (equals(uuid, other.uuid)) 
        		&& (equals(land_id_list, other.land_id_list)) 
        		;
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            result = this.uuid != null ? this.uuid.hashCode() : 0;
            // A null list contributes 1 rather than 0, unlike uuid; an empty list contributes its
            // List hash, which is also 1, so both cases hash alike.
            result = result * 37 + (this.land_id_list != null ? this.land_id_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryLandNoticeReq>
    {
        public ByteString uuid;
        public List<Integer> land_id_list;

        public Builder()
        {
        }

        public Builder(QueryLandNoticeReq message)
        {
            super(message);
            if (message == null)
            {
                return;
            }
            uuid = message.uuid;
            // copyOf gives the builder its own list, so editing it cannot change the source
            // message's unmodifiable list.
            land_id_list = copyOf(message.land_id_list);
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder land_id_list(List<Integer> land_id_list)
        {
            // checkForNulls rejects a list containing null elements before storing it.
            this.land_id_list = checkForNulls(land_id_list);
            return this;
        }

        @Override 
        public QueryLandNoticeReq build()
        {
            // Nothing is validated here because both fields are optional, so an empty builder
            // yields a message whose uuid is null.
            return new QueryLandNoticeReq(this);
        }
    }
}
