/*
 * Defines a Wire protobuf request message with five required fields (uuid, client_type,
 * game_openid, area_id, platId) and its Builder. Callers fill the Builder through chained setters
 * or its public fields and then call build(). build() checks the required fields and passes the
 * Builder to the private constructor. That constructor delegates to the public one, then registers
 * the builder with the base class. Built instances are immutable, compare field by field, and
 * cache their hash in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserTodayFriendMatchInfoReportRankReq extends Message
{
  /**
   * These are zero or empty defaults, one per field; nothing in this class puts them into null
   * fields.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  /**
   * This is left unassigned here and set in the static block below; class initialization finishes
   * before outside code can read it, so callers see 0.
   */
  public static final Integer DEFAULT_AREA_ID;
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

  /**
   * The tag, not declaration order, identifies a field on the wire, so game_openid stays tag 3
   * even though it is declared first; every field here is REQUIRED.
   */
  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;

  @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;

  /**
   * Parameters follow tag order 1 to 5. This constructor does no required-field check, so it
   * accepts nulls.
   */
  public QueryUserTodayFriendMatchInfoReportRankReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
  }

  private QueryUserTodayFriendMatchInfoReportRankReq(Builder builder)
  {
    // The positional call must keep the parameter order. Three neighbouring parameters are Integer
    // and two are String, so a swap would still compile.
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserTodayFriendMatchInfoReportRankReq))
      return false;
    QueryUserTodayFriendMatchInfoReportRankReq req = (QueryUserTodayFriendMatchInfoReportRankReq)other;
    // Compares the same five fields that hashCode folds in, so equal messages hash alike.
    return (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platId, req.platId));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero means "not yet computed", so a hash that really is 0 is recomputed on every call. For
    // example, uuid "a" (hash 97) and client_type 1 give 97*37+1 = 3590 before the remaining
    // fields are folded in.
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  static
  {
    DEFAULT_AREA_ID = Integer.valueOf(0);
  }

  public static final class Builder extends Message.Builder<QueryUserTodayFriendMatchInfoReportRankReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platId;
    public String uuid;

    public Builder()
    {
    }

    public Builder(QueryUserTodayFriendMatchInfoReportRankReq req)
    {
      super(req);
      // A null source leaves the builder empty instead of throwing.
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
    }

    public QueryUserTodayFriendMatchInfoReportRankReq build()
    {
      // This rejects the build while any REQUIRED field is still null, so all five values must be
      // set first.
      checkRequiredFields();
      return new QueryUserTodayFriendMatchInfoReportRankReq(this);
    }

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }
  }
}
