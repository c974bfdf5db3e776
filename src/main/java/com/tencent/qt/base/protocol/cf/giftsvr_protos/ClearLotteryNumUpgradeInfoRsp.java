/*
 * Immutable Wire response for the clear request, with a required uint32 result (tag 1) and an
 * optional err_msg (tag 2). Builder sets them, build() checks result, and the private constructor
 * copies both values and attaches the builder's base state. equals and a cached hashCode compare
 * both fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ClearLotteryNumUpgradeInfoRsp
  extends Message
{
  public static final ByteString DEFAULT_ERR_MSG;
  public static final Integer DEFAULT_RESULT;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString err_msg;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  static
  {
    // The constructors do not apply these defaults, so unset fields stay null.
    DEFAULT_RESULT = Integer.valueOf(0);
    DEFAULT_ERR_MSG = ByteString.EMPTY;
  }
  
  public ClearLotteryNumUpgradeInfoRsp(Integer result, ByteString err_msg)
  {
    this.result = result;
    this.err_msg = err_msg;
  }
  
  private ClearLotteryNumUpgradeInfoRsp(Builder builder)
  {
    this(builder.result, builder.err_msg);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClearLotteryNumUpgradeInfoRsp)) {
      return false;
    }
    ClearLotteryNumUpgradeInfoRsp rsp = (ClearLotteryNumUpgradeInfoRsp)other;
    return (equals(this.result, rsp.result))
      && (equals(this.err_msg, rsp.err_msg));
  }
  
  public int hashCode()
  {
    int hash = this.hashCode;
    // 0 doubles as "not computed", so a state that hashes to 0 is recomputed on each call. For
    // example, result=2 with err_msg null caches 2*37 = 74.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }
  
  public static final class Builder
    extends Message.Builder<ClearLotteryNumUpgradeInfoRsp>
  {
    public ByteString err_msg;
    public Integer result;
    
    public Builder() {}
    
    /**
     * A null source gives an empty builder; the immutable Integer and ByteString values are
     * shared, not copied.
     */
    public Builder(ClearLotteryNumUpgradeInfoRsp rsp)
    {
      super(rsp);
      if (rsp == null) {
        return;
      }
      this.result = rsp.result;
      this.err_msg = rsp.err_msg;
    }
    
    public ClearLotteryNumUpgradeInfoRsp build()
    {
      // Only result is REQUIRED, so err_msg may remain null.
      checkRequiredFields();
      return new ClearLotteryNumUpgradeInfoRsp(this);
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
