/*
 * Immutable Wire message for a batch gift request with nine fields, each tied by @ProtoField to a
 * protobuf tag and type: five are REQUIRED, gift_id_list is REPEATED and three are optional.
 * Callers normally fill a Builder, whose build() checks the required fields before the private
 * constructor copies the builder's values. The public constructor takes the values directly, in
 * tag order, without that check. equals compares all nine fields, and hashCode folds them in the
 * same order and caches the result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BatchGetGiftReq
  extends Message
{
  /**
   * These defaults describe absent fields, but neither constructor applies them, so an unset field
   * stays null on the instance.
   */
  public static final Integer DEFAULT_AREA_ID;
  public static final Integer DEFAULT_BATCH_GETGIFT_SOURCE;
  public static final Integer DEFAULT_BIZ_TYPE;
  public static final Integer DEFAULT_CLIENT_TYPE;
  public static final ByteString DEFAULT_CFM_OPENID;
  public static final Integer DEFAULT_GAME_TYPE_FLAG;
  public static final List<Integer> DEFAULT_GIFT_ID_LIST = Collections.emptyList();
  public static final Integer DEFAULT_PLAT_ID;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  /**
   * UINT32 fields are held as signed Integer, so a wire value above 2147483647 reads as negative
   * in Java.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT32)
  public final Integer batch_getgift_source;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer biz_type;
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString cfm_openid;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer game_type_flag;
  @ProtoField(label=Message.Label.REPEATED, tag=4, type=Message.Datatype.UINT32)
  public final List<Integer> gift_id_list;
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer plat_id;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.BYTES)
  public final ByteString uuid;
  
  static
  {
    DEFAULT_BIZ_TYPE = Integer.valueOf(0);
    DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    DEFAULT_AREA_ID = Integer.valueOf(0);
    DEFAULT_BATCH_GETGIFT_SOURCE = Integer.valueOf(0);
    DEFAULT_PLAT_ID = Integer.valueOf(0);
    DEFAULT_CFM_OPENID = ByteString.EMPTY;
    DEFAULT_GAME_TYPE_FLAG = Integer.valueOf(0);
  }
  
  /**
   * Parameters follow tag numbers 1 to 9, not the field declaration order. The list is stored
   * through immutableCopyOf rather than as passed.
   */
  public BatchGetGiftReq(Integer biz_type, ByteString uuid, Integer client_type, List<Integer> list, Integer area_id, Integer batch_getgift_source, Integer plat_id, ByteString cfm_openid, Integer game_type_flag)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.gift_id_list = immutableCopyOf(list);
    this.area_id = area_id;
    this.batch_getgift_source = batch_getgift_source;
    this.plat_id = plat_id;
    this.cfm_openid = cfm_openid;
    this.game_type_flag = game_type_flag;
  }
  
  /**
   * Delegates field copying to the public constructor, then setBuilder carries base-class state,
   * such as unknown fields, over from the builder.
   */
  private BatchGetGiftReq(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.gift_id_list, builder.area_id, builder.batch_getgift_source, builder.plat_id, builder.cfm_openid, builder.game_type_flag);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BatchGetGiftReq)) {
      return false;
    }
    BatchGetGiftReq req = (BatchGetGiftReq)other;
    // Message's static equals helper compares values that may be null. The list comparison follows
    // List.equals, so both order and elements must match.
    return (equals(this.biz_type, req.biz_type))
      && (equals(this.uuid, req.uuid))
      && (equals(this.client_type, req.client_type))
      && (equals(this.gift_id_list, req.gift_id_list))
      && (equals(this.area_id, req.area_id))
      && (equals(this.batch_getgift_source, req.batch_getgift_source))
      && (equals(this.plat_id, req.plat_id))
      && (equals(this.cfm_openid, req.cfm_openid))
      && (equals(this.game_type_flag, req.game_type_flag));
  }
  
  public int hashCode()
  {
    // A cached value of 0 means the hash is not yet computed, so a state whose hash really is 0 is
    // recomputed on each call, with the same result.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.biz_type != null ? this.biz_type.hashCode() : 0;
      result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      // a missing repeated field hashes as 1
      result = result * 37 + (this.gift_id_list != null ? this.gift_id_list.hashCode() : 1);
      result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      result = result * 37 + (this.batch_getgift_source != null ? this.batch_getgift_source.hashCode() : 0);
      result = result * 37 + (this.plat_id != null ? this.plat_id.hashCode() : 0);
      result = result * 37 + (this.cfm_openid != null ? this.cfm_openid.hashCode() : 0);
      // Example: with only biz_type=1 set and the list null, the steps give 1, 37, 1369, then
      // 1369*37+1 = 50654, which is multiplied by 37 five more times; large products wrap around
      // int silently.
      result = result * 37 + (this.game_type_flag != null ? this.game_type_flag.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<BatchGetGiftReq>
  {
    public Integer area_id;
    public Integer batch_getgift_source;
    public Integer biz_type;
    public ByteString cfm_openid;
    public Integer client_type;
    public Integer game_type_flag;
    public List<Integer> gift_id_list;
    public Integer plat_id;
    public ByteString uuid;
    
    public Builder() {}
    
    public Builder(BatchGetGiftReq req)
    {
      // A null source yields an empty builder. Only the list goes through copyOf; Integer and
      // ByteString values are immutable, so sharing their references is enough.
      super(req);
      if (req == null) {
        return;
      }
      this.biz_type = req.biz_type;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.gift_id_list = BatchGetGiftReq.copyOf(req.gift_id_list);
      this.area_id = req.area_id;
      this.batch_getgift_source = req.batch_getgift_source;
      this.plat_id = req.plat_id;
      this.cfm_openid = req.cfm_openid;
      this.game_type_flag = req.game_type_flag;
    }
    
    public BatchGetGiftReq build()
    {
      // Fails when any REQUIRED field (biz_type, uuid, client_type, area_id or
      // batch_getgift_source) is still null. plat_id, cfm_openid, game_type_flag and the list may
      // be left unset.
      checkRequiredFields();
      return new BatchGetGiftReq(this);
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder batch_getgift_source(Integer batch_getgift_source)
    {
      this.batch_getgift_source = batch_getgift_source;
      return this;
    }
    
    public Builder biz_type(Integer biz_type)
    {
      this.biz_type = biz_type;
      return this;
    }
    
    public Builder cfm_openid(ByteString cfm_openid)
    {
      this.cfm_openid = cfm_openid;
      return this;
    }
    
    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }
    
    public Builder game_type_flag(Integer game_type_flag)
    {
      this.game_type_flag = game_type_flag;
      return this;
    }
    
    public Builder gift_id_list(List<Integer> list)
    {
      // checkForNulls rejects a list that contains null elements, so this setter never stores null
      // entries in the repeated field.
      this.gift_id_list = checkForNulls(list);
      return this;
    }
    
    public Builder plat_id(Integer plat_id)
    {
      this.plat_id = plat_id;
      return this;
    }
    
    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
