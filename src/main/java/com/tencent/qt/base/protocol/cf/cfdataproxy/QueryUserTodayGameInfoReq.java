/*
 * Holds a request message with a fluent builder that carries an area id, a uuid as raw bytes and
 * an optional date string; Wire serializes it by the ProtoField tags. Callers fill a Builder and
 * call build, which rejects the request when a REQUIRED field is unset, and then the private
 * constructor copies the builder's values in. equals and hashCode cover all three fields, and the
 * hash is cached in the inherited field after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserTodayGameInfoReq extends Message {

  /**
   * The constructor and builder never apply these constants, so a field that is not set stays
   * null.
   */
  public static final String DEFAULT_DATE = "";
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String date;

  public QueryUserTodayGameInfoReq(Integer area_id, ByteString uuid, String date) {
    this.area_id = area_id;
    this.uuid = uuid;
    this.date = date;
  }

  private QueryUserTodayGameInfoReq(Builder builder) {
    this(builder.area_id, builder.uuid, builder.date);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryUserTodayGameInfoReq)) return false;
    QueryUserTodayGameInfoReq o = (QueryUserTodayGameInfoReq) other;
    // The single & evaluates every comparison instead of stopping at the first mismatch; the
    // outcome matches &&.
    return equals(area_id, o.area_id)
        & equals(uuid, o.uuid)
        & equals(date, o.date);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means "not yet computed", so a hash that really is zero (all three fields null) is
    // worked out again on each call. Example: area_id 1 with the others null gives 1, then 37,
    // then 1369.
    if (result == 0) {
      result = area_id != null ? area_id.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (date != null ? date.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserTodayGameInfoReq> {

    public Integer area_id;
    public ByteString uuid;
    public String date;

    public Builder() {
    }

    public Builder(QueryUserTodayGameInfoReq message) {
      super(message);
      if (message == null) return;
      this.area_id = message.area_id;
      this.uuid = message.uuid;
      this.date = message.date;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder date(String date) {
      this.date = date;
      return this;
    }

    @Override
    public QueryUserTodayGameInfoReq build() {
      // Throws if area_id or uuid is still null; date may stay unset.
      checkRequiredFields();
      return new QueryUserTodayGameInfoReq(this);
    }
  }
}
