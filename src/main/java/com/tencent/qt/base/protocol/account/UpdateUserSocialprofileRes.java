/*
 * Protobuf response to a social-profile update, built on the Wire runtime. It carries a required
 * uint32 result, an optional error text and an optional nested AccountNameInfo. The Builder
 * gathers the three values and build checks result before the private constructor hands them to
 * the public one; equals and hashCode compare and fold all three.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateUserSocialprofileRes extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final String DEFAULT_ERROR_MSG = "";

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String error_msg;

  /**
   * No type is given, so the annotation's default applies and the field is a nested message. It is
   * optional and has no DEFAULT constant.
   */
  @ProtoField(tag=3)
  public final AccountNameInfo accountname_info;

  public UpdateUserSocialprofileRes(Integer result, String error_msg, AccountNameInfo accountname_info)
  {
    this.result = result;
    this.error_msg = error_msg;
    this.accountname_info = accountname_info;
  }

  private UpdateUserSocialprofileRes(Builder builder)
  {
    this(builder.result, builder.error_msg, builder.accountname_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof UpdateUserSocialprofileRes))
      return false;
    UpdateUserSocialprofileRes res = (UpdateUserSocialprofileRes)other;
    return (equals(this.result, res.result)) && (equals(this.error_msg, res.error_msg)) && (equals(this.accountname_info, res.accountname_info));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // A zero result with both other fields null hashes to 0, which is also the not-yet-computed
      // marker, so that shape is rehashed on each call.
      hash = (this.result != null ? this.result.hashCode() : 0);
      hash = hash * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
      hash = hash * 37 + (this.accountname_info != null ? this.accountname_info.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<UpdateUserSocialprofileRes>
  {
    public AccountNameInfo accountname_info;
    public Integer result;
    public String error_msg;

    public Builder()
    {
    }

    public Builder(UpdateUserSocialprofileRes res)
    {
      super(res);
      if (res == null)
        return;
      this.result = res.result;
      this.error_msg = res.error_msg;
      this.accountname_info = res.accountname_info;
    }

    public Builder accountname_info(AccountNameInfo accountname_info)
    {
      this.accountname_info = accountname_info;
      return this;
    }

    @Override
    public UpdateUserSocialprofileRes build()
    {
      // Only result is REQUIRED; error_msg and accountname_info may stay null.
      checkRequiredFields();
      return new UpdateUserSocialprofileRes(this);
    }

    public Builder error_msg(String error_msg)
    {
      this.error_msg = error_msg;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
