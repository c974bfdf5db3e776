/*
 * Defines a wire request that holds one required unsigned user number, built either directly or
 * through a Builder whose build() checks that the required field is set.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserBetReq extends Message {
  public static final Integer DEFAULT_UIN = 0;

  /**
   * REQUIRED: build() enforces this through checkRequiredFields, but the public constructor takes
   * null without any check.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer uin;

  public GetUserBetReq(Integer uin) {
    this.uin = uin;
  }

  private GetUserBetReq(Builder builder) {
    this(builder.uin);
    setBuilder(builder);
  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof GetUserBetReq))
      return false;
    return equals(this.uin, ((GetUserBetReq)obj).uin);
  }

  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      // The hash is the uin value itself, so uin 42 hashes to 42; a uin of 0 or null gives 0,
      // which is recomputed on each call.
      hashCode = this.uin != null ? this.uin.hashCode() : 0;
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetUserBetReq>
  {
    public Integer uin;

    public Builder()
    {
    }

    public Builder(GetUserBetReq message)
    {
      super(message);
      if (message == null)
        return;
      this.uin = message.uin;
    }

    public Builder uin(Integer uin)
    {
      this.uin = uin;
      return this;
    }

    public GetUserBetReq build()
    {
      checkRequiredFields();
      return new GetUserBetReq(this);
    }
  }
}
