/*
 * Immutable Wire request message in which uin, area_id and game_id (tags 1 to 3) are required and
 * uuid, clienttype and source are optional. Fields are declared out of tag order, but the
 * constructor, equals and hashCode all follow tag order. Builder.build() runs checkRequiredFields
 * before constructing, so a builder missing any of the three required values throws instead of
 * producing a message. The public constructor skips that check.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CfFireTimeRecommendListReq extends Message
{
  public static final String DEFAULT_UUID = "";
  public static final Long DEFAULT_UIN = Long.valueOf(0L);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_SOURCE = Integer.valueOf(0);
  
  /**
   * REQUIRED: build() refuses a builder in which this is still null.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer area_id;
  
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer clienttype;
  
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer game_id;
  
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer source;
  
  /**
   * REQUIRED and first by tag, so it seeds the hash computation.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT64)
  public final Long uin;
  
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String uuid;
  
  /**
   * Unlike build(), this constructor accepts nulls for the required fields, so a message made here
   * can lack values a peer expects.
   */
  public CfFireTimeRecommendListReq(Long uin, Integer area_id, Integer game_id, String uuid, Integer clienttype, Integer source)
  {
    this.uin = uin;
    this.area_id = area_id;
    this.game_id = game_id;
    this.uuid = uuid;
    this.clienttype = clienttype;
    this.source = source;
  }
  
  private CfFireTimeRecommendListReq(Builder builder)
  {
    this(builder.uin, builder.area_id, builder.game_id, builder.uuid, builder.clienttype, builder.source);
    setBuilder(builder);
  }
  
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof CfFireTimeRecommendListReq)) {
      return false;
    }
    CfFireTimeRecommendListReq req = (CfFireTimeRecommendListReq)object;
    return (equals(this.uin, req.uin)) && (equals(this.area_id, req.area_id)) && (equals(this.game_id, req.game_id)) && (equals(this.uuid, req.uuid)) && (equals(this.clienttype, req.clienttype)) && (equals(this.source, req.source));
  }
  
  /**
   * Cached hash in tag order. With uin 1 and every other field null: 1, then 37 * (37 + 0) = 1369,
   * then 50653, then 1874161, and finally 37 * 1874161 = 69343957, since source adds 0 after the
   * last multiply.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = this.uin != null ? this.uin.hashCode() : 0;
      i = 37 * (i * 37 + (this.area_id != null ? this.area_id.hashCode() : 0));
      i = 37 * (i + (this.game_id != null ? this.game_id.hashCode() : 0));
      i = 37 * (i + (this.uuid != null ? this.uuid.hashCode() : 0));
      i = 37 * (i + (this.clienttype != null ? this.clienttype.hashCode() : 0)) + (this.source != null ? this.source.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder extends Message.Builder<CfFireTimeRecommendListReq>
  {
    public Integer area_id;
    public Integer clienttype;
    public Integer game_id;
    public Integer source;
    public Long uin;
    public String uuid;
    
    public Builder() {}
    
    /**
     * Seeds the builder from an existing message plus its unknown fields; a null message leaves
     * every field null.
     */
    public Builder(CfFireTimeRecommendListReq req)
    {
      super(req);
      if (req != null)
      {
        this.uin = req.uin;
        this.area_id = req.area_id;
        this.game_id = req.game_id;
        this.uuid = req.uuid;
        this.clienttype = req.clienttype;
        this.source = req.source;
      }
    }
    
    /**
     * checkRequiredFields must run before construction; it throws if uin, area_id or game_id is
     * still null.
     */
    public CfFireTimeRecommendListReq build()
    {
      checkRequiredFields();
      return new CfFireTimeRecommendListReq(this);
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder clienttype(Integer clienttype)
    {
      this.clienttype = clienttype;
      return this;
    }
    
    public Builder game_id(Integer game_id)
    {
      this.game_id = game_id;
      return this;
    }
    
    public Builder source(Integer source)
    {
      this.source = source;
      return this;
    }
    
    public Builder uin(Long uin)
    {
      this.uin = uin;
      return this;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
