/*
 * Immutable Wire protobuf message that holds one required unsigned result code. It is built either
 * directly or through Builder, whose build() checks that result is set.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameTotalInfoPushRsp
  extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  
  /**
   * Unlike Builder.build(), this constructor accepts a null result without any check.
   */
  public GameTotalInfoPushRsp(Integer result)
  {
    this.result = result;
  }
  
  private GameTotalInfoPushRsp(Builder builder)
  {
    this(builder.result);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    return (other instanceof GameTotalInfoPushRsp) && (equals(this.result, ((GameTotalInfoPushRsp)other).result));
  }
  
  @Override
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Example: result = 5 hashes to 5 and is cached. A result of 0 or null gives 0, which
      // matches the empty-cache marker, so that hash is recomputed on every call.
      i = this.result != null ? this.result.hashCode() : 0;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<GameTotalInfoPushRsp>
  {
    public Integer result;
    
    public Builder() {}
    
    public Builder(GameTotalInfoPushRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
    }
    
    @Override
    public GameTotalInfoPushRsp build()
    {
      checkRequiredFields();
      return new GameTotalInfoPushRsp(this);
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
