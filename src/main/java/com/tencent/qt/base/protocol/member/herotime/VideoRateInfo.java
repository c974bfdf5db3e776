/*
 * Immutable Wire protobuf message holding one entry of VideoInfo's vid_list: a byte-string vid
 * plus unsigned height, width and rate, all four REQUIRED. Builder.build refuses to produce an
 * instance while any of them is null, while the public constructor assigns whatever it is given.
 * equals compares the fields in vid, height, width, rate order, and hashCode folds them in that
 * order into a value cached after the first call.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class VideoRateInfo
  extends Message
{
  public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
  public static final Integer DEFAULT_RATE = Integer.valueOf(0);
  public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
  public static final ByteString DEFAULT_VID = ByteString.EMPTY;
  /**
   * Declaration order differs from tag order (vid 1, height 2, width 3, rate 4); encoding follows
   * the tags, and the constructor takes its parameters in tag order.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer height;
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer rate;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer width;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString vid;
  
  public VideoRateInfo(ByteString vid, Integer height, Integer width, Integer rate)
  {
    this.vid = vid;
    this.height = height;
    this.width = width;
    this.rate = rate;
  }
  
  private VideoRateInfo(Builder builder)
  {
    this(builder.vid, builder.height, builder.width, builder.rate);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof VideoRateInfo)) {
      return false;
    }
    VideoRateInfo info = (VideoRateInfo)o;
    return (equals(this.vid, info.vid)) && (equals(this.height, info.height)) && (equals(this.width, info.width)) && (equals(this.rate, info.rate));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Worked example: vid null, height 720, width 1280, rate 0 gives 720, then 720*37+1280 =
      // 27920, then 27920*37+0 = 1033040, which is stored for later calls.
      result = this.vid != null ? this.vid.hashCode() : 0;
      result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
      result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
      result = result * 37 + (this.rate != null ? this.rate.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<VideoRateInfo>
  {
    public Integer height;
    public Integer rate;
    public Integer width;
    public ByteString vid;
    
    public Builder() {}
    
    public Builder(VideoRateInfo info)
    {
      super(info);
      if (info != null)
      {
        this.vid = info.vid;
        this.height = info.height;
        this.width = info.width;
        this.rate = info.rate;
      }
    }
    
    public VideoRateInfo build()
    {
      // Throws unless vid, height, width and rate are all set.
      checkRequiredFields();
      return new VideoRateInfo(this);
    }
    
    public Builder height(Integer height)
    {
      this.height = height;
      return this;
    }
    
    public Builder rate(Integer rate)
    {
      this.rate = rate;
      return this;
    }
    
    public Builder vid(ByteString vid)
    {
      this.vid = vid;
      return this;
    }
    
    public Builder width(Integer width)
    {
      this.width = width;
      return this;
    }
  }
}
