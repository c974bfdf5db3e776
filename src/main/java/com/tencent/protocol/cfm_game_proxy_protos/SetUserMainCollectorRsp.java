/*
 * Holds an immutable one-field protobuf response whose required result is a UINT32, with a Builder
 * that sets it and a build() that refuses a null result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserMainCollectorRsp extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  private SetUserMainCollectorRsp(SetUserMainCollectorRsp.Builder builder)
  {
    this(builder.result);
    setBuilder(builder);
  }

  public SetUserMainCollectorRsp(Integer result)
  {
    this.result = result;
  }

  @Override
  public boolean equals(Object other)
  {
    // Two responses are equal when both are this type and their result values match, with null
    // matching null.
    return other == this || (other instanceof SetUserMainCollectorRsp && equals(this.result, ((SetUserMainCollectorRsp)other).result));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // An Integer hashes to its own value, so result 5 caches 5. Result 0 gives hash 0, which
      // reads as not yet computed and is recomputed on each call.
      hash = this.result != null ? this.result.hashCode() : 0;
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<SetUserMainCollectorRsp>
  {
    public Integer result;

    public Builder()
    {
    }

    public Builder(SetUserMainCollectorRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
    }

    @Override
    public SetUserMainCollectorRsp build()
    {
      checkRequiredFields();
      return new SetUserMainCollectorRsp(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
