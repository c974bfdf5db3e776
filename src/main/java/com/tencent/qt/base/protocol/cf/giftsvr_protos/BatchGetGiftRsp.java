/*
 * Immutable Wire response holding a required uint32 result (tag 1) and an optional byte-string
 * err_msg (tag 2). It is built through Builder, whose build() enforces that result is set, and
 * equals and a cached hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BatchGetGiftRsp
  extends Message
{
  /**
   * The constructors do not apply these defaults, so an absent err_msg stays null on the instance.
   */
  public static final ByteString DEFAULT_ERR_MSG;
  public static final Integer DEFAULT_RESULT;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString err_msg;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  static
  {
    DEFAULT_RESULT = Integer.valueOf(0);
    DEFAULT_ERR_MSG = ByteString.EMPTY;
  }
  
  public BatchGetGiftRsp(Integer result, ByteString err_msg)
  {
    this.result = result;
    this.err_msg = err_msg;
  }
  
  private BatchGetGiftRsp(Builder builder)
  {
    this(builder.result, builder.err_msg);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BatchGetGiftRsp)) {
      return false;
    }
    BatchGetGiftRsp rsp = (BatchGetGiftRsp)other;
    return (equals(this.result, rsp.result))
      && (equals(this.err_msg, rsp.err_msg));
  }
  
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      // Example: result=1 with no err_msg gives 1*37+0 = 37, which is then cached.
      hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }
  
  public static final class Builder
    extends Message.Builder<BatchGetGiftRsp>
  {
    public ByteString err_msg;
    public Integer result;
    
    public Builder() {}
    
    /**
     * A null message yields an empty builder. Otherwise both fields are shared, which works
     * because Integer and ByteString are immutable.
     */
    public Builder(BatchGetGiftRsp rsp)
    {
      super(rsp);
      if (rsp == null) {
        return;
      }
      this.result = rsp.result;
      this.err_msg = rsp.err_msg;
    }
    
    public BatchGetGiftRsp build()
    {
      // Throws if result is unset; err_msg may stay null.
      checkRequiredFields();
      return new BatchGetGiftRsp(this);
    }
    
    public Builder err_msg(ByteString err_msg)
    {
      this.err_msg = err_msg;
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
