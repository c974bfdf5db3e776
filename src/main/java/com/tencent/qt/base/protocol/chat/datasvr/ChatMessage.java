/*
 * Carries one chat message as an immutable Wire message with seven optional fields: a UINT32 id, a
 * UINT64 sender id, four byte strings and a UINT32 send time. The nested Builder gathers values in
 * public fields, and build hands it to the private constructor, which copies them in tag order.
 * equals and hashCode cover every field, and the hash is cached in the inherited hashCode field
 * after its first nonzero computation.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMessage
  extends Message
{
  /**
   * The constructors use none of these DEFAULT_ constants, so a field that is not set stays null.
   */
  public static final Integer DEFAULT_CHAT_MSG_ID;
  public static final ByteString DEFAULT_MSG_BODY = ByteString.EMPTY;
  public static final ByteString DEFAULT_MSG_FROM;
  public static final ByteString DEFAULT_MSG_TITLE;
  public static final Integer DEFAULT_SEND_TIME = Integer.valueOf(0);
  public static final ByteString DEFAULT_SENDER_NICK = ByteString.EMPTY;
  public static final Long DEFAULT_SENDER_ID;
  /**
   * UINT32 maps to a signed Integer and UINT64 (sender_id) to a signed Long, so values past their
   * signed maximums read as negative.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer chat_msg_id;
  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString msg_body;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString msg_from;
  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString msg_title;
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer send_time;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString sender_nick;
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long sender_id;
  
  static
  {
    DEFAULT_CHAT_MSG_ID = Integer.valueOf(0);
    DEFAULT_SENDER_ID = Long.valueOf(0L);
    DEFAULT_MSG_TITLE = ByteString.EMPTY;
    DEFAULT_MSG_FROM = ByteString.EMPTY;
  }
  
  /**
   * Takes the Builder's fields in tag order, 1 chat_msg_id to 7 send_time, then passes the Builder
   * to setBuilder in the Message base.
   */
  private ChatMessage(Builder builder)
  {
    this(builder.chat_msg_id, builder.sender_id, builder.sender_nick, builder.msg_body, builder.msg_title, builder.msg_from, builder.send_time);
    setBuilder(builder);
  }
  
  /**
   * Parameter order is tag order, which differs from field declaration order: msg_body is the
   * fourth argument and msg_from the sixth.
   */
  public ChatMessage(Integer chat_msg_id, Long sender_id, ByteString sender_nick, ByteString msg_body, ByteString msg_title, ByteString msg_from, Integer send_time)
  {
    this.chat_msg_id = chat_msg_id;
    this.sender_id = sender_id;
    this.sender_nick = sender_nick;
    this.msg_body = msg_body;
    this.msg_title = msg_title;
    this.msg_from = msg_from;
    this.send_time = send_time;
  }
  
  /**
   * Compares fields in tag order with the inherited null-safe two-argument equals, stopping at the
   * first difference.
   */
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ChatMessage)) {
      return false;
    }
    ChatMessage message = (ChatMessage)other;
    return (equals(this.chat_msg_id, message.chat_msg_id)) && (equals(this.sender_id, message.sender_id)) && (equals(this.sender_nick, message.sender_nick)) && (equals(this.msg_body, message.msg_body)) && (equals(this.msg_title, message.msg_title)) && (equals(this.msg_from, message.msg_from)) && (equals(this.send_time, message.send_time));
  }
  
  public int hashCode()
  {
    // A cached 0 means not computed yet, so a message whose hash is 0, such as an all-null one, is
    // rehashed on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each step multiplies by 37 and adds the next field's hash. With chat_msg_id = 2 and the
      // rest null, the result is 2 * 37^6 = 5131452818, which wraps in int arithmetic to
      // 836485522.
      result = this.chat_msg_id != null ? this.chat_msg_id.hashCode() : 0;
      result = result * 37 + (this.sender_id != null ? this.sender_id.hashCode() : 0);
      result = result * 37 + (this.sender_nick != null ? this.sender_nick.hashCode() : 0);
      result = result * 37 + (this.msg_body != null ? this.msg_body.hashCode() : 0);
      result = result * 37 + (this.msg_title != null ? this.msg_title.hashCode() : 0);
      result = result * 37 + (this.msg_from != null ? this.msg_from.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ChatMessage>
  {
    public Integer chat_msg_id;
    public ByteString msg_body;
    public ByteString msg_from;
    public ByteString msg_title;
    public Integer send_time;
    public ByteString sender_nick;
    public Long sender_id;
    
    public Builder() {}
    
    /**
     * Copies field references from message. A null message leaves every field null after
     * super(message).
     */
    public Builder(ChatMessage message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.chat_msg_id = message.chat_msg_id;
      this.sender_id = message.sender_id;
      this.sender_nick = message.sender_nick;
      this.msg_body = message.msg_body;
      this.msg_title = message.msg_title;
      this.msg_from = message.msg_from;
      this.send_time = message.send_time;
    }
    
    /**
     * No field is REQUIRED, so build checks nothing and always creates the message.
     */
    public ChatMessage build()
    {
      return new ChatMessage(this);
    }
    
    public Builder chat_msg_id(Integer chat_msg_id)
    {
      this.chat_msg_id = chat_msg_id;
      return this;
    }
    
    public Builder msg_body(ByteString msg_body)
    {
      this.msg_body = msg_body;
      return this;
    }
    
    public Builder msg_from(ByteString msg_from)
    {
      this.msg_from = msg_from;
      return this;
    }
    
    public Builder msg_title(ByteString msg_title)
    {
      this.msg_title = msg_title;
      return this;
    }
    
    public Builder send_time(Integer send_time)
    {
      this.send_time = send_time;
      return this;
    }
    
    public Builder sender_id(Long sender_id)
    {
      this.sender_id = sender_id;
      return this;
    }
    
    public Builder sender_nick(ByteString sender_nick)
    {
      this.sender_nick = sender_nick;
      return this;
    }
  }
}
