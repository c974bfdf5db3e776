/*
 * Holds one immutable response: a result code, six identity fields and an optional nested
 * UserWeekBattleInfo. Six fields are REQUIRED, and user_week_battle_info (tag 7) may be null even
 * after build(). The Builder collects the values, build() checks the required ones, and the
 * private constructor copies them plus the unknown fields. equals and hashCode span all seven
 * fields, hashing the nested message through its own hashCode.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserWeekBattleInfoRsp extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  public static final String DEFAULT_GAME_OPENID = "";

  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

  /**
   * Not applied by either constructor; a missing result fails build() rather than reading as 0.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

  public static final String DEFAULT_UUID = "";

  /**
   * UINT32 carried in a signed Integer: wire values above 2147483647 appear negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.STRING)
  public final String game_openid;

  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT32)
  public final Integer platid;

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;

  /**
   * No label makes it optional; the field's message type is taken from the UserWeekBattleInfo
   * class.
   */
  @ProtoField(tag=7)
  public final UserWeekBattleInfo user_week_battle_info;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
  public final String uuid;

  /**
   * Parameter order follows tags 1 to 7, not declaration order; no field is checked here.
   */
  public QueryUserWeekBattleInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, UserWeekBattleInfo user_week_battle_info)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.user_week_battle_info = user_week_battle_info;
  }

  private QueryUserWeekBattleInfoRsp(Builder builder)
  {
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.user_week_battle_info);
    // Keeps the builder's unknown fields on the built message.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other == this)
      bool = true;
    else if ((other instanceof QueryUserWeekBattleInfoRsp))
    {
      QueryUserWeekBattleInfoRsp rsp = (QueryUserWeekBattleInfoRsp)other;
      // The nested message is compared with UserWeekBattleInfo's equals; two nulls match.
      if ((equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platid, rsp.platid)) && (equals(this.user_week_battle_info, rsp.user_week_battle_info)))
        bool = true;
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero means "not yet hashed". With result=1 and platid=3 set, the running value goes 1, 37,
    // 1369, 50653, 1874161, 69343960, then 2565726520, which wraps to -1729240776 and is cached.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      hash = hash * 37 + (this.user_week_battle_info != null ? this.user_week_battle_info.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeekBattleInfoRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platid;
    public Integer result;
    public UserWeekBattleInfo user_week_battle_info;
    public String uuid;

    public Builder()
    {
    }

    public Builder(QueryUserWeekBattleInfoRsp rsp)
    {
      // super(rsp) copies unknown fields; the nested message reference is shared, and a null rsp
      // leaves every field null.
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platid = rsp.platid;
      this.user_week_battle_info = rsp.user_week_battle_info;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public QueryUserWeekBattleInfoRsp build()
    {
      // Checks only the six REQUIRED fields, so user_week_battle_info may remain null.
      checkRequiredFields();
      return new QueryUserWeekBattleInfoRsp(this);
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

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    /**
     * Null clears the optional nested message and still lets build() succeed.
     */
    public Builder user_week_battle_info(UserWeekBattleInfo user_week_battle_info)
    {
      this.user_week_battle_info = user_week_battle_info;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
