/*
 * Wire response message with a REQUIRED UINT32 result at tag 1 and a repeated BYTES list of chat
 * session ids at tag 2. The Builder runs checkRequiredFields before constructing, so result must
 * be set for build() to succeed, while the public constructor performs no such check. hashCode
 * combines result and list using the 37 multiplier and caches the outcome.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DelChatSessionRsp
  extends Message
{
  public static final List<ByteString> DEFAULT_CHAT_SESSION_ID_LIST;
  public static final Integer DEFAULT_RESULT;
  @ProtoField(label=Message.Label.REPEATED, tag=2, type=Message.Datatype.BYTES)
  public final List<ByteString> chat_session_id_list;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  static
  {
    DEFAULT_RESULT = Integer.valueOf(0);
    DEFAULT_CHAT_SESSION_ID_LIST = Collections.emptyList();
  }
  
  private DelChatSessionRsp(Builder builder)
  {
    this(builder.result, builder.chat_session_id_list);
    setBuilder(builder);
  }
  
  /**
   * Accepts a null result without complaint; only Builder.build enforces the REQUIRED label.
   */
  public DelChatSessionRsp(Integer result, List<ByteString> list)
  {
    this.result = result;
    this.chat_session_id_list = immutableCopyOf(list);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DelChatSessionRsp)) {
      return false;
    }
    DelChatSessionRsp rsp = (DelChatSessionRsp)o;
    return (equals(this.result, rsp.result)) && (equals(this.chat_session_id_list, rsp.chat_session_id_list));
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      int j = this.result != null ? this.result.hashCode() : 0;
      // Worked example: result 0 with an empty list gives 0*37+1 = 1, and result 2 with an empty
      // list gives 2*37+1 = 75.
      i = j * 37 + (this.chat_session_id_list != null ? this.chat_session_id_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<DelChatSessionRsp>
  {
    public List<ByteString> chat_session_id_list;
    public Integer result;
    
    public Builder() {}
    
    public Builder(DelChatSessionRsp rsp)
    {
      super(rsp);
      if (rsp == null) {
        return;
      }
      this.result = rsp.result;
      this.chat_session_id_list = DelChatSessionRsp.copyOf(rsp.chat_session_id_list);
    }
    
    public DelChatSessionRsp build()
    {
      // This check must come before construction, so that a builder missing result fails here
      // instead of producing a message without its required field.
      checkRequiredFields();
      return new DelChatSessionRsp(this);
    }
    
    public Builder chat_session_id_list(List<ByteString> list)
    {
      this.chat_session_id_list = checkForNulls(list);
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
