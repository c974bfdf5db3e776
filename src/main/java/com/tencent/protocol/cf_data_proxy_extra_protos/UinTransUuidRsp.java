/*
 * Represents a response carrying a REQUIRED result code and an optional uuid string, as Wire tags
 * 1 and 2. It is built through the nested Builder, where build() checks only result. The finished
 * message compares both fields and caches its hash.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UinTransUuidRsp extends Message {

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = 0;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
  public final Integer result;

  /**
   * uuid is not REQUIRED, so a response can carry a result with uuid left null.
   */
  @ProtoField(type = STRING, tag = 2)
  public final String uuid;

  public UinTransUuidRsp(Integer result, String uuid) {
    this.result = result;
    this.uuid = uuid;
  }

  private UinTransUuidRsp(Builder builder) {
    this(builder.result, builder.uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof UinTransUuidRsp)) {
      return false;
    }
    UinTransUuidRsp o = (UinTransUuidRsp) obj;
    return equals(result, o.result)
        && equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    // The name result_ avoids the field named result. Example: result 0 with uuid null gives 0,
    // which counts as "not cached" and is recomputed on every call.
    int result_ = hashCode;
    if (result_ == 0) {
      result_ = (result != null ? result.hashCode() : 0);
      result_ = result_ * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result_;
    }
    return result_;
  }

  public static final class Builder extends Message.Builder<UinTransUuidRsp> {

    public Integer result;
    public String uuid;

    public Builder() {
    }

    /**
     * Copies result and uuid from an existing response. A null message gives a builder with both
     * fields null.
     */
    public Builder(UinTransUuidRsp message) {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.uuid = message.uuid;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public UinTransUuidRsp build() {
      // Only result is checked here, so a null uuid passes.
      checkRequiredFields();
      return new UinTransUuidRsp(this);
    }
  }
}
