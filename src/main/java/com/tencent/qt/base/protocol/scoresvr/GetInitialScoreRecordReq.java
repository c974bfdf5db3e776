/*
 * Holds a score-service request made of three fields: a business type, a user uuid and a client
 * type, each marked REQUIRED for Wire's protobuf encoding. Callers fill a Builder through its
 * chained setters and call build(). build() rejects a missing required field before the private
 * constructor copies the builder's values and unknown fields into an immutable message. equals and
 * hashCode compare the three fields null-safely, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetInitialScoreRecordReq extends Message {

  /**
   * Nothing here puts these defaults in place of null, so a field that was never set stays null in
   * the message.
   */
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

  public GetInitialScoreRecordReq(Integer biz_type, ByteString uuid, Integer client_type) {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
  }

  /**
   * setBuilder carries over the unknown fields the builder collected, so fields not declared here
   * are kept.
   */
  private GetInitialScoreRecordReq(Builder builder) {
    this(builder.biz_type, builder.uuid, builder.client_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetInitialScoreRecordReq)) return false;
    GetInitialScoreRecordReq o = (GetInitialScoreRecordReq) other;
    return equals(biz_type, o.biz_type)
        && equals(uuid, o.uuid)
        && equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a message whose fields hash to 0 is rehashed on every call.
    // For example, biz_type 1, uuid null and client_type 2 give (1*37+0)*37+2 = 1371.
    int result = hashCode;
    if (result == 0) {
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetInitialScoreRecordReq> {

    public Integer biz_type;
    public ByteString uuid;
    public Integer client_type;

    public Builder() {
    }

    public Builder(GetInitialScoreRecordReq message) {
      super(message);
      // A null source gives an empty builder, and all three fields stay null until they are set.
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
    public GetInitialScoreRecordReq build() {
      // Throws if biz_type, uuid or client_type is still null, since all three are REQUIRED; no
      // other validation happens.
      checkRequiredFields();
      return new GetInitialScoreRecordReq(this);
    }
  }
}
