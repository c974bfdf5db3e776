/*
 * Immutable Wire response message with a result code, a uin, a repeated list of UserFeedsInfo
 * entries and two more scalar fields. The constructor keeps its own unmodifiable copy of the list,
 * so neither the caller's list nor a Builder's list can change a built message. The Builder copy
 * constructor in turn takes a separate copy out. equals compares the five fields null-safely and
 * hashCode caches the combined value.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CfFireTimeFollowListRsp extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Long DEFAULT_UIN = Long.valueOf(0L);
  /**
   * Only a fallback for readers of an absent list; the constructor does not assign it.
   */
  public static final List<UserFeedsInfo> DEFAULT_USERFEEDSINFOLIST = Collections.emptyList();
  public static final Integer DEFAULT_IS_OVER = Integer.valueOf(0);
  public static final Integer DEFAULT_LAST_ACCESS_TIME = Integer.valueOf(0);
  
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long uin;
  
  /**
   * REPEATED message field, so each element is written as its own tag-3 entry.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=3, messageType = UserFeedsInfo.class)
  public final List<UserFeedsInfo> userfeedsinfolist;
  
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer is_over;
  
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer last_access_time;
  
  public CfFireTimeFollowListRsp(Integer result, Long uin, List<UserFeedsInfo> list, Integer is_over, Integer last_access_time)
  {
    this.result = result;
    this.uin = uin;
    // immutableCopyOf detaches the stored list from the argument, so later edits to the source
    // list do not reach this message.
    this.userfeedsinfolist = immutableCopyOf(list);
    this.is_over = is_over;
    this.last_access_time = last_access_time;
  }
  
  private CfFireTimeFollowListRsp(Builder builder)
  {
    this(builder.result, builder.uin, builder.userfeedsinfolist, builder.is_over, builder.last_access_time);
    setBuilder(builder);
  }
  
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof CfFireTimeFollowListRsp)) {
      return false;
    }
    CfFireTimeFollowListRsp rsp = (CfFireTimeFollowListRsp)object;
    return (equals(this.result, rsp.result)) && (equals(this.uin, rsp.uin)) && (equals(this.userfeedsinfolist, rsp.userfeedsinfolist)) && (equals(this.is_over, rsp.is_over)) && (equals(this.last_access_time, rsp.last_access_time));
  }
  
  /**
   * Cached lazily like the other messages, but here a null list contributes 1 instead of 0. Worked
   * case: result 1 and every other field null gives 37, then 1369, then 37 * (1369 + 1) = 50690,
   * then 37 * 50690 = 1875530.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = 37 * (i * 37 + (this.result != null ? this.result.hashCode() : 0));
      i = 37 * (i + (this.uin != null ? this.uin.hashCode() : 0));
      i = 37 * (i + (this.userfeedsinfolist != null ? this.userfeedsinfolist.hashCode() : 1));
      i = 37 * (i + (this.is_over != null ? this.is_over.hashCode() : 0)) + (this.last_access_time != null ? this.last_access_time.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder extends Message.Builder<CfFireTimeFollowListRsp>
  {
    public Integer is_over;
    public Integer last_access_time;
    public Integer result;
    public Long uin;
    public List<UserFeedsInfo> userfeedsinfolist;
    
    public Builder() {}
    
    public Builder(CfFireTimeFollowListRsp rsp)
    {
      super(rsp);
      if (rsp != null)
      {
        this.result = rsp.result;
        this.uin = rsp.uin;
        // copyOf gives the builder its own list, so adding to it leaves the source message
        // unchanged.
        this.userfeedsinfolist = CfFireTimeFollowListRsp.copyOf(rsp.userfeedsinfolist);
        this.is_over = rsp.is_over;
        this.last_access_time = rsp.last_access_time;
      }
    }
    
    public CfFireTimeFollowListRsp build()
    {
      return new CfFireTimeFollowListRsp(this);
    }
    
    public Builder is_over(Integer is_over)
    {
      this.is_over = is_over;
      return this;
    }
    
    public Builder last_access_time(Integer last_access_time)
    {
      this.last_access_time = last_access_time;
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
    
    /**
     * checkForNulls throws if the list holds a null element, so a bad entry fails here, before
     * build().
     */
    public Builder userfeedsinfolist(List<UserFeedsInfo> list)
    {
      this.userfeedsinfolist = checkForNulls(list);
      return this;
    }
  }
}
