/*
 * Immutable protobuf message, handled by the Wire runtime, that pairs a required byte-string vid
 * (tag 1) with an optional unsigned uin (tag 2). Instances come either from the public
 * constructor, which assigns whatever it is given, or from Builder.build, which rejects a missing
 * vid before handing the builder's values and unknown fields to the private constructor. equals
 * compares both fields and hashCode folds them into a cached value.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TimelineInfo
  extends Message
{
  public static final Integer DEFAULT_UIN = Integer.valueOf(0);
  public static final ByteString DEFAULT_VID = ByteString.EMPTY;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer uin;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString vid;
  
  public TimelineInfo(ByteString vid, Integer uin)
  {
    this.vid = vid;
    this.uin = uin;
  }
  
  private TimelineInfo(Builder builder)
  {
    this(builder.vid, builder.uin);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TimelineInfo)) {
      return false;
    }
    TimelineInfo info = (TimelineInfo)o;
    return (equals(this.vid, info.vid)) && (equals(this.uin, info.uin));
  }
  
  public int hashCode()
  {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; for
    // example vid null and uin 5 gives 0 and then 0*37+5 = 5, which later calls return directly.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.vid != null ? this.vid.hashCode() : 0;
      result = result * 37 + (this.uin != null ? this.uin.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<TimelineInfo>
  {
    public Integer uin;
    public ByteString vid;
    
    public Builder() {}
    
    public Builder(TimelineInfo info)
    {
      super(info);
      if (info != null)
      {
        this.vid = info.vid;
        this.uin = info.uin;
      }
    }
    
    public TimelineInfo build()
    {
      // Throws while the required vid is still null, so build cannot return a message lacking it.
      checkRequiredFields();
      return new TimelineInfo(this);
    }
    
    public Builder uin(Integer uin)
    {
      this.uin = uin;
      return this;
    }
    
    public Builder vid(ByteString vid)
    {
      this.vid = vid;
      return this;
    }
  }
}
