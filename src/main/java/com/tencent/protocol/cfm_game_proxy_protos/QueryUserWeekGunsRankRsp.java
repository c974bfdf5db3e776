/*
 * Holds one immutable protobuf response message for the Wire runtime in which only result is
 * required. The other eight fields are optional, including a repeated list of GunsRankInfoV2
 * entries. A Builder gathers values through chained setters, build() checks the required field,
 * and the private constructor moves the values into final fields before passing the Builder to
 * Message through setBuilder. equals and hashCode both cover all nine fields, and the hash is
 * cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserWeekGunsRankRsp extends Message
{
  public static final String DEFAULT_DAY_TIME = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";
  /**
   * No constructor or setter here applies these defaults, so an unset scalar or string field reads
   * as null.
   */
  public static final List<GunsRankInfoV2> DEFAULT_GUN_RANK_LIST = Collections.emptyList();
  public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=9, type=Message.Datatype.STRING)
  public final String day_time;
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String game_openid;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer platId;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String uuid;
  /**
   * Repeated message field whose element type comes from messageType instead of type; the list
   * stored here is whatever immutableCopyOf returns for the given list.
   */
  @ProtoField(tag=7, label=Message.Label.REPEATED, messageType = GunsRankInfoV2.class)
  public final List<GunsRankInfoV2> gun_rank_list;
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString next_start;

  private QueryUserWeekGunsRankRsp(QueryUserWeekGunsRankRsp.Builder builder)
  {
    // Arguments follow tag numbers 1 to 9, as the public constructor expects. Swapping two Integer
    // or two String arguments would still compile but would mix up fields.
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_rank_list, builder.next_start, builder.day_time);
    setBuilder(builder);
  }

  /**
   * No required-field check happens here, so this path accepts a null result that build() would
   * reject.
   */
  public QueryUserWeekGunsRankRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, List<GunsRankInfoV2> gun_rank_list, ByteString next_start, String day_time)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.gun_rank_list = immutableCopyOf(gun_rank_list);
    this.next_start = next_start;
    this.day_time = day_time;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof QueryUserWeekGunsRankRsp))
      return false;
    QueryUserWeekGunsRankRsp rsp = (QueryUserWeekGunsRankRsp)other;
    // The list comparison is order-sensitive, so two responses match only if their lists hold
    // equal entries in the same order.
    return equals(this.result, rsp.result) && equals(this.uuid, rsp.uuid) && equals(this.client_type, rsp.client_type) && equals(this.game_openid, rsp.game_openid) && equals(this.area_id, rsp.area_id) && equals(this.platId, rsp.platId) && equals(this.gun_rank_list, rsp.gun_rank_list) && equals(this.next_start, rsp.next_start) && equals(this.day_time, rsp.day_time);
  }

  @Override
  public int hashCode()
  {
    // A stored 0 means not yet computed, so a response whose fields hash to exactly 0 is rehashed
    // on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Example: result 0 with every other field null stays 0 until gun_rank_list, which adds 1
      // (an empty list also hashes to 1). next_start and day_time then give 1 * 37 = 37 and 37 *
      // 37 = 1369.
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      // a missing repeated field hashes as 1
      hash = hash * 37 + (this.gun_rank_list != null ? this.gun_rank_list.hashCode() : 1);
      hash = hash * 37 + (this.next_start != null ? this.next_start.hashCode() : 0);
      hash = hash * 37 + (this.day_time != null ? this.day_time.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekGunsRankRsp>
  {
    public Integer area_id;
    public String day_time;
    public String game_openid;
    public List<GunsRankInfoV2> gun_rank_list;
    public Integer result;
    public Integer client_type;
    public ByteString next_start;
    public Integer platId;
    public String uuid;

    public Builder()
    {
    }

    /**
     * A null response leaves every field null. Otherwise the Builder starts from the response's
     * values, with the list taken through copyOf rather than assigned directly.
     */
    public Builder(QueryUserWeekGunsRankRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platId = rsp.platId;
      this.gun_rank_list = QueryUserWeekGunsRankRsp.copyOf(rsp.gun_rank_list);
      this.next_start = rsp.next_start;
      this.day_time = rsp.day_time;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    @Override
    public QueryUserWeekGunsRankRsp build()
    {
      // Fails when result, the only REQUIRED field, is null; everything else may stay unset.
      checkRequiredFields();
      return new QueryUserWeekGunsRankRsp(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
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

    public Builder gun_rank_list(List<GunsRankInfoV2> gun_rank_list)
    {
      // Runs the list through checkForNulls, which screens it for null entries before it is
      // stored.
      this.gun_rank_list = checkForNulls(gun_rank_list);
      return this;
    }

    public Builder next_start(ByteString next_start)
    {
      this.next_start = next_start;
      return this;
    }

    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
