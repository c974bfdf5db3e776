/*
 * Immutable Wire protobuf message pairing an optional byte-string description (tag 1) with an
 * optional nested FromGameInfo (tag 2). Construction, the Builder, equals and the cached hash
 * follow the same pattern as the other chat messages. The nested message is compared and hashed
 * through its own equals and hashCode.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FromInfo
  extends Message
{
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString from_description;
  /**
   * No type is given, so the annotation's default applies to this nested-message field.
   */
  @ProtoField(tag=2)
  public final FromGameInfo from_game_info;
  
  public FromInfo(ByteString from_description, FromGameInfo from_game_info)
  {
    this.from_description = from_description;
    this.from_game_info = from_game_info;
  }
  
  private FromInfo(Builder builder)
  {
    this(builder.from_description, builder.from_game_info);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof FromInfo)) {
      return false;
    }
    FromInfo info = (FromInfo)other;
    return (equals(this.from_description, info.from_description)) && (equals(this.from_game_info, info.from_game_info));
  }
  
  public int hashCode()
  {
    int j = 0;
    int i = this.hashCode;
    // Zero means not cached. The hash is the description's hash (0 if null) times 37, plus the
    // game info's hash (0 if null). With both fields null the result is 0, so it is recomputed on
    // every call; with only a description hashing to h it is 37*h.
    if (i == 0)
    {
      if (this.from_description != null) {
        i = this.from_description.hashCode();
      } else {
        i = 0;
      }
      i *= 37;
      if (this.from_game_info != null) {
        j = this.from_game_info.hashCode();
      }
      this.hashCode = (i + j);
      return this.hashCode;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<FromInfo>
  {
    public ByteString from_description;
    public FromGameInfo from_game_info;
    
    public Builder() {}
    
    public Builder(FromInfo info)
    {
      super(info);
      if (info != null)
      {
        this.from_description = info.from_description;
        this.from_game_info = info.from_game_info;
      }
    }
    
    public FromInfo build()
    {
      // No check runs since neither field is required; the new message receives the builder's
      // FromGameInfo reference itself.
      return new FromInfo(this);
    }
    
    public Builder from_description(ByteString from_description)
    {
      this.from_description = from_description;
      return this;
    }
    
    public Builder from_game_info(FromGameInfo from_game_info)
    {
      this.from_game_info = from_game_info;
      return this;
    }
  }
}
