/*
 * Holds one account's identity record as an immutable Wire protobuf message of nine fields keyed
 * by tags 1 to 9, of which only account_name is marked REQUIRED. Values are collected on the
 * Builder through its chained setters, then build() checks the required field and hands the
 * builder to the private constructor, which routes every field through the public constructor.
 * equals compares the same nine fields that hashCode folds into its cached value, so the two stay
 * consistent. The other messages in this package embed this class, as the element of a request
 * list and as both sides of a bind request.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AccountNameInfo extends Message
{
    /**
     * No code here assigns these DEFAULT_ constants to the fields; a field left unset on the
     * Builder stays null in the built message.
     */
    public static final Integer DEFAULT_ACCOUNT_TYPE = new Integer( 0 );
    public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
    public static final Integer DEFAULT_SEX = new Integer( 0 );
    public static final ByteString DEFAULT_HEADIMGURL = ByteString.EMPTY;
    public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
    public static final Integer DEFAULT_UIN = new Integer( 0 );
    public static final Long DEFAULT_UIN_64 = new Long( 0L );
    public static final ByteString DEFAULT_CFW_OPENID = ByteString.EMPTY;
    
    /**
     * UINT32 is held in a signed Integer, so a wire value above 2147483647 reads as negative in
     * Java; 4294967295, for example, arrives as -1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32 )
    public final Integer account_type;
    
    /**
     * The only REQUIRED field: Builder.build() rejects a builder whose account_name is still null,
     * but the public constructor runs no such check.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED )
    public final ByteString account_name;
    
    /**
     * 帐号昵称
     */
    @ProtoField(tag = 3, type = Datatype.BYTES )
    public final ByteString nickname;
    
    @ProtoField(tag = 4, type = Datatype.UINT32 )
    public final Integer sex;
    
    /**
     * 帐号的头像信息
     */
    @ProtoField(tag = 5, type = Datatype.BYTES )
    public final ByteString headimgurl;
    
    @ProtoField(tag = 6, type = Datatype.BYTES )
    public final ByteString openid;
    
    @ProtoField(tag = 7, type = Datatype.UINT32 )
    public final Integer uin;
    
    /**
     * UINT64 is held in a signed Long, so a value at or above 2^63 shows up negative in Java.
     */
    @ProtoField(tag = 8, type = Datatype.UINT64 )
    public final Long uin_64;
    
    @ProtoField(tag = 9, type = Datatype.BYTES )
    public final ByteString cfw_openid;
    
    /**
     * Stores each argument as given, null included; every field is final, so the message cannot
     * change after this returns.
     */
    public AccountNameInfo( Integer account_type, ByteString account_name, ByteString nickname, Integer sex, ByteString headimgurl, ByteString openid, Integer uin, Long uin_64, ByteString cfw_openid )
    {
        this.account_type = account_type;
        this.account_name = account_name;
        this.nickname = nickname;
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.openid = openid;
        this.uin = uin;
        this.uin_64 = uin_64;
        this.cfw_openid = cfw_openid;
    }
    
    /**
     * Reached only from build(), after checkRequiredFields has passed; setBuilder runs after the
     * fields are set and passes the builder to the Message base class.
     */
    private AccountNameInfo( Builder builder )
    {
        this( builder.account_type, builder.account_name, builder.nickname, builder.sex, builder.headimgurl, builder.openid, builder.uin, builder.uin_64, builder.cfw_openid );
        setBuilder( builder );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = true;
        if ( obj == this )
            ret = true;
        else if ( !( obj instanceof AccountNameInfo ) )
            ret = false;
        else
        {
            final AccountNameInfo other = ( AccountNameInfo ) obj;
            // Each pair of fields is compared with the inherited two-argument equals helper, and
            // the && chain stops at the first mismatch.
            ret = equals( account_type, other.account_type ) && equals( account_name, other.account_name ) && equals( nickname, other.nickname ) && equals( sex, other.sex ) && equals( headimgurl, other.headimgurl ) && equals( openid, other.openid ) && equals( uin, other.uin ) && equals( uin_64, other.uin_64 ) && equals( cfw_openid, other.cfw_openid );
        }
        return ret;
    }
    
    @Override
    public int hashCode()
    {
        // hashCode is the base class's cache field, where 0 means not yet computed, so a message
        // whose fields fold to 0 (all nine null, for instance) is recomputed on every call.
        int ret = hashCode;
        if ( ret == 0 )
        {
            // Each later step multiplies the running value by 37 and adds the next field's hash,
            // with a null field counting as 0, in the same field order that equals uses.
            ret = account_type != null ? account_type.hashCode() : 0;
            ret = ret * 37 + ( account_name != null ? account_name.hashCode() : 0 );
            ret = ret * 37 + ( nickname != null ? nickname.hashCode() : 0 );
            ret = ret * 37 + ( sex != null ? sex.hashCode() : 0 );
            ret = ret * 37 + ( headimgurl != null ? headimgurl.hashCode() : 0 );
            ret = ret * 37 + ( openid != null ? openid.hashCode() : 0 );
            ret = ret * 37 + ( uin != null ? uin.hashCode() : 0 );
            ret = ret * 37 + ( uin_64 != null ? uin_64.hashCode() : 0 );
            ret = ret * 37 + ( cfw_openid != null ? cfw_openid.hashCode() : 0 );
            // The result is stored so later calls return it without rehashing the fields.
            hashCode = ret;
        }
        return ret;
    }
    
    /**
     * Mutable staging area for one message: its fields are public, each setter returns this so
     * that calls chain, and nothing is checked until build().
     */
    public static final class Builder extends Message.Builder< AccountNameInfo >
    {
        public Integer account_type;
        
        public ByteString account_name;
        
        public ByteString nickname;
        
        public Integer sex;
        
        public ByteString headimgurl;
        
        public ByteString openid;
        
        public Integer uin;
        
        public Long uin_64;
        
        public ByteString cfw_openid;
        
        public Builder()
        {
        }
        
        /**
         * Seeds a builder from an existing message to make an edited copy; a null message leaves
         * every field null.
         */
        public Builder( AccountNameInfo message )
        {
            super( message );
            if ( message == null )
                return;
            account_type = message.account_type;
            account_name = message.account_name;
            nickname = message.nickname;
            sex = message.sex;
            headimgurl = message.headimgurl;
            openid = message.openid;
            uin = message.uin;
            uin_64 = message.uin_64;
            cfw_openid = message.cfw_openid;
        }
        
        public Builder account_type( Integer account_type )
        {
            this.account_type = account_type;
            return this;
        }
        
        public Builder account_name( ByteString account_name )
        {
            this.account_name = account_name;
            return this;
        }
        
        /**
         * 帐号昵称
         */
        public Builder nickname( ByteString nickname )
        {
            this.nickname = nickname;
            return this;
        }
        
        public Builder sex( Integer sex )
        {
            this.sex = sex;
            return this;
        }
        
        /**
         * 帐号的头像信息
         */
        public Builder headimgurl( ByteString headimgurl )
        {
            this.headimgurl = headimgurl;
            return this;
        }
        
        public Builder openid( ByteString openid )
        {
            this.openid = openid;
            return this;
        }
        
        public Builder uin( Integer uin )
        {
            this.uin = uin;
            return this;
        }
        
        public Builder uin_64( Long uin_64 )
        {
            this.uin_64 = uin_64;
            return this;
        }
        
        public Builder cfw_openid( ByteString cfw_openid )
        {
            this.cfw_openid = cfw_openid;
            return this;
        }
        
        @Override
        public AccountNameInfo build()
        {
            // Runs before construction, so a missing REQUIRED field fails here instead of
            // producing a message without it.
            checkRequiredFields();
            return new AccountNameInfo( this );
        }
    }
}
