/*
 * Wire response message with a REQUIRED UINT32 result at tag 1 and an optional BYTES sessionid at
 * tag 2, built directly or through its Builder, which enforces that result is set. It has no
 * repeated field, so a null sessionid adds 0 to the hash rather than 1.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DelSessionStatusRsp
  extends Message
{
  public static final Integer DEFAULT_RESULT;
  public static final ByteString DEFAULT_SESSIONID;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString sessionid;
  
  static
  {
    DEFAULT_RESULT = Integer.valueOf(0);
    DEFAULT_SESSIONID = ByteString.EMPTY;
  }
  
  private DelSessionStatusRsp(Builder builder)
  {
    this(builder.result, builder.sessionid);
    setBuilder(builder);
  }
  
  /**
   * Neither argument is checked, so a null result is possible here even though the field is
   * REQUIRED.
   */
  public DelSessionStatusRsp(Integer result, ByteString sessionid)
  {
    this.result = result;
    this.sessionid = sessionid;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelSessionStatusRsp)) {
      return false;
    }
    DelSessionStatusRsp rsp = (DelSessionStatusRsp)o;
    return (equals(this.result, rsp.result)) && (equals(this.sessionid, rsp.sessionid));
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      int j = this.result != null ? this.result.hashCode() : 0;
      // Worked example: result 3 with a null sessionid gives 3*37+0 = 111, which is then cached in
      // the inherited field.
      i = j * 37 + (this.sessionid != null ? this.sessionid.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelSessionStatusRsp>
  {
    public Integer result;
    public ByteString sessionid;
    
    public Builder() {}
    
    /**
     * A null source leaves both builder fields null, so a later build() then fails the
     * required-field check on result.
     */
    public Builder(DelSessionStatusRsp rsp)
    {
      super(rsp);
      if (rsp == null) {
        return;
      }
      this.result = rsp.result;
      this.sessionid = rsp.sessionid;
    }
    
    public DelSessionStatusRsp build()
    {
      // Runs before construction, so an unset result stops the build instead of producing a
      // response without its required field.
      checkRequiredFields();
      return new DelSessionStatusRsp(this);
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
    
    public Builder sessionid(ByteString sessionid)
    {
      this.sessionid = sessionid;
      return this;
    }
  }
}
