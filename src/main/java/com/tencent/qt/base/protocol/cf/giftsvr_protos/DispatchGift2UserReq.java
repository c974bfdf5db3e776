/*
 * Immutable Wire request carrying biz_type, uuid, client_type, old_level and new_level under tags
 * 1 to 5, and the public constructor takes them in that order. Four fields are REQUIRED and
 * client_type is optional, so build() checks only the other four before the private constructor
 * copies the builder's values and base state. equals and the cached hashCode walk the five fields
 * in the same tag order, so a new field has to be added to the constructor, equals, hashCode and
 * both Builder constructors alike to keep them consistent.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DispatchGift2UserReq
  extends Message
{
  /**
   * The constructors never substitute these defaults, so an unset field such as client_type stays
   * null.
   */
  public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_NEW_LEVEL = Integer.valueOf(0);
  public static final Integer DEFAULT_OLD_LEVEL = Integer.valueOf(0);
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer biz_type;
  /**
   * This is the only field without REQUIRED. UINT32 values above 2147483647 show up as negative
   * Integers.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer new_level;
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer old_level;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.BYTES)
  public final ByteString uuid;
  
  /**
   * No validation happens here, so calling this directly can create an instance whose required
   * fields are null.
   */
  public DispatchGift2UserReq(Integer biz_type, ByteString uuid, Integer client_type, Integer old_level, Integer new_level)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.old_level = old_level;
    this.new_level = new_level;
  }
  
  private DispatchGift2UserReq(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.old_level, builder.new_level);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof DispatchGift2UserReq)) {
      return false;
    }
    DispatchGift2UserReq req = (DispatchGift2UserReq)other;
    return (equals(this.biz_type, req.biz_type))
      && (equals(this.uuid, req.uuid))
      && (equals(this.client_type, req.client_type))
      && (equals(this.old_level, req.old_level))
      && (equals(this.new_level, req.new_level));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    // 0 means the hash is not yet computed, so a state that really hashes to 0 is recomputed on
    // each call, with the same result.
    if (result == 0)
    {
      result = this.biz_type != null ? this.biz_type.hashCode() : 0;
      result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      result = result * 37 + (this.old_level != null ? this.old_level.hashCode() : 0);
      // Example: biz_type=1 and new_level=3, with the rest null, give 1, 37, 1369, 50653, then
      // 50653*37+3 = 1874164.
      result = result * 37 + (this.new_level != null ? this.new_level.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<DispatchGift2UserReq>
  {
    public Integer biz_type;
    public Integer client_type;
    public Integer new_level;
    public Integer old_level;
    public ByteString uuid;
    
    public Builder() {}
    
    public Builder(DispatchGift2UserReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      this.biz_type = req.biz_type;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.old_level = req.old_level;
      this.new_level = req.new_level;
    }
    
    public DispatchGift2UserReq build()
    {
      // Fails if biz_type, uuid, old_level or new_level is null; client_type may be left unset.
      checkRequiredFields();
      return new DispatchGift2UserReq(this);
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
    
    public Builder new_level(Integer new_level)
    {
      this.new_level = new_level;
      return this;
    }
    
    public Builder old_level(Integer old_level)
    {
      this.old_level = old_level;
      return this;
    }
    
    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
