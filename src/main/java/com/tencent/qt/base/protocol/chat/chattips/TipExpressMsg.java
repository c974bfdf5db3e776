/*
 * Holds one immutable Wire message of seven fields, of which public_account_id is the only
 * REQUIRED one. The message is made either through the public constructor or through the nested
 * Builder. The Builder collects values in public mutable fields. Its build checks the required
 * field, then passes the Builder to the private constructor, which copies every field and hands
 * the Builder to the Message base. equals and hashCode cover all seven fields, and hashCode caches
 * its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.chattips;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TipExpressMsg
  extends Message
{
  /**
   * Neither constructor applies the DEFAULT_ constants, so a field left unset stays null in the
   * message.
   */
  public static final Integer DEFAULT_GLOBAL_OR_PRIVATE = Integer.valueOf(0);
  public static final Integer DEFAULT_LAST_GET_REDDOT_TIME = Integer.valueOf(0);
  public static final String DEFAULT_PUBLIC_ACCOUNT_ID = "";
  public static final Integer DEFAULT_RED_DOT_FLAG = Integer.valueOf(0);
  public static final Integer DEFAULT_SEND_TIME;
  public static final Integer DEFAULT_TIP_ID;
  public static final String DEFAULT_TITLE = "";
  /**
   * UINT32 fields are held in a signed Integer, so wire values above 2147483647 read as negative
   * numbers.
   */
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer global_or_private;
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer last_get_reddot_time;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String public_account_id;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer red_dot_flag;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer send_time;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer tip_id;
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String title;
  
  static
  {
    DEFAULT_SEND_TIME = Integer.valueOf(0);
    DEFAULT_TIP_ID = Integer.valueOf(0);
  }
  
  /**
   * Only Builder.build calls this. It reads the Builder's fields in tag order, 1 public_account_id
   * to 7 global_or_private, then passes the Builder to setBuilder in the Message base.
   */
  private TipExpressMsg(Builder builder)
  {
    this(builder.public_account_id, builder.red_dot_flag, builder.title, builder.send_time, builder.tip_id, builder.last_get_reddot_time, builder.global_or_private);
    setBuilder(builder);
  }
  
  /**
   * Arguments follow tag order, not field declaration order. This path skips the required-field
   * check that build performs, so public_account_id may be null here.
   */
  public TipExpressMsg(String public_account_id, Integer red_dot_flag, String title, Integer send_time, Integer tip_id, Integer last_get_reddot_time, Integer global_or_private)
  {
    this.public_account_id = public_account_id;
    this.red_dot_flag = red_dot_flag;
    this.title = title;
    this.send_time = send_time;
    this.tip_id = tip_id;
    this.last_get_reddot_time = last_get_reddot_time;
    this.global_or_private = global_or_private;
  }
  
  /**
   * Compares field by field in tag order through the inherited two-argument equals, which counts
   * two nulls as equal. The first mismatch ends the comparison.
   */
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof TipExpressMsg)) {
      return false;
    }
    TipExpressMsg msg = (TipExpressMsg)other;
    return (equals(this.public_account_id, msg.public_account_id)) && (equals(this.red_dot_flag, msg.red_dot_flag)) && (equals(this.title, msg.title)) && (equals(this.send_time, msg.send_time)) && (equals(this.tip_id, msg.tip_id)) && (equals(this.last_get_reddot_time, msg.last_get_reddot_time)) && (equals(this.global_or_private, msg.global_or_private));
  }
  
  public int hashCode()
  {
    // A cached value of 0 means not yet computed. A message whose hash really is 0, such as one
    // with every field null, is recomputed on each call.
    int result = this.hashCode;
    if (result == 0)
    {
      // Folds the fields in tag order with multiplier 37, counting null as 0. With only
      // red_dot_flag = 1 set, the result is 1 at that step, then is multiplied by 37 for each of
      // the five later fields, ending at 37^5 = 69343957.
      result = this.public_account_id != null ? this.public_account_id.hashCode() : 0;
      result = result * 37 + (this.red_dot_flag != null ? this.red_dot_flag.hashCode() : 0);
      result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      result = result * 37 + (this.tip_id != null ? this.tip_id.hashCode() : 0);
      result = result * 37 + (this.last_get_reddot_time != null ? this.last_get_reddot_time.hashCode() : 0);
      result = result * 37 + (this.global_or_private != null ? this.global_or_private.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable collector for the message fields. Each setter returns the same Builder for chaining,
   * and passing null clears that field.
   */
  public static final class Builder
    extends Message.Builder<TipExpressMsg>
  {
    public Integer global_or_private;
    public Integer last_get_reddot_time;
    public String public_account_id;
    public Integer red_dot_flag;
    public Integer send_time;
    public Integer tip_id;
    public String title;
    
    public Builder() {}
    
    /**
     * Starts from an existing message by copying its field references. With null it stops after
     * super(msg) and leaves every field null.
     */
    public Builder(TipExpressMsg msg)
    {
      super(msg);
      if (msg == null) {
        return;
      }
      this.public_account_id = msg.public_account_id;
      this.red_dot_flag = msg.red_dot_flag;
      this.title = msg.title;
      this.send_time = msg.send_time;
      this.tip_id = msg.tip_id;
      this.last_get_reddot_time = msg.last_get_reddot_time;
      this.global_or_private = msg.global_or_private;
    }
    
    public TipExpressMsg build()
    {
      // Rejects the build when public_account_id, the one REQUIRED field, is null, before any
      // message is created.
      checkRequiredFields();
      return new TipExpressMsg(this);
    }
    
    public Builder global_or_private(Integer global_or_private)
    {
      this.global_or_private = global_or_private;
      return this;
    }
    
    public Builder last_get_reddot_time(Integer last_get_reddot_time)
    {
      this.last_get_reddot_time = last_get_reddot_time;
      return this;
    }
    
    public Builder public_account_id(String public_account_id)
    {
      this.public_account_id = public_account_id;
      return this;
    }
    
    public Builder red_dot_flag(Integer red_dot_flag)
    {
      this.red_dot_flag = red_dot_flag;
      return this;
    }
    
    public Builder send_time(Integer send_time)
    {
      this.send_time = send_time;
      return this;
    }
    
    public Builder tip_id(Integer tip_id)
    {
      this.tip_id = tip_id;
      return this;
    }
    
    public Builder title(String title)
    {
      this.title = title;
      return this;
    }
  }
}
