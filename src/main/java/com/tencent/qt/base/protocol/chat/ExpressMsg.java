/*
 * Immutable Wire protobuf message with three REQUIRED fields (business_type, content, msg_seq) and
 * two optional ones (title, broadcast_id). Instances come from the unchecked public constructor or
 * from the nested Builder, whose build() checks the required fields before passing itself to the
 * private constructor. equals and hashCode cover all five fields null-safely, and the inherited
 * hashCode field caches the hash after the first call.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExpressMsg
  extends Message
{
  public static final Integer DEFAULT_BROADCAST_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_BUSINESS_TYPE = Integer.valueOf(0);
  /**
   * Set in the static block rather than inline, to ByteString.EMPTY like DEFAULT_TITLE. No
   * DEFAULT_ constant is ever substituted for a null field here; they are only values callers may
   * fall back on.
   */
  public static final ByteString DEFAULT_CONTENT;
  public static final Integer DEFAULT_MSG_SEQ = Integer.valueOf(0);
  public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
  /**
   * Tag numbers, not declaration order, fix the wire layout: business_type 1, title 2, content 3,
   * msg_seq 4, broadcast_id 5. The constructor takes its parameters in that tag order.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer broadcast_id;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer business_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.BYTES)
  public final ByteString content;
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer msg_seq;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString title;
  
  static
  {
    DEFAULT_CONTENT = ByteString.EMPTY;
  }
  
  /**
   * Skips checkRequiredFields, so a message made here can hold null in a REQUIRED field.
   */
  public ExpressMsg(Integer business_type, ByteString title, ByteString content, Integer msg_seq, Integer broadcast_id)
  {
    this.business_type = business_type;
    this.title = title;
    this.content = content;
    this.msg_seq = msg_seq;
    this.broadcast_id = broadcast_id;
  }
  
  private ExpressMsg(Builder builder)
  {
    this(builder.business_type, builder.title, builder.content, builder.msg_seq, builder.broadcast_id);
    // Runs after the fields are assigned, handing the builder to the Wire base so it can carry
    // over state beyond the declared fields, such as unknown fields.
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ExpressMsg)) {
      return false;
    }
    ExpressMsg msg = (ExpressMsg)other;
    return (equals(this.business_type, msg.business_type)) && (equals(this.title, msg.title)) && (equals(this.content, msg.content)) && (equals(this.msg_seq, msg.msg_seq)) && (equals(this.broadcast_id, msg.broadcast_id));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    // Zero means not yet computed; the fields are folded in tag order with multiplier 37, counting
    // null as 0. With only business_type = 1, the result is 1*37^4 = 1874161.
    if (result == 0)
    {
      result = this.business_type != null ? this.business_type.hashCode() : 0;
      result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
      result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
      result = result * 37 + (this.msg_seq != null ? this.msg_seq.hashCode() : 0);
      result = result * 37 + (this.broadcast_id != null ? this.broadcast_id.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<ExpressMsg>
  {
    public Integer broadcast_id;
    public Integer business_type;
    public ByteString content;
    public Integer msg_seq;
    public ByteString title;
    
    public Builder() {}
    
    public Builder(ExpressMsg message)
    {
      super(message);
      if (message != null)
      {
        this.business_type = message.business_type;
        this.title = message.title;
        this.content = message.content;
        this.msg_seq = message.msg_seq;
        this.broadcast_id = message.broadcast_id;
      }
    }
    
    public ExpressMsg build()
    {
      // Throws if business_type, content or msg_seq is still null, so a message from build()
      // always has all three set.
      checkRequiredFields();
      return new ExpressMsg(this);
    }
    
    public Builder broadcast_id(Integer broadcast_id)
    {
      this.broadcast_id = broadcast_id;
      return this;
    }
    
    public Builder business_type(Integer business_type)
    {
      this.business_type = business_type;
      return this;
    }
    
    public Builder content(ByteString content)
    {
      this.content = content;
      return this;
    }
    
    public Builder msg_seq(Integer msg_seq)
    {
      this.msg_seq = msg_seq;
      return this;
    }
    
    public Builder title(ByteString title)
    {
      this.title = title;
      return this;
    }
  }
}
