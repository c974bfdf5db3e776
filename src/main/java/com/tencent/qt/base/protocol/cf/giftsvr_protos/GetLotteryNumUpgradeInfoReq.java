/*
 * Builds a request with three REQUIRED fields: an unsigned biz_type, a byte-string uuid and an
 * unsigned client_type. The nested Builder gathers values, and build() rejects any null one before
 * the private constructor copies them and registers the builder with the base class. The finished
 * instance is immutable, and equals and hashCode cover the three fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetLotteryNumUpgradeInfoReq extends Message {
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer biz_type;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer client_type;

  private GetLotteryNumUpgradeInfoReq(Builder builder) {
    this(builder.biz_type, builder.uuid, builder.client_type);
    setBuilder(builder);
  }

  /**
   * This direct constructor does no required-field check, unlike build().
   */
  public GetLotteryNumUpgradeInfoReq(Integer biz_type, ByteString uuid, Integer client_type) {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLotteryNumUpgradeInfoReq)) return false;
    GetLotteryNumUpgradeInfoReq o = (GetLotteryNumUpgradeInfoReq) other;
    return equals(biz_type, o.biz_type)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The field order here sets the hash. Example: biz_type=1, uuid null, client_type=5 gives
      // (1*37+0)*37+5 = 1374. The result is cached in the inherited field unless it is 0.
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetLotteryNumUpgradeInfoReq> {

    public Integer biz_type;

    public ByteString uuid;

    public Integer client_type;

    public Builder() {
    }

    /**
     * Copies all three fields from an existing request. A null message leaves them null.
     */
    public Builder(GetLotteryNumUpgradeInfoReq message) {
      super(message);
      if (message == null) return;
      this.biz_type = message.biz_type;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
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

    @Override
    public GetLotteryNumUpgradeInfoReq build() {
      // This fails if any of biz_type, uuid or client_type is still null.
      checkRequiredFields();
      return new GetLotteryNumUpgradeInfoReq(this);
    }
  }

  /**
   * These are default values for readers. They are not written into instances by any code here.
   */
  public static final Integer DEFAULT_BIZ_TYPE = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
}
