/*
 * Wire protobuf request for a user's game history, with the same two required fields as the other
 * queries here: uint32 area_id at tag 1 and byte-string uuid at tag 2. Values come in through the
 * public constructor or through the Builder, whose build() checks that both are set. equals and
 * hashCode treat two requests as equal when both fields match, with null matching null.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *   查询用户游戏历史记录接口
 */
public final class QueryUserHistoryGameInfoReq extends Message {

  /**
   * Not applied by this class, so an unset field stays null, and equals() treats null as different
   * from 0.
   */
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

  public QueryUserHistoryGameInfoReq(Integer area_id, ByteString uuid) {
    this.area_id = area_id;
    this.uuid = uuid;
  }

  private QueryUserHistoryGameInfoReq(Builder builder) {
    this(builder.area_id, builder.uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof QueryUserHistoryGameInfoReq)) return false;
    QueryUserHistoryGameInfoReq o = (QueryUserHistoryGameInfoReq) obj;
    return equals(area_id, o.area_id)
        && equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = area_id != null ? area_id.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserHistoryGameInfoReq> {

    public Integer area_id;
    public ByteString uuid;

    public Builder() {
    }

    /**
     * Copies both fields and, through super(message), any unknown fields, so a decoded request can
     * be modified and rebuilt; null yields an empty builder.
     */
    public Builder(QueryUserHistoryGameInfoReq message) {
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
    public QueryUserHistoryGameInfoReq build() {
      // Fails when either area_id or uuid is null, before the private constructor runs.
      checkRequiredFields();
      return new QueryUserHistoryGameInfoReq(this);
    }
  }
}
