/*
 * Holds one immutable request of six REQUIRED fields: uuid, client_type, game_openid, area_id,
 * platId and weapon_id. Callers fill the nested Builder, and build() checks the required fields
 * before handing the builder to the private constructor. The public constructor takes the values
 * in tag order with no checks. equals and hashCode both cover all six fields, and the hash is
 * cached after first use.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserWeaponDataReq extends Message
{
  /**
   * Neither constructor applies these defaults, so a field that was never set stays null.
   */
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  public static final String DEFAULT_GAME_OPENID = "";

  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

  public static final String DEFAULT_UUID = "";

  public static final Integer DEFAULT_WEAPON_ID = Integer.valueOf(0);

  /**
   * UINT32 is held in a signed Integer, so a wire value above 2147483647 reads back negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
  public final String game_openid;

  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer platId;

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String uuid;

  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT32)
  public final Integer weapon_id;

  /**
   * Parameters follow tag numbers 1 to 6, not declaration order, and none is checked, so this path
   * can yield a message with null required fields.
   */
  public QueryUserWeaponDataReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer weapon_id)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.weapon_id = weapon_id;
  }

  private QueryUserWeaponDataReq(Builder builder)
  {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.weapon_id);
    // setBuilder carries the builder's unknown fields onto the message, so tags this class does
    // not declare survive a decode-and-rebuild.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other == this)
      bool = true;
    else if ((other instanceof QueryUserWeaponDataReq))
    {
      QueryUserWeaponDataReq req = (QueryUserWeaponDataReq)other;
      // Each pair goes through Message's two-argument equals, where two nulls match; unknown
      // fields are not compared.
      if ((equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.platId, req.platId)) && (equals(this.weapon_id, req.weapon_id)))
        bool = true;
    }
    return bool;
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    // Zero means "not yet computed", so a message that truly hashes to 0 is recomputed on every
    // call. For example, with only weapon_id=2 set the hash stays 0 through five steps and ends at
    // 0*37+2 = 2.
    if (hash == 0)
    {
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      hash = hash * 37 + (this.weapon_id != null ? this.weapon_id.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserWeaponDataReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platId;
    public String uuid;
    public Integer weapon_id;

    public Builder()
    {
    }

    public Builder(QueryUserWeaponDataReq req)
    {
      // super(req) copies unknown fields; a null req leaves every field null, so build() would
      // then fail.
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
      this.weapon_id = req.weapon_id;
    }

    public QueryUserWeaponDataReq build()
    {
      // Throws while any REQUIRED field is null, so all six values must be set or copied in first.
      checkRequiredFields();
      return new QueryUserWeaponDataReq(this);
    }

    /**
     * Stores the value as given, null included, and returns this for chaining.
     */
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

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }

    public Builder weapon_id(Integer weapon_id)
    {
      this.weapon_id = weapon_id;
      return this;
    }
  }
}
