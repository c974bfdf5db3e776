/*
 * Describes one chat session as an immutable Wire message of seven fields, of which
 * chat_session_id alone is REQUIRED. The nested Builder gathers values in public fields. build
 * first checks the required field, then hands the Builder to the private constructor, which copies
 * every field in tag order. equals and hashCode cover all seven fields, and the hash is cached in
 * the inherited hashCode field once it is nonzero.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatSessionInfo
  extends Message
{
  /**
   * The constructors never apply these DEFAULT_ constants, so unset fields stay null.
   */
  public static final Integer DEFAULT_CHG_SESSION_NAME_TIME;
  public static final ByteString DEFAULT_CHAT_SESSION_ID;
  public static final ByteString DEFAULT_OWNER_ID = ByteString.EMPTY;
  public static final ByteString DEFAULT_SESSION_LOGO;
  public static final ByteString DEFAULT_SESSION_NAME = ByteString.EMPTY;
  public static final Integer DEFAULT_SESSION_TYPE;
  public static final Integer DEFAULT_TOTAL_MEMBERS_NUM = Integer.valueOf(0);
  /**
   * UINT32 fields sit in signed Integers, so wire values above 2147483647 come out negative.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer chg_session_name_time;
  /**
   * Tag 1 and REQUIRED: build rejects a Builder where this is null, but the public constructor
   * does not check it.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString chat_session_id;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString owner_id;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString session_logo;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString session_name;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer session_type;
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer total_members_num;
  
  static
  {
    DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    DEFAULT_SESSION_TYPE = Integer.valueOf(0);
    DEFAULT_CHG_SESSION_NAME_TIME = Integer.valueOf(0);
    DEFAULT_SESSION_LOGO = ByteString.EMPTY;
  }
  
  /**
   * Reads the Builder's fields in tag order, 1 chat_session_id to 7 total_members_num, then passes
   * the Builder to setBuilder in the Message base.
   */
  private ChatSessionInfo(Builder builder)
  {
    this(builder.chat_session_id, builder.session_name, builder.owner_id, builder.session_type, builder.chg_session_name_time, builder.session_logo, builder.total_members_num);
    setBuilder(builder);
  }
  
  /**
   * Arguments come in tag order rather than field declaration order: chg_session_name_time is
   * fifth and session_logo sixth.
   */
  public ChatSessionInfo(ByteString chat_session_id, ByteString session_name, ByteString owner_id, Integer session_type, Integer chg_session_name_time, ByteString session_logo, Integer total_members_num)
  {
    this.chat_session_id = chat_session_id;
    this.session_name = session_name;
    this.owner_id = owner_id;
    this.session_type = session_type;
    this.chg_session_name_time = chg_session_name_time;
    this.session_logo = session_logo;
    this.total_members_num = total_members_num;
  }
  
  /**
   * Compares chat_session_id first and continues in tag order with the inherited null-safe equals,
   * returning false at the first mismatch.
   */
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ChatSessionInfo)) {
      return false;
    }
    ChatSessionInfo info = (ChatSessionInfo)other;
    return (equals(this.chat_session_id, info.chat_session_id)) && (equals(this.session_name, info.session_name)) && (equals(this.owner_id, info.owner_id)) && (equals(this.session_type, info.session_type)) && (equals(this.chg_session_name_time, info.chg_session_name_time)) && (equals(this.session_logo, info.session_logo)) && (equals(this.total_members_num, info.total_members_num));
  }
  
  public int hashCode()
  {
    // A cached 0 counts as not yet computed, so a hash equal to 0, as for an all-null message, is
    // worked out again on each call.
    int result = this.hashCode;
    if (result == 0)
    {
      // If only total_members_num = 10 is set, every earlier field adds 0 and the last step gives
      // 10. Setting session_type = 1 as well gives 1*37^3 + 10 = 50663.
      result = this.chat_session_id != null ? this.chat_session_id.hashCode() : 0;
      result = result * 37 + (this.session_name != null ? this.session_name.hashCode() : 0);
      result = result * 37 + (this.owner_id != null ? this.owner_id.hashCode() : 0);
      result = result * 37 + (this.session_type != null ? this.session_type.hashCode() : 0);
      result = result * 37 + (this.chg_session_name_time != null ? this.chg_session_name_time.hashCode() : 0);
      result = result * 37 + (this.session_logo != null ? this.session_logo.hashCode() : 0);
      result = result * 37 + (this.total_members_num != null ? this.total_members_num.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ChatSessionInfo>
  {
    public Integer chg_session_name_time;
    public ByteString chat_session_id;
    public ByteString owner_id;
    public ByteString session_logo;
    public ByteString session_name;
    public Integer session_type;
    public Integer total_members_num;
    
    public Builder() {}
    
    /**
     * Copies field references from info. With null, every field stays null, including the required
     * chat_session_id, so build is rejected until that field is set.
     */
    public Builder(ChatSessionInfo info)
    {
      super(info);
      if (info == null) {
        return;
      }
      this.chat_session_id = info.chat_session_id;
      this.session_name = info.session_name;
      this.owner_id = info.owner_id;
      this.session_type = info.session_type;
      this.chg_session_name_time = info.chg_session_name_time;
      this.session_logo = info.session_logo;
      this.total_members_num = info.total_members_num;
    }
    
    public ChatSessionInfo build()
    {
      // Rejects the build when chat_session_id is null, before any message exists.
      checkRequiredFields();
      return new ChatSessionInfo(this);
    }
    
    /**
     * Must get a non-null value before build; all the other setters are optional.
     */
    public Builder chat_session_id(ByteString chat_session_id)
    {
      this.chat_session_id = chat_session_id;
      return this;
    }
    
    public Builder chg_session_name_time(Integer chg_session_name_time)
    {
      this.chg_session_name_time = chg_session_name_time;
      return this;
    }
    
    public Builder owner_id(ByteString owner_id)
    {
      this.owner_id = owner_id;
      return this;
    }
    
    public Builder session_logo(ByteString session_logo)
    {
      this.session_logo = session_logo;
      return this;
    }
    
    public Builder session_name(ByteString session_name)
    {
      this.session_name = session_name;
      return this;
    }
    
    public Builder session_type(Integer session_type)
    {
      this.session_type = session_type;
      return this;
    }
    
    public Builder total_members_num(Integer total_members_num)
    {
      this.total_members_num = total_members_num;
      return this;
    }
  }
}
