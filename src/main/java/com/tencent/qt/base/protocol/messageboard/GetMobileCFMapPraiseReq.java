/*
 * Holds an immutable protobuf request that lists map id strings and an optional op_uuid. Neither
 * field is REQUIRED, so the nested Builder's build() constructs the message from whatever was set.
 * equals compares both fields, and hashCode computes once and caches the result in the inherited
 * field.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class GetMobileCFMapPraiseReq extends Message
{
  public static final String DEFAULT_OP_UUID = "";

  @ProtoField(label=Message.Label.REPEATED, tag=1, type=Message.Datatype.STRING)
  public final List<String> map_id_list;

  /**
   * The field is optional and uses tag 3; no field in this message uses tag 2.
   */
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String op_uuid;

  public GetMobileCFMapPraiseReq(List<String> map_id_list, String op_uuid)
  {
    this.map_id_list = immutableCopyOf(map_id_list);
    this.op_uuid = op_uuid;
  }

  private GetMobileCFMapPraiseReq(Builder builder)
  {
    this(builder.map_id_list, builder.op_uuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof GetMobileCFMapPraiseReq)) return false;
    GetMobileCFMapPraiseReq o = (GetMobileCFMapPraiseReq)other;
    return (equals(this.map_id_list, o.map_id_list)) && (equals(this.op_uuid, o.op_uuid));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // For example, a null list seeds the hash with 1, and a null op_uuid then adds 0, giving 37.
      result = this.map_id_list != null ? this.map_id_list.hashCode() : 1;
      result = result * 37 + (this.op_uuid != null ? this.op_uuid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetMobileCFMapPraiseReq>
  {
    public List<String> map_id_list;
    public String op_uuid;

    public Builder()
    {
    }

    public Builder(GetMobileCFMapPraiseReq message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.map_id_list = GetMobileCFMapPraiseReq.copyOf(message.map_id_list);
      this.op_uuid = message.op_uuid;
    }

    public Builder map_id_list(List<String> map_id_list)
    {
      // checkForNulls rejects a list that contains a null element.
      this.map_id_list = checkForNulls(map_id_list);
      return this;
    }

    public Builder op_uuid(String op_uuid)
    {
      this.op_uuid = op_uuid;
      return this;
    }

    public GetMobileCFMapPraiseReq build()
    {
      // This skips checkRequiredFields because no field is REQUIRED, so an empty builder still
      // produces a message.
      return new GetMobileCFMapPraiseReq(this);
    }
  }
}
