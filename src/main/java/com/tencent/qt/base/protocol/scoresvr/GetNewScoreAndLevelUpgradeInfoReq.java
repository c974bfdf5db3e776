/*
 * Builds the request sent to the score service for the new-score and level-upgrade query: business
 * type, user uuid and client type, all REQUIRED in the protobuf schema. Values go into a Builder,
 * and build() verifies the three required fields. The private constructor then moves them, plus
 * any unknown fields, into the final immutable message. equals compares the fields null-safely,
 * and hashCode folds them with multiplier 37 and caches the outcome.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetNewScoreAndLevelUpgradeInfoReq extends Message {

  public static final Integer DEFAULT_BIZ_TYPE = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;

  /**
   * 业务类型
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer biz_type;

  /**
   * 用户的uuid
   */
  @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
  public final ByteString uuid;

  /**
   * 用户的客户端类型
   */
  @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
  public final Integer client_type;

  /**
   * Assigns without checks, so a message built directly here can hold a null required field,
   * unlike one produced by build().
   */
  public GetNewScoreAndLevelUpgradeInfoReq(Integer biz_type, ByteString uuid, Integer client_type) {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
  }

  /**
   * Only build() calls this, after checkRequiredFields has passed; setBuilder keeps any unknown
   * fields the builder holds.
   */
  private GetNewScoreAndLevelUpgradeInfoReq(Builder builder) {
    this(builder.biz_type, builder.uuid, builder.client_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetNewScoreAndLevelUpgradeInfoReq)) return false;
    GetNewScoreAndLevelUpgradeInfoReq o = (GetNewScoreAndLevelUpgradeInfoReq) other;
    return equals(biz_type, o.biz_type)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For example, biz_type 2, uuid null and client_type 5 give (2*37+0)*37+5 = 2743, which is
      // stored so later calls skip the work.
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetNewScoreAndLevelUpgradeInfoReq> {

    public Integer biz_type;
    public ByteString uuid;
    public Integer client_type;

    public Builder() {
    }

    public Builder(GetNewScoreAndLevelUpgradeInfoReq message) {
      super(message);
      // A null message leaves every builder field null.
      if (message == null) return;
      this.biz_type = message.biz_type;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
    }

    /**
     * 业务类型
     */
    public Builder biz_type(Integer biz_type) {
      this.biz_type = biz_type;
      return this;
    }

    /**
     * 用户的uuid
     */
    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * 用户的客户端类型
     */
    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    @Override
    public GetNewScoreAndLevelUpgradeInfoReq build() {
      // Throws when any of biz_type, uuid or client_type is null; their values are not
      // range-checked.
      checkRequiredFields();
      return new GetNewScoreAndLevelUpgradeInfoReq(this);
    }
  }
}
