/*
 * Replies to a bind request with a REQUIRED UINT32 result and an optional error_msg string, built
 * through the Builder, whose build() checks that result is present.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BindAccountnameRes extends Message
{
    public static final Integer DEFAULT_RESULT = new Integer( 0 );
    public static final String DEFAULT_ERROR_MSG = "";
    
    /**
     * UINT32 is held in a signed Integer; no code here interprets particular result values.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED )
    public final Integer result;
    
    @ProtoField(tag = 2, type = Datatype.STRING )
    public final String error_msg;
    
    public BindAccountnameRes( Integer result, String error_msg )
    {
        this.result = result;
        this.error_msg = error_msg;
    }
    
    private BindAccountnameRes( Builder builder )
    {
        this( builder.result, builder.error_msg );
        setBuilder( builder );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = true;
        if ( obj == this )
            ret = true;
        else if ( !( obj instanceof BindAccountnameRes ) )
            ret = false;
        else
        {
            final BindAccountnameRes other = ( BindAccountnameRes ) obj;
            // Two replies are equal only if both result and error_msg match, with null matching
            // only null.
            ret = equals( result, other.result ) && equals( error_msg, other.error_msg );
        }
        return ret;
    }
    
    @Override
    public int hashCode()
    {
        int ret = hashCode;
        if ( ret == 0 )
        {
            // With result 1 and error_msg null the hash is 1·37+0 = 37, which is then cached;
            // result 0 with no message gives 0, which is recomputed on every call since 0 marks an
            // empty cache.
            ret = result != null ? result.hashCode() : 0;
            ret = ret * 37 + ( error_msg != null ? error_msg.hashCode() : 0 );
            hashCode = ret;
        }
        return ret;
    }
    
    public static final class Builder extends Message.Builder< BindAccountnameRes >
    {
        public Integer result;
        
        public String error_msg;
        
        public Builder()
        {
        }
        
        /**
         * A null message leaves both fields null, so calling build() on that builder fails the
         * result check.
         */
        public Builder( BindAccountnameRes message )
        {
            super( message );
            if ( message == null )
                return;
            result = message.result;
            error_msg = message.error_msg;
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
        
        @Override
        public BindAccountnameRes build()
        {
            // Throws before construction if result is null; error_msg may stay unset.
            checkRequiredFields();
            return new BindAccountnameRes( this );
        }
    }
}
