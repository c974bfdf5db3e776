/*
 * Holds one protobuf response as an immutable Wire message of eleven fields, one of them a
 * repeated list of ItemInfo, with a nested Builder that gathers values first. Callers set fields
 * on a Builder and call build(), which checks the REQUIRED-labelled fields before the private
 * constructor copies every value across. The public constructor can also be called directly and
 * skips that check. equals and hashCode cover all eleven fields, and the hash is cached in the
 * inherited hashCode field after first use.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserCfmobileWarehouseRsp extends Message
{
  /**
   * These are fallback values for readers of fields left null. Neither constructor applies them,
   * so a field that was never set stays null in the message.
   */
  public static final String DEFAULT_GAME_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_WEALTH_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_ITEM_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;
  public static final Integer DEFAULT_TOTAL_ITEM_NUM = Integer.valueOf(0);
  public static final List<ItemInfo> DEFAULT_ITEMINFO_LIST = Collections.emptyList();

  /**
   * Wire encodes fields by tag, not by declaration order. The tags run from 1 (result) to 11
   * (iteminfo_list), and the constructor parameters, equals and hashCode all follow that tag
   * order.
   */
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

  /**
   * item_type has no label, so Wire treats it as optional, and build() accepts it as null.
   */
  @ProtoField(tag=8, type=Message.Datatype.UINT32)
  public final Integer item_type;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=10, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer total_item_num;

  /**
   * This is a repeated field, so each ItemInfo in the list is encoded as a nested message under
   * tag 11.
   */
  @ProtoField(tag=11, label=Message.Label.REPEATED, messageType = ItemInfo.class)
  public final List<ItemInfo> iteminfo_list;

  @ProtoField(tag=7, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer wealth_type;

  @ProtoField(tag=9, type=Message.Datatype.BYTES)
  public final ByteString next_start;

  /**
   * Assigns the values as given, with no required-field check; only Builder.build() performs that
   * check.
   */
  public QueryUserCfmobileWarehouseRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer wealth_type, Integer item_type, ByteString next_start, Integer total_item_num, List<ItemInfo> list)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.wealth_type = wealth_type;
    this.item_type = item_type;
    this.next_start = next_start;
    this.total_item_num = total_item_num;
    // immutableCopyOf keeps the message from sharing a list that the caller can still change.
    this.iteminfo_list = immutableCopyOf(list);
  }

  private QueryUserCfmobileWarehouseRsp(Builder builder)
  {
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.wealth_type, builder.item_type, builder.next_start, builder.total_item_num, builder.iteminfo_list);
    // Runs only after every field is assigned, and hands the builder to the Message base.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean isEqual = true;
    // The identity case returns true at once; the instanceof test also makes a null argument
    // unequal.
    if (other != this)
    {
      if (!(other instanceof QueryUserCfmobileWarehouseRsp))
      {
        isEqual = false;
      }
      else
      {
        QueryUserCfmobileWarehouseRsp rsp = (QueryUserCfmobileWarehouseRsp)other;
        // The base class's equals helper is null-safe, so two null fields count as equal. The
        // first field that differs decides the result.
        if ((!equals(this.result, rsp.result)) || (!equals(this.uuid, rsp.uuid)) || (!equals(this.client_type, rsp.client_type)) || (!equals(this.game_openid, rsp.game_openid)) || (!equals(this.area_id, rsp.area_id)) || (!equals(this.platId, rsp.platId)) || (!equals(this.wealth_type, rsp.wealth_type)) || (!equals(this.item_type, rsp.item_type)) || (!equals(this.next_start, rsp.next_start)) || (!equals(this.total_item_num, rsp.total_item_num)) || (!equals(this.iteminfo_list, rsp.iteminfo_list)))
          isEqual = false;
      }
    }
    return isEqual;
  }

  public int hashCode()
  {
    // Zero means the hash is not yet computed, so a message whose terms sum to zero is recomputed
    // on every call. The fields are final, so a cached value cannot go stale.
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step adds one field's hash, using 0 for null, and multiplies by 37, in tag order.
      i = (this.result != null ? this.result.hashCode() : 0) * 37;
      i = (i + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
      i = (i + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
      i = (i + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37;
      i = (i + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
      i = (i + (this.platId != null ? this.platId.hashCode() : 0)) * 37;
      i = (i + (this.wealth_type != null ? this.wealth_type.hashCode() : 0)) * 37;
      i = (i + (this.item_type != null ? this.item_type.hashCode() : 0)) * 37;
      i = (i + (this.next_start != null ? this.next_start.hashCode() : 0)) * 37;
      i = (i + (this.total_item_num != null ? this.total_item_num.hashCode() : 0)) * 37;
      // A null list adds 1, and an empty List also hashes to 1, so null and empty lists hash
      // alike. With every field null, the earlier terms stay 0 and the hash is 1.
      i = i + (this.iteminfo_list != null ? this.iteminfo_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }

  /**
   * The builder is a mutable staging area. Its public fields can be set directly or through the
   * chained setters, and build() turns them into a message.
   */
  public static final class Builder extends Message.Builder<QueryUserCfmobileWarehouseRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public List<ItemInfo> iteminfo_list;
    public Integer item_type;
    public ByteString next_start;
    public Integer platId;
    public Integer result;
    public Integer total_item_num;
    public String uuid;
    public Integer wealth_type;

    public Builder()
    {
    }

    /**
     * Seeds a builder from an existing message so that some fields can be changed before
     * rebuilding. A null message leaves every field null.
     */
    public Builder(QueryUserCfmobileWarehouseRsp rsp)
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
      this.wealth_type = rsp.wealth_type;
      this.item_type = rsp.item_type;
      this.next_start = rsp.next_start;
      this.total_item_num = rsp.total_item_num;
      // copyOf gives the builder its own list, so edits made before build() do not reach the
      // source message.
      this.iteminfo_list = QueryUserCfmobileWarehouseRsp.copyOf(rsp.iteminfo_list);
    }

    public QueryUserCfmobileWarehouseRsp build()
    {
      // Fails while any REQUIRED-labelled field is still null, before any message is created.
      // item_type, next_start and iteminfo_list may be left unset.
      checkRequiredFields();
      return new QueryUserCfmobileWarehouseRsp(this);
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

    public Builder wealth_type(Integer wealth_type)
    {
      this.wealth_type = wealth_type;
      return this;
    }

    public Builder item_type(Integer item_type)
    {
      this.item_type = item_type;
      return this;
    }

    public Builder next_start(ByteString next_start)
    {
      this.next_start = next_start;
      return this;
    }

    public Builder total_item_num(Integer total_item_num)
    {
      this.total_item_num = total_item_num;
      return this;
    }

    public Builder iteminfo_list(List<ItemInfo> list)
    {
      // checkForNulls rejects a list that holds null elements.
      this.iteminfo_list = checkForNulls(list);
      return this;
    }
  }
}
