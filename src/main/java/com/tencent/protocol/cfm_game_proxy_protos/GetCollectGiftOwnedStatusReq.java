/*
 * Immutable Wire protobuf message with four required fields (client_type, game_openid, area_id and
 * plat_id), an optional uuid and a repeated list of CollectGiftStatusInfo messages. The public
 * constructor stores the scalar fields as given and routes the list through immutableCopyOf. The
 * Builder path reaches the same constructor after build() has checked the required fields. equals
 * and hashCode walk the six fields in tag order, starting with uuid.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetCollectGiftOwnedStatusReq
  extends Message
{
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
  public static final List<CollectGiftStatusInfo> DEFAULT_STATUS_LIST = Collections.emptyList();
  public static final String DEFAULT_UUID = "";
  /**
   * The required fields are tags 2 to 5; only uuid at tag 1 and the repeated list at tag 6 are
   * optional.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer client_type;
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
  public final String game_openid;
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer plat_id;
  @ProtoField(label=Message.Label.REPEATED, tag=6, messageType = CollectGiftStatusInfo.class)
  public final List<CollectGiftStatusInfo> status_list;
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String uuid;
  
  /**
   * Arguments follow tag order 1 to 6. The list is passed through immutableCopyOf rather than
   * stored directly, on both the direct and the builder path.
   */
  public GetCollectGiftOwnedStatusReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer plat_id, List<CollectGiftStatusInfo> list)
  {
    this.uuid = uuid;
    this.client_type = client_type;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.plat_id = plat_id;
    this.status_list = immutableCopyOf(list);
  }
  
  private GetCollectGiftOwnedStatusReq(Builder builder)
  {
    this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.plat_id, builder.status_list);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GetCollectGiftOwnedStatusReq)) {
      return false;
    }
    GetCollectGiftOwnedStatusReq req = (GetCollectGiftOwnedStatusReq)other;
    return (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.game_openid, req.game_openid)) && (equals(this.area_id, req.area_id)) && (equals(this.plat_id, req.plat_id)) && (equals(this.status_list, req.status_list));
  }
  
  @Override
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = this.uuid != null ? this.uuid.hashCode() : 0;
      i = i * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      i = i * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      i = i * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      i = i * 37 + (this.plat_id != null ? this.plat_id.hashCode() : 0);
      // A null list contributes 1 rather than 0. Example: with every field null the chain stays at
      // 0 until this step and ends at 1, which is cached, whereas an all-null GameLogoutBattlePush
      // hashes to an uncached 0.
      i = i * 37 + (this.status_list != null ? this.status_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<GetCollectGiftOwnedStatusReq>
  {
    public Integer area_id;
    public Integer client_type;
    public String game_openid;
    public Integer plat_id;
    public List<CollectGiftStatusInfo> status_list;
    public String uuid;
    
    public Builder() {}
    
    public Builder(GetCollectGiftOwnedStatusReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.uuid = message.uuid;
      this.client_type = message.client_type;
      this.game_openid = message.game_openid;
      this.area_id = message.area_id;
      this.plat_id = message.plat_id;
      // The list goes through copyOf, while the scalar fields are assigned by reference.
      this.status_list = GetCollectGiftOwnedStatusReq.copyOf(message.status_list);
    }
    
    @Override
    public GetCollectGiftOwnedStatusReq build()
    {
      // Rejects the builder while any of the four REQUIRED fields is null; uuid and status_list
      // may be left unset.
      checkRequiredFields();
      return new GetCollectGiftOwnedStatusReq(this);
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
    
    public Builder plat_id(Integer plat_id)
    {
      this.plat_id = plat_id;
      return this;
    }
    
    public Builder status_list(List<CollectGiftStatusInfo> list)
    {
      // checkForNulls runs only when this setter is called; assigning the public status_list field
      // directly bypasses it.
      this.status_list = checkForNulls(list);
      return this;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
