/*
 * Holds an immutable Wire protobuf request that names an area and a uuid, plus an offset and a
 * limit for paging through battle flows. Callers fill a Builder and call build, which passes the
 * builder's four fields through the private constructor. equals and hashCode then compare and hash
 * those same four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.cf_game_upload_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryBattleFlowReq
  extends Message
{
  /**
   * Only area_id and uuid have default constants, and the constructor never applies them, so any
   * field left unset stays null.
   */
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";
  /**
   * Tag numbers identify fields on the wire, so renumbering one breaks exchange with any peer that
   * uses the same schema.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String uuid;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer offset;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer limit;
  
  public QueryBattleFlowReq(Integer area_id, String uuid, Integer offset, Integer limit)
  {
    this.area_id = area_id;
    this.uuid = uuid;
    this.offset = offset;
    this.limit = limit;
  }
  
  private QueryBattleFlowReq(Builder builder)
  {
    // Java requires this(...) to come first, so setBuilder runs only after every field has been
    // assigned.
    this(builder.area_id, builder.uuid, builder.offset, builder.limit);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof QueryBattleFlowReq))
      {
        bool = false;
      }
      else
      {
        other = (QueryBattleFlowReq)other;
        // Fields are compared through the inherited two-argument equals helper, and the first
        // mismatch makes the result false.
        if ((!equals(this.area_id, ((QueryBattleFlowReq)other).area_id)) || (!equals(this.uuid, ((QueryBattleFlowReq)other).uuid)) || (!equals(this.offset, ((QueryBattleFlowReq)other).offset)) || (!equals(this.limit, ((QueryBattleFlowReq)other).limit))) {
          bool = false;
        }
      }
    }
    return bool;
  }
  
  public int hashCode()
  {
    // The computed value is cached in the inherited hashCode field
    int i = this.hashCode;
    // A cached value of zero means "not yet computed", so a message whose hash really is 0, such
    // as one with all fields null, is rehashed on every call.
    if (i == 0)
    {
      if (this.area_id != null) {
        i = this.area_id.hashCode();
      } else {
        i = 0;
      }
      int j;
      if (this.uuid != null) {
        j = this.uuid.hashCode();
      } else {
        j = 0;
      }
      int k;
      if (this.offset != null) {
        k = this.offset.hashCode();
      } else {
        k = 0;
      }
      int m = 0;
      if (this.limit != null) {
        m = this.limit.hashCode();
      }
      // Folds the four hashes with multiplier 37. For example, area_id 1, uuid null, offset 0 and
      // limit 10 give ((1*37+0)*37+0)*37+10 = 50663.
      i = ((i * 37 + j) * 37 + k) * 37 + m;
      this.hashCode = i;
    }
    return i;
  }
  
  /**
   * Its public fields can be set directly or through the chained setters, and build accepts any of
   * them still null.
   */
  public static final class Builder
    extends Message.Builder<QueryBattleFlowReq>
  {
    public Integer area_id;
    public String uuid;
    public Integer offset;
    public Integer limit;
    
    public Builder() {}
    
    public Builder(QueryBattleFlowReq message)
    {
      super(message);
      // A null message leaves every builder field null, the same as the no-argument constructor.
      if (message != null)
      {
        this.area_id = message.area_id;
        this.uuid = message.uuid;
        this.offset = message.offset;
        this.limit = message.limit;
      }
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public QueryBattleFlowReq build()
    {
      return new QueryBattleFlowReq(this);
    }
    
    public Builder limit(Integer limit)
    {
      this.limit = limit;
      return this;
    }
    
    public Builder offset(Integer offset)
    {
      this.offset = offset;
      return this;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
