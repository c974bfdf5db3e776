/*
 * Builds the request for the score and level model, carrying business type, uuid, client type and
 * the model version the caller holds. In this request client_type is optional, while biz_type,
 * uuid and model_version are REQUIRED. A Builder collects the values, build() checks the three
 * required ones, and the private constructor copies them and any unknown fields into the immutable
 * message. equals and the cached hashCode cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetScoreAndLevelModelReq extends Message {

  public static final Integer DEFAULT_BIZ_TYPE = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  /**
   * As elsewhere, nothing substitutes this default for a null model_version; build() instead
   * rejects a null one.
   */
  public static final Integer DEFAULT_MODEL_VERSION = 0;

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
  @ProtoField(tag = 3, type = UINT32)
  public final Integer client_type;

  /**
   * 模型版本
   */
  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer model_version;

  /**
   * Assigns without checks, so a message made through this constructor can lack a required field,
   * unlike one produced by build().
   */
  public GetScoreAndLevelModelReq(Integer biz_type, ByteString uuid, Integer client_type, Integer model_version) {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.model_version = model_version;
  }

  /**
   * setBuilder preserves unknown fields from the builder in the built message.
   */
  private GetScoreAndLevelModelReq(Builder builder) {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.model_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetScoreAndLevelModelReq)) return false;
    GetScoreAndLevelModelReq o = (GetScoreAndLevelModelReq) other;
    return equals(biz_type, o.biz_type)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type)
        && equals(model_version, o.model_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For example, biz_type 1, uuid null, client_type null and model_version 4 give
      // ((1*37+0)*37+0)*37+4 = 50657.
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (model_version != null ? model_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetScoreAndLevelModelReq> {

    public Integer biz_type;
    public ByteString uuid;
    public Integer client_type;
    public Integer model_version;

    public Builder() {
    }

    public Builder(GetScoreAndLevelModelReq message) {
      super(message);
      // A null source leaves all four builder fields null.
      if (message == null) return;
      this.biz_type = message.biz_type;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.model_version = message.model_version;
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

    /**
     * 模型版本
     */
    public Builder model_version(Integer model_version) {
      this.model_version = model_version;
      return this;
    }

    @Override
    public GetScoreAndLevelModelReq build() {
      // Throws when biz_type, uuid or model_version is null; a null client_type is allowed because
      // that field is optional.
      checkRequiredFields();
      return new GetScoreAndLevelModelReq(this);
    }
  }
}
