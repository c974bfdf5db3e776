/*
 * Wire protobuf message holding the reply to an online status query. It has a required uint32
 * result code, an optional error text, the required area_id and uuid, and an optional uint32
 * status. The Builder collects values and build() checks only result, area_id and uuid, so status
 * may be absent. The private constructor copies the builder's fields and, via setBuilder, its
 * unknown fields. equals and hashCode cover all five fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *   查询用户在线状态回应包
 */
public final class QueryUserOnlineRes extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  /**
   * This class does not fill in these defaults, so a missing status stays null here rather than
   * reading as 0.
   */
  public static final Integer DEFAULT_STATUS = 0;

  /**
   *   查询结果
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer result;

  /**
   *   错误信息
   */
  @ProtoField(type = STRING, tag = 2)
  public final String error_msg;

  /**
   *   平台区ID
   */
  @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
  public final Integer area_id;

  /**
   *   用户uuid
   */
  @ProtoField(label = REQUIRED, type = BYTES, tag = 4)
  public final ByteString uuid;

  /**
   *   用户当前状态
   */
  @ProtoField(type = UINT32, tag = 5)
  public final Integer status;

  /**
   * Stores the arguments without checks; status and error_msg are optional and may be null.
   */
  public QueryUserOnlineRes(Integer result, String error_msg, Integer area_id, ByteString uuid, Integer status) {
    this.result = result;
    this.error_msg = error_msg;
    this.area_id = area_id;
    this.uuid = uuid;
    this.status = status;
  }

  private QueryUserOnlineRes(Builder builder) {
    this(builder.result, builder.error_msg, builder.area_id, builder.uuid, builder.status);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof QueryUserOnlineRes)) return false;
    QueryUserOnlineRes o = (QueryUserOnlineRes) obj;
    return equals(result, o.result)
        && equals(error_msg, o.error_msg)
        && equals(area_id, o.area_id)
        && equals(uuid, o.uuid)
        && equals(status, o.status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      // status is mixed in last; two replies differing only in status usually hash differently,
      // but equals() alone decides equality.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryUserOnlineRes> {

    public Integer result;
    public String error_msg;
    public Integer area_id;
    public ByteString uuid;
    public Integer status;

    public Builder() {
    }

    /**
     * Copies every field and the unknown fields from an existing reply; null gives an empty
     * builder.
     */
    public Builder(QueryUserOnlineRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.area_id = message.area_id;
      this.uuid = message.uuid;
      this.status = message.status;
    }

    /**
     *   查询结果
     */
    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    /**
     *   错误信息
     */
    public Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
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

    /**
     *   用户当前状态
     */
    public Builder status(Integer status) {
      // Stored as an Integer holding a uint32, so values above Integer.MAX_VALUE appear negative.
      this.status = status;
      return this;
    }

    @Override
    public QueryUserOnlineRes build() {
      // Throws IllegalStateException if result, area_id or uuid is null; status is not checked.
      checkRequiredFields();
      return new QueryUserOnlineRes(this);
    }
  }
}
