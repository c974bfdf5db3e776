/*
 * Holds a one-field response message whose single field is a required unsigned result, built
 * through its Builder. build rejects a builder whose result is null, and equals and hashCode rest
 * on that field alone, with the hash cached after the first nonzero value.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserSetShowDataGameTypeRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  public UserSetShowDataGameTypeRsp(Integer result) {
    this.result = result;
  }

  private UserSetShowDataGameTypeRsp(Builder builder) {
    this(builder.result);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    // Returns true for the identical reference, or for the same type with an equal result;
    // Message.equals treats two null results as equal.
    return (obj == this) || (obj instanceof UserSetShowDataGameTypeRsp) && equals(result, ((UserSetShowDataGameTypeRsp) obj).result);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Caches the hash of result, which for an Integer is its value: a result of 5 stores and
    // returns 5, while a result of 0 or null leaves the cache at 0 and is recomputed on each call.
    return result != 0 ? result : (hashCode = this.result != null ? this.result.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<UserSetShowDataGameTypeRsp> {

    public Integer result;

    public Builder() {
    }

    public Builder(UserSetShowDataGameTypeRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    @Override
    public UserSetShowDataGameTypeRsp build() {
      checkRequiredFields();
      return new UserSetShowDataGameTypeRsp(this);
    }
  }
}
