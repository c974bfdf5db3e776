/*
 * Holds a request made of one required uuid kept as raw bytes; build() checks that it is set
 * before constructing, and equality and the cached hash depend only on that field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserAreaListReq extends Message {

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  /**
   * BYTES stores the uuid as an okio ByteString of raw octets, not a decoded string.
   */
  @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString uuid;

  public QueryUserAreaListReq(ByteString uuid) {
    this.uuid = uuid;
  }

  private QueryUserAreaListReq(Builder builder) {
    this(builder.uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryUserAreaListReq)) return false;
    return equals(uuid, ((QueryUserAreaListReq) o).uuid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Returns the cached hash when nonzero; otherwise it computes the hash from uuid, and a null
    // uuid stores 0, so that case recomputes on each call.
    return result != 0 ? result : (hashCode = uuid != null ? uuid.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<QueryUserAreaListReq> {

    public ByteString uuid;

    public Builder() {
    }

    public Builder(QueryUserAreaListReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public QueryUserAreaListReq build() {
      // uuid is REQUIRED, so a builder that never received one fails here instead of producing a
      // request.
      checkRequiredFields();
      return new QueryUserAreaListReq(this);
    }
  }

}
