/*
 * Holds a request with one optional unsigned user number, built either directly or through a
 * Builder whose build() performs no required-field check.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryStarGamerInfoReq extends Message {

  public static final Integer DEFAULT_USER_UIN = 0;

  /**
   * UINT32 held in a Java Integer, so a number above 2147483647 appears negative here.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer user_uin;

  public QueryStarGamerInfoReq(Integer user_uin) {
    this.user_uin = user_uin;
  }

  private QueryStarGamerInfoReq(Builder builder) {
    this(builder.user_uin);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryStarGamerInfoReq)) return false;
    return equals(user_uin, ((QueryStarGamerInfoReq) o).user_uin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Returns the cached hash when nonzero; a user_uin of 0 or null hashes to 0, which reads as
    // uncomputed, so those requests recompute on every call.
    return result != 0 ? result : (hashCode = user_uin != null ? user_uin.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<QueryStarGamerInfoReq> {

    public Integer user_uin;

    public Builder() {
    }

    public Builder(QueryStarGamerInfoReq message) {
      super(message);
      if (message == null) return;
      this.user_uin = message.user_uin;
    }

    public Builder user_uin(Integer user_uin) {
      this.user_uin = user_uin;
      return this;
    }

    @Override
    public QueryStarGamerInfoReq build() {
      // user_uin is optional, so even an empty builder builds a request with a null user_uin.
      return new QueryStarGamerInfoReq(this);
    }
  }

}
