/*
 * Immutable protobuf message on the Wire runtime that holds a result code, an operator uuid
 * string, a client type, a 64-bit app id, an area id, a repeated list of GameUserOnlineInfo
 * entries and optional error bytes. It is created either directly through the public constructor
 * or through the nested Builder. The Builder's build() checks the required fields and then passes
 * itself to the private constructor. equals and a cached hashCode both cover all seven fields, in
 * declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserGameOnlineStateRsp extends Message
{
  /**
   * Default values for each field; nothing in this class assigns them, so a field left unset stays
   * null in both the builder and the message.
   */
  public static final String DEFAULT_OP_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
  public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

  public static final List<GameUserOnlineInfo> DEFAULT_UUID_LIST = Collections.emptyList();
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  /**
   * Tags 1 to 5 are labelled REQUIRED, which is what checkRequiredFields in build() checks; the
   * repeated list and the error bytes are optional.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String op_uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer clienttype;

  @ProtoField(tag=4, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long openAppID;

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer area_id;

  /**
   * No type attribute is given, because the element type comes from messageType.
   */
  @ProtoField(tag=6, label=Message.Label.REPEATED, messageType = GameUserOnlineInfo.class)
  public final List<GameUserOnlineInfo> uuid_list;

  @ProtoField(tag=7, type=Message.Datatype.BYTES)
  public final ByteString err_msg;

  public GetUserGameOnlineStateRsp(Integer result, String op_uuid, Integer clienttype, Long openAppID, Integer area_id, List<GameUserOnlineInfo> list, ByteString err_msg)
  {
    this.result = result;
    this.op_uuid = op_uuid;
    this.clienttype = clienttype;
    this.openAppID = openAppID;
    this.area_id = area_id;
    // Only the list goes through immutableCopyOf; every other argument is stored exactly as
    // passed, null included.
    this.uuid_list = immutableCopyOf(list);
    this.err_msg = err_msg;
  }

  private GetUserGameOnlineStateRsp(Builder builder)
  {
    this(builder.result, builder.op_uuid, builder.clienttype, builder.openAppID, builder.area_id, builder.uuid_list, builder.err_msg);
    // Runs after this(...) has set the final fields, handing the builder to the Message base so it
    // can take over the builder's non-field state.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof GetUserGameOnlineStateRsp))
      return false;
    GetUserGameOnlineStateRsp rsp = (GetUserGameOnlineStateRsp)other;
    return equals(this.result, rsp.result) && equals(this.op_uuid, rsp.op_uuid) && equals(this.clienttype, rsp.clienttype) && equals(this.openAppID, rsp.openAppID) && equals(this.area_id, rsp.area_id) && equals(this.uuid_list, rsp.uuid_list) && equals(this.err_msg, rsp.err_msg);
  }

  @Override
  public int hashCode()
  {
    // The hashCode field comes from the Message base, and 0 means "not yet computed", so a message
    // whose real hash is 0 is hashed again on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      hash = hash * 37 + (this.op_uuid != null ? this.op_uuid.hashCode() : 0);
      hash = hash * 37 + (this.clienttype != null ? this.clienttype.hashCode() : 0);
      hash = hash * 37 + (this.openAppID != null ? this.openAppID.hashCode() : 0);
      hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      // A null list adds 1 rather than the 0 used for null scalar fields, so the two cases hash
      // differently.
      hash = hash * 37 + (this.uuid_list != null ? this.uuid_list.hashCode() : 1);
      hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<GetUserGameOnlineStateRsp>
  {
    public Integer result;
    public String op_uuid;
    public Integer clienttype;
    public Long openAppID;
    public Integer area_id;
    public List<GameUserOnlineInfo> uuid_list;
    public ByteString err_msg;

    public Builder()
    {
    }

    /**
     * Passing null gives an empty builder, but super(rsp) is still called first.
     */
    public Builder(GetUserGameOnlineStateRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.op_uuid = rsp.op_uuid;
      this.clienttype = rsp.clienttype;
      this.openAppID = rsp.openAppID;
      this.area_id = rsp.area_id;
      // The list goes through copyOf, while the other fields are assigned by reference.
      this.uuid_list = GetUserGameOnlineStateRsp.copyOf(rsp.uuid_list);
      this.err_msg = rsp.err_msg;
    }

    @Override
    public GetUserGameOnlineStateRsp build()
    {
      // Fails before construction if a REQUIRED field is still null, so a partially filled builder
      // never yields a message.
      checkRequiredFields();
      return new GetUserGameOnlineStateRsp(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder op_uuid(String op_uuid)
    {
      this.op_uuid = op_uuid;
      return this;
    }

    public Builder clienttype(Integer clienttype)
    {
      this.clienttype = clienttype;
      return this;
    }

    public Builder openAppID(Long openAppID)
    {
      this.openAppID = openAppID;
      return this;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public Builder uuid_list(List<GameUserOnlineInfo> list)
    {
      // checkForNulls screens the list for null elements before it is stored.
      this.uuid_list = checkForNulls(list);
      return this;
    }

    public Builder err_msg(ByteString err_msg)
    {
      this.err_msg = err_msg;
      return this;
    }
  }
}
