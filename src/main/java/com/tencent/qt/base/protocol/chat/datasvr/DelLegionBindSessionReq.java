/*
 * Wire request message carrying a repeated list of LegionBindSession sub-messages at tag 1, built
 * directly or through the nested Builder. The constructor passes the list through immutableCopyOf,
 * and equals and hashCode look only at that list.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DelLegionBindSessionReq
  extends Message
{
  public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, tag=1, messageType = LegionBindSession.class)
  public final List<LegionBindSession> legion_bind_session_list;
  
  private DelLegionBindSessionReq(Builder builder)
  {
    this(builder.legion_bind_session_list);
    setBuilder(builder);
  }
  
  public DelLegionBindSessionReq(List<LegionBindSession> list)
  {
    // The public constructor and Builder.build both end here, so every instance's list has gone
    // through immutableCopyOf.
    this.legion_bind_session_list = immutableCopyOf(list);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelLegionBindSessionReq)) {
      return false;
    }
    return equals(this.legion_bind_session_list, ((DelLegionBindSessionReq)o).legion_bind_session_list);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // A null list hashes to 1; otherwise List.hashCode folds in each LegionBindSession's own
      // hash, so the result depends on element order.
      i = this.legion_bind_session_list != null ? this.legion_bind_session_list.hashCode() : 1;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelLegionBindSessionReq>
  {
    public List<LegionBindSession> legion_bind_session_list;
    
    public Builder() {}
    
    public Builder(DelLegionBindSessionReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      // The source list goes through copyOf before the builder holds it, unlike the setter, which
      // stores the checked list itself.
      this.legion_bind_session_list = DelLegionBindSessionReq.copyOf(req.legion_bind_session_list);
    }
    
    public DelLegionBindSessionReq build()
    {
      return new DelLegionBindSessionReq(this);
    }
    
    /**
     * checkForNulls screens the elements before the list is stored on the builder.
     */
    public Builder legion_bind_session_list(List<LegionBindSession> list)
    {
      this.legion_bind_session_list = checkForNulls(list);
      return this;
    }
  }
}
