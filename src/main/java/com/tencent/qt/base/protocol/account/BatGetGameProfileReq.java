/*
 * Asks for game profiles for a batch of accounts: a repeated list of AccountNameInfo entries plus
 * three UINT32 flag fields, of which the cf and mobile_cf flags are REQUIRED. A Builder collects
 * the values, build() checks the required flags, and the private constructor routes them through
 * the public one, which stores the list via the base-class immutableCopyOf helper. equals and
 * hashCode both cover the list and all three flags, and the hash is cached in the base class's
 * hashCode field.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BatGetGameProfileReq extends Message
{
    /**
     * No code here assigns these DEFAULT_ constants to the fields; unset flags stay null.
     */
    public static final List< AccountNameInfo > DEFAULT_ACCOUNT_NAME_LIST = Collections.emptyList();
    public static final Integer DEFAULT_CF_GAME_PROFILE_FLAG = new Integer( 0 );
    public static final Integer DEFAULT_MOBILE_CF_GAME_PROFILE_FLAG = new Integer( 0 );
    public static final Integer DEFAULT_WEB_CF_GAME_PROFILE_FLAG = new Integer( 0 );
    
    /**
     * A REPEATED field of nested messages: each list element is encoded as its own tag-1 entry,
     * and messageType tells the runtime which class decodes it.
     */
    @ProtoField(tag = 1, label = Label.REPEATED , messageType = AccountNameInfo.class)
    public final List< AccountNameInfo > account_name_list;
    
    /**
     * REQUIRED, as is mobile_cf_game_profile_flag; web_cf_game_profile_flag is optional and may
     * stay null.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED )
    public final Integer cf_game_profile_flag;
    
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED )
    public final Integer mobile_cf_game_profile_flag;
    
    @ProtoField(tag = 4, type = Datatype.UINT32 )
    public final Integer web_cf_game_profile_flag;
    
    public BatGetGameProfileReq( List< AccountNameInfo > account_name_list, Integer cf_game_profile_flag, Integer mobile_cf_game_profile_flag, Integer web_cf_game_profile_flag )
    {
        // Only the list goes through the base-class immutableCopyOf helper; the three flags are
        // stored as passed.
        this.account_name_list = immutableCopyOf( account_name_list );
        this.cf_game_profile_flag = cf_game_profile_flag;
        this.mobile_cf_game_profile_flag = mobile_cf_game_profile_flag;
        this.web_cf_game_profile_flag = web_cf_game_profile_flag;
    }
    
    private BatGetGameProfileReq( Builder builder )
    {
        this( builder.account_name_list, builder.cf_game_profile_flag, builder.mobile_cf_game_profile_flag, builder.web_cf_game_profile_flag );
        setBuilder( builder );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = true;
        if ( obj == this )
            ret = true;
        else if ( !( obj instanceof BatGetGameProfileReq ) )
            ret = false;
        else
        {
            final BatGetGameProfileReq other = ( BatGetGameProfileReq ) obj;
            ret = equals( account_name_list, other.account_name_list ) && equals( cf_game_profile_flag, other.cf_game_profile_flag ) && equals( mobile_cf_game_profile_flag, other.mobile_cf_game_profile_flag ) && equals( web_cf_game_profile_flag, other.web_cf_game_profile_flag );
        }
        return ret;
    }
    
    @Override
    public int hashCode()
    {
        int ret = hashCode;
        if ( ret == 0 )
        {
            // A null list hashes as 1, the value java.util.List defines for an empty list, so null
            // and empty lists start the same; an empty list with all three flags 0 gives
            // ((1·37+0)·37+0)·37+0 = 50653.
            ret = account_name_list != null ? account_name_list.hashCode() : 1;
            ret = ret * 37 + ( cf_game_profile_flag != null ? cf_game_profile_flag.hashCode() : 0 );
            ret = ret * 37 + ( mobile_cf_game_profile_flag != null ? mobile_cf_game_profile_flag.hashCode() : 0 );
            ret = ret * 37 + ( web_cf_game_profile_flag != null ? web_cf_game_profile_flag.hashCode() : 0 );
            // Cached so later calls skip the list walk; a total of 0 is not remembered, because 0
            // marks an empty cache.
            hashCode = ret;
        }
        return ret;
    }
    
    public static final class Builder extends Message.Builder< BatGetGameProfileReq >
    {
        public List< AccountNameInfo > account_name_list;
        
        public Integer cf_game_profile_flag;
        
        public Integer mobile_cf_game_profile_flag;
        
        public Integer web_cf_game_profile_flag;
        
        public Builder()
        {
        }
        
        public Builder( BatGetGameProfileReq message )
        {
            super( message );
            if ( message == null )
                return;
            // Unlike the scalar fields, the list goes through the base-class copyOf helper.
            account_name_list = copyOf( message.account_name_list );
            cf_game_profile_flag = message.cf_game_profile_flag;
            mobile_cf_game_profile_flag = message.mobile_cf_game_profile_flag;
            web_cf_game_profile_flag = message.web_cf_game_profile_flag;
        }
        
        public Builder account_name_list( List< AccountNameInfo > account_name_list )
        {
            // checkForNulls screens the list for null elements before it is stored, so a list
            // holding a null entry is not accepted.
            this.account_name_list = checkForNulls( account_name_list );
            return this;
        }
        
        public Builder cf_game_profile_flag( Integer cf_game_profile_flag )
        {
            this.cf_game_profile_flag = cf_game_profile_flag;
            return this;
        }
        
        public Builder mobile_cf_game_profile_flag( Integer mobile_cf_game_profile_flag )
        {
            this.mobile_cf_game_profile_flag = mobile_cf_game_profile_flag;
            return this;
        }
        
        public Builder web_cf_game_profile_flag( Integer web_cf_game_profile_flag )
        {
            this.web_cf_game_profile_flag = web_cf_game_profile_flag;
            return this;
        }
        
        @Override
        public BatGetGameProfileReq build()
        {
            // Fails if either required flag is null; an empty account_name_list still passes,
            // since that field is labelled REPEATED, not REQUIRED.
            checkRequiredFields();
            return new BatGetGameProfileReq( this );
        }
    }
}
