/*
 * Immutable Wire protobuf message that pairs a required 64-bit tid with an optional 64-bit numeric
 * value and optional raw bytes. Instances come from the constructor or from the nested Builder.
 * Builder.build() checks that tid is set, and equality and hashing cover all three fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Profile_attrInfo extends Message
{
  public static final Long DEFAULT_TID = Long.valueOf(0L);
  public static final Long DEFAULT_VALUE = Long.valueOf(0L);
  public static final ByteString DEFAULT_STR_VALUE = ByteString.EMPTY;

  /**
   * Only tid is REQUIRED; value and str_value may be left null, and the DEFAULT_* constants are
   * not filled in for them.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long tid;

  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long value;

  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString str_value;

  public Profile_attrInfo(Long tid, Long value, ByteString str_value)
  {
    this.tid = tid;
    this.value = value;
    this.str_value = str_value;
  }

  /**
   * setBuilder runs after the final fields have been assigned, giving the Message base the
   * builder's extra state.
   */
  private Profile_attrInfo(Builder builder)
  {
    this(builder.tid, builder.value, builder.str_value);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof Profile_attrInfo))
      return false;
    Profile_attrInfo info = (Profile_attrInfo)other;
    return equals(this.tid, info.tid) && equals(this.value, info.value) && equals(this.str_value, info.str_value);
  }

  @Override
  public int hashCode()
  {
    // A zero cache value triggers recomputation, so a message that truly hashes to 0 is rehashed
    // on each call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Example: tid 5, value 0 and null str_value give 5, then 5*37+0=185, then 185*37+0=6845.
      hash = this.tid != null ? this.tid.hashCode() : 0;
      hash = hash * 37 + (this.value != null ? this.value.hashCode() : 0);
      hash = hash * 37 + (this.str_value != null ? this.str_value.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<Profile_attrInfo>
  {
    public Long tid;
    public Long value;
    public ByteString str_value;

    public Builder()
    {
    }

    /**
     * With a null argument the builder starts empty; otherwise it shares the message's field
     * references.
     */
    public Builder(Profile_attrInfo info)
    {
      super(info);
      if (info == null)
        return;
      this.tid = info.tid;
      this.value = info.value;
      this.str_value = info.str_value;
    }

    @Override
    public Profile_attrInfo build()
    {
      // Refuses to build while tid is null.
      checkRequiredFields();
      return new Profile_attrInfo(this);
    }

    public Builder tid(Long tid)
    {
      this.tid = tid;
      return this;
    }

    public Builder value(Long value)
    {
      this.value = value;
      return this;
    }

    public Builder str_value(ByteString str_value)
    {
      this.str_value = str_value;
      return this;
    }
  }
}
