/*
 * Holds an immutable two-field protobuf message, together with a Builder that produces it. Both
 * fields, game_head_url and game_nick_name, are optional raw BYTES rather than strings. Because
 * neither field is required, build() skips checkRequiredFields, and any combination of nulls
 * yields a message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SelfExtraInfo extends Message
{
  /**
   * The constructor does not apply these empty defaults, so unset fields stay null.
   */
  public static final ByteString DEFAULT_GAME_HEAD_URL = ByteString.EMPTY;
  public static final ByteString DEFAULT_GAME_NICK_NAME = ByteString.EMPTY;

  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString game_head_url;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString game_nick_name;

  private SelfExtraInfo(SelfExtraInfo.Builder builder)
  {
    this(builder.game_head_url, builder.game_nick_name);
    setBuilder(builder);
  }

  public SelfExtraInfo(ByteString game_head_url, ByteString game_nick_name)
  {
    this.game_head_url = game_head_url;
    this.game_nick_name = game_nick_name;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SelfExtraInfo))
      return false;
    SelfExtraInfo info = (SelfExtraInfo)other;
    return equals(this.game_head_url, info.game_head_url) && equals(this.game_nick_name, info.game_nick_name);
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.game_head_url != null ? this.game_head_url.hashCode() : 0;
      // With game_head_url null the first term is 0, so the hash is 0 * 37 plus the nick name's
      // hash. When both fields are null the hash is 0, and it is recomputed on each call.
      hash = hash * 37 + (this.game_nick_name != null ? this.game_nick_name.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<SelfExtraInfo>
  {
    public ByteString game_head_url;
    public ByteString game_nick_name;

    public Builder()
    {
    }

    /**
     * A null source leaves both fields null.
     */
    public Builder(SelfExtraInfo info)
    {
      super(info);
      if (info == null)
        return;
      this.game_head_url = info.game_head_url;
      this.game_nick_name = info.game_nick_name;
    }

    @Override
    public SelfExtraInfo build()
    {
      return new SelfExtraInfo(this);
    }

    public Builder game_head_url(ByteString game_head_url)
    {
      this.game_head_url = game_head_url;
      return this;
    }

    public Builder game_nick_name(ByteString game_nick_name)
    {
      this.game_nick_name = game_nick_name;
      return this;
    }
  }
}
