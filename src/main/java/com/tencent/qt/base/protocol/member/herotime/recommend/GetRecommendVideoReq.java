/*
 * Wire protobuf request message with five required uint32 fields (game_id, area_id, type, num and
 * from_num), a repeated list of Tag messages and an optional uint32 tag_num. Values reach the
 * immutable message either through the seven-argument constructor or through the nested Builder.
 * The builder's fluent setters fill public fields, and its build method checks the required ones
 * before calling the private constructor. Each Tag element is itself a message with two required
 * fields, type and id.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetRecommendVideoReq extends Message
{
	
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 1 , type = Message.Datatype.UINT32 )
    public final Integer game_id ;
    
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 2 , type = Message.Datatype.UINT32 )
    public final Integer area_id ;
    
	public static final Integer DEFAULT_TYPE = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 3 , type = Message.Datatype.UINT32 )
    public final Integer type ;
    
	public static final List<Tag> DEFAULT_TAG_LIST = Collections . emptyList ( );
	
    /**
     * Tag 4 holds zero or more Tag messages. Because the field is REPEATED rather than REQUIRED,
     * an unset or empty list does not stop build.
     */
    @ProtoField( label = Message.Label.REPEATED , tag = 4 , messageType = Tag.class)
    public final List<Tag> tag_list ;
    
	public static final Integer DEFAULT_NUM = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 5 , type = Message.Datatype.UINT32 )
    public final Integer num ;
    
	public static final Integer DEFAULT_FROM_NUM = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 6 , type = Message.Datatype.UINT32 )
    public final Integer from_num ;
    
	public static final Integer DEFAULT_TAG_NUM = Integer.valueOf( 0 );
	
    /**
     * tag_num has no label, so it is optional and may be null after build. Nothing in these
     * classes ties its value to the size of tag_list.
     */
    @ProtoField( tag = 7 , type = Message.Datatype.UINT32 )
    public final Integer tag_num ;
    
    public GetRecommendVideoReq ( Integer gameId , Integer areaId , Integer type , List<Tag> tagList , Integer num ,
        Integer fromNum , Integer tagNum)
    {
        this.game_id = gameId;
        this.area_id = areaId;
        this.type = type;
        // Only tag_list goes through immutableCopyOf; every other argument is assigned as passed.
        this.tag_list = immutableCopyOf ( tagList );
        this.num = num;
        this.from_num = fromNum;
        this.tag_num = tagNum;
    }
    
    private GetRecommendVideoReq ( Builder builder )
    {
        // Seven arguments are passed by position, so swapping two Integer values would still
        // compile but put a value in the wrong field. game_id comes first here, whereas the
        // response classes start with result.
        this ( builder.game_id, builder.area_id, builder.type, builder.tag_list, builder.num, builder.from_num, builder.tag_num );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof GetRecommendVideoReq ) ) return false;
        GetRecommendVideoReq o = ( GetRecommendVideoReq) obj ;
        return equals ( this.game_id, o.game_id )&& equals ( this.area_id, o.area_id )&& equals ( this.type, o.type )&& equals ( this.tag_list, o.tag_list )&& equals ( this.num, o.num )&& equals ( this.from_num, o.from_num )&& equals ( this.tag_num, o.tag_num );
    }
    
    @Override
    public int hashCode ( )
    {
        int result = hashCode ;
        if ( result == 0 )
        {
            // Each step multiplies by 37 and int overflow wraps silently. With game_id 1 and
            // everything else null, the running value goes 1, 37, 1369, then 50654 (the null list
            // adds 1), 1874198, 69345326, and finally wraps to -1729190234.
            result = game_id != null ? game_id.hashCode () : 0 ;
            result = result * 37+ ( area_id != null ? area_id.hashCode () : 0) ;
            result = result * 37+ ( type != null ? type.hashCode () : 0) ;
            result = result * 37+ ( tag_list != null ? tag_list.hashCode ( ) : 1) ;
            result = result * 37+ ( num != null ? num.hashCode () : 0) ;
            result = result * 37+ ( from_num != null ? from_num.hashCode () : 0) ;
            result = result * 37+ ( tag_num != null ? tag_num.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    public static final class Builder extends Message.Builder<GetRecommendVideoReq>
    {
        
        public Integer game_id;
        
        public Integer area_id;
        
        public Integer type;
        
        public List<Tag> tag_list;
        
        public Integer num;
        
        public Integer from_num;
        
        public Integer tag_num;
        
        public Builder ( ){}

        public Builder ( GetRecommendVideoReq  message )
        {
            super ( message );
            // A null message returns before any field is read, leaving all seven builder fields
            // null.
            if ( message == null ) return ;
            this.game_id = message.game_id ;
            this.area_id = message.area_id ;
            this.type = message.type ;
            this.tag_list = copyOf ( message.tag_list );
            this.num = message.num ;
            this.from_num = message.from_num ;
            this.tag_num = message.tag_num ;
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
        
        public Builder type ( Integer value )
        {
            this.type = value;
            return this;
        }
        
        public Builder tag_list ( List<Tag> value )
        {
        	// The list is screened by checkForNulls before it is stored. No other setter here
        	// transforms its value.
        	this.tag_list = checkForNulls ( value );
            return this;
        }
        
        public Builder num ( Integer value )
        {
            this.num = value;
            return this;
        }
        
        public Builder from_num ( Integer value )
        {
            this.from_num = value;
            return this;
        }
        
        public Builder tag_num ( Integer value )
        {
            this.tag_num = value;
            return this;
        }
        
        @Override
        public GetRecommendVideoReq build ( )
        {
            // Only the five REQUIRED fields are checked, so tag_list and tag_num may be left
            // unset.
            checkRequiredFields ( );
            {
                return new GetRecommendVideoReq ( this );
            }
        }
        
    }
}
