/*
 * Protobuf response for an account-name unbind call, built on the Wire runtime. It carries a
 * required uint32 result code and an optional error text. Instances are immutable and come either
 * from the public constructor or from the nested Builder, whose build step checks the required
 * field before the private constructor takes the builder's values.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UnbindAccountnameRes extends Message
{
  /**
   * These are the protobuf defaults for absent fields; neither constructor substitutes them, so an
   * unset field stays null.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final String DEFAULT_ERROR_MSG = "";

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String error_msg;

  public UnbindAccountnameRes(Integer result, String error_msg)
  {
    this.result = result;
    this.error_msg = error_msg;
  }

  private UnbindAccountnameRes(Builder builder)
  {
    this(builder.result, builder.error_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof UnbindAccountnameRes))
      return false;
    UnbindAccountnameRes res = (UnbindAccountnameRes)other;
    return (equals(this.result, res.result)) && (equals(this.error_msg, res.error_msg));
  }

  @Override
  public int hashCode()
  {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; result 0
    // with a null error_msg gives 0*37+0 = 0, so such a message recomputes its hash on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = (this.result != null ? this.result.hashCode() : 0) * 37
          + (this.error_msg != null ? this.error_msg.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<UnbindAccountnameRes>
  {
    public Integer result;
    public String error_msg;

    public Builder()
    {
    }

    public Builder(UnbindAccountnameRes res)
    {
      super(res);
      if (res == null)
        return;
      this.result = res.result;
      this.error_msg = res.error_msg;
    }

    public Builder error_msg(String error_msg)
    {
      this.error_msg = error_msg;
      return this;
    }

    @Override
    public UnbindAccountnameRes build()
    {
      // The build is rejected while result, the only REQUIRED field, is still null.
      checkRequiredFields();
      return new UnbindAccountnameRes(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
