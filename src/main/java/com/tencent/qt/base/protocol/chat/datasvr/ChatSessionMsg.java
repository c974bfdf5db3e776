/*
 * Immutable Wire protobuf message holding one chat message record in eleven optional fields, tags
 * 1 through 11. Numeric fields are UINT32 values kept as Integer, and the rest are raw BYTES kept
 * as okio ByteString. Instances come from the public constructor or from the nested Builder, whose
 * build() goes through the private constructor so the Wire base class also receives the builder.
 * equals and hashCode both walk the fields in tag order, and hashCode memoises its result in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatSessionMsg
  extends Message
{
  /**
   * The default constants give 0 for numbers and ByteString.EMPTY for bytes, but neither
   * constructor reads them, so a field left unset on the builder stays null in the message rather
   * than taking the default.
   */
  public static final Integer DEFAULT_CHAT_MSG_SEQ = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_MSG_BODY;
  public static final ByteString DEFAULT_MSG_FROM;
  public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_MSG_TITLE;
  public static final ByteString DEFAULT_OPEN_ID;
  public static final ByteString DEFAULT_SENDER_ID;
  public static final ByteString DEFAULT_SENDER_NICK;
  public static final Integer DEFAULT_SEND_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_SEND_TIME_US;
  /**
   * UINT32 values are held in a signed Integer, so a wire value of 4294967295 reads back as -1;
   * widen with Integer.toUnsignedLong when the full range matters.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer chat_msg_seq;
  @ProtoField(tag=10, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString msg_body;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString msg_from;
  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer msg_type;
  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString msg_title;
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString open_id;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString sender_id;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString sender_nick;
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer send_time;
  @ProtoField(tag=11, type=Message.Datatype.UINT32)
  public final Integer send_time_us;
  
  /**
   * These six defaults are assigned here rather than inline, with the same values as the inline
   * ones, so after class initialisation every DEFAULT_* reads as 0 or ByteString.EMPTY.
   */
  static
  {
    DEFAULT_SEND_TIME_US = Integer.valueOf(0);
    DEFAULT_SENDER_ID = ByteString.EMPTY;
    DEFAULT_SENDER_NICK = ByteString.EMPTY;
    DEFAULT_MSG_BODY = ByteString.EMPTY;
    DEFAULT_MSG_TITLE = ByteString.EMPTY;
    DEFAULT_MSG_FROM = ByteString.EMPTY;
    DEFAULT_OPEN_ID = ByteString.EMPTY;
  }
  
  /**
   * Java requires this(...) to come first, so the fields are taken from the builder before
   * setBuilder hands the builder to the Wire base class.
   */
  private ChatSessionMsg(Builder builder)
  {
    this(builder.chat_msg_seq, builder.sender_id, builder.sender_nick, builder.msg_body, builder.msg_title, builder.msg_from, builder.send_time, builder.open_id, builder.msg_type, builder.client_type, builder.send_time_us);
    setBuilder(builder);
  }
  
  /**
   * Stores each argument exactly as given, with no null check; a null argument marks that field as
   * absent.
   */
  public ChatSessionMsg(Integer chat_msg_seq, ByteString sender_id, ByteString sender_nick, ByteString msg_body, ByteString msg_title, ByteString msg_from, Integer send_time, ByteString open_id, Integer msg_type, Integer client_type, Integer send_time_us)
  {
    this.chat_msg_seq = chat_msg_seq;
    this.sender_id = sender_id;
    this.sender_nick = sender_nick;
    this.msg_body = msg_body;
    this.msg_title = msg_title;
    this.msg_from = msg_from;
    this.send_time = send_time;
    this.open_id = open_id;
    this.msg_type = msg_type;
    this.client_type = client_type;
    this.send_time_us = send_time_us;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatSessionMsg)) {
      return false;
    }
    ChatSessionMsg msg = (ChatSessionMsg)o;
    // Compares the fields pairwise in tag order with the Message.equals helper and stops at the
    // first mismatch, so two messages are equal only when all eleven fields match.
    return (equals(this.chat_msg_seq, msg.chat_msg_seq)) && (equals(this.sender_id, msg.sender_id)) && (equals(this.sender_nick, msg.sender_nick)) && (equals(this.msg_body, msg.msg_body)) && (equals(this.msg_title, msg.msg_title)) && (equals(this.msg_from, msg.msg_from)) && (equals(this.send_time, msg.send_time)) && (equals(this.open_id, msg.open_id)) && (equals(this.msg_type, msg.msg_type)) && (equals(this.client_type, msg.client_type)) && (equals(this.send_time_us, msg.send_time_us));
  }
  
  public int hashCode()
  {
    // A zero in the inherited hashCode field means the hash has not been computed yet; a message
    // whose fields are all null hashes to 0 and so is recomputed on every call.
    int i = this.hashCode;
    if (i != 0) {
      return i;
    }
    i = this.chat_msg_seq != null ? this.chat_msg_seq.hashCode() : 0;
    // Each step multiplies the running value by 37 before adding the next field's hash, with null
    // counting as 0; for example, chat_msg_seq 1 and sender_id null give 1*37+0 = 37 after this
    // line.
    i = i * 37 + (this.sender_id != null ? this.sender_id.hashCode() : 0);
    i = i * 37 + (this.sender_nick != null ? this.sender_nick.hashCode() : 0);
    i = i * 37 + (this.msg_body != null ? this.msg_body.hashCode() : 0);
    i = i * 37 + (this.msg_title != null ? this.msg_title.hashCode() : 0);
    i = i * 37 + (this.msg_from != null ? this.msg_from.hashCode() : 0);
    i = i * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
    i = i * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
    i = i * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
    i = i * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
    i = i * 37 + (this.send_time_us != null ? this.send_time_us.hashCode() : 0);
    // Every field is final, so two threads computing the hash at the same time store the same
    // value.
    this.hashCode = i;
    return i;
  }
  
  /**
   * Mutable staging object whose fields are public and can also be set through the chainable
   * setters, each of which returns this. build() skips checkRequiredFields because this message
   * has no REQUIRED field.
   */
  public static final class Builder
    extends Message.Builder<ChatSessionMsg>
  {
    public Integer chat_msg_seq;
    public Integer client_type;
    public ByteString msg_body;
    public ByteString msg_from;
    public Integer msg_type;
    public ByteString msg_title;
    public ByteString open_id;
    public ByteString sender_id;
    public ByteString sender_nick;
    public Integer send_time;
    public Integer send_time_us;
    
    public Builder() {}
    
    /**
     * A null source leaves every field null, the same as the no-argument constructor; otherwise
     * each field reference is taken from msg.
     */
    public Builder(ChatSessionMsg msg)
    {
      super(msg);
      if (msg == null) {
        return;
      }
      this.chat_msg_seq = msg.chat_msg_seq;
      this.sender_id = msg.sender_id;
      this.sender_nick = msg.sender_nick;
      this.msg_body = msg.msg_body;
      this.msg_title = msg.msg_title;
      this.msg_from = msg.msg_from;
      this.send_time = msg.send_time;
      this.open_id = msg.open_id;
      this.msg_type = msg.msg_type;
      this.client_type = msg.client_type;
      this.send_time_us = msg.send_time_us;
    }
    
    /**
     * Each call makes a new message from the builder's current values, so the builder can be
     * changed and built again.
     */
    public ChatSessionMsg build()
    {
      return new ChatSessionMsg(this);
    }
    
    public Builder chat_msg_seq(Integer chat_msg_seq)
    {
      this.chat_msg_seq = chat_msg_seq;
      return this;
    }
    
    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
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
    
    public Builder msg_type(Integer msg_type)
    {
      this.msg_type = msg_type;
      return this;
    }
    
    public Builder msg_title(ByteString msg_title)
    {
      this.msg_title = msg_title;
      return this;
    }
    
    public Builder open_id(ByteString open_id)
    {
      this.open_id = open_id;
      return this;
    }
    
    public Builder sender_id(ByteString sender_id)
    {
      this.sender_id = sender_id;
      return this;
    }
    
    public Builder sender_nick(ByteString sender_nick)
    {
      this.sender_nick = sender_nick;
      return this;
    }
    
    public Builder send_time(Integer send_time)
    {
      this.send_time = send_time;
      return this;
    }
    
    public Builder send_time_us(Integer send_time_us)
    {
      this.send_time_us = send_time_us;
      return this;
    }
  }
}
