/*
 * Wire protobuf request message with three required uint32 fields: uin, area_id and game_id.
 * Callers create it either with the public constructor, which takes the values as given, or with
 * the nested Builder, whose build step checks the required fields before calling the private
 * constructor. The message is immutable, and equality and hashing cover all three fields.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetInterestedPeopleReq extends Message
{
	
	public static final Integer DEFAULT_UIN = Integer.valueOf( 0 );
	
    /**
     * Tags 1 to 3 identify the fields on the wire, so renumbering them breaks decoding by any peer
     * that uses the same schema. A uint32 is held in a signed Integer, so a wire value above
     * 2147483647 reads back as negative.
     */
    @ProtoField( label = Message.Label.REQUIRED , tag = 1 , type = Message.Datatype.UINT32 )
    public final Integer uin ;
    
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 2 , type = Message.Datatype.UINT32 )
    public final Integer area_id ;
    
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 3 , type = Message.Datatype.UINT32 )
    public final Integer game_id ;
    
    public GetInterestedPeopleReq ( Integer uin , Integer areaId , Integer gameId)
    {
        this.uin = uin;
        this.area_id = areaId;
        this.game_id = gameId;
    }
    
    private GetInterestedPeopleReq ( Builder builder )
    {
        // Delegates to the public constructor so both creation paths assign fields in one place.
        // setBuilder can only come afterwards, because Java requires the this(...) call to be the
        // first statement.
        this ( builder.uin, builder.area_id, builder.game_id );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof GetInterestedPeopleReq ) ) return false;
        GetInterestedPeopleReq o = ( GetInterestedPeopleReq) obj ;
        return equals ( this.uin, o.uin )&& equals ( this.area_id, o.area_id )&& equals ( this.game_id, o.game_id );
    }
    
    @Override
    public int hashCode ( )
    {
        // The inherited hashCode field caches the result, and 0 means not yet computed. For uin 5,
        // area_id 1 and game_id 2 the result is (5*37+1)*37+2 = 6884. A message whose real hash is
        // 0 is recomputed on every call.
        int result = hashCode ;
        if ( result == 0 )
        {
            result = uin != null ? uin.hashCode () : 0 ;
            result = result * 37+ ( area_id != null ? area_id.hashCode () : 0) ;
            result = result * 37+ ( game_id != null ? game_id.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    static public final class Builder extends Message.Builder<GetInterestedPeopleReq>
    {
        
        public Integer uin;
        
        public Integer area_id;
        
        public Integer game_id;
        
        public Builder ( ){}

        public Builder ( GetInterestedPeopleReq  message )
        {
            super ( message );
            // A null message returns before any field is read, so the builder starts with all
            // three fields null, as the no-argument builder does.
            if ( message == null ) return ;
            this.uin = message.uin ;
            this.area_id = message.area_id ;
            this.game_id = message.game_id ;
        }
        
        public Builder uin ( Integer value )
        {
            this.uin = value;
            return this;
        }
        
        public Builder area_id ( Integer value )
        {
            this.area_id = value;
            return this;
        }
        
        public Builder game_id ( Integer value )
        {
            this.game_id = value;
            return this;
        }
        
        @Override
        public GetInterestedPeopleReq build ( )
        {
            // All three fields are REQUIRED, so a builder with any of them still null is rejected
            // here and no message is constructed.
            checkRequiredFields ( );
            {
                return new GetInterestedPeopleReq ( this );
            }
        }
        
    }
}
