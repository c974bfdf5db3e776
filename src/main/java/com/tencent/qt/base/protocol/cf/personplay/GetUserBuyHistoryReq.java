/*
 * Defines a wire request that carries one required unsigned user number. It has the same shape as
 * GetUserBetReq but is a distinct type, so the two never compare equal.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserBuyHistoryReq extends Message {
  public static final Integer DEFAULT_UIN = 0;

  /**
   * REQUIRED is enforced only when building through the Builder; the public constructor stores
   * whatever it receives.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer uin;

  public GetUserBuyHistoryReq(Integer uin) {
    this.uin = uin;
  }

  private GetUserBuyHistoryReq(Builder builder) {
    this(builder.uin);
    setBuilder(builder);
  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof GetUserBuyHistoryReq))
      return false;
    return equals(this.uin, ((GetUserBuyHistoryReq)obj).uin);
  }

  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      // The value of uin is the hash; a uin of 0 or null leaves the cache at 0, so the hash is
      // recomputed on every call.
      hashCode = this.uin != null ? this.uin.hashCode() : 0;
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetUserBuyHistoryReq>
  {
    public Integer uin;

    public Builder()
    {
    }

    public Builder(GetUserBuyHistoryReq message)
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

    public GetUserBuyHistoryReq build()
    {
      // Rejects a builder whose uin was never set, before the private constructor runs.
      checkRequiredFields();
      return new GetUserBuyHistoryReq(this);
    }
  }
}
