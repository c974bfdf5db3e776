/*
 * Holds an immutable request message of six fields, which are read and written by the Wire
 * protobuf runtime through their ProtoField tags. Callers fill a Builder through chained setters
 * and call build(). build() fails if any field is still null, then copies every builder value into
 * the final fields through the public constructor. equals and hashCode cover all six fields, and
 * the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryEscapeModeFriendRankInfoReq extends Message
{
  /**
   * The constructor and Builder never substitute these defaults, so a field that is left unset
   * stays null in this class.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_RANK_TYPE = Integer.valueOf(0);

  /**
   * Every field is REQUIRED, so Builder.build fails unless all six are set. UINT32 values sit in a
   * signed Integer, so numbers above 2147483647 read back as negative.
   */
  @ProtoField(tag=1, type=Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=2, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=3, type=Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;

  @ProtoField(tag=4, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=5, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platid;

  @ProtoField(tag=6, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer rank_type;

  /**
   * Unlike Builder.build, this public constructor runs no required-field check and accepts null
   * for any argument.
   */
  public QueryEscapeModeFriendRankInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer rank_type)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.rank_type = rank_type;
  }

  /**
   * Runs the public constructor first, then setBuilder carries over any unknown fields the builder
   * was holding.
   */
  private QueryEscapeModeFriendRankInfoReq(Builder builder)
  {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.rank_type);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryEscapeModeFriendRankInfoReq))
      return false;
    QueryEscapeModeFriendRankInfoReq req = (QueryEscapeModeFriendRankInfoReq)other;
    // The inherited equals helper is null-safe, so two null fields match and a null never throws.
    return (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platid, req.platid)) && (equals(this.rank_type, req.rank_type));
  }

  public int hashCode()
  {
    // A stored 0 means the hash is not yet computed. A message whose six fields are all null
    // hashes to 0, so it is recomputed on every call, with the same result each time.
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      // Each step multiplies the running total by 37 before adding the next field's hash, wrapping
      // on int overflow. For example, a null uuid and a client_type of 3 give 0*37+3 = 3 here.
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      hash = hash * 37 + (this.rank_type != null ? this.rank_type.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryEscapeModeFriendRankInfoReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platid;
    public Integer rank_type;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies an existing message so it can be edited. super(req) carries its unknown fields, and a
     * null argument returns before any field is copied.
     */
    public Builder(QueryEscapeModeFriendRankInfoReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platid = req.platid;
      this.rank_type = req.rank_type;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public QueryEscapeModeFriendRankInfoReq build()
    {
      // Throws when any REQUIRED field is still null, before any message is created.
      checkRequiredFields();
      return new QueryEscapeModeFriendRankInfoReq(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder platid(Integer platid)
    {
      this.platid = platid;
      return this;
    }

    public Builder rank_type(Integer rank_type)
    {
      this.rank_type = rank_type;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
