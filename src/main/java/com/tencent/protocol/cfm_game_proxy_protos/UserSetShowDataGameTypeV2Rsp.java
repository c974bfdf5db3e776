/*
 * Holds the one-field response paired by name with UserSetShowDataGameTypeV2Req, a required
 * unsigned result. build throws while result is null, and equals and hashCode look only at that
 * field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserSetShowDataGameTypeV2Rsp extends Message {

  /**
   * DEFAULT_RESULT is not applied when the builder leaves result unset; build throws instead.
   */
  public static final Integer DEFAULT_RESULT = 0;
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  public UserSetShowDataGameTypeV2Rsp(Integer result) {
    this.result = result;
  }

  private UserSetShowDataGameTypeV2Rsp(Builder builder) {
    this(builder.result);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    return (obj == this) || (obj instanceof UserSetShowDataGameTypeV2Rsp) && equals(result, ((UserSetShowDataGameTypeV2Rsp) obj).result);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A result decoded from the wire value 4294967295 is -1 here, and its cached hash is -1 too. A
    // zero or null result leaves the cache at 0, so the hash is recomputed on each call.
    return result != 0 ? result : (hashCode = this.result != null ? this.result.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<UserSetShowDataGameTypeV2Rsp> {

    public Integer result;

    public Builder() {
    }

    public Builder(UserSetShowDataGameTypeV2Rsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    @Override
    public UserSetShowDataGameTypeV2Rsp build() {
      checkRequiredFields();
      return new UserSetShowDataGameTypeV2Rsp(this);
    }
  }
}
