/*
 * Defines an immutable Wire protobuf message of sixteen fields, each marked REQUIRED: account kind
 * and name, several numeric ids, byte-string credentials and client details, plus dtEventTime,
 * server_ip and object_id. Instances come either from the public constructor, which stores its
 * arguments as given, or from Builder. Builder's build() first runs the required-field check and
 * then goes through the private constructor. equals and hashCode both walk all sixteen fields in
 * tag order. hashCode stores its result in the hashCode field inherited from Message, so later
 * calls reuse it.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AuthTokenEvent
  extends Message
{
  /**
   * Default values for each field. Neither constructor nor Builder substitutes them, so a field
   * that was never set stays null rather than taking these values.
   */
  public static final Integer DEFAULT_ACCOUNT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.decodeBase64("");
  public static final Integer DEFAULT_CLIENT_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_OBJECT_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
  public static final Integer DEFAULT_PTLOGIN_DOMAINID = Integer.valueOf(0);
  public static final ByteString DEFAULT_SERVER_IP = ByteString.decodeBase64("");
  public static final Integer DEFAULT_PTLOGIN_APPID = Integer.valueOf(0);
  public static final Integer DEFAULT_ST_TYPE = Integer.valueOf(0);
  public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
  public static final ByteString DEFAULT_ST_BUF = ByteString.decodeBase64("");
  public static final ByteString DEFAULT_CLIENTIP = ByteString.decodeBase64("");
  public static final ByteString DEFAULT_MCODE = ByteString.decodeBase64("");
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_DTEVENTTIME = Integer.valueOf(0);
  public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.decodeBase64("");
  /**
   * Declaration order differs from tag order, and the encoding follows each annotation's tag, so
   * changing a tag breaks compatibility with peers. The value is a raw uint32 Integer, not an
   * AccountType constant, and nothing here converts between the two.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer account_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.BYTES)
  public final ByteString account_name;
  @ProtoField(label=Message.Label.REQUIRED, tag=16, type=Message.Datatype.UINT32)
  public final Integer client_time;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer object_id;
  @ProtoField(label=Message.Label.REQUIRED, tag=8, type=Message.Datatype.UINT32)
  public final Integer areaid;
  @ProtoField(label=Message.Label.REQUIRED, tag=13, type=Message.Datatype.UINT32)
  public final Integer ptlogin_domainid;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.BYTES)
  public final ByteString server_ip;
  @ProtoField(label=Message.Label.REQUIRED, tag=12, type=Message.Datatype.UINT32)
  public final Integer ptlogin_appid;
  @ProtoField(label=Message.Label.REQUIRED, tag=10, type=Message.Datatype.UINT32)
  public final Integer st_type;
  /**
   * A UINT64 is held in a signed Long, so values at or above 2^63 read back negative in Java; for
   * example, 2^64-1 shows as -1.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT64)
  public final Long openappid;
  @ProtoField(label=Message.Label.REQUIRED, tag=11, type=Message.Datatype.BYTES)
  public final ByteString st_buf;
  @ProtoField(label=Message.Label.REQUIRED, tag=14, type=Message.Datatype.BYTES)
  public final ByteString clientip;
  @ProtoField(label=Message.Label.REQUIRED, tag=15, type=Message.Datatype.BYTES)
  public final ByteString mcode;
  @ProtoField(label=Message.Label.REQUIRED, tag=7, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer dtEventTime;
  @ProtoField(label=Message.Label.REQUIRED, tag=9, type=Message.Datatype.BYTES)
  public final ByteString access_token;
  
  /**
   * Parameters run in tag order from 1 to 16 (dtEventTime is tag 1, client_time is tag 16), unlike
   * the field declarations. Values are stored without checks, so this path can produce a message
   * with null required fields that build() would have refused.
   */
  public AuthTokenEvent(Integer dtEventTime, ByteString server_ip, Integer object_id, ByteString account_name, Integer account_type, Long openappid, Integer client_type, Integer areaid, ByteString access_token, Integer st_type, ByteString st_buf, Integer ptlogin_appid, Integer ptlogin_domainid, ByteString clientip, ByteString mcode, Integer client_time)
  {
    this.dtEventTime = dtEventTime;
    this.server_ip = server_ip;
    this.object_id = object_id;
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
  }
  
  private AuthTokenEvent(Builder builder)
  {
    this(builder.dtEventTime, builder.server_ip, builder.object_id, builder.account_name, builder.account_type, builder.openappid, builder.client_type, builder.areaid, builder.access_token, builder.st_type, builder.st_buf, builder.ptlogin_appid, builder.ptlogin_domainid, builder.clientip, builder.mcode, builder.client_time);
    // Passes the builder to the Message base so that state it carries beyond these sixteen fields,
    // such as unknown fields, stays with the message.
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof AuthTokenEvent)) {
      return false;
    }
    AuthTokenEvent event = (AuthTokenEvent)other;
    // Each field goes through Message's null-safe equals helper, so two nulls match. Only these
    // sixteen fields are compared, and && stops at the first mismatch.
    return (equals(this.dtEventTime, event.dtEventTime)) && (equals(this.server_ip, event.server_ip)) && (equals(this.object_id, event.object_id)) && (equals(this.account_name, event.account_name)) && (equals(this.account_type, event.account_type)) && (equals(this.openappid, event.openappid)) && (equals(this.client_type, event.client_type)) && (equals(this.areaid, event.areaid)) && (equals(this.access_token, event.access_token)) && (equals(this.st_type, event.st_type)) && (equals(this.st_buf, event.st_buf)) && (equals(this.ptlogin_appid, event.ptlogin_appid)) && (equals(this.ptlogin_domainid, event.ptlogin_domainid)) && (equals(this.clientip, event.clientip)) && (equals(this.mcode, event.mcode)) && (equals(this.client_time, event.client_time));
  }
  
  public int hashCode()
  {
    // cached in Message.hashCode; 0 means not computed yet
    int result = this.hashCode;
    // A message whose fold comes out to 0, such as one with every field null, recomputes on each
    // call, because 0 also marks "not cached".
    if (result == 0)
    {
      result = this.dtEventTime != null ? this.dtEventTime.hashCode() : 0;
      // Each step multiplies the running total by 37 and adds the next field's hash, with null
      // counting as 0. For example, dtEventTime 2 and server_ip null give 2*37+0 = 74 before
      // object_id is added. Overflow wraps silently.
      result = result * 37 + (this.server_ip != null ? this.server_ip.hashCode() : 0);
      result = result * 37 + (this.object_id != null ? this.object_id.hashCode() : 0);
      result = result * 37 + (this.account_name != null ? this.account_name.hashCode() : 0);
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
      // Caching holds because every field is final and refers to an immutable value, so the hash
      // cannot change after construction.
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable staging area with public fields and chained setters. Each setter returns this and does
   * no validation, so calls can come in any order and a repeated setter overwrites the earlier
   * value.
   */
  public static final class Builder
    extends Message.Builder<AuthTokenEvent>
  {
    public Integer account_type;
    public ByteString account_name;
    public Integer client_time;
    public Integer object_id;
    public Integer areaid;
    public Integer ptlogin_domainid;
    public ByteString server_ip;
    public Integer ptlogin_appid;
    public Integer st_type;
    public Long openappid;
    public ByteString st_buf;
    public ByteString clientip;
    public ByteString mcode;
    public Integer client_type;
    public Integer dtEventTime;
    public ByteString access_token;
    
    public Builder() {}
    
    /**
     * Copies every field of an existing message so it can be altered and rebuilt. Sharing
     * references is enough because Integer, Long and ByteString are immutable. With null, super
     * still runs and all fields stay null, as with the no-arg constructor.
     */
    public Builder(AuthTokenEvent event)
    {
      super(event);
      if (event == null) {
        return;
      }
      this.dtEventTime = event.dtEventTime;
      this.server_ip = event.server_ip;
      this.object_id = event.object_id;
      this.account_name = event.account_name;
      this.account_type = event.account_type;
      this.openappid = event.openappid;
      this.client_type = event.client_type;
      this.areaid = event.areaid;
      this.access_token = event.access_token;
      this.st_type = event.st_type;
      this.st_buf = event.st_buf;
      this.ptlogin_appid = event.ptlogin_appid;
      this.ptlogin_domainid = event.ptlogin_domainid;
      this.clientip = event.clientip;
      this.mcode = event.mcode;
      this.client_time = event.client_time;
    }
    
    /**
     * Every field of this message is REQUIRED, so checkRequiredFields throws IllegalStateException
     * unless all sixteen hold non-null values; only then is the message created.
     */
    public AuthTokenEvent build()
    {
      checkRequiredFields();
      return new AuthTokenEvent(this);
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
    
    public Builder dtEventTime(Integer dtEventTime)
    {
      this.dtEventTime = dtEventTime;
      return this;
    }
    
    public Builder mcode(ByteString mcode)
    {
      this.mcode = mcode;
      return this;
    }
    
    public Builder object_id(Integer object_id)
    {
      this.object_id = object_id;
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
    
    public Builder server_ip(ByteString server_ip)
    {
      this.server_ip = server_ip;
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
    
    public Builder account_name(ByteString account_name)
    {
      this.account_name = account_name;
      return this;
    }
    
    /**
     * Accepts any Integer; nothing restricts it to the 0 to 5 values AccountType defines.
     */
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
  }
}
