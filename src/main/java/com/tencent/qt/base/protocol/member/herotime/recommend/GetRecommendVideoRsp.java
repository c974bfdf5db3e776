/*
 * Wire protobuf reply message with required uint32 result, game_id and area_id, a repeated list of
 * VideoInfo messages and an optional byte-string err_msg. It has the same shape as the people
 * reply, differing only in the element type of the list. Construction goes either through the
 * public constructor or through the nested Builder. The builder's list setter applies
 * checkForNulls, and its build method checks the three required fields before handing its values
 * to the private constructor. equals and hashCode both cover every field.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetRecommendVideoRsp extends Message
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
	 * An empty list is the default for tag 4. Since the field is REPEATED, a reply with no videos
	 * still passes the required-field check.
	 */
	public static final List<VideoInfo> DEFAULT_VIDEO_LIST = Collections . emptyList ( );
	
    @ProtoField( label = Message.Label.REPEATED , tag = 4 , messageType = VideoInfo.class)
    public final List<VideoInfo> video_list ;
    
	/**
	 * err_msg is carried as raw bytes and has no label. It is the one field that may be absent
	 * without the list being involved.
	 */
	public static final ByteString DEFAULT_ERR_MSG = ByteString . EMPTY ;
	
    @ProtoField( tag = 5 , type = Message.Datatype.BYTES )
    public final ByteString err_msg ;
    
    public GetRecommendVideoRsp ( Integer result , Integer gameId , Integer areaId , List<VideoInfo> videoList ,
        ByteString errMsg)
    {
        this.result = result;
        this.game_id = gameId;
        this.area_id = areaId;
        // video_list is stored through immutableCopyOf, while the scalar and byte-string fields
        // are assigned as passed.
        this.video_list = immutableCopyOf ( videoList );
        this.err_msg = errMsg;
    }
    
    private GetRecommendVideoRsp ( Builder builder )
    {
        // Argument order follows the public constructor, result then game_id then area_id. This
        // differs from the request's game_id then area_id order, and a swap between Integer
        // arguments would compile unnoticed.
        this ( builder.result, builder.game_id, builder.area_id, builder.video_list, builder.err_msg );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof GetRecommendVideoRsp ) ) return false;
        GetRecommendVideoRsp o = ( GetRecommendVideoRsp) obj ;
        // List equality compares elements in order, so two replies holding the same videos in a
        // different order are not equal.
        return equals ( this.result, o.result )&& equals ( this.game_id, o.game_id )&& equals ( this.area_id, o.area_id )&& equals ( this.video_list, o.video_list )&& equals ( this.err_msg, o.err_msg );
    }
    
    @Override
    public int hashCode ( )
    {
        int result = hashCode ;
        if ( result == 0 )
        {
            // this.result names the field because the local result shadows it. A null video_list
            // adds 1, matching the hash of an empty List, so with all other fields null both cases
            // end at 37.
            result = this.result != null ? this.result.hashCode () : 0 ;
            result = result * 37+ ( game_id != null ? game_id.hashCode () : 0) ;
            result = result * 37+ ( area_id != null ? area_id.hashCode () : 0) ;
            result = result * 37+ ( video_list != null ? video_list.hashCode ( ) : 1) ;
            result = result * 37+ ( err_msg != null ? err_msg.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    public static final class Builder extends Message.Builder<GetRecommendVideoRsp>
    {
        
        public Integer result;
        
        public Integer game_id;
        
        public Integer area_id;
        
        public List<VideoInfo> video_list;
        
        public ByteString err_msg;
        
        public Builder ( ){}

        public Builder ( GetRecommendVideoRsp  message )
        {
            super ( message );
            // A null message leaves every builder field null.
            if ( message == null ) return ;
            this.result = message.result ;
            this.game_id = message.game_id ;
            this.area_id = message.area_id ;
            this.video_list = copyOf ( message.video_list );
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
        
        public Builder video_list ( List<VideoInfo> value )
        {
        	// The list passes through checkForNulls before it is stored.
        	this.video_list = checkForNulls ( value );
            return this;
        }
        
        public Builder err_msg ( ByteString value )
        {
            this.err_msg = value;
            return this;
        }
        
        @Override
        public GetRecommendVideoRsp build ( )
        {
            // Only result, game_id and area_id are REQUIRED here; video_list and err_msg may stay
            // unset.
            checkRequiredFields ( );
            {
                return new GetRecommendVideoRsp ( this );
            }
        }
        
    }
}
