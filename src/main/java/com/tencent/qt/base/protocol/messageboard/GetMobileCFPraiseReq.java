/*
 * Holds an immutable protobuf request made of two uuid strings and three UINT32 ids, all five
 * marked REQUIRED. Callers fill the nested Builder field by field, and build() verifies that none
 * is null before the private constructor copies the values into final fields. equals compares
 * every field, and hashCode is computed on first use and then cached in the inherited hashCode
 * field.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMobileCFPraiseReq extends Message
{
  /**
   * Zero defaults for the three ids. The constructors never apply them, so an unset id stays null.
   */
  public static final Integer DEFAULT_OPEN_APPID = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String dst_uuid;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
  public final String get_uuid;

  /**
   * The field is UINT32 on the wire but stored in a signed Integer, so values above 2147483647
   * appear negative in Java.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer open_appid;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer client_type;

  public GetMobileCFPraiseReq(String dst_uuid, String get_uuid, Integer open_appid, Integer area_id, Integer client_type)
  {
    this.dst_uuid = dst_uuid;
    this.get_uuid = get_uuid;
    this.open_appid = open_appid;
    this.area_id = area_id;
    this.client_type = client_type;
  }

  private GetMobileCFPraiseReq(Builder builder)
  {
    this(builder.dst_uuid, builder.get_uuid, builder.open_appid, builder.area_id, builder.client_type);
    // setBuilder runs only after the public constructor has filled every field from the builder.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof GetMobileCFPraiseReq)) return false;
    GetMobileCFPraiseReq o = (GetMobileCFPraiseReq)other;
    // Uses the static helper, which compares each pair null-safely. Requests match only when all
    // five fields are equal.
    return (equals(this.dst_uuid, o.dst_uuid)) && (equals(this.get_uuid, o.get_uuid)) && (equals(this.open_appid, o.open_appid)) && (equals(this.area_id, o.area_id)) && (equals(this.client_type, o.client_type));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // If every field is null, each step contributes 0 and the result is 0. The check above
      // treats 0 as not yet computed, so that hash is recomputed on every call.
      result = this.dst_uuid != null ? this.dst_uuid.hashCode() : 0;
      result = result * 37 + (this.get_uuid != null ? this.get_uuid.hashCode() : 0);
      result = result * 37 + (this.open_appid != null ? this.open_appid.hashCode() : 0);
      result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetMobileCFPraiseReq>
  {
    public String dst_uuid;
    public String get_uuid;
    public Integer open_appid;
    public Integer area_id;
    public Integer client_type;

    public Builder()
    {
    }

    /**
     * Calling super first lets the base builder take the message's own state. A null message
     * leaves all five fields null.
     */
    public Builder(GetMobileCFPraiseReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.dst_uuid = message.dst_uuid;
      this.get_uuid = message.get_uuid;
      this.open_appid = message.open_appid;
      this.area_id = message.area_id;
      this.client_type = message.client_type;
    }

    public Builder dst_uuid(String dst_uuid)
    {
      this.dst_uuid = dst_uuid;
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

    public GetMobileCFPraiseReq build()
    {
      // Throws if any of the five fields is still null, so a request missing either uuid or any id
      // never reaches the constructor.
      checkRequiredFields();
      return new GetMobileCFPraiseReq(this);
    }
  }
}
