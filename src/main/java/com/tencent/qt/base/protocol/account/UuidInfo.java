/*
 * Pairs a uuid with a recommend_source as an immutable two-field Wire message. The Builder
 * collects the values, and build() passes them through a private constructor that also hands the
 * builder to setBuilder. equals and hashCode both combine the two fields, and the hash is cached.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UuidInfo extends Message
{
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final ByteString DEFAULT_RECOMMEND_SOURCE = ByteString.EMPTY;

  /**
   * recommend_source is declared before uuid, but encoding follows the tag numbers, so the field
   * order has no effect on the wire.
   */
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString recommend_source;

  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString uuid;

  public UuidInfo(ByteString uuid, ByteString recommend_source)
  {
    this.uuid = uuid;
    this.recommend_source = recommend_source;
  }

  private UuidInfo(Builder builder)
  {
    this(builder.uuid, builder.recommend_source);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool;
    if (other == this)
    {
      bool = true;
    }
    else
    {
      if (!(other instanceof UuidInfo))
      {
        bool = false;
      }
      else
      {
        UuidInfo info = (UuidInfo)other;
        // Both fields are compared through the inherited equals helper, so two instances with the
        // same uuid but different recommend_source are unequal.
        if ((equals(this.uuid, info.uuid)) && (equals(this.recommend_source, info.recommend_source)))
          bool = true;
        else
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // For example, with uuid hash h and recommend_source null, the result is h*37. A zero result
      // is never cached and is recomputed each call.
      i = (this.uuid != null ? this.uuid.hashCode() : 0) * 37 + (this.recommend_source != null ? this.recommend_source.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  public static final class Builder extends Message.Builder<UuidInfo>
  {
    public ByteString recommend_source;
    public ByteString uuid;

    public Builder()
    {
    }

    /**
     * A null info gives an empty builder. Otherwise both references are copied over.
     */
    public Builder(UuidInfo info)
    {
      super(info);
      if (info == null)
        return;
      this.uuid = info.uuid;
      this.recommend_source = info.recommend_source;
    }

    public UuidInfo build()
    {
      return new UuidInfo(this);
    }

    public Builder recommend_source(ByteString recommend_source)
    {
      this.recommend_source = recommend_source;
      return this;
    }

    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
