/*
 * Describes a request for base and extended profile data of a list of users, sent on behalf of
 * op_uuid, as an immutable Wire protobuf message. The target uuids travel in a repeated string
 * field, which the constructor freezes and Builder copies for editing. Four scalar fields are
 * REQUIRED and is_wx_user is optional, so build() fails only when one of op_uuid, clienttype,
 * openAppID or bussiness_context_id is missing. equals and the cached hashCode compare all six
 * fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetGameCycleUserBaseAndExProfileReq extends Message {

  public static final String DEFAULT_OP_UUID = "";
  public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
  public static final Integer DEFAULT_CLIENTTYPE = 0;
  /**
   * A Long default because openAppID is a 64-bit field, unlike the Integer defaults used for the
   * UINT32 fields.
   */
  public static final Long DEFAULT_OPENAPPID = 0L;
  public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = 0;
  public static final Integer DEFAULT_IS_WX_USER = 0;

  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String op_uuid;

  /**
   * The target users are listed here; the list may be empty, since repeated fields are never
   * checked by build().
   */
  @ProtoField(label = REPEATED, tag = 2, type = STRING)
  public final List<String> uuid_list;

  @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
  public final Integer clienttype;

  /**
   * UINT64 travels in a signed Java Long, so values above Long.MAX_VALUE read back as negative
   * numbers.
   */
  @ProtoField(label = REQUIRED, tag = 4, type = UINT64)
  public final Long openAppID;

  @ProtoField(label = REQUIRED, tag = 5, type = UINT32)
  public final Integer bussiness_context_id;

  /**
   * Optional, so a null is accepted by build() and is hashed as 0.
   */
  @ProtoField(tag = 6, type = UINT32)
  public final Integer is_wx_user;

  public GetGameCycleUserBaseAndExProfileReq(String op_uuid, List<String> uuid_list, Integer clienttype, Long openAppID, Integer bussiness_context_id, Integer is_wx_user) {
    this.op_uuid = op_uuid;
    // The caller's list is copied into an unmodifiable one, so the message does not follow later
    // changes to the argument.
    this.uuid_list = immutableCopyOf(uuid_list);
    this.clienttype = clienttype;
    this.openAppID = openAppID;
    this.bussiness_context_id = bussiness_context_id;
    this.is_wx_user = is_wx_user;
  }

  private GetGameCycleUserBaseAndExProfileReq(Builder builder) {
    this(builder.op_uuid, builder.uuid_list, builder.clienttype, builder.openAppID, builder.bussiness_context_id, builder.is_wx_user);
    // Hands the builder to the base Message after the fields are set, so state collected by the
    // builder, such as unknown fields, is kept.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGameCycleUserBaseAndExProfileReq)) return false;
    GetGameCycleUserBaseAndExProfileReq o = (GetGameCycleUserBaseAndExProfileReq) other;
    // Field-by-field, null-tolerant comparison; two messages listing the same uuids in different
    // orders are not equal.
    return equals(op_uuid, o.op_uuid)
        && equals(uuid_list, o.uuid_list)
        && equals(clienttype, o.clienttype)
        && equals(openAppID, o.openAppID)
        && equals(bussiness_context_id, o.bussiness_context_id)
        && equals(is_wx_user, o.is_wx_user);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = op_uuid != null ? op_uuid.hashCode() : 0;
      // The list contributes its order-dependent content hash, or 1 if it is null, folded in as
      // result*37+hash like the other fields.
      result = result * 37 + (uuid_list != null ? uuid_list.hashCode() : 1);
      result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
      result = result * 37 + (openAppID != null ? openAppID.hashCode() : 0);
      result = result * 37 + (bussiness_context_id != null ? bussiness_context_id.hashCode() : 0);
      result = result * 37 + (is_wx_user != null ? is_wx_user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetGameCycleUserBaseAndExProfileReq> {

    public String op_uuid;
    public List<String> uuid_list;
    public Integer clienttype;
    public Long openAppID;
    public Integer bussiness_context_id;
    public Integer is_wx_user;

    public Builder() {
    }

    public Builder(GetGameCycleUserBaseAndExProfileReq message) {
      super(message);
      // A null source leaves every builder field null, the same as the no-argument constructor.
      if (message == null) return;
      this.op_uuid = message.op_uuid;
      // A fresh mutable copy, so the builder can change the uuid list without altering the source
      // message's frozen list.
      this.uuid_list = copyOf(message.uuid_list);
      this.clienttype = message.clienttype;
      this.openAppID = message.openAppID;
      this.bussiness_context_id = message.bussiness_context_id;
      this.is_wx_user = message.is_wx_user;
    }

    public Builder op_uuid(String op_uuid) {
      this.op_uuid = op_uuid;
      return this;
    }

    public Builder uuid_list(List<String> uuid_list) {
      // Throws NullPointerException when any list element is null, keeping null entries out of the
      // repeated field.
      this.uuid_list = checkForNulls(uuid_list);
      return this;
    }

    public Builder clienttype(Integer clienttype) {
      this.clienttype = clienttype;
      return this;
    }

    public Builder openAppID(Long openAppID) {
      this.openAppID = openAppID;
      return this;
    }

    public Builder bussiness_context_id(Integer bussiness_context_id) {
      this.bussiness_context_id = bussiness_context_id;
      return this;
    }

    public Builder is_wx_user(Integer is_wx_user) {
      this.is_wx_user = is_wx_user;
      return this;
    }

    @Override
    public GetGameCycleUserBaseAndExProfileReq build() {
      // Throws when a REQUIRED field is still null, so op_uuid, clienttype, openAppID and
      // bussiness_context_id must each be set before building.
      checkRequiredFields();
      return new GetGameCycleUserBaseAndExProfileReq(this);
    }
  }

}
