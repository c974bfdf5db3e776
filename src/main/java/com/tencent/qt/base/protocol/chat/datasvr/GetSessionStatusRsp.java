/*
 * Immutable Wire protobuf reply holding a required uint32 result, an optional nested
 * SessionStatusInfo message and an optional uint32 curr_blockid. Builder collects the values and
 * build checks that result is set. The private constructor copies the values along with the
 * builder's unknown fields. equals calls SessionStatusInfo's equals for the nested field, so two
 * replies match only if their nested messages match too.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetSessionStatusRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final Integer DEFAULT_CURR_BLOCKID = 0;

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * No datatype is given, so Wire treats this as an embedded message and takes its class from the
   * field type.
   */
  @ProtoField(tag = 2)
  public final SessionStatusInfo session_status;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer curr_blockid;

  public GetSessionStatusRsp(Integer result, SessionStatusInfo session_status, Integer curr_blockid) {
    this.result = result;
    this.session_status = session_status;
    this.curr_blockid = curr_blockid;
  }

  private GetSessionStatusRsp(Builder builder) {
    this(builder.result, builder.session_status, builder.curr_blockid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSessionStatusRsp)) return false;
    GetSessionStatusRsp o = (GetSessionStatusRsp) other;
    return equals(result, o.result)
        && equals(session_status, o.session_status)
        && equals(curr_blockid, o.curr_blockid);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      hashCode = (result != null ? result.hashCode() : 0);
      // The nested message's own hashCode feeds in here, and a null session_status adds 0.
      hashCode = hashCode * 37 + (session_status != null ? session_status.hashCode() : 0);
      hashCode = hashCode * 37 + (curr_blockid != null ? curr_blockid.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetSessionStatusRsp> {

    public Integer result;
    public SessionStatusInfo session_status;
    public Integer curr_blockid;

    public Builder() {
    }

    /**
     * The builder and the message refer to the same SessionStatusInfo object, since only the
     * reference is assigned.
     */
    public Builder(GetSessionStatusRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.session_status = message.session_status;
      this.curr_blockid = message.curr_blockid;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder session_status(SessionStatusInfo session_status) {
      this.session_status = session_status;
      return this;
    }

    public Builder curr_blockid(Integer curr_blockid) {
      this.curr_blockid = curr_blockid;
      return this;
    }

    @Override
    public GetSessionStatusRsp build() {
      // Only result is required, so a reply with no session_status or curr_blockid still builds.
      checkRequiredFields();
      return new GetSessionStatusRsp(this);
    }
  }
}
