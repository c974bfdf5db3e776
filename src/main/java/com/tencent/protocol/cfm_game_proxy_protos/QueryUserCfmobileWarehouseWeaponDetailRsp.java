/*
 * Holds one protobuf response as an immutable Wire message of nine fields, including a repeated
 * ItemInfo list, with a nested Builder. Compared with QueryUserCfmobileWarehouseRsp, it drops
 * wealth_type, item_type and total_item_num and adds a required item_id at tag 7. As a result,
 * next_start moves to tag 8 and the list to tag 9. Builder values pass through build(), which
 * checks the seven REQUIRED fields, into the private constructor. equals and hashCode cover all
 * nine fields, and the hash is cached.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserCfmobileWarehouseWeaponDetailRsp extends Message
{
  /**
   * These are fallback values for readers of fields left null. The constructors do not apply them.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_ITEM_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;
  public static final List<ItemInfo> DEFAULT_ITEMINFO_LIST = Collections.emptyList();

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer platId;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=4, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String game_openid;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  /**
   * This is a repeated field, so each ItemInfo is encoded as its own nested message under tag 9.
   */
  @ProtoField(tag=9, label=Message.Label.REPEATED, messageType = ItemInfo.class)
  public final List<ItemInfo> iteminfo_list;

  @ProtoField(tag=7, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer item_id;

  /**
   * next_start has no label, so it is optional and may remain null after build().
   */
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString next_start;

  /**
   * The parameters follow tag order from 1 to 9. This constructor does not run the required-field
   * check.
   */
  public QueryUserCfmobileWarehouseWeaponDetailRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer item_id, ByteString next_start, List<ItemInfo> list)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.item_id = item_id;
    this.next_start = next_start;
    // immutableCopyOf keeps later changes to the caller's list out of this message.
    this.iteminfo_list = immutableCopyOf(list);
  }

  private QueryUserCfmobileWarehouseWeaponDetailRsp(Builder builder)
  {
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.item_id, builder.next_start, builder.iteminfo_list);
    // Runs only after every field is assigned, passing the builder to the Message base.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean isEqual = true;
    // A reference to the same object is equal without any field comparison.
    if (other != this)
    {
      if (!(other instanceof QueryUserCfmobileWarehouseWeaponDetailRsp))
      {
        isEqual = false;
      }
      else
      {
        QueryUserCfmobileWarehouseWeaponDetailRsp rsp = (QueryUserCfmobileWarehouseWeaponDetailRsp)other;
        // The nine fields are compared with the null-safe base equals, in tag order.
        if ((!equals(this.result, rsp.result)) || (!equals(this.uuid, rsp.uuid)) || (!equals(this.client_type, rsp.client_type)) || (!equals(this.game_openid, rsp.game_openid)) || (!equals(this.area_id, rsp.area_id)) || (!equals(this.platId, rsp.platId)) || (!equals(this.item_id, rsp.item_id)) || (!equals(this.next_start, rsp.next_start)) || (!equals(this.iteminfo_list, rsp.iteminfo_list)))
          isEqual = false;
      }
    }
    return isEqual;
  }

  public int hashCode()
  {
    int i = this.hashCode;
    // Zero marks an uncomputed hash, and the fields are final, so the cached value stays valid
    // once stored.
    if (i == 0)
    {
      // Each step adds a field's hash, using 0 for null, and multiplies by 37.
      i = (this.result != null ? this.result.hashCode() : 0) * 37;
      i = (i + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
      i = (i + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
      i = (i + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37;
      i = (i + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
      i = (i + (this.platId != null ? this.platId.hashCode() : 0)) * 37;
      i = (i + (this.item_id != null ? this.item_id.hashCode() : 0)) * 37;
      i = (i + (this.next_start != null ? this.next_start.hashCode() : 0)) * 37;
      // A null list adds 1, matching an empty List's hashCode of 1. A message with every field
      // null therefore hashes to 1 and gets cached.
      i = i + (this.iteminfo_list != null ? this.iteminfo_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }

  /**
   * Stages values in public fields until build() validates them and creates the immutable message.
   */
  public static final class Builder extends Message.Builder<QueryUserCfmobileWarehouseWeaponDetailRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public List<ItemInfo> iteminfo_list;
    public Integer item_id;
    public ByteString next_start;
    public Integer platId;
    public Integer result;
    public String uuid;

    public Builder()
    {
    }

    /**
     * When the source message is null, this returns with every field left null; otherwise it
     * copies all nine fields.
     */
    public Builder(QueryUserCfmobileWarehouseWeaponDetailRsp rsp)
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
      this.item_id = rsp.item_id;
      this.next_start = rsp.next_start;
      // copyOf gives the builder a separate list, so changes made through the builder leave the
      // source message untouched.
      this.iteminfo_list = QueryUserCfmobileWarehouseWeaponDetailRsp.copyOf(rsp.iteminfo_list);
    }

    public QueryUserCfmobileWarehouseWeaponDetailRsp build()
    {
      // Fails while any of the seven REQUIRED-labelled fields is null. next_start and
      // iteminfo_list are optional.
      checkRequiredFields();
      return new QueryUserCfmobileWarehouseWeaponDetailRsp(this);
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

    public Builder next_start(ByteString next_start)
    {
      this.next_start = next_start;
      return this;
    }

    public Builder iteminfo_list(List<ItemInfo> list)
    {
      // checkForNulls rejects a list that contains null elements before the list is stored.
      this.iteminfo_list = checkForNulls(list);
      return this;
    }
  }
}
