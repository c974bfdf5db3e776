/*
 * Holds an immutable protobuf request that carries a repeated list of video id strings plus four
 * REQUIRED fields. Callers fill the nested Builder with chained setters, and build() checks the
 * required fields before the private constructor copies the builder's values into final fields.
 * equals compares all five fields, and hashCode computes its value once and caches it in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class GetHeroTimePraiseReq extends Message
{
  /**
   * These are zero defaults for the three UINT32 fields. Neither constructor applies them, so a
   * field that was never set stays null in the built message.
   */
  public static final Integer DEFAULT_OPEN_APPID = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REPEATED, tag=1, type=Message.Datatype.STRING)
  public final List<String> video_id_list;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
  public final String get_uuid;

  /**
   * The field is UINT32 on the wire but held in a signed Integer, so values above 2147483647 read
   * back as negative numbers.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer open_appid;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer client_type;

  public GetHeroTimePraiseReq(List<String> video_id_list, String get_uuid, Integer open_appid, Integer area_id, Integer client_type)
  {
    // immutableCopyOf gives the message its own unmodifiable list, so a caller cannot change the
    // request through the list it passed in.
    this.video_id_list = immutableCopyOf(video_id_list);
    this.get_uuid = get_uuid;
    this.open_appid = open_appid;
    this.area_id = area_id;
    this.client_type = client_type;
  }

  private GetHeroTimePraiseReq(Builder builder)
  {
    this(builder.video_id_list, builder.get_uuid, builder.open_appid, builder.area_id, builder.client_type);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof GetHeroTimePraiseReq)) return false;
    GetHeroTimePraiseReq o = (GetHeroTimePraiseReq)other;
    // The static equals helper compares each field pair even when one side is null. Two requests
    // are equal only when all five fields match, including list order.
    return (equals(this.video_id_list, o.video_id_list)) && (equals(this.get_uuid, o.get_uuid)) && (equals(this.open_appid, o.open_appid)) && (equals(this.area_id, o.area_id)) && (equals(this.client_type, o.client_type));
  }

  public int hashCode()
  {
    // A cached value of 0 means the hash is not yet computed. For example, an empty list hashes to
    // 1, and if the other four fields are null each step only multiplies by 37, giving 37, 1369,
    // 50653 and finally 1874161.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.video_id_list != null ? this.video_id_list.hashCode() : 1;
      result = result * 37 + (this.get_uuid != null ? this.get_uuid.hashCode() : 0);
      result = result * 37 + (this.open_appid != null ? this.open_appid.hashCode() : 0);
      result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetHeroTimePraiseReq>
  {
    public List<String> video_id_list;
    public String get_uuid;
    public Integer open_appid;
    public Integer area_id;
    public Integer client_type;

    public Builder()
    {
    }

    public Builder(GetHeroTimePraiseReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      // copyOf gives the builder a list it can change without touching the message's immutable
      // one.
      this.video_id_list = GetHeroTimePraiseReq.copyOf(message.video_id_list);
      this.get_uuid = message.get_uuid;
      this.open_appid = message.open_appid;
      this.area_id = message.area_id;
      this.client_type = message.client_type;
    }

    public Builder video_id_list(List<String> video_id_list)
    {
      // checkForNulls rejects a list that holds a null element, so such a list is stopped here
      // rather than at encoding.
      this.video_id_list = checkForNulls(video_id_list);
      return this;
    }

    public Builder get_uuid(String get_uuid)
    {
      this.get_uuid = get_uuid;
      return this;
    }

    public Builder open_appid(Integer open_appid)
    {
      this.open_appid = open_appid;
      return this;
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

    public GetHeroTimePraiseReq build()
    {
      // This throws if get_uuid, open_appid, area_id or client_type is still null. video_id_list
      // is REPEATED and is not checked.
      checkRequiredFields();
      return new GetHeroTimePraiseReq(this);
    }
  }
}
