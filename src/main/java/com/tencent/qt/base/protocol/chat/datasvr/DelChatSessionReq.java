/*
 * Wire request message carrying one repeated BYTES field, a list of chat session ids at tag 1,
 * with a nested Builder to assemble it. The list passes through immutableCopyOf at construction,
 * and equality and hashing depend only on that list.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DelChatSessionReq
  extends Message
{
  public static final List<ByteString> DEFAULT_CHAT_SESSION_ID_LIST;
  @ProtoField(label=Message.Label.REPEATED, tag=1, type=Message.Datatype.BYTES)
  public final List<ByteString> chat_session_id_list;
  
  static
  {
    DEFAULT_CHAT_SESSION_ID_LIST = Collections.emptyList();
  }
  
  private DelChatSessionReq(Builder builder)
  {
    this(builder.chat_session_id_list);
    setBuilder(builder);
  }
  
  public DelChatSessionReq(List<ByteString> list)
  {
    this.chat_session_id_list = immutableCopyOf(list);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelChatSessionReq)) {
      return false;
    }
    return equals(this.chat_session_id_list, ((DelChatSessionReq)o).chat_session_id_list);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // A null list hashes to 1 instead of 0, and an empty list also hashes to 1 under
      // List.hashCode, so both cases are cached as 1.
      i = this.chat_session_id_list != null ? this.chat_session_id_list.hashCode() : 1;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelChatSessionReq>
  {
    public List<ByteString> chat_session_id_list;
    
    public Builder() {}
    
    public Builder(DelChatSessionReq req)
    {
      super(req);
      if (req == null) {
        return;
      }
      // The list is passed through copyOf, while the message's own list came from immutableCopyOf.
      this.chat_session_id_list = DelChatSessionReq.copyOf(req.chat_session_id_list);
    }
    
    public DelChatSessionReq build()
    {
      return new DelChatSessionReq(this);
    }
    
    /**
     * checkForNulls screens the list's elements before the list is stored on the builder.
     */
    public Builder chat_session_id_list(List<ByteString> list)
    {
      this.chat_session_id_list = checkForNulls(list);
      return this;
    }
  }
}
