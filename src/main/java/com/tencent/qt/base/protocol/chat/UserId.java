/*
 * Wire message identifying a user by a required uuid plus an optional client type and numeric id.
 * It is built through its nested Builder, whose build rejects a missing uuid before running the
 * private constructor. equals and hashCode compare and hash the three fields, and the hash is
 * cached in the inherited field.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserId extends Message
{
  public static final String DEFAULT_UUID        = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Long DEFAULT_USER_ID      = 0L;

  @ProtoField( tag = 1, type = Datatype.STRING, label = Label.REQUIRED )
  public final String uuid;

  @ProtoField( tag = 2, type = Datatype.UINT32 )
  public final Integer client_type;

  /**
   * Unsigned 64-bit on the wire but held in a signed Long, so ids from 2^63 up read as negative.
   */
  @ProtoField( tag = 3, type = Datatype.UINT64 )
  public final Long user_id;


  public UserId( String uuid, Integer client_type, Long user_id )
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.user_id = user_id;
  }


  private UserId( Builder builder )
  {
    this( builder.uuid, builder.client_type, builder.user_id );
    setBuilder( builder );
  }


  @Override
  public boolean equals( Object o )
  {
    if ( o == this ) return true;
    if ( !(o instanceof UserId) ) return false;
    UserId other = (UserId)o;
    return equals( uuid, other.uuid )
        && equals( client_type, other.client_type )
        && equals( user_id, other.user_id );
  }


  @Override
  public int hashCode()
  {
    int hashCode = this.hashCode;
    if ( hashCode == 0 )
    {
      // With uuid null, client_type 2 and user_id null, the hash is (0 * 37 + 2) * 37 + 0 = 74.
      hashCode = ( uuid != null ? uuid.hashCode() : 0 );
      hashCode = hashCode * 37 + ( client_type != null ? client_type.hashCode() : 0 );
      hashCode = hashCode * 37 + ( user_id != null ? user_id.hashCode() : 0 );
      this.hashCode = hashCode;
    }
    return hashCode;
  }


  public static final class Builder extends Message.Builder<UserId>
  {
    public String uuid;
    public Integer client_type;
    public Long user_id;


    public Builder()
    {
    }


    public Builder( UserId message )
    {
      super( message );
      if ( message == null ) return;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.user_id = message.user_id;
    }


    public Builder uuid( String uuid )
    {
      this.uuid = uuid;
      return this;
    }


    public Builder client_type( Integer client_type )
    {
      this.client_type = client_type;
      return this;
    }


    public Builder user_id( Long user_id )
    {
      this.user_id = user_id;
      return this;
    }


    @Override
    public UserId build()
    {
      // Only uuid is labelled REQUIRED, so a builder with just uuid set builds successfully and
      // leaves client_type and user_id null.
      checkRequiredFields();
      return new UserId( this );
    }
  }

}
