/*
 * Defines an immutable Wire protobuf message with account and credential fields much like
 * AuthTokenEvent. It lacks that message's dtEventTime, server_ip and object_id and adds wx_openid.
 * Only account_name is REQUIRED; the other thirteen fields are optional and may stay null.
 * Messages come from the public constructor or from Builder, whose build() checks the required
 * field before calling the private constructor. equals and hashCode cover all fourteen fields, and
 * the hash is cached in Message's hashCode field.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AuthTokenReq
  extends Message
{
  /**
   * Default values for each field; unlike AuthTokenEvent, the byte-string ones use
   * ByteString.EMPTY. Nothing here applies them: an unset optional field stays null, and a reader
   * needing a value has to substitute one itself.
   */
  public static final Integer DEFAULT_ACCOUNT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
  public static final Integer DEFAULT_PTLOGIN_DOMAINID = Integer.valueOf(0);
  public static final Integer DEFAULT_PTLOGIN_APPID = Integer.valueOf(0);
  public static final Integer DEFAULT_ST_TYPE = Integer.valueOf(0);
  public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
  public static final ByteString DEFAULT_ST_BUF = ByteString.EMPTY;
  public static final ByteString DEFAULT_CLIENTIP = ByteString.EMPTY;
  public static final ByteString DEFAULT_MCODE = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.EMPTY;
  public static final ByteString DEFAULT_WX_OPENID = ByteString.EMPTY;
  /**
   * Having no label makes the field optional: null is legal here and the field is left out of the
   * encoded bytes. The value is a raw uint32, not limited to the values AccountType defines.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer account_type;
  /**
   * The sole REQUIRED field, so it is the only one build() insists on. Tag 1 puts it first in the
   * constructor's tag-ordered parameters.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString account_name;
  @ProtoField(tag=13, type=Message.Datatype.UINT32)
  public final Integer client_time;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer areaid;
  @ProtoField(tag=10, type=Message.Datatype.UINT32)
  public final Integer ptlogin_domainid;
  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer ptlogin_appid;
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer st_type;
  /**
   * A UINT64 is held in a signed Long, so values at or above 2^63 appear negative in Java.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT64)
  public final Long openappid;
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString st_buf;
  @ProtoField(tag=11, type=Message.Datatype.BYTES)
  public final ByteString clientip;
  @ProtoField(tag=12, type=Message.Datatype.BYTES)
  public final ByteString mcode;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString access_token;
  /**
   * Tag 14 is this message's highest and has no counterpart in AuthTokenEvent.
   */
  @ProtoField(tag=14, type=Message.Datatype.BYTES)
  public final ByteString wx_openid;
  
  /**
   * Parameters follow tag order from 1 to 14, starting with account_name. Nothing is validated, so
   * this path can even leave account_name null, which build() would refuse.
   */
  public AuthTokenReq(ByteString account_name, Integer account_type, Long openappid, Integer client_type, Integer areaid, ByteString access_token, Integer st_type, ByteString st_buf, Integer ptlogin_appid, Integer ptlogin_domainid, ByteString clientip, ByteString mcode, Integer client_time, ByteString wx_openid)
  {
    this.account_name = account_name;
    this.account_type = account_type;
    this.openappid = openappid;
    this.client_type = client_type;
    this.areaid = areaid;
    this.access_token = access_token;
    this.st_type = st_type;
    this.st_buf = st_buf;
    this.ptlogin_appid = ptlogin_appid;
    this.ptlogin_domainid = ptlogin_domainid;
    this.clientip = clientip;
    this.mcode = mcode;
    this.client_time = client_time;
    this.wx_openid = wx_openid;
  }
  
  private AuthTokenReq(Builder builder)
  {
    this(builder.account_name, builder.account_type, builder.openappid, builder.client_type, builder.areaid, builder.access_token, builder.st_type, builder.st_buf, builder.ptlogin_appid, builder.ptlogin_domainid, builder.clientip, builder.mcode, builder.client_time, builder.wx_openid);
    // Hands the builder to the Message base so that state it holds beyond these fields, such as
    // unknown fields, carries over.
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof AuthTokenReq)) {
      return false;
    }
    AuthTokenReq req = (AuthTokenReq)other;
    // Compares all fourteen fields with Message's null-safe helper. An AuthTokenEvent with
    // matching values is still unequal, because the instanceof test rejects it.
    return (equals(this.account_name, req.account_name)) && (equals(this.account_type, req.account_type)) && (equals(this.openappid, req.openappid)) && (equals(this.client_type, req.client_type)) && (equals(this.areaid, req.areaid)) && (equals(this.access_token, req.access_token)) && (equals(this.st_type, req.st_type)) && (equals(this.st_buf, req.st_buf)) && (equals(this.ptlogin_appid, req.ptlogin_appid)) && (equals(this.ptlogin_domainid, req.ptlogin_domainid)) && (equals(this.clientip, req.clientip)) && (equals(this.mcode, req.mcode)) && (equals(this.client_time, req.client_time)) && (equals(this.wx_openid, req.wx_openid));
  }
  
  public int hashCode()
  {
    // cached in Message.hashCode; 0 means not computed yet
    int result = this.hashCode;
    // 0 doubles as the not-cached marker. For example, with only account_name set and hashing to
    // h, the result is h multiplied by 37 thirteen times, wrapping modulo 2^32. If that lands on
    // 0, it is recomputed each call.
    if (result == 0)
    {
      result = this.account_name != null ? this.account_name.hashCode() : 0;
      result = result * 37 + (this.account_type != null ? this.account_type.hashCode() : 0);
      result = result * 37 + (this.openappid != null ? this.openappid.hashCode() : 0);
      result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      result = result * 37 + (this.areaid != null ? this.areaid.hashCode() : 0);
      result = result * 37 + (this.access_token != null ? this.access_token.hashCode() : 0);
      result = result * 37 + (this.st_type != null ? this.st_type.hashCode() : 0);
      result = result * 37 + (this.st_buf != null ? this.st_buf.hashCode() : 0);
      result = result * 37 + (this.ptlogin_appid != null ? this.ptlogin_appid.hashCode() : 0);
      result = result * 37 + (this.ptlogin_domainid != null ? this.ptlogin_domainid.hashCode() : 0);
      result = result * 37 + (this.clientip != null ? this.clientip.hashCode() : 0);
      result = result * 37 + (this.mcode != null ? this.mcode.hashCode() : 0);
      result = result * 37 + (this.client_time != null ? this.client_time.hashCode() : 0);
      result = result * 37 + (this.wx_openid != null ? this.wx_openid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<AuthTokenReq>
  {
    public Integer account_type;
    public ByteString account_name;
    public Integer client_time;
    public Integer areaid;
    public Integer ptlogin_domainid;
    public Integer ptlogin_appid;
    public Integer st_type;
    public Long openappid;
    public ByteString st_buf;
    public ByteString clientip;
    public ByteString mcode;
    public Integer client_type;
    public ByteString access_token;
    public ByteString wx_openid;
    
    public Builder() {}
    
    /**
     * Copies every field so the message can be altered and rebuilt; the shared references point to
     * immutable values. With null, all fields stay null, as with the no-arg constructor.
     */
    public Builder(AuthTokenReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      this.account_name = req.account_name;
      this.account_type = req.account_type;
      this.openappid = req.openappid;
      this.client_type = req.client_type;
      this.areaid = req.areaid;
      this.access_token = req.access_token;
      this.st_type = req.st_type;
      this.st_buf = req.st_buf;
      this.ptlogin_appid = req.ptlogin_appid;
      this.ptlogin_domainid = req.ptlogin_domainid;
      this.clientip = req.clientip;
      this.mcode = req.mcode;
      this.client_time = req.client_time;
      this.wx_openid = req.wx_openid;
    }
    
    /**
     * checkRequiredFields only checks account_name here, so a builder with just that field set
     * builds fine. Without it, IllegalStateException is thrown and no message is made.
     */
    public AuthTokenReq build()
    {
      checkRequiredFields();
      return new AuthTokenReq(this);
    }
    
    public Builder client_time(Integer client_time)
    {
      this.client_time = client_time;
      return this;
    }
    
    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }
    
    public Builder clientip(ByteString clientip)
    {
      this.clientip = clientip;
      return this;
    }
    
    public Builder mcode(ByteString mcode)
    {
      this.mcode = mcode;
      return this;
    }
    
    public Builder openappid(Long openappid)
    {
      this.openappid = openappid;
      return this;
    }
    
    public Builder ptlogin_appid(Integer ptlogin_appid)
    {
      this.ptlogin_appid = ptlogin_appid;
      return this;
    }
    
    public Builder ptlogin_domainid(Integer ptlogin_domainid)
    {
      this.ptlogin_domainid = ptlogin_domainid;
      return this;
    }
    
    public Builder st_buf(ByteString st_buf)
    {
      this.st_buf = st_buf;
      return this;
    }
    
    public Builder st_type(Integer st_type)
    {
      this.st_type = st_type;
      return this;
    }
    
    public Builder access_token(ByteString access_token)
    {
      this.access_token = access_token;
      return this;
    }
    
    /**
     * Passing null clears the one required field, so build() throws until it is set again.
     */
    public Builder account_name(ByteString account_name)
    {
      this.account_name = account_name;
      return this;
    }
    
    public Builder account_type(Integer account_type)
    {
      this.account_type = account_type;
      return this;
    }
    
    public Builder areaid(Integer areaid)
    {
      this.areaid = areaid;
      return this;
    }
    
    /**
     * Accepts null, which clears the field so it is omitted when the message is encoded.
     */
    public Builder wx_openid(ByteString wx_openid)
    {
      this.wx_openid = wx_openid;
      return this;
    }
  }
}
