/*
 * Holds an immutable protobuf request message of seven fields for the Wire runtime, all required
 * except uuid, plus a Builder that gathers them. Values go through the Builder's chained setters,
 * and build() rejects a message missing any of the six required fields. The private constructor
 * then copies the Builder into final fields and passes it on to Message via setBuilder. equals and
 * hashCode cover the same seven fields, with the hash cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserMainCollectorReq extends Message
{
  /**
   * These defaults are never applied here, so an unset field remains null.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_TITLE_ID = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_SERIES_ID = Integer.valueOf(0);

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;
  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;
  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer series_id;
  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;
  /**
   * The field is spelled platid in lower case here, so its Builder setter is platid(...), not
   * platId(...).
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platid;
  @ProtoField(tag=7, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer title_id;
  /**
   * Tag 1 is the one field not marked REQUIRED, so build() accepts a request without uuid.
   */
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String uuid;

  private SetUserMainCollectorReq(SetUserMainCollectorReq.Builder builder)
  {
    // Arguments follow tag order 1 to 7. series_id (tag 6) comes before title_id (tag 7), and both
    // are Integers, so swapping them would compile but exchange the values.
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.series_id, builder.title_id);
    setBuilder(builder);
  }

  /**
   * Skips the required check, so this path accepts nulls that build() would refuse.
   */
  public SetUserMainCollectorReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer series_id, Integer title_id)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.series_id = series_id;
    this.title_id = title_id;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SetUserMainCollectorReq))
      return false;
    SetUserMainCollectorReq req = (SetUserMainCollectorReq)other;
    return equals(this.uuid, req.uuid) && equals(this.client_type, req.client_type) && equals(this.game_openid, req.game_openid) && equals(this.area_id, req.area_id) && equals(this.platid, req.platid) && equals(this.series_id, req.series_id) && equals(this.title_id, req.title_id);
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // The hash runs in tag order, multiplying by 37 before each field is added; uuid null and
      // client_type 3 leave 0 * 37 + 3 = 3 after the next line.
      hash = this.uuid != null ? this.uuid.hashCode() : 0;
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      hash = hash * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      hash = hash * 37 + (this.series_id != null ? this.series_id.hashCode() : 0);
      hash = hash * 37 + (this.title_id != null ? this.title_id.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<SetUserMainCollectorReq>
  {
    public Integer area_id;
    public String game_openid;
    public Integer series_id;
    public Integer client_type;
    public Integer platid;
    public Integer title_id;
    public String uuid;

    public Builder()
    {
    }

    /**
     * A null source leaves all seven fields null, and a later build() then fails on the required
     * ones.
     */
    public Builder(SetUserMainCollectorReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platid = req.platid;
      this.series_id = req.series_id;
      this.title_id = req.title_id;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    @Override
    public SetUserMainCollectorReq build()
    {
      // Fails if any of client_type, game_openid, area_id, platid, series_id or title_id is null.
      checkRequiredFields();
      return new SetUserMainCollectorReq(this);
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

    public Builder series_id(Integer series_id)
    {
      this.series_id = series_id;
      return this;
    }

    public Builder title_id(Integer title_id)
    {
      this.title_id = title_id;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
