/*
 * Immutable Wire request with three required fields: biz_type (tag 1), uuid (tag 2) and
 * client_type (tag 3). The public constructor takes them in tag order. A Builder collects them,
 * and its build() checks all three before the private constructor copies them and attaches the
 * builder's base state. equals and a cached hashCode cover the same three fields in the same
 * order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ClearLotteryNumUpgradeInfoReq
  extends Message
{
  /**
   * Unlike the other messages here, the defaults are initialized inline; both forms give the same
   * values, and the constructors never apply them to null fields.
   */
  public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer biz_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.BYTES)
  public final ByteString uuid;
  
  public ClearLotteryNumUpgradeInfoReq(Integer biz_type, ByteString uuid, Integer client_type)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
  }
  
  private ClearLotteryNumUpgradeInfoReq(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClearLotteryNumUpgradeInfoReq)) {
      return false;
    }
    ClearLotteryNumUpgradeInfoReq req = (ClearLotteryNumUpgradeInfoReq)other;
    return (equals(this.biz_type, req.biz_type))
      && (equals(this.uuid, req.uuid))
      && (equals(this.client_type, req.client_type));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    // A cached nonzero hash returns early; 0 means the hash is not yet computed.
    if (result != 0) {
      return result;
    }
    result = this.biz_type != null ? this.biz_type.hashCode() : 0;
    result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
    // Example: biz_type=1, uuid null and client_type=2 give 1, then 37, then 37*37+2 = 1371.
    result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
    this.hashCode = result;
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ClearLotteryNumUpgradeInfoReq>
  {
    public Integer biz_type;
    public Integer client_type;
    public ByteString uuid;
    
    public Builder() {}
    
    public Builder(ClearLotteryNumUpgradeInfoReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      this.biz_type = req.biz_type;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
    }
    
    public ClearLotteryNumUpgradeInfoReq build()
    {
      // All three fields are REQUIRED, so a builder with any of them null fails here.
      checkRequiredFields();
      return new ClearLotteryNumUpgradeInfoReq(this);
    }
    
    public Builder biz_type(Integer biz_type)
    {
      this.biz_type = biz_type;
      return this;
    }
    
    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }
    
    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
