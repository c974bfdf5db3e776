/*
 * Holds the reply to a phone interface-server lookup: a required numeric result and one optional
 * InfSvrResult, built and compared in the same Wire style as the request. The private constructor
 * copies the builder's values and keeps the builder's extra data through setBuilder.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qtcf.protocol.accesscomm.InfSvrResult;

public final class PhoneGetInfSvrByTypeRsp extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

  @ProtoField(tag=2)
  public final InfSvrResult inf_res;

  /**
   * This field is required, so build rejects a reply with no result even when inf_res is set.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
  public final Integer result;

  public PhoneGetInfSvrByTypeRsp(Integer result, InfSvrResult inf_res)
  {
    this.result = result;
    this.inf_res = inf_res;
  }

  private PhoneGetInfSvrByTypeRsp(Builder builder)
  {
    this(builder.result, builder.inf_res);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof PhoneGetInfSvrByTypeRsp))
        bool = false;
      else {
        PhoneGetInfSvrByTypeRsp rsp = (PhoneGetInfSvrByTypeRsp)other;
        if ((!equals(this.result, rsp.result)) || (!equals(this.inf_res, rsp.inf_res)))
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0) {
      // For example, result 5 with inf_res null gives 5*37+0 = 185, while result 0 with inf_res
      // null gives 0. A 0 hash looks uncached, so it is recomputed on each call.
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.inf_res != null ? this.inf_res.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<PhoneGetInfSvrByTypeRsp>
  {
    public InfSvrResult inf_res;
    public Integer result;

    public Builder()
    {
    }

    public Builder(PhoneGetInfSvrByTypeRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.inf_res = rsp.inf_res;
    }

    public PhoneGetInfSvrByTypeRsp build()
    {
      checkRequiredFields();
      return new PhoneGetInfSvrByTypeRsp(this);
    }

    public Builder inf_res(InfSvrResult inf_res)
    {
      this.inf_res = inf_res;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
