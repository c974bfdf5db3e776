/*
 * Represents a request carrying a numeric uin and a client type, both REQUIRED, as Wire tags 1 and
 * 2. It is built through the nested Builder, whose build() rejects a missing field. The resulting
 * message compares both fields and caches its hash.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UinTransUuidReq extends Message {

  public static final Long DEFAULT_UIN = 0l;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;

  /**
   * A UINT64 value held in a signed Long, so wire values above Long.MAX_VALUE read back as
   * negative in Java.
   */
  @ProtoField(label = REQUIRED, type = UINT64, tag = 1)
  public final Long uin;

  @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
  public final Integer client_type;

  public UinTransUuidReq(Long uin, Integer client_type) {
    this.uin = uin;
    this.client_type = client_type;
  }

  private UinTransUuidReq(Builder builder) {
    this(builder.uin, builder.client_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof UinTransUuidReq)) {
      return false;
    }
    UinTransUuidReq o = (UinTransUuidReq) obj;
    return equals(uin, o.uin)
        && equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: uin 5 hashes to 5 through Long.hashCode, and client_type 1 then gives 5 * 37 + 1
      // = 186, which is cached because it is non-zero.
      result = (uin != null ? uin.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UinTransUuidReq> {

    public Long uin;
    public Integer client_type;

    public Builder() {
    }

    /**
     * Copies uin and client_type from an existing request. A null message gives a builder with
     * both fields null.
     */
    public Builder(UinTransUuidReq message) {
      super(message);
      if (message == null) {
        return;
      }
      this.uin = message.uin;
      this.client_type = message.client_type;
    }

    public Builder uin(Long uin) {
      this.uin = uin;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    @Override
    public UinTransUuidReq build() {
      checkRequiredFields();
      // Throws when uin or client_type is still null, so a request made through the builder has
      // both set.
      return new UinTransUuidReq(this);
    }
  }
}
