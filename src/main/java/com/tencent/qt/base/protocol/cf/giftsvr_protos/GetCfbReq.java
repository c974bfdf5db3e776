/*
 * Builds a request in which every one of its three fields is REQUIRED: a byte-string uuid and two
 * unsigned integers. Values pass from the Builder setters through build(), which rejects any null
 * field, into an immutable instance. That instance's equals and hashCode cover all three fields in
 * declaration order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfbReq extends Message {
  @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString uuid;

  @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer client_type;

  private GetCfbReq(Builder builder) {
    this(builder.uuid, builder.area_id, builder.client_type);
    setBuilder(builder);
  }

  /**
   * This direct constructor bypasses the required-field check, so it will hold null fields if
   * given them.
   */
  public GetCfbReq(ByteString uuid, Integer area_id, Integer client_type) {
    this.uuid = uuid;
    this.area_id = area_id;
    this.client_type = client_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCfbReq)) return false;
    GetCfbReq o = (GetCfbReq) other;
    return equals(uuid, o.uuid)
        && equals(area_id, o.area_id)
        && equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited field. Example: uuid null, area_id=1, client_type=2
      // gives (0*37+1)*37+2 = 39.
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCfbReq> {

    public ByteString uuid;

    public Integer area_id;

    public Integer client_type;

    public Builder() {
    }

    /**
     * Copies all three fields from an existing request. A null message leaves them null.
     */
    public Builder(GetCfbReq message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.area_id = message.area_id;
      this.client_type = message.client_type;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    @Override
    public GetCfbReq build() {
      // This fails if uuid, area_id or client_type is still null, since all three are REQUIRED.
      checkRequiredFields();
      return new GetCfbReq(this);
    }
  }

  /**
   * These are fallback values for readers. Fields are never filled from them automatically.
   */
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
}
