/*
 * Immutable Wire protobuf message whose only required field is an unsigned result code at tag 1,
 * followed by optional uuid, client_type, game_openid, area_id and platid and a repeated
 * CollectGiftStatusInfo list. Compared with GetCollectGiftOwnedStatusReq, the identifier tags are
 * shifted up by one and the plat id field is named platid. Construction, equality and hashing
 * follow the same pattern. Builder.build() checks the required field before the private
 * constructor runs, and the list reaches the field through immutableCopyOf on both paths.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetCollectGiftOwnedStatusRsp
  extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final List<CollectGiftStatusInfo> DEFAULT_STATUS_LIST = Collections.emptyList();
  public static final String DEFAULT_UUID = "";
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String game_openid;
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer platid;
  @ProtoField(label=Message.Label.REPEATED, tag=7, messageType = CollectGiftStatusInfo.class)
  public final List<CollectGiftStatusInfo> status_list;
  /**
   * This is the message's only REQUIRED field. A builder with a null result cannot be built,
   * though every other field may stay null.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer result;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String uuid;
  
  /**
   * Parameter order is tag order with result first, which differs from the field declaration order
   * above.
   */
  public GetCollectGiftOwnedStatusRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, List<CollectGiftStatusInfo> list)
  {
    this.result = result;
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platid = platid;
    this.status_list = immutableCopyOf(list);
  }
  
  private GetCollectGiftOwnedStatusRsp(Builder builder)
  {
    this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.status_list);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GetCollectGiftOwnedStatusRsp)) {
      return false;
    }
    GetCollectGiftOwnedStatusRsp rsp = (GetCollectGiftOwnedStatusRsp)other;
    return (equals(this.result, rsp.result)) && (equals(this.uuid, rsp.uuid)) && (equals(this.client_type, rsp.client_type)) && (equals(this.game_openid, rsp.game_openid)) && (equals(this.area_id, rsp.area_id)) && (equals(this.platid, rsp.platid)) && (equals(this.status_list, rsp.status_list));
  }
  
  @Override
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Example: with result = 2 and everything else null, the chain runs 2, 74, 2738, 101306,
      // 3748322, 138687914. The list step then gives 138687914 × 37 + 1 = 5131452819, which wraps
      // in int arithmetic to 836485523.
      i = this.result != null ? this.result.hashCode() : 0;
      i = i * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      i = i * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      i = i * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      i = i * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      i = i * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      // As in the request class, a null list adds 1 rather than 0.
      i = i * 37 + (this.status_list != null ? this.status_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<GetCollectGiftOwnedStatusRsp>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer platid;
    public Integer result;
    public List<CollectGiftStatusInfo> status_list;
    public String uuid;
    
    public Builder() {}
    
    public Builder(GetCollectGiftOwnedStatusRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.game_openid = message.game_openid;
      this.area_id = message.area_id;
      this.platid = message.platid;
      // The list is taken through copyOf, while the scalar fields are assigned by reference.
      this.status_list = GetCollectGiftOwnedStatusRsp.copyOf(message.status_list);
    }
    
    @Override
    public GetCollectGiftOwnedStatusRsp build()
    {
      checkRequiredFields();
      return new GetCollectGiftOwnedStatusRsp(this);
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
    
    public Builder platid(Integer platid)
    {
      this.platid = platid;
      return this;
    }
    
    public Builder status_list(List<CollectGiftStatusInfo> list)
    {
      // checkForNulls applies only when the list is set through this method; writing the public
      // status_list field directly skips it.
      this.status_list = checkForNulls(list);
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
