/*
 * Wire request message naming a session by its REQUIRED BYTES sessionid at tag 1, together with a
 * repeated list of UuidStatusInfo sub-messages at tag 2. Builder.build checks the required field
 * before constructing, and the constructor passes the list through immutableCopyOf. equals and
 * hashCode compare sessionid first and then the list.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DelSessionStatusReq
  extends Message
{
  public static final List<UuidStatusInfo> DEFAULT_UUID_STATUS_LIST;
  public static final ByteString DEFAULT_SESSIONID;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString sessionid;
  @ProtoField(label=Message.Label.REPEATED, tag=2, messageType = UuidStatusInfo.class)
  public final List<UuidStatusInfo> uuid_status_list;
  
  static
  {
    DEFAULT_SESSIONID = ByteString.EMPTY;
    DEFAULT_UUID_STATUS_LIST = Collections.emptyList();
  }
  
  private DelSessionStatusReq(Builder builder)
  {
    this(builder.sessionid, builder.uuid_status_list);
    setBuilder(builder);
  }
  
  /**
   * Stores sessionid as given, even if it is null; the required-field rule is enforced only by
   * Builder.build.
   */
  public DelSessionStatusReq(ByteString sessionid, List<UuidStatusInfo> list)
  {
    this.sessionid = sessionid;
    this.uuid_status_list = immutableCopyOf(list);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelSessionStatusReq)) {
      return false;
    }
    DelSessionStatusReq req = (DelSessionStatusReq)o;
    return (equals(this.sessionid, req.sessionid)) && (equals(this.uuid_status_list, req.uuid_status_list));
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // A null sessionid counts as 0 and a null list as 1, so a message with both null hashes to
      // 0*37+1 = 1.
      int j = this.sessionid != null ? this.sessionid.hashCode() : 0;
      i = j * 37 + (this.uuid_status_list != null ? this.uuid_status_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelSessionStatusReq>
  {
    public ByteString sessionid;
    public List<UuidStatusInfo> uuid_status_list;
    
    public Builder() {}
    
    public Builder(DelSessionStatusReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      this.sessionid = req.sessionid;
      // sessionid is copied as a reference, while the list goes through copyOf before the builder
      // holds it.
      this.uuid_status_list = DelSessionStatusReq.copyOf(req.uuid_status_list);
    }
    
    public DelSessionStatusReq build()
    {
      // Must run before construction, so a builder without sessionid fails here rather than
      // yielding a message missing its required field.
      checkRequiredFields();
      return new DelSessionStatusReq(this);
    }
    
    public Builder sessionid(ByteString sessionid)
    {
      this.sessionid = sessionid;
      return this;
    }
    
    public Builder uuid_status_list(List<UuidStatusInfo> list)
    {
      this.uuid_status_list = checkForNulls(list);
      return this;
    }
  }
}
