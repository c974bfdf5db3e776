/*
 * Holds one immutable protobuf request message for the Wire runtime with eight required fields and
 * one optional byte field, start, plus a mutable Builder. Callers fill the Builder through chained
 * setters and then call build(), which checks the required fields. The private constructor then
 * copies the Builder's values into final fields and hands the Builder to Message via setBuilder.
 * equals and hashCode cover the same nine fields, and the hash is computed once and kept in the
 * hashCode field inherited from Message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserWeekGunsRankReq extends Message
{
  /**
   * No constructor or setter applies these defaults, so a field that was never set stays null
   * rather than taking its DEFAULT_ value.
   */
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final String DEFAULT_DAY_TIME = "";
  public static final Integer DEFAULT_DATA_DIMENSIONS = Integer.valueOf(0);
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_GUN_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";
  public static final ByteString DEFAULT_START = ByteString.EMPTY;

  /**
   * Declaration order differs from tag order, and the tag decides the encoding. A UINT32 value
   * lives in a signed Integer, so one above 2147483647 reads back negative.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;
  @ProtoField(tag=8, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String day_time;
  @ProtoField(tag=7, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer data_dimensions;
  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;
  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer gun_type;
  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;
  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;
  @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;
  @ProtoField(tag=9, type=Message.Datatype.BYTES)
  public final ByteString start;

  private QueryUserWeekGunsRankReq(QueryUserWeekGunsRankReq.Builder builder)
  {
    // Arguments follow tag numbers 1 to 9, matching the public constructor. Swapping two
    // same-typed arguments, such as the Integer ids, would still compile and would silently mix
    // fields.
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_type, builder.data_dimensions, builder.day_time, builder.start);
    setBuilder(builder);
  }

  /**
   * Unlike build(), this constructor does no required-field check and accepts null for any
   * argument.
   */
  public QueryUserWeekGunsRankReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer gun_type, Integer data_dimensions, String day_time, ByteString start)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.gun_type = gun_type;
    this.data_dimensions = data_dimensions;
    this.day_time = day_time;
    this.start = start;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserWeekGunsRankReq))
      return false;
    QueryUserWeekGunsRankReq req = (QueryUserWeekGunsRankReq)other;
    // Message's two-argument equals tolerates null, so two requests that leave the same field null
    // still compare equal.
    return equals(this.uuid, req.uuid) && equals(this.client_type, req.client_type) && equals(this.game_openid, req.game_openid) && equals(this.area_id, req.area_id) && equals(this.platId, req.platId) && equals(this.gun_type, req.gun_type) && equals(this.data_dimensions, req.data_dimensions) && equals(this.day_time, req.day_time) && equals(this.start, req.start);
  }

  @Override
  public int hashCode()
  {
    // A stored 0 means not yet computed. When the fields really hash to 0, for example when all of
    // them are null, the work repeats on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; uuid
      // null and client_type 2 give 0 * 37 + 2 = 2.
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      hash = hash * 37 + (this.gun_type != null ? this.gun_type.hashCode() : 0);
      hash = hash * 37 + (this.data_dimensions != null ? this.data_dimensions.hashCode() : 0);
      hash = hash * 37 + (this.day_time != null ? this.day_time.hashCode() : 0);
      hash = hash * 37 + (this.start != null ? this.start.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekGunsRankReq>
  {
    public Integer area_id;
    public String day_time;
    public Integer data_dimensions;
    public String game_openid;
    public Integer gun_type;
    public Integer client_type;
    public Integer platId;
    public String uuid;
    public ByteString start;

    public Builder()
    {
    }

    /**
     * A null source leaves every field null. Otherwise the Builder starts from the message's
     * values, and later setter calls leave the message untouched.
     */
    public Builder(QueryUserWeekGunsRankReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
      this.gun_type = req.gun_type;
      this.data_dimensions = req.data_dimensions;
      this.day_time = req.day_time;
      this.start = req.start;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    @Override
    public QueryUserWeekGunsRankReq build()
    {
      // Fails while any REQUIRED field is null, so uuid through day_time must all be set; start
      // may stay unset.
      checkRequiredFields();
      return new QueryUserWeekGunsRankReq(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder data_dimensions(Integer data_dimensions)
    {
      this.data_dimensions = data_dimensions;
      return this;
    }

    public Builder day_time(String day_time)
    {
      this.day_time = day_time;
      return this;
    }

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder gun_type(Integer gun_type)
    {
      this.gun_type = gun_type;
      return this;
    }

    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }

    public Builder start(ByteString start)
    {
      this.start = start;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
