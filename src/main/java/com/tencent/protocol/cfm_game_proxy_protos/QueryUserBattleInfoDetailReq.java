/*
 * Holds an immutable Wire protobuf request of twelve fields: nine are REQUIRED, and team_id,
 * test_flag and original_mapid are optional. Fields are declared alphabetically, but the
 * constructor takes them in tag order 1 to 12, and the Builder copy, equals and hashCode follow
 * that same tag order. Callers fill a Builder and call build(). build() throws if a required field
 * is null, then the private constructor copies the builder values into the final fields and keeps
 * its unknown fields. game_openid is held as raw bytes, not as a String.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserBattleInfoDetailReq extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  /**
   * DEFAULT_GAME_OPENID and DEFAULT_PLATID are blank finals that the static block below assigns.
   * Class initialization runs that block before any outside code can read them.
   */
  public static final ByteString DEFAULT_GAME_OPENID;
  public static final Integer DEFAULT_GAMESTARTTIME = Integer.valueOf(0);
  public static final Integer DEFAULT_MODE_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_ORIGINAL_MAPID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID;
  /**
   * These Long defaults match the three UINT64 fields. Like the other defaults, this class never
   * stores them into a field.
   */
  public static final Long DEFAULT_ROOM_CREATETIME = Long.valueOf(0L);
  public static final Long DEFAULT_ROOM_ID = Long.valueOf(0L);
  public static final Long DEFAULT_TEAM_ID = Long.valueOf(0L);
  public static final Integer DEFAULT_TEST_FLAG = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";

  /**
   * The wire tag comes from the annotation, not from source order, so area_id is tag 4 even though
   * it is declared first.
   */
  @ProtoField(tag=4, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=2, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  /**
   * The openid is kept as an okio ByteString, which compares and hashes by content, and its
   * default is ByteString.EMPTY.
   */
  @ProtoField(tag=3, type=Datatype.BYTES, label=Message.Label.REQUIRED)
  public final ByteString game_openid;

  @ProtoField(tag=8, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer gamestarttime;

  @ProtoField(tag=6, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer mode_type;

  /**
   * original_mapid, team_id and test_flag carry no REQUIRED label, so build() accepts them as
   * null.
   */
  @ProtoField(tag=12, type=Datatype.UINT32)
  public final Integer original_mapid;

  @ProtoField(tag=5, type=Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;

  /**
   * UINT64 values sit in a signed Long, so values at or above 2^63 read back as negative.
   */
  @ProtoField(tag=9, type=Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long room_createtime;

  @ProtoField(tag=7, type=Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long room_id;

  @ProtoField(tag=10, type=Datatype.UINT64)
  public final Long team_id;

  @ProtoField(tag=11, type=Datatype.UINT32)
  public final Integer test_flag;

  @ProtoField(tag=1, type=Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  static
  {
    DEFAULT_GAME_OPENID = ByteString.EMPTY;
    DEFAULT_PLATID = Integer.valueOf(0);
  }

  /**
   * Parameters run in tag order, from uuid (tag 1) to original_mapid (tag 12), not in field
   * declaration order. Swapping two Integer or two Long arguments still compiles but stores each
   * value under the wrong field.
   */
  public QueryUserBattleInfoDetailReq(String uuid, Integer client_type, ByteString game_openid, Integer area_id, Integer platId, Integer mode_type, Long room_id, Integer gamestarttime, Long room_createtime, Long team_id, Integer test_flag, Integer original_mapid)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.mode_type = mode_type;
    this.room_id = room_id;
    this.gamestarttime = gamestarttime;
    this.room_createtime = room_createtime;
    this.team_id = team_id;
    this.test_flag = test_flag;
    this.original_mapid = original_mapid;
  }

  private QueryUserBattleInfoDetailReq(Builder builder)
  {
    // Builder values are passed in the same tag order as the constructor's parameters. Keep the
    // two lists aligned when adding a field.
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.mode_type, builder.room_id, builder.gamestarttime, builder.room_createtime, builder.team_id, builder.test_flag, builder.original_mapid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserBattleInfoDetailReq))
      return false;
    QueryUserBattleInfoDetailReq req = (QueryUserBattleInfoDetailReq)other;
    // The comparison is null-safe and goes field by field. ByteString and boxed numbers compare by
    // value, so two messages built separately from equal values are equal.
    return (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platId, req.platId)) && (equals(this.mode_type, req.mode_type)) && (equals(this.room_id, req.room_id)) && (equals(this.gamestarttime, req.gamestarttime)) && (equals(this.room_createtime, req.room_createtime)) && (equals(this.team_id, req.team_id)) && (equals(this.test_flag, req.test_flag)) && (equals(this.original_mapid, req.original_mapid));
  }

  public int hashCode()
  {
    // A stored 0 means the hash is not yet computed. An all-null message hashes to 0 and is
    // recomputed on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Fields are folded in tag order with factor 37, wrapping on overflow. For example, if only
      // original_mapid is set, to 5, every earlier step stays 0 and the final hash is 0*37+5 = 5.
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      hash = hash * 37 + (this.mode_type != null ? this.mode_type.hashCode() : 0);
      hash = hash * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
      hash = hash * 37 + (this.gamestarttime != null ? this.gamestarttime.hashCode() : 0);
      hash = hash * 37 + (this.room_createtime != null ? this.room_createtime.hashCode() : 0);
      hash = hash * 37 + (this.team_id != null ? this.team_id.hashCode() : 0);
      hash = hash * 37 + (this.test_flag != null ? this.test_flag.hashCode() : 0);
      hash = hash * 37 + (this.original_mapid != null ? this.original_mapid.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserBattleInfoDetailReq>
  {
    public Integer area_id;
    public Integer client_type;
    public ByteString game_openid;
    public Integer gamestarttime;
    public Integer mode_type;
    public Integer original_mapid;
    public Integer platId;
    public Long room_createtime;
    public Long room_id;
    public Long team_id;
    public Integer test_flag;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies a message so it can be edited. super(req) carries its unknown fields, and a null
     * argument returns before any field is copied.
     */
    public Builder(QueryUserBattleInfoDetailReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
      this.mode_type = req.mode_type;
      this.room_id = req.room_id;
      this.gamestarttime = req.gamestarttime;
      this.room_createtime = req.room_createtime;
      this.team_id = req.team_id;
      this.test_flag = req.test_flag;
      this.original_mapid = req.original_mapid;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public QueryUserBattleInfoDetailReq build()
    {
      // Throws when any of the nine REQUIRED fields, tags 1 to 9, is null.
      checkRequiredFields();
      return new QueryUserBattleInfoDetailReq(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder game_openid(ByteString game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }

    public Builder gamestarttime(Integer gamestarttime)
    {
      this.gamestarttime = gamestarttime;
      return this;
    }

    public Builder mode_type(Integer mode_type)
    {
      this.mode_type = mode_type;
      return this;
    }

    public Builder original_mapid(Integer original_mapid)
    {
      this.original_mapid = original_mapid;
      return this;
    }

    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }

    public Builder room_createtime(Long room_createtime)
    {
      this.room_createtime = room_createtime;
      return this;
    }

    public Builder room_id(Long room_id)
    {
      this.room_id = room_id;
      return this;
    }

    /**
     * team_id is optional, so passing null here clears the value without making build() fail.
     */
    public Builder team_id(Long team_id)
    {
      this.team_id = team_id;
      return this;
    }

    public Builder test_flag(Integer test_flag)
    {
      this.test_flag = test_flag;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
