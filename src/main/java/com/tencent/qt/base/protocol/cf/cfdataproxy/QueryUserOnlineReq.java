/*
 * Wire protobuf request asking for a user's online status, identified by a required uint32 area_id
 * (tag 1) and a required byte-string uuid (tag 2). It is built either directly through the public
 * constructor or through the Builder, whose build() refuses a request that lacks either field.
 * Requests are compared and hashed by those two fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *   查询用户在线状态接口
 */
public final class QueryUserOnlineReq extends Message {

  public static final Integer DEFAULT_AREA_ID = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  /**
   *   平台区ID
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer area_id;

  /**
   *   用户uuid
   */
  @ProtoField(label = REQUIRED, type = BYTES, tag = 2)
  public final ByteString uuid;

  /**
   * No validation: a request made here may carry null fields that build() would reject.
   */
  public QueryUserOnlineReq(Integer area_id, ByteString uuid) {
    this.area_id = area_id;
    this.uuid = uuid;
  }

  private QueryUserOnlineReq(Builder builder) {
    this(builder.area_id, builder.uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof QueryUserOnlineReq)) return false;
    QueryUserOnlineReq o = (QueryUserOnlineReq) obj;
    return equals(area_id, o.area_id)
        && equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = area_id != null ? area_id.hashCode() : 0;
      // For area_id 3 and uuid null this gives 3*37+0 = 111, which is then cached in the inherited
      // hashCode field.
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserOnlineReq> {

    public Integer area_id;
    public ByteString uuid;

    public Builder() {
    }

    public Builder(QueryUserOnlineReq message) {
      super(message);
      if (message == null) return;
      this.area_id = message.area_id;
      this.uuid = message.uuid;
    }

    /**
     *   平台区ID
     */
    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    /**
     *   用户uuid
     */
    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public QueryUserOnlineReq build() {
      // Throws on a null area_id or uuid before constructing the message.
      checkRequiredFields();
      return new QueryUserOnlineReq(this);
    }
  }
}
