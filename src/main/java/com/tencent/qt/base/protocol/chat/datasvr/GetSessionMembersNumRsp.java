/*
 * Immutable Wire protobuf message holding a required uint32 result, a required byte-string
 * session_id and an optional uint32 total_members_num. Instances come from the public constructor,
 * which runs no checks, or from Builder.build. Builder.build checks the required fields and then
 * hands the builder to the private constructor, which also takes over its unknown fields. equals
 * and hashCode cover all three fields, and null counts as a value.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetSessionMembersNumRsp extends Message {

  /**
   * These defaults are never copied into the fields, so an unset field stays null and readers must
   * apply the default themselves.
   */
  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
  public static final Integer DEFAULT_TOTAL_MEMBERS_NUM = 0;

  /**
   * A uint32 is held in a signed Integer, so a wire value above 2147483647, such as 4294967295,
   * reads as -1.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
  public final ByteString session_id;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer total_members_num;

  public GetSessionMembersNumRsp(Integer result, ByteString session_id, Integer total_members_num) {
    this.result = result;
    this.session_id = session_id;
    this.total_members_num = total_members_num;
  }

  private GetSessionMembersNumRsp(Builder builder) {
    this(builder.result, builder.session_id, builder.total_members_num);
    // setBuilder takes the builder's unknown fields into this message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSessionMembersNumRsp)) return false;
    GetSessionMembersNumRsp o = (GetSessionMembersNumRsp) other;
    return equals(result, o.result)
        && equals(session_id, o.session_id)
        && equals(total_members_num, o.total_members_num);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    // Zero means "not yet computed", so a hash that really comes to zero, as when every field is
    // null, is worked out again on each call.
    if (hashCode == 0) {
      hashCode = (result != null ? result.hashCode() : 0);
      // Example: result 0, session_id null and total_members_num 5 give 0, then 0*37+0 = 0, then
      // 0*37+5 = 5.
      hashCode = hashCode * 37 + (session_id != null ? session_id.hashCode() : 0);
      hashCode = hashCode * 37 + (total_members_num != null ? total_members_num.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetSessionMembersNumRsp> {

    public Integer result;
    public ByteString session_id;
    public Integer total_members_num;

    public Builder() {
    }

    public Builder(GetSessionMembersNumRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.session_id = message.session_id;
      this.total_members_num = message.total_members_num;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder session_id(ByteString session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder total_members_num(Integer total_members_num) {
      this.total_members_num = total_members_num;
      return this;
    }

    @Override
    public GetSessionMembersNumRsp build() {
      // Throws if result or session_id is still null, but total_members_num may stay unset.
      checkRequiredFields();
      return new GetSessionMembersNumRsp(this);
    }
  }
}
