/*
 * Immutable protocol-buffer message, mapped with the Wire library, that carries the answer to a
 * chat-member change: a numeric result, optional error text as raw bytes, the user and chat
 * session it concerns, and an optional member count. Instances come either from the public
 * all-fields constructor or from Builder.build(), which first checks that the three REQUIRED
 * fields (tags 1, 3 and 5) are non-null. equals and hashCode both cover all six fields, and the
 * hash is cached in the Message base field after its first computation.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyChatMemberResp
  extends Message
{
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  /**
   * This field and the next are final but assigned in the static block below instead of here; Java
   * allows that because each gets exactly one assignment during class initialization.
   */
  public static final Integer DEFAULT_CURR_MEMBERS;
  public static final ByteString DEFAULT_ERROR_MSG;
  public static final String DEFAULT_OPEN_ID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final String DEFAULT_USER_ID = "";
  
  static
  {
    DEFAULT_CURR_MEMBERS = Integer.valueOf(0);
    DEFAULT_ERROR_MSG = ByteString.EMPTY;
  }
  
  /**
   * UINT32 values are held in a signed Integer, so a wire value above 2147483647 appears negative,
   * for example 4294967295 reads as -1.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer result;
  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString error_msg;
  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
  public final String user_id;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String open_id;
  @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.STRING)
  public final String chat_session_id;
  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer curr_members;
  
  /**
   * Only Builder.build() calls this; the fields are copied through the public constructor first,
   * and setBuilder then hands the builder to the Message base.
   */
  private ModifyChatMemberResp(ModifyChatMemberResp.Builder builder)
  {
    this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.chat_session_id, builder.curr_members);
    setBuilder(builder);
  }
  
  /**
   * No required-field check happens here, so a direct caller can create a message with a null
   * result, user_id or chat_session_id.
   */
  public ModifyChatMemberResp(Integer result, ByteString error_msg, String user_id, String open_id, String chat_session_id, Integer curr_members)
  {
    this.result = result;
    this.error_msg = error_msg;
    this.user_id = user_id;
    this.open_id = open_id;
    this.chat_session_id = chat_session_id;
    this.curr_members = curr_members;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ModifyChatMemberResp)) {
      return false;
    }
    ModifyChatMemberResp resp = (ModifyChatMemberResp)other;
    // The two-argument equals from Message treats two nulls as equal, so optional fields left
    // unset on both sides still match.
    return (equals(this.result, resp.result)) && (equals(this.error_msg, resp.error_msg)) && (equals(this.user_id, resp.user_id)) && (equals(this.open_id, resp.open_id)) && (equals(this.chat_session_id, resp.chat_session_id)) && (equals(this.curr_members, resp.curr_members));
  }
  
  public int hashCode()
  {
    // Zero doubles as "not yet computed", so a message whose fields really hash to 0, such as one
    // with every field null, recomputes on each call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Fields fold in tag order with multiplier 37: with result 1 and everything else null the
      // value goes 1, 37, 1369, 50653, 1874161 and ends at 69343957.
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
      hash = hash * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
      hash = hash * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
      hash = hash * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
      hash = hash * 37 + (this.curr_members != null ? this.curr_members.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }
  
  public static final class Builder
    extends Message.Builder<ModifyChatMemberResp>
  {
    public String chat_session_id;
    public Integer curr_members;
    public ByteString error_msg;
    public String open_id;
    public Integer result;
    public String user_id;
    
    public Builder() {}
    
    /**
     * Passing null yields an empty builder, the same as the no-argument constructor.
     */
    public Builder(ModifyChatMemberResp resp)
    {
      super(resp);
      if (resp != null)
      {
        this.result = resp.result;
        this.error_msg = resp.error_msg;
        this.user_id = resp.user_id;
        this.open_id = resp.open_id;
        this.chat_session_id = resp.chat_session_id;
        this.curr_members = resp.curr_members;
      }
    }
    
    public ModifyChatMemberResp build()
    {
      // Throws when any REQUIRED field is still null, before any message is created; optional
      // fields may stay null.
      checkRequiredFields();
      return new ModifyChatMemberResp(this);
    }
    
    /**
     * Each setter returns the same builder, so calls chain before build().
     */
    public Builder chat_session_id(String chat_session_id)
    {
      this.chat_session_id = chat_session_id;
      return this;
    }
    
    public Builder curr_members(Integer curr_members)
    {
      this.curr_members = curr_members;
      return this;
    }
    
    public Builder error_msg(ByteString error_msg)
    {
      this.error_msg = error_msg;
      return this;
    }
    
    public Builder open_id(String open_id)
    {
      this.open_id = open_id;
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
    
    public Builder user_id(String user_id)
    {
      this.user_id = user_id;
      return this;
    }
  }
}
