/*
 * Wire protobuf reply message with required uint32 result, game_id and area_id, a repeated list of
 * InterestedPeople entries and an optional byte-string err_msg. It can be created directly or
 * through the nested Builder. The builder's list setter passes the list through checkForNulls, and
 * build checks the three required fields before delegating to the private constructor. equals and
 * hashCode cover all five fields, including the list contents element by element and in order.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetInterestedPeopleRsp extends Message
{
	
	public static final Integer DEFAULT_RESULT = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 1 , type = Message.Datatype.UINT32 )
    public final Integer result ;
    
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 2 , type = Message.Datatype.UINT32 )
    public final Integer game_id ;
    
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 3 , type = Message.Datatype.UINT32 )
    public final Integer area_id ;
    
	/**
	 * A REPEATED field carries no required check, so a reply with no people is still valid. Each
	 * InterestedPeople element is encoded under tag 4.
	 */
	public static final List<InterestedPeople> DEFAULT_PEOPLE_LIST = Collections . emptyList ( );
	
    @ProtoField( label = Message.Label.REPEATED , tag = 4 , messageType = InterestedPeople.class)
    public final List<InterestedPeople> people_list ;
    
	/**
	 * err_msg is raw bytes rather than a String, so any conversion to text is up to the reader. It
	 * is the only field here with no label.
	 */
	public static final ByteString DEFAULT_ERR_MSG = ByteString . EMPTY ;
	
    @ProtoField( tag = 5 , type = Message.Datatype.BYTES )
    public final ByteString err_msg ;
    
    public GetInterestedPeopleRsp ( Integer result , Integer gameId , Integer areaId , List<InterestedPeople> peopleList ,
        ByteString errMsg)
    {
        this.result = result;
        this.game_id = gameId;
        this.area_id = areaId;
        // The list is stored through immutableCopyOf rather than assigned directly, unlike the
        // other four fields.
        this.people_list = immutableCopyOf ( peopleList );
        this.err_msg = errMsg;
    }
    
    private GetInterestedPeopleRsp ( Builder builder )
    {
        // Arguments must follow the public constructor's parameter order, which puts game_id
        // before area_id. The request class uses the opposite order, so swapping two Integer
        // arguments would still compile but would silently mix the fields.
        this ( builder.result, builder.game_id, builder.area_id, builder.people_list, builder.err_msg );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof GetInterestedPeopleRsp ) ) return false;
        GetInterestedPeopleRsp o = ( GetInterestedPeopleRsp) obj ;
        return equals ( this.result, o.result )&& equals ( this.game_id, o.game_id )&& equals ( this.area_id, o.area_id )&& equals ( this.people_list, o.people_list )&& equals ( this.err_msg, o.err_msg );
    }
    
    @Override
    public int hashCode ( )
    {
        int result = hashCode ;
        if ( result == 0 )
        {
            // this.result is written out because the local variable result shadows the field. A
            // null list adds 1, which is the same value List.hashCode gives for an empty list.
            // With every other field null, either case gives a final hash of 1*37+0 = 37.
            result = this.result != null ? this.result.hashCode () : 0 ;
            result = result * 37+ ( game_id != null ? game_id.hashCode () : 0) ;
            result = result * 37+ ( area_id != null ? area_id.hashCode () : 0) ;
            result = result * 37+ ( people_list != null ? people_list.hashCode ( ) : 1) ;
            result = result * 37+ ( err_msg != null ? err_msg.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    static public final class Builder extends Message.Builder<GetInterestedPeopleRsp>
    {
        
        public Integer result;
        
        public Integer game_id;
        
        public Integer area_id;
        
        public List<InterestedPeople> people_list;
        
        public ByteString err_msg;
        
        public Builder ( ){}

        public Builder ( GetInterestedPeopleRsp  message )
        {
            super ( message );
            // A null message leaves every builder field null.
            if ( message == null ) return ;
            this.result = message.result ;
            this.game_id = message.game_id ;
            this.area_id = message.area_id ;
            this.people_list = copyOf ( message.people_list );
            this.err_msg = message.err_msg ;
        }
        
        public Builder result ( Integer value )
        {
            this.result = value;
            return this;
        }
        
        public Builder game_id ( Integer value )
        {
            this.game_id = value;
            return this;
        }
        
        public Builder area_id ( Integer value )
        {
            this.area_id = value;
            return this;
        }
        
        public Builder people_list ( List<InterestedPeople> value )
        {
        	// checkForNulls is applied to the list before it is stored. The other setters assign
        	// their value directly.
        	this.people_list = checkForNulls ( value );
            return this;
        }
        
        public Builder err_msg ( ByteString value )
        {
            this.err_msg = value;
            return this;
        }
        
        @Override
        public GetInterestedPeopleRsp build ( )
        {
            // checkRequiredFields covers result, game_id and area_id; people_list and err_msg may
            // be left unset.
            checkRequiredFields ( );
            {
                return new GetInterestedPeopleRsp ( this );
            }
        }
        
    }
}
