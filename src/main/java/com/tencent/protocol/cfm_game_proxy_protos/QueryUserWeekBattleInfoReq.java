/*
 * Holds one immutable request of six REQUIRED fields: uuid, client_type, game_openid, area_id,
 * platid and a week sequence number. Values flow from the nested Builder through build(), which
 * checks the required fields, into the private constructor, which also attaches unknown fields.
 * equals and hashCode use all six fields, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserWeekBattleInfoReq extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  public static final String DEFAULT_GAME_OPENID = "";

  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

  public static final String DEFAULT_UUID = "";

  /**
   * Not applied by the constructors; an unset week_seq stays null and makes build() fail.
   */
  public static final Integer DEFAULT_WEEK_SEQ = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
  public final String game_openid;

  /**
   * Spelled platid here while the weapon request uses platId, and the Builder setter follows this
   * class's spelling.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer platid;

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String uuid;

  /**
   * Unlike the other numeric fields, this one is signed INT32, so negative values are legal and
   * encode as ten-byte varints.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.INT32)
  public final Integer week_seq;

  /**
   * Arguments follow tag order 1 to 6; this path skips the required-field check.
   */
  public QueryUserWeekBattleInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer week_seq)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.week_seq = week_seq;
  }

  private QueryUserWeekBattleInfoReq(Builder builder)
  {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.week_seq);
    // Attaches the builder's unknown fields so undeclared tags are written back out.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other == this)
      bool = true;
    else if ((other instanceof QueryUserWeekBattleInfoReq))
    {
      QueryUserWeekBattleInfoReq req = (QueryUserWeekBattleInfoReq)other;
      // All six fields must match, with two nulls counting as equal.
      if ((equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platid, req.platid)) && (equals(this.week_seq, req.week_seq)))
        bool = true;
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // A computed hash of 0 is never kept as cached and is redone each call. For example, with only
    // week_seq=-1 set, the first five steps give 0 and the result is 0*37+(-1) = -1.
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      hash = hash * 37 + (this.week_seq != null ? this.week_seq.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekBattleInfoReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platid;
    public String uuid;
    public Integer week_seq;

    public Builder()
    {
    }

    public Builder(QueryUserWeekBattleInfoReq req)
    {
      // super(req) brings over unknown fields; with a null req the builder starts empty.
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platid = req.platid;
      this.week_seq = req.week_seq;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public QueryUserWeekBattleInfoReq build()
    {
      // Throws if any of the six REQUIRED fields is null, so every setter must have been called or
      // the values copied in.
      checkRequiredFields();
      return new QueryUserWeekBattleInfoReq(this);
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

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }

    /**
     * Any int is accepted here, negatives included, and null is stored as given.
     */
    public Builder week_seq(Integer week_seq)
    {
      this.week_seq = week_seq;
      return this;
    }
  }
}
