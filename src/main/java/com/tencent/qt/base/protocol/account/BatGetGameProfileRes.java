/*
 * Carries the reply to a batch game-profile request: a REQUIRED UINT32 result, an optional
 * error_msg string and a repeated list of UserAllGameProfile entries. Values move from the Builder
 * through build(), which checks that result is set, into the private constructor and then the
 * public one. equals and hashCode both cover all three fields.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BatGetGameProfileRes extends Message
{
    public static final Integer DEFAULT_RESULT = new Integer( 0 );
    public static final String DEFAULT_ERROR_MSG = "";
    public static final List< UserAllGameProfile > DEFAULT_USERALLGAMEPROFILE_LIST = Collections.emptyList();
    
    /**
     * UINT32 is held in a signed Integer; no code here gives meaning to particular result values.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED )
    public final Integer result;
    
    @ProtoField(tag = 2, type = Datatype.STRING )
    public final String error_msg;
    
    /**
     * messageType names UserAllGameProfile so the runtime knows which class decodes each tag-3
     * entry.
     */
    @ProtoField(tag = 3, label = Label.REPEATED , messageType = UserAllGameProfile.class)
    public final List< UserAllGameProfile > userallgameprofile_list;
    
    public BatGetGameProfileRes( Integer result, String error_msg, List< UserAllGameProfile > userallgameprofile_list )
    {
        this.result = result;
        this.error_msg = error_msg;
        // The list goes through immutableCopyOf, while result and error_msg are stored as passed.
        this.userallgameprofile_list = immutableCopyOf( userallgameprofile_list );
    }
    
    private BatGetGameProfileRes( Builder builder )
    {
        this( builder.result, builder.error_msg, builder.userallgameprofile_list );
        setBuilder( builder );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = true;
        if ( obj == this )
            ret = true;
        else if ( !( obj instanceof BatGetGameProfileRes ) )
            ret = false;
        else
        {
            final BatGetGameProfileRes other = ( BatGetGameProfileRes ) obj;
            ret = equals( result, other.result ) && equals( error_msg, other.error_msg ) && equals( userallgameprofile_list, other.userallgameprofile_list );
        }
        return ret;
    }
    
    @Override
    public int hashCode()
    {
        int ret = hashCode;
        if ( ret == 0 )
        {
            // Here the list is folded in last and a null list counts as 1, not 0; with result 0,
            // error_msg null and an empty list, the value is (0·37+0)·37+1 = 1.
            ret = result != null ? result.hashCode() : 0;
            ret = ret * 37 + ( error_msg != null ? error_msg.hashCode() : 0 );
            ret = ret * 37 + ( userallgameprofile_list != null ? userallgameprofile_list.hashCode() : 1 );
            hashCode = ret;
        }
        return ret;
    }
    
    public static final class Builder extends Message.Builder< BatGetGameProfileRes >
    {
        public Integer result;
        
        public String error_msg;
        
        public List< UserAllGameProfile > userallgameprofile_list;
        
        public Builder()
        {
        }
        
        public Builder( BatGetGameProfileRes message )
        {
            super( message );
            if ( message == null )
                return;
            result = message.result;
            error_msg = message.error_msg;
            // The list goes through the base-class copyOf helper, while the other two fields are
            // taken as they are.
            userallgameprofile_list = copyOf( message.userallgameprofile_list );
        }
        
        public Builder result( Integer result )
        {
            this.result = result;
            return this;
        }
        
        public Builder error_msg( String error_msg )
        {
            this.error_msg = error_msg;
            return this;
        }
        
        public Builder userallgameprofile_list( List< UserAllGameProfile > userallgameprofile_list )
        {
            // checkForNulls screens the list for null elements before it is stored.
            this.userallgameprofile_list = checkForNulls( userallgameprofile_list );
            return this;
        }
        
        @Override
        public BatGetGameProfileRes build()
        {
            // Only result is checked, so a reply with just result set still builds, with error_msg
            // left null.
            checkRequiredFields();
            return new BatGetGameProfileRes( this );
        }
    }
}
