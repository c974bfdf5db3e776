/*
 * Immutable Wire protobuf reply made of a required uint32 result, a repeated list of UserChestInfo
 * messages and an optional uint32 total_num. The nested Builder fills these fields, build checks
 * that result is set, and the private constructor stores a read-only copy of the list and passes
 * the builder to setBuilder. equals and hashCode cover all three fields, and the hash is cached
 * after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserChestListRes extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final List<UserChestInfo> DEFAULT_USER_CHEST_LIST = Collections.emptyList();
  public static final Integer DEFAULT_TOTAL_NUM = Integer.valueOf(0);

  /**
   * Tag 1 is what the wire format uses, and the REQUIRED label makes build reject a missing
   * result.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED, type=Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag=2, label=Message.Label.REPEATED, messageType = UserChestInfo.class)
  public final List<UserChestInfo> user_chest_list;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer total_num;

  public QueryUserChestListRes(Integer result, List<UserChestInfo> list, Integer total_num)
  {
    this.result = result;
    // The chest list is stored as a read-only copy. A null argument is not swapped for
    // DEFAULT_USER_CHEST_LIST in this constructor.
    this.user_chest_list = immutableCopyOf(list);
    this.total_num = total_num;
  }

  private QueryUserChestListRes(Builder builder)
  {
    this(builder.result, builder.user_chest_list, builder.total_num);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserChestListRes))
      return false;
    QueryUserChestListRes res = (QueryUserChestListRes)o;
    return (equals(this.result, res.result)) && (equals(this.user_chest_list, res.user_chest_list)) && (equals(this.total_num, res.total_num));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      // A null chest list adds 1, matching the hash of an empty List, so the two cases hash alike.
      hash = hash * 37 + (this.user_chest_list != null ? this.user_chest_list.hashCode() : 1);
      hash = hash * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
      this.hashCode = hash;
    }
    // A computed hash of 0 is never treated as cached, so such a message is rehashed on each call.
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserChestListRes>
  {
    public Integer result;
    public Integer total_num;
    public List<UserChestInfo> user_chest_list;

    public Builder()
    {
    }

    public Builder(QueryUserChestListRes res)
    {
      super(res);
      if (res == null)
        return;
      this.result = res.result;
      // copyOf gives the builder a separate mutable list, so edits made before build leave res as
      // it was.
      this.user_chest_list = QueryUserChestListRes.copyOf(res.user_chest_list);
      this.total_num = res.total_num;
    }

    public QueryUserChestListRes build()
    {
      checkRequiredFields();
      // Only result is verified. An empty chest list and a missing total_num both pass.
      return new QueryUserChestListRes(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder total_num(Integer total_num)
    {
      this.total_num = total_num;
      return this;
    }

    public Builder user_chest_list(List<UserChestInfo> list)
    {
      // A list containing a null UserChestInfo makes checkForNulls throw here.
      this.user_chest_list = checkForNulls(list);
      return this;
    }
  }
}
