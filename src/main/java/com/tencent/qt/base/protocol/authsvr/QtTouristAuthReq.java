/*
 * Carries a request with three optional fields as a Wire protobuf message: clientip and mcode as
 * raw bytes and client_time as an unsigned 32-bit value held in an Integer. Because no field is
 * REQUIRED, build() skips the required-field check and constructs directly, so an empty builder
 * yields a message whose fields are all null. equals and hashCode cover all three fields, and the
 * hash is cached after the first non-zero result.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QtTouristAuthReq
  extends Message
{
  /**
   * clientip is BYTES here, while QtAccessTokenAllocReq sends its clientip as a UINT32. The two
   * messages therefore encode that field differently and cannot share a value without conversion.
   */
  public static final ByteString DEFAULT_CLIENTIP = ByteString.EMPTY;
  public static final ByteString DEFAULT_MCODE = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TIME = Integer.valueOf(0);
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString clientip;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString mcode;
  /**
   * As a UINT32 mapped to Integer, a client_time above 2147483647 reads back negative.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_time;
  
  public QtTouristAuthReq(ByteString clientip, ByteString mcode, Integer client_time)
  {
    this.clientip = clientip;
    this.mcode = mcode;
    this.client_time = client_time;
  }
  
  private QtTouristAuthReq(Builder builder)
  {
    this(builder.clientip, builder.mcode, builder.client_time);
    setBuilder(builder);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QtTouristAuthReq)) {
      return false;
    }
    QtTouristAuthReq o = (QtTouristAuthReq)obj;
    return (equals(this.clientip, o.clientip)) && (equals(this.mcode, o.mcode)) && (equals(this.client_time, o.client_time));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // As a worked example, both ByteStrings null and client_time 10 give 0, then 0, then
      // 0*37+10=10.
      result = this.clientip != null ? this.clientip.hashCode() : 0;
      result = result * 37 + (this.mcode != null ? this.mcode.hashCode() : 0);
      result = result * 37 + (this.client_time != null ? this.client_time.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<QtTouristAuthReq>
  {
    public ByteString clientip;
    public ByteString mcode;
    public Integer client_time;
    
    public Builder() {}
    
    public Builder(QtTouristAuthReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.clientip = message.clientip;
      this.mcode = message.mcode;
      this.client_time = message.client_time;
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
    
    public Builder client_time(Integer client_time)
    {
      this.client_time = client_time;
      return this;
    }
    
    /**
     * There is no checkRequiredFields call here because no field is REQUIRED, so there is nothing
     * to enforce.
     */
    public QtTouristAuthReq build()
    {
      return new QtTouristAuthReq(this);
    }
  }
}
