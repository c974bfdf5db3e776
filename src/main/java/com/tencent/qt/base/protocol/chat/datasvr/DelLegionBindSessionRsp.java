/*
 * Wire response message pairing a REQUIRED UINT32 result at tag 1 with a repeated list of
 * LegionBindSession sub-messages at tag 2. Builder.build refuses to construct until result is set,
 * while the public constructor accepts any values. equals compares result first and then the list,
 * and hashCode caches a 37-based combination of the two.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DelLegionBindSessionRsp
  extends Message
{
  public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST;
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  @ProtoField(label=Message.Label.REPEATED, tag=2, messageType = LegionBindSession.class)
  public final List<LegionBindSession> legion_bind_session_list;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  static
  {
    DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();
  }
  
  private DelLegionBindSessionRsp(Builder builder)
  {
    this(builder.result, builder.legion_bind_session_list);
    setBuilder(builder);
  }
  
  /**
   * Only Builder.build checks that result is present; calling this constructor directly can create
   * a message whose required result is null.
   */
  public DelLegionBindSessionRsp(Integer result, List<LegionBindSession> list)
  {
    this.result = result;
    this.legion_bind_session_list = immutableCopyOf(list);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelLegionBindSessionRsp)) {
      return false;
    }
    DelLegionBindSessionRsp rsp = (DelLegionBindSessionRsp)o;
    return (equals(this.result, rsp.result)) && (equals(this.legion_bind_session_list, rsp.legion_bind_session_list));
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      int j = this.result != null ? this.result.hashCode() : 0;
      // Worked example: result 1 with a null list gives 1*37+1 = 38, and a null result with a null
      // list gives 0*37+1 = 1.
      i = j * 37 + (this.legion_bind_session_list != null ? this.legion_bind_session_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelLegionBindSessionRsp>
  {
    public List<LegionBindSession> legion_bind_session_list;
    public Integer result;
    
    public Builder() {}
    
    public Builder(DelLegionBindSessionRsp rsp)
    {
      super(rsp);
      if (rsp == null) {
        return;
      }
      this.result = rsp.result;
      // The list goes through copyOf here, while result is copied as a plain reference.
      this.legion_bind_session_list = DelLegionBindSessionRsp.copyOf(rsp.legion_bind_session_list);
    }
    
    public DelLegionBindSessionRsp build()
    {
      // Runs before the private constructor, so an unset result stops the build instead of
      // producing an incomplete message.
      checkRequiredFields();
      return new DelLegionBindSessionRsp(this);
    }
    
    public Builder legion_bind_session_list(List<LegionBindSession> list)
    {
      this.legion_bind_session_list = checkForNulls(list);
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
