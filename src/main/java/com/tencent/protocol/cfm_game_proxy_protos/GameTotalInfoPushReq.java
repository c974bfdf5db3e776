/*
 * Immutable Wire protobuf message that wraps a single required bytes field, game_detail_data,
 * which this code carries without parsing. The nested Builder collects the field, build() checks
 * that it is set, and the private constructor then links the builder to the new instance.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameTotalInfoPushReq
  extends Message
{
  public static final ByteString DEFAULT_GAME_DETAIL_DATA = ByteString.EMPTY;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString game_detail_data;
  
  /**
   * This path runs no required-field check, so a null payload is accepted here but not through
   * Builder.build().
   */
  public GameTotalInfoPushReq(ByteString game_detail_data)
  {
    this.game_detail_data = game_detail_data;
  }
  
  private GameTotalInfoPushReq(Builder builder)
  {
    this(builder.game_detail_data);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    return (other instanceof GameTotalInfoPushReq) && (equals(this.game_detail_data, ((GameTotalInfoPushReq)other).game_detail_data));
  }
  
  @Override
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // The hash is the ByteString's own hash, or 0 when the field is null; a result of 0 looks
      // like an empty cache and is recomputed on each call.
      i = this.game_detail_data != null ? this.game_detail_data.hashCode() : 0;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<GameTotalInfoPushReq>
  {
    public ByteString game_detail_data;
    
    public Builder() {}
    
    public Builder(GameTotalInfoPushReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.game_detail_data = message.game_detail_data;
    }
    
    @Override
    public GameTotalInfoPushReq build()
    {
      // Fails while game_detail_data is still null, because it is the message's only field and it
      // is REQUIRED.
      checkRequiredFields();
      return new GameTotalInfoPushReq(this);
    }
    
    public Builder game_detail_data(ByteString game_detail_data)
    {
      this.game_detail_data = game_detail_data;
      return this;
    }
  }
}
