/*
 * Immutable Wire protobuf message with a required uint32 result, an optional byte-string err_msg
 * and a repeated FollowInfo list. It is assembled through its Builder, whose build() enforces the
 * required result before the private constructor takes the values. Once built, the fields are
 * final and the list has been passed through immutableCopyOf.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class IsFollowRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  /**
   * err_msg is kept as raw bytes rather than a String, so any text encoding is left to whoever
   * reads it.
   */
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final List<FollowInfo> DEFAULT_INFO_LIST = Collections.emptyList();

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag = 2, type = Datatype.BYTES)
  public final ByteString err_msg;

  @ProtoField(tag = 3, label = Label.REPEATED, messageType = FollowInfo.class)
  public final List<FollowInfo> info_list;

  public IsFollowRsp(Integer result, ByteString err_msg, List<FollowInfo> info_list) {
    this.result = result;
    this.err_msg = err_msg;
    this.info_list = immutableCopyOf(info_list);
  }

  private IsFollowRsp(IsFollowRsp.Builder builder) {
    this(builder.result, builder.err_msg, builder.info_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IsFollowRsp)) return false;
    IsFollowRsp o = (IsFollowRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(info_list, o.info_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so an
    // instance whose hash is truly 0 recomputes it on every call. The local named result shadows
    // the field, which is why the field is read as this.result below.
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      result = result * 37 + (info_list != null ? info_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<IsFollowRsp> {

    public Integer result;
    public ByteString err_msg;
    public List<FollowInfo> info_list;

    public Builder() {
    }

    public Builder(IsFollowRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.info_list = copyOf(message.info_list);
    }

    public IsFollowRsp.Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public IsFollowRsp.Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    /**
     * checkForNulls rejects a list that contains a null element, so a bad entry fails as soon as
     * this setter is called.
     */
    public IsFollowRsp.Builder info_list(List<FollowInfo> info_list) {
      this.info_list = checkForNulls(info_list);
      return this;
    }

    @Override
    public IsFollowRsp build() {
      // Fails while result is still null, so an IsFollowRsp is never built without it.
      checkRequiredFields();
      return new IsFollowRsp(this);
    }
  }
}
