/*
 * Holds a request made of a required uuid kept as raw bytes and a required unsigned area id. A
 * Builder collects both values, and build() checks that they are set before the private
 * constructor assigns them. equals and the cached hashCode use just these two fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryRecentGameRecordReq extends Message {

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_AREA_ID = 0;

  /**
   * BYTES keeps the uuid as raw octets in an okio ByteString, not decoded text.
   */
  @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString uuid;

  /**
   * UINT32 held in a Java Integer: wire values above 2147483647 read back as negative numbers.
   */
  @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer area_id;

  public QueryRecentGameRecordReq(ByteString uuid, Integer area_id) {
    this.uuid = uuid;
    this.area_id = area_id;
  }

  private QueryRecentGameRecordReq(Builder builder) {
    this(builder.uuid, builder.area_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryRecentGameRecordReq)) return false;
    QueryRecentGameRecordReq other = (QueryRecentGameRecordReq) o;
    return equals(uuid, other.uuid)
        && equals(area_id, other.area_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      // A null area_id and an area_id of 0 both add 0 here, so two requests that differ only in
      // that way hash alike but are not equal.
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryRecentGameRecordReq> {

    public ByteString uuid;
    public Integer area_id;

    public Builder() {
    }

    public Builder(QueryRecentGameRecordReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.area_id = message.area_id;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    @Override
    public QueryRecentGameRecordReq build() {
      // Both fields are REQUIRED, so leaving either unset makes build() fail instead of producing
      // a request.
      checkRequiredFields();
      return new QueryRecentGameRecordReq(this);
    }
  }

}
