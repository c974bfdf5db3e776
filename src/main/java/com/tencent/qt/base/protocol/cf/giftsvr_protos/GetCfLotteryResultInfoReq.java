/*
 * Builds a request with four REQUIRED fields (three unsigned integers and a byte-string uuid) plus
 * one optional embedded OffSet. Values collect in the nested Builder, and build() refuses to
 * continue while any required field is null. The private constructor then copies the values and
 * passes the builder to the Wire base. The resulting instance is immutable, and equals and
 * hashCode cover all five fields in order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfLotteryResultInfoReq extends Message {
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer biz_type;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer area_id;

  /**
   * This is an optional embedded message field. Unlike the other four, it is not covered by the
   * required-field check and may be null after build().
   */
  @ProtoField(tag = 5)
  public final OffSet lottery_result_offset;

  private GetCfLotteryResultInfoReq(Builder builder) {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.area_id, builder.lottery_result_offset);
    setBuilder(builder);
  }

  /**
   * This public constructor does no required-field check. Callers using it must supply biz_type,
   * uuid, client_type and area_id themselves.
   */
  public GetCfLotteryResultInfoReq(Integer biz_type, ByteString uuid, Integer client_type, Integer area_id, OffSet lottery_result_offset) {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.area_id = area_id;
    this.lottery_result_offset = lottery_result_offset;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCfLotteryResultInfoReq)) return false;
    GetCfLotteryResultInfoReq o = (GetCfLotteryResultInfoReq) other;
    // The comparison includes the embedded offset, so it relies on OffSet's own equals.
    return equals(biz_type, o.biz_type)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type)
        && equals(area_id, o.area_id)
        && equals(lottery_result_offset, o.lottery_result_offset);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached as in the sibling messages, and uuid contributes its ByteString hash.
      // Example: biz_type=2 with everything else null gives 2*37^4 = 3748322.
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (lottery_result_offset != null ? lottery_result_offset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCfLotteryResultInfoReq> {

    public Integer biz_type;

    public ByteString uuid;

    public Integer client_type;

    public Integer area_id;

    public OffSet lottery_result_offset;

    public Builder() {
    }

    /**
     * Copies every field from an existing request so one value can be changed and rebuilt. A null
     * argument leaves all fields null.
     */
    public Builder(GetCfLotteryResultInfoReq message) {
      super(message);
      if (message == null) return;
      this.biz_type = message.biz_type;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.area_id = message.area_id;
      this.lottery_result_offset = message.lottery_result_offset;
    }

    public Builder biz_type(Integer biz_type) {
      this.biz_type = biz_type;
      return this;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder lottery_result_offset(OffSet lottery_result_offset) {
      this.lottery_result_offset = lottery_result_offset;
      return this;
    }

    @Override
    public GetCfLotteryResultInfoReq build() {
      // This fails unless biz_type, uuid, client_type and area_id are all non-null.
      // lottery_result_offset is never checked.
      checkRequiredFields();
      return new GetCfLotteryResultInfoReq(this);
    }
  }

  /**
   * Only the scalar and byte fields have defaults. The embedded offset has no constant, so readers
   * must handle null themselves.
   */
  public static final Integer DEFAULT_BIZ_TYPE = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
}
