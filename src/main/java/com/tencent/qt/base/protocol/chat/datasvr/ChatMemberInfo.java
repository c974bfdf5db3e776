/*
 * Carries one chat member record as an immutable Wire message of five optional fields: three byte
 * strings and two UINT32 numbers. Values go into the nested Builder's public fields, and build
 * passes the Builder to the private constructor, which copies them in tag order. equals and
 * hashCode work over all five fields, and hashCode is cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMemberInfo
  extends Message
{
  /**
   * The constructors do not apply these defaults, so an unset field stays null.
   */
  public static final ByteString DEFAULT_GROUP_USER_NICK = ByteString.EMPTY;
  public static final ByteString DEFAULT_OPEN_ID = ByteString.EMPTY;
  public static final Integer DEFAULT_FLAGS;
  public static final Integer DEFAULT_JOIN_TIME;
  public static final ByteString DEFAULT_USER_ID;
  /**
   * UINT32 values are held in a signed Integer, so numbers above 2147483647 show as negative.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer flags;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString group_user_nick;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer join_time;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString open_id;
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString user_id;
  
  static
  {
    DEFAULT_USER_ID = ByteString.EMPTY;
    DEFAULT_JOIN_TIME = Integer.valueOf(0);
    DEFAULT_FLAGS = Integer.valueOf(0);
  }
  
  /**
   * Reads the Builder's fields in tag order, 1 user_id to 5 flags, then gives the Builder to
   * setBuilder in the Message base.
   */
  private ChatMemberInfo(Builder builder)
  {
    this(builder.user_id, builder.open_id, builder.group_user_nick, builder.join_time, builder.flags);
    setBuilder(builder);
  }
  
  /**
   * Parameters come in tag order and are stored as given, with no null checks.
   */
  public ChatMemberInfo(ByteString user_id, ByteString open_id, ByteString group_user_nick, Integer join_time, Integer flags)
  {
    this.user_id = user_id;
    this.open_id = open_id;
    this.group_user_nick = group_user_nick;
    this.join_time = join_time;
    this.flags = flags;
  }
  
  /**
   * Compares fields in tag order with the inherited null-safe two-argument equals; the first
   * mismatch returns false.
   */
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ChatMemberInfo)) {
      return false;
    }
    ChatMemberInfo info = (ChatMemberInfo)other;
    return (equals(this.user_id, info.user_id)) && (equals(this.open_id, info.open_id)) && (equals(this.group_user_nick, info.group_user_nick)) && (equals(this.join_time, info.join_time)) && (equals(this.flags, info.flags));
  }
  
  public int hashCode()
  {
    // Here 0 doubles as "not computed", so a hash that works out to 0, as when all fields are
    // null, is recomputed on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      // If only flags = 5 is set, each of the four earlier fields adds 0, and the last step gives
      // 0*37+5 = 5.
      result = this.user_id != null ? this.user_id.hashCode() : 0;
      result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
      result = result * 37 + (this.group_user_nick != null ? this.group_user_nick.hashCode() : 0);
      result = result * 37 + (this.join_time != null ? this.join_time.hashCode() : 0);
      result = result * 37 + (this.flags != null ? this.flags.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ChatMemberInfo>
  {
    public Integer flags;
    public ByteString group_user_nick;
    public Integer join_time;
    public ByteString open_id;
    public ByteString user_id;
    
    public Builder() {}
    
    /**
     * Copies field references from info. A null info leaves all fields null.
     */
    public Builder(ChatMemberInfo info)
    {
      super(info);
      if (info == null) {
        return;
      }
      this.user_id = info.user_id;
      this.open_id = info.open_id;
      this.group_user_nick = info.group_user_nick;
      this.join_time = info.join_time;
      this.flags = info.flags;
    }
    
    /**
     * No field is REQUIRED, so build makes no check and accepts a Builder whose fields are all
     * null.
     */
    public ChatMemberInfo build()
    {
      return new ChatMemberInfo(this);
    }
    
    public Builder flags(Integer flags)
    {
      this.flags = flags;
      return this;
    }
    
    public Builder group_user_nick(ByteString group_user_nick)
    {
      this.group_user_nick = group_user_nick;
      return this;
    }
    
    public Builder join_time(Integer join_time)
    {
      this.join_time = join_time;
      return this;
    }
    
    public Builder open_id(ByteString open_id)
    {
      this.open_id = open_id;
      return this;
    }
    
    public Builder user_id(ByteString user_id)
    {
      this.user_id = user_id;
      return this;
    }
  }
}
