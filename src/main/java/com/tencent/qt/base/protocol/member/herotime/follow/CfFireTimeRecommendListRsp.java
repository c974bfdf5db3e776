/*
 * Immutable Wire response message with a result code, area and game ids, a uin and a repeated list
 * of InterestedPeople entries, all optional. Builder setters fill public fields, and build() hands
 * them to the constructor. The constructor takes an unmodifiable copy of the list, and setBuilder
 * keeps the builder's unknown fields. equals and hashCode cover all five fields.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CfFireTimeRecommendListRsp extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
  public static final List<InterestedPeople> DEFAULT_INTERESTPEOPLELIST = Collections.emptyList();
  public static final Long DEFAULT_UIN = Long.valueOf(0L);
  
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer area_id;
  
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer game_id;
  
  /**
   * REPEATED message field; each element is written as its own tag-4 entry.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=4, messageType = InterestedPeople.class)
  public final List<InterestedPeople> interestpeoplelist;
  
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  @ProtoField(tag=5, type=Message.Datatype.UINT64)
  public final Long uin;
  
  public CfFireTimeRecommendListRsp(Integer result, Integer area_id, Integer game_id, List<InterestedPeople> list, Long uin)
  {
    this.result = result;
    this.area_id = area_id;
    this.game_id = game_id;
    // Keeps an unmodifiable copy, so later changes to the caller's or builder's list do not alter
    // this message.
    this.interestpeoplelist = immutableCopyOf(list);
    this.uin = uin;
  }
  
  private CfFireTimeRecommendListRsp(Builder builder)
  {
    this(builder.result, builder.area_id, builder.game_id, builder.interestpeoplelist, builder.uin);
    setBuilder(builder);
  }
  
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof CfFireTimeRecommendListRsp)) {
      return false;
    }
    CfFireTimeRecommendListRsp rsp = (CfFireTimeRecommendListRsp)object;
    return (equals(this.result, rsp.result)) && (equals(this.area_id, rsp.area_id)) && (equals(this.game_id, rsp.game_id)) && (equals(this.interestpeoplelist, rsp.interestpeoplelist)) && (equals(this.uin, rsp.uin));
  }
  
  /**
   * Cached hash with a null list counted as 1; uin, tag 5, is added last without a final multiply
   * by 37. With every field null: result, area_id and game_id each give 0, then 37 * (0 + 1) + 0 =
   * 37.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = 37 * (i * 37 + (this.result != null ? this.result.hashCode() : 0));
      i = 37 * (i + (this.area_id != null ? this.area_id.hashCode() : 0));
      i = 37 * (i + (this.game_id != null ? this.game_id.hashCode() : 0));
      i = 37 * (i + (this.interestpeoplelist != null ? this.interestpeoplelist.hashCode() : 1)) + (this.uin != null ? this.uin.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder extends Message.Builder<CfFireTimeRecommendListRsp>
  {
    public Integer area_id;
    public Integer game_id;
    public List<InterestedPeople> interestpeoplelist;
    public Integer result;
    public Long uin;
    
    public Builder() {}
    
    public Builder(CfFireTimeRecommendListRsp rsp)
    {
      super(rsp);
      if (rsp != null)
      {
        this.result = rsp.result;
        this.area_id = rsp.area_id;
        this.game_id = rsp.game_id;
        // copyOf hands the builder a separate list, so editing it leaves the source message
        // untouched.
        this.interestpeoplelist = CfFireTimeRecommendListRsp.copyOf(rsp.interestpeoplelist);
        this.uin = rsp.uin;
      }
    }
    
    /**
     * No required fields, so this never throws for missing values.
     */
    public CfFireTimeRecommendListRsp build()
    {
      return new CfFireTimeRecommendListRsp(this);
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder game_id(Integer game_id)
    {
      this.game_id = game_id;
      return this;
    }
    
    /**
     * checkForNulls throws if any element is null, so the bad entry is caught here rather than
     * during encoding.
     */
    public Builder interestpeoplelist(List<InterestedPeople> list)
    {
      this.interestpeoplelist = checkForNulls(list);
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
    
    public Builder uin(Long uin)
    {
      this.uin = uin;
      return this;
    }
  }
}
