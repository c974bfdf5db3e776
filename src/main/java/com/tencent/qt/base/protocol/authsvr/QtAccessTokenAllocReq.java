/*
 * Carries a request for a QT access token as a Wire protobuf message with a required uuid string
 * (tag 1) plus optional clientip and mcode, both unsigned 32-bit values held as Integer. The
 * nested Builder collects the fields, build() checks that uuid is set, and the private constructor
 * forwards them to the public one before giving the builder to the Message base. equals and
 * hashCode cover all three fields, and the hash is cached once it is non-zero.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QtAccessTokenAllocReq
  extends Message
{
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENTIP = Integer.valueOf(0);
  public static final Integer DEFAULT_MCODE = Integer.valueOf(0);
  /**
   * uuid is REQUIRED, so build() throws while it is null. The public constructor does not check
   * it.
   */
  @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer clientip;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer mcode;
  
  public QtAccessTokenAllocReq(String uuid, Integer clientip, Integer mcode)
  {
    this.uuid = uuid;
    this.clientip = clientip;
    this.mcode = mcode;
  }
  
  private QtAccessTokenAllocReq(Builder builder)
  {
    // The private constructor passes the fields in the public constructor's parameter order.
    // clientip and mcode are both Integer, so swapping them would compile and silently exchange
    // their values.
    this(builder.uuid, builder.clientip, builder.mcode);
    setBuilder(builder);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QtAccessTokenAllocReq)) {
      return false;
    }
    QtAccessTokenAllocReq o = (QtAccessTokenAllocReq)obj;
    return (equals(this.uuid, o.uuid)) && (equals(this.clientip, o.clientip)) && (equals(this.mcode, o.mcode));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // As a worked example, uuid null, clientip 5 and mcode 2 give 0, then 0*37+5=5, then
      // 5*37+2=187. That value is cached because it is non-zero.
      result = this.uuid != null ? this.uuid.hashCode() : 0;
      result = result * 37 + (this.clientip != null ? this.clientip.hashCode() : 0);
      result = result * 37 + (this.mcode != null ? this.mcode.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<QtAccessTokenAllocReq>
  {
    public String uuid;
    public Integer clientip;
    public Integer mcode;
    
    public Builder() {}
    
    /**
     * A null message returns right after super(message), leaving all three fields null.
     */
    public Builder(QtAccessTokenAllocReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.uuid = message.uuid;
      this.clientip = message.clientip;
      this.mcode = message.mcode;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
    
    public Builder clientip(Integer clientip)
    {
      this.clientip = clientip;
      return this;
    }
    
    public Builder mcode(Integer mcode)
    {
      this.mcode = mcode;
      return this;
    }
    
    public QtAccessTokenAllocReq build()
    {
      checkRequiredFields();
      return new QtAccessTokenAllocReq(this);
    }
  }
}
