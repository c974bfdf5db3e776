/*
 * Holds one protobuf request as an immutable Wire message of seven fields, with a nested Builder.
 * Values are set on the Builder, and build() checks the six REQUIRED-labelled fields before the
 * private constructor copies them in. Only the start bytes may stay null. equals compares all
 * seven fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserCfmobileWarehouseWeaponDetailReq extends Message
{
  /**
   * These are fallback values for readers. The constructors never apply them, so unset fields
   * remain null.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_ITEM_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_START = ByteString.EMPTY;

  /**
   * Tags run from 1 (uuid) to 6 (item_id) and then jump to 8 (start), with no field at tag 7. The
   * constructor, equals and hashCode follow this tag order, not the declaration order.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;

  @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=3, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;

  /**
   * start has no label, so it is optional, and the message carries it as an opaque ByteString.
   */
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString start;

  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer item_id;

  /**
   * Direct construction skips the required-field check that build() performs.
   */
  public QueryUserCfmobileWarehouseWeaponDetailReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer item_id, ByteString start)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.item_id = item_id;
    this.start = start;
  }

  private QueryUserCfmobileWarehouseWeaponDetailReq(Builder builder)
  {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.item_id, builder.start);
    // Called only after all seven fields are assigned.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean isEqual = true;
    // A reference to the same object is equal at once, and a null or foreign-typed argument is
    // unequal.
    if (other != this)
    {
      if (!(other instanceof QueryUserCfmobileWarehouseWeaponDetailReq))
      {
        isEqual = false;
      }
      else
      {
        QueryUserCfmobileWarehouseWeaponDetailReq req = (QueryUserCfmobileWarehouseWeaponDetailReq)other;
        // The null-safe base equals makes two null fields match. Any single mismatch makes the
        // result false.
        if ((!equals(this.uuid, req.uuid)) || (!equals(this.client_type, req.client_type)) || (!equals(this.game_openid, req.game_openid)) || (!equals(this.area_id, req.area_id)) || (!equals(this.platId, req.platId)) || (!equals(this.item_id, req.item_id)) || (!equals(this.start, req.start)))
          isEqual = false;
      }
    }
    return isEqual;
  }

  public int hashCode()
  {
    int i = this.hashCode;
    // A cached value of zero is treated as not computed. A message whose fields are all null sums
    // to 0 at every step, so its hash is recomputed on each call.
    if (i == 0)
    {
      i = (this.uuid != null ? this.uuid.hashCode() : 0) * 37;
      i = (i + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
      i = (i + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37;
      i = (i + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
      i = (i + (this.platId != null ? this.platId.hashCode() : 0)) * 37;
      i = (i + (this.item_id != null ? this.item_id.hashCode() : 0)) * 37;
      // The last term is added without the trailing multiply by 37 that every earlier field gets.
      i = i + (this.start != null ? this.start.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  /**
   * Collects field values through public fields or chained setters until build() is called.
   */
  public static final class Builder extends Message.Builder<QueryUserCfmobileWarehouseWeaponDetailReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer item_id;
    public Integer platId;
    public ByteString start;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies every field from an existing message, or leaves them all null when given null. No
     * field is a list, so plain reference copies are enough here.
     */
    public Builder(QueryUserCfmobileWarehouseWeaponDetailReq req)
    {
      super(req);
      if (req == null)
        return;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.game_openid = req.game_openid;
      this.area_id = req.area_id;
      this.platId = req.platId;
      this.item_id = req.item_id;
      this.start = req.start;
    }

    public QueryUserCfmobileWarehouseWeaponDetailReq build()
    {
      // Fails while any of the six REQUIRED-labelled fields is still null; only start may be
      // missing.
      checkRequiredFields();
      return new QueryUserCfmobileWarehouseWeaponDetailReq(this);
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

    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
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

    public Builder item_id(Integer item_id)
    {
      this.item_id = item_id;
      return this;
    }

    public Builder start(ByteString start)
    {
      this.start = start;
      return this;
    }
  }
}
