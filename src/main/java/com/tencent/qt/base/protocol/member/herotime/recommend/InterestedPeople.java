/*
 * Wire protobuf message for one entry in the people reply's list. It has five unlabelled fields:
 * three uint32 values (uin, area_id and game_icon) and two byte strings (game_name and uuid).
 * Because none of the fields is REQUIRED, its Builder's build does not call checkRequiredFields,
 * and any subset of values, even none, produces a message. equals and hashCode compare all five
 * fields.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class InterestedPeople extends Message
{
	
	public static final Integer DEFAULT_UIN = Integer.valueOf( 0 );
	
    /**
     * With no label the field is optional, so an absent uin stays null and DEFAULT_UIN is the
     * value to fall back on.
     */
    @ProtoField( tag = 1 , type = Message.Datatype.UINT32 )
    public final Integer uin ;
    
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf( 0 );
	
    @ProtoField( tag = 2 , type = Message.Datatype.UINT32 )
    public final Integer area_id ;
    
	public static final Integer DEFAULT_GAME_ICON = Integer.valueOf( 0 );
	
    @ProtoField( tag = 3 , type = Message.Datatype.UINT32 )
    public final Integer game_icon ;
    
	/**
	 * game_name is raw bytes with ByteString.EMPTY as its default, so any decoding to text happens
	 * outside this class.
	 */
	public static final ByteString DEFAULT_GAME_NAME = ByteString . EMPTY ;
	
    @ProtoField( tag = 4 , type = Message.Datatype.BYTES )
    public final ByteString game_name ;
    
	/**
	 * uuid is likewise a byte string, not a java.util.UUID or a String.
	 */
	public static final ByteString DEFAULT_UUID = ByteString . EMPTY ;
	
    @ProtoField( tag = 5 , type = Message.Datatype.BYTES )
    public final ByteString uuid ;
    
    public InterestedPeople ( Integer uin , Integer areaId , Integer gameIcon , ByteString gameName , ByteString uuid)
    {
        this.uin = uin;
        this.area_id = areaId;
        this.game_icon = gameIcon;
        this.game_name = gameName;
        this.uuid = uuid;
    }
    
    private InterestedPeople ( Builder builder )
    {
        // The arguments must match the constructor's parameter order: uin, area_id, game_icon,
        // game_name, uuid.
        this ( builder.uin, builder.area_id, builder.game_icon, builder.game_name, builder.uuid );
        this.setBuilder ( builder );
    }

    @Override
    public boolean equals ( Object obj )
    {
        if ( obj == this ) return true ;
        if ( !( obj instanceof InterestedPeople ) ) return false;
        InterestedPeople o = ( InterestedPeople) obj ;
        return equals ( this.uin, o.uin )&& equals ( this.area_id, o.area_id )&& equals ( this.game_icon, o.game_icon )&& equals ( this.game_name, o.game_name )&& equals ( this.uuid, o.uuid );
    }
    
    @Override
    public int hashCode ( )
    {
        int result = hashCode ;
        if ( result == 0 )
        {
            // ByteString hashes and compares by content, so two entries with equal bytes in
            // game_name and uuid hash alike even when they are distinct objects. Three null
            // Integers and two null byte strings give a hash of 0, which is recomputed on each
            // call.
            result = uin != null ? uin.hashCode () : 0 ;
            result = result * 37+ ( area_id != null ? area_id.hashCode () : 0) ;
            result = result * 37+ ( game_icon != null ? game_icon.hashCode () : 0) ;
            result = result * 37+ ( game_name != null ? game_name.hashCode () : 0) ;
            result = result * 37+ ( uuid != null ? uuid.hashCode () : 0) ;
            hashCode = result;
        }
        
        return result ;
    }
    
    static public final class Builder extends Message.Builder<InterestedPeople>
    {
        
        public Integer uin;
        
        public Integer area_id;
        
        public Integer game_icon;
        
        public ByteString game_name;
        
        public ByteString uuid;
        
        public Builder ( ){}

        public Builder ( InterestedPeople  message )
        {
            super ( message );
            // A null message returns early, leaving all five builder fields null.
            if ( message == null ) return ;
            this.uin = message.uin ;
            this.area_id = message.area_id ;
            this.game_icon = message.game_icon ;
            this.game_name = message.game_name ;
            this.uuid = message.uuid ;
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
        
        public Builder game_icon ( Integer value )
        {
            this.game_icon = value;
            return this;
        }
        
        public Builder game_name ( ByteString value )
        {
            this.game_name = value;
            return this;
        }
        
        public Builder uuid ( ByteString value )
        {
            this.uuid = value;
            return this;
        }
        
        @Override
        public InterestedPeople build ( )
        {
            // Since every field is optional, there is no required-field check, and an untouched
            // builder yields a message with all five fields null.
            return new InterestedPeople ( this );
        }
        
    }
}
