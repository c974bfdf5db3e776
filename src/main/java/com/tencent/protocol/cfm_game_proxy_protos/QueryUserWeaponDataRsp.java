/*
 * Holds one immutable response: a result code, six identity fields and an optional nested
 * WeaponInfo. Six fields are REQUIRED, while weapon_info (tag 7, no label) is optional and may
 * still be null after build(). Builder.build() verifies the required fields, and the private
 * constructor then copies the builder's values and unknown fields. equals and hashCode cover all
 * seven fields, hashing weapon_info through WeaponInfo's own hashCode.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserWeaponDataRsp extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  public static final String DEFAULT_GAME_OPENID = "";

  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

  /**
   * Not applied by either constructor, so a builder without result fails build() instead of
   * defaulting to 0.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

  public static final String DEFAULT_UUID = "";

  /**
   * UINT32 values above 2147483647 show up here as negative Integers.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.STRING)
  public final String game_openid;

  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT32)
  public final Integer platId;

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
  public final String uuid;

  /**
   * No label makes the field optional, and with no datatype given, its type comes from the
   * WeaponInfo message class.
   */
  @ProtoField(tag=7)
  public final WeaponInfo weapon_info;

  /**
   * Parameter order matches tags 1 to 7; nothing is validated on this path.
   */
  public QueryUserWeaponDataRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, WeaponInfo weapon_info)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.weapon_info = weapon_info;
  }

  private QueryUserWeaponDataRsp(Builder builder)
  {
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.weapon_info);
    // Copies the builder's unknown fields onto the message so they are kept on re-encoding.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other == this)
      bool = true;
    else if ((other instanceof QueryUserWeaponDataRsp))
    {
      QueryUserWeaponDataRsp rsp = (QueryUserWeaponDataRsp)other;
      // Two responses match only if their weapon_info values are equal by WeaponInfo's equals, or
      // are both null.
      if ((equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platId, rsp.platId)) && (equals(this.weapon_info, rsp.weapon_info)))
        bool = true;
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero doubles as "not computed". With only result=1 set, the hash is multiplied by 37 six
    // times: 37^6 = 2565726409 overflows int and wraps to -1729240887, which is then cached.
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      hash = hash * 37 + (this.weapon_info != null ? this.weapon_info.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeaponDataRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platId;
    public Integer result;
    public String uuid;
    public WeaponInfo weapon_info;

    public Builder()
    {
    }

    public Builder(QueryUserWeaponDataRsp rsp)
    {
      // super(rsp) copies unknown fields; the nested WeaponInfo reference is shared, not rebuilt,
      // and a null rsp leaves all fields null.
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.uuid = rsp.uuid;
      this.client_type = rsp.client_type;
      this.game_openid = rsp.game_openid;
      this.area_id = rsp.area_id;
      this.platId = rsp.platId;
      this.weapon_info = rsp.weapon_info;
    }

    public QueryUserWeaponDataRsp build()
    {
      // Only the six REQUIRED fields are checked; a null weapon_info passes.
      checkRequiredFields();
      return new QueryUserWeaponDataRsp(this);
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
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

    /**
     * Passing null clears the nested message, which is allowed because the field is optional.
     */
    public Builder weapon_info(WeaponInfo weapon_info)
    {
      this.weapon_info = weapon_info;
      return this;
    }
  }
}
