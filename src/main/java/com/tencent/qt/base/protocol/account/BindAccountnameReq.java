/*
 * Asks to bind one account to another. It holds two nested AccountNameInfo messages for the source
 * and destination, a REQUIRED client_type, and three optional destination fields: dst_uin_st
 * bytes, a UINT64 dst_uin and dst_wx_code bytes. A Builder gathers the six values, and build()
 * checks that both account messages and client_type are set before the private constructor passes
 * them through the public one. equals compares the nested messages through the inherited helper,
 * and hashCode calls AccountNameInfo's own hashCode for each side.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BindAccountnameReq extends Message
{
    /**
     * No code here assigns these DEFAULT_ constants to the fields; unset optional fields stay
     * null.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = new Integer( 0 );
    public static final ByteString DEFAULT_DST_UIN_ST = ByteString.EMPTY;
    public static final Long DEFAULT_DST_UIN = new Long( 0L );
    public static final ByteString DEFAULT_DST_WX_CODE = ByteString.EMPTY;
    
    /**
     * Both account fields are nested messages, so the annotation gives no Datatype; one built
     * through AccountNameInfo.Builder has already passed that class's account_name check.
     */
    @ProtoField(tag = 1, label = Label.REQUIRED )
    public final AccountNameInfo src_account_name;
    
    @ProtoField(tag = 2, label = Label.REQUIRED )
    public final AccountNameInfo dst_account_name;
    
    /**
     * REQUIRED, so build() fails if it was never set; no range of values is checked here.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED )
    public final Integer client_type;
    
    @ProtoField(tag = 4, type = Datatype.BYTES )
    public final ByteString dst_uin_st;
    
    /**
     * UINT64 is held in a signed Long, so a value at or above 2^63 reads as negative in Java.
     */
    @ProtoField(tag = 5, type = Datatype.UINT64 )
    public final Long dst_uin;
    
    @ProtoField(tag = 6, type = Datatype.BYTES )
    public final ByteString dst_wx_code;
    
    public BindAccountnameReq( AccountNameInfo src_account_name, AccountNameInfo dst_account_name, Integer client_type, ByteString dst_uin_st, Long dst_uin, ByteString dst_wx_code )
    {
        // The nested messages are stored by reference; their fields are final, so one instance
        // shared by src and dst cannot let one side change the other.
        this.src_account_name = src_account_name;
        this.dst_account_name = dst_account_name;
        this.client_type = client_type;
        this.dst_uin_st = dst_uin_st;
        this.dst_uin = dst_uin;
        this.dst_wx_code = dst_wx_code;
    }
    
    private BindAccountnameReq( Builder builder )
    {
        this( builder.src_account_name, builder.dst_account_name, builder.client_type, builder.dst_uin_st, builder.dst_uin, builder.dst_wx_code );
        setBuilder( builder );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = true;
        if ( obj == this )
            ret = true;
        else if ( !( obj instanceof BindAccountnameReq ) )
            ret = false;
        else
        {
            final BindAccountnameReq other = ( BindAccountnameReq ) obj;
            // Nested accounts count as equal when AccountNameInfo's equals matches all nine of
            // their fields.
            ret = equals( src_account_name, other.src_account_name ) && equals( dst_account_name, other.dst_account_name ) && equals( client_type, other.client_type ) && equals( dst_uin_st, other.dst_uin_st ) && equals( dst_uin, other.dst_uin ) && equals( dst_wx_code, other.dst_wx_code );
        }
        return ret;
    }
    
    @Override
    public int hashCode()
    {
        int ret = hashCode;
        if ( ret == 0 )
        {
            // Each nested hashCode call uses AccountNameInfo's cached value, so hashing this
            // request again does not rehash both accounts unless their own result was 0.
            ret = src_account_name != null ? src_account_name.hashCode() : 0;
            ret = ret * 37 + ( dst_account_name != null ? dst_account_name.hashCode() : 0 );
            ret = ret * 37 + ( client_type != null ? client_type.hashCode() : 0 );
            ret = ret * 37 + ( dst_uin_st != null ? dst_uin_st.hashCode() : 0 );
            ret = ret * 37 + ( dst_uin != null ? dst_uin.hashCode() : 0 );
            ret = ret * 37 + ( dst_wx_code != null ? dst_wx_code.hashCode() : 0 );
            hashCode = ret;
        }
        return ret;
    }
    
    public static final class Builder extends Message.Builder< BindAccountnameReq >
    {
        public AccountNameInfo src_account_name;
        
        public AccountNameInfo dst_account_name;
        
        public Integer client_type;
        
        public ByteString dst_uin_st;
        
        public Long dst_uin;
        
        public ByteString dst_wx_code;
        
        public Builder()
        {
        }
        
        public Builder( BindAccountnameReq message )
        {
            super( message );
            if ( message == null )
                return;
            // Copies the nested message references; changing one field of an account means
            // building a new AccountNameInfo and setting it here.
            src_account_name = message.src_account_name;
            dst_account_name = message.dst_account_name;
            client_type = message.client_type;
            dst_uin_st = message.dst_uin_st;
            dst_uin = message.dst_uin;
            dst_wx_code = message.dst_wx_code;
        }
        
        public Builder src_account_name( AccountNameInfo src_account_name )
        {
            this.src_account_name = src_account_name;
            return this;
        }
        
        public Builder dst_account_name( AccountNameInfo dst_account_name )
        {
            this.dst_account_name = dst_account_name;
            return this;
        }
        
        public Builder client_type( Integer client_type )
        {
            this.client_type = client_type;
            return this;
        }
        
        public Builder dst_uin_st( ByteString dst_uin_st )
        {
            this.dst_uin_st = dst_uin_st;
            return this;
        }
        
        public Builder dst_uin( Long dst_uin )
        {
            this.dst_uin = dst_uin;
            return this;
        }
        
        public Builder dst_wx_code( ByteString dst_wx_code )
        {
            this.dst_wx_code = dst_wx_code;
            return this;
        }
        
        @Override
        public BindAccountnameReq build()
        {
            // Checks that src_account_name, dst_account_name and client_type are all set before
            // construction.
            checkRequiredFields();
            return new BindAccountnameReq( this );
        }
    }
}
