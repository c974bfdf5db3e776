/*
 * Wire protobuf message pairing two required uint32 values, type and id, and used as the element
 * type of the video request's tag_list. Its Builder checks both fields in build, while the public
 * constructor accepts whatever values it is given.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Tag extends Message
{
	
	public static final Integer DEFAULT_TYPE = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 1 , type = Message.Datatype.UINT32 )
    public final Integer type ;
    
	public static final Integer DEFAULT_ID = Integer.valueOf( 0 );
	
    @ProtoField( label = Message.Label.REQUIRED , tag = 2 , type = Message.Datatype.UINT32 )
    public final Integer id ;
    
    public Tag ( Integer type , Integer id)
    {
        this.type = type;
        this.id = id;
    }
    
    private Tag ( Builder builder )
    {
        // The builder's type and id are passed in the same order as the public constructor's
        // parameters.
        this ( builder.type, builder.id );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof Tag ) ) return false;
        Tag o = ( Tag) obj ;
        return equals ( this.type, o.type )&& equals ( this.id, o.id );
    }
    
    @Override
    public int hashCode ( )
    {
        int result = hashCode ;
        if ( result == 0 )
        {
            // The field order affects the hash: type 1 with id 2 gives 1*37+2 = 39, while type 2
            // with id 1 gives 2*37+1 = 75.
            result = type != null ? type.hashCode () : 0 ;
            result = result * 37+ ( id != null ? id.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    public static final class Builder extends Message.Builder<Tag>
    {
        
        public Integer type;
        
        public Integer id;
        
        public Builder ( ){}

        public Builder ( Tag  message )
        {
            super ( message );
            // A null message leaves both type and id null.
            if ( message == null ) return ;
            this.type = message.type ;
            this.id = message.id ;
        }
        
        public Builder type ( Integer value )
        {
            this.type = value;
            return this;
        }
        
        public Builder id ( Integer value )
        {
            this.id = value;
            return this;
        }
        
        @Override
        public Tag build ( )
        {
            // Both fields are REQUIRED, so a builder missing either type or id is rejected here.
            checkRequiredFields ( );
            {
                return new Tag ( this );
            }
        }
        
    }
}
