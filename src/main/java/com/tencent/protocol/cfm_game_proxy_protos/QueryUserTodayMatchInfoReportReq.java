/*
 * Defines a Wire protobuf request message and its Builder. It has six required fields: the five
 * identity fields used by the other requests, plus self_or_friend at tag 6. Callers set every
 * field on the Builder, and build() checks that none is missing before passing the Builder to the
 * private constructor. That constructor delegates to the public one and then registers the builder
 * with the base class. Instances are immutable, compare all six fields, and cache their hash.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserTodayMatchInfoReportReq extends Message
{
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID;
  /**
   * This and the next default have no initializer here; the static block below sets both to 0
   * before outside code can read them.
   */
  public static final Integer DEFAULT_PLATID;
  public static final Integer DEFAULT_SELF_OR_FRIEND;

  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;

  /**
   * self_or_friend sits at tag 6, after the identity fields at tags 1 to 5, and is REQUIRED like
   * every field in this message.
   */
  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer self_or_friend;

  @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;

  /**
   * Parameters follow tag order 1 to 6. No required-field check runs here, so direct construction
   * accepts nulls.
   */
  public QueryUserTodayMatchInfoReportReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer self_or_friend)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.self_or_friend = self_or_friend;
  }

  private QueryUserTodayMatchInfoReportReq(Builder builder)
  {
    // The positional call must keep this order: four of the six arguments are Integer, so swapping
    // two of them would still compile.
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.self_or_friend);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserTodayMatchInfoReportReq))
      return false;
    QueryUserTodayMatchInfoReportReq req = (QueryUserTodayMatchInfoReportReq)other;
    // Compares the same six fields that hashCode folds in, in the same order.
    return (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platId, req.platId)) && (equals(this.self_or_friend, req.self_or_friend));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero means "not computed", so a real hash of 0 is recomputed each time. For example, with
    // uuid "a" (hash 97) and every other field null, the hash goes 97, 3589, 132793, and so on,
    // multiplying by 37 for each field.
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      hash = hash * 37 + (this.self_or_friend != null ? this.self_or_friend.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  /**
   * Sets three defaults after the inline ones; every default ends up 0 or empty.
   */
  static
  {
    DEFAULT_AREA_ID = Integer.valueOf(0);
    DEFAULT_PLATID = Integer.valueOf(0);
    DEFAULT_SELF_OR_FRIEND = Integer.valueOf(0);
  }

  public static final class Builder extends Message.Builder<QueryUserTodayMatchInfoReportReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platId;
    public Integer self_or_friend;
    public String uuid;

    public Builder()
    {
    }

    public Builder(QueryUserTodayMatchInfoReportReq req)
    {
      super(req);
      // A null source leaves an empty builder instead of throwing.
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
      this.self_or_friend = req.self_or_friend;
    }

    public QueryUserTodayMatchInfoReportReq build()
    {
      // Rejects the build while any of the six fields, including self_or_friend, is still null.
      checkRequiredFields();
      return new QueryUserTodayMatchInfoReportReq(this);
    }

    /**
     * Like every setter here, it stores the value and returns this so calls can be chained before
     * build().
     */
    public Builder self_or_friend(Integer self_or_friend)
    {
      this.self_or_friend = self_or_friend;
      return this;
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
