/*
 * Immutable Wire message that pairs a nested VideoInfo message (tag 1) with a uint32 timestamp
 * (tag 2), both optional and set through the nested Builder before build().
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Feeds extends Message
{
  public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
  
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer timestamp;
  
  /**
   * No type is given, so Wire encodes it as an embedded message of the field's class.
   */
  @ProtoField(tag=1)
  public final VideoInfo videoinfo;
  
  public Feeds(VideoInfo videoinfo, Integer timestamp)
  {
    this.videoinfo = videoinfo;
    this.timestamp = timestamp;
  }
  
  private Feeds(Builder builder)
  {
    this(builder.videoinfo, builder.timestamp);
    setBuilder(builder);
  }
  
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Feeds)) {
      return false;
    }
    Feeds feeds = (Feeds)object;
    return (equals(this.videoinfo, feeds.videoinfo)) && (equals(this.timestamp, feeds.timestamp));
  }
  
  /**
   * The hash is videoinfo's hash times 37 plus timestamp's hash: with videoinfo null and timestamp
   * 5 that is 5, cached after the first call. A message with both fields null hashes to 0 and is
   * recomputed every time.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = (this.videoinfo != null ? this.videoinfo.hashCode() : 0) * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder extends Message.Builder<Feeds>
  {
    public VideoInfo videoinfo;
    public Integer timestamp;
    
    public Builder() {}
    
    /**
     * Shares the same VideoInfo reference rather than copying it; a null message leaves both
     * fields null.
     */
    public Builder(Feeds feeds)
    {
      super(feeds);
      if (feeds != null)
      {
        this.videoinfo = feeds.videoinfo;
        this.timestamp = feeds.timestamp;
      }
    }
    
    public Feeds build()
    {
      return new Feeds(this);
    }
    
    public Builder timestamp(Integer timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }
    
    public Builder videoinfo(VideoInfo videoinfo)
    {
      this.videoinfo = videoinfo;
      return this;
    }
  }
}
