/*
 * Immutable Wire protobuf message with a required uint32 result and an optional byte-string
 * err_msg. It is built through its Builder, whose build() requires result to be set.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserFollowRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag = 2, type = Datatype.BYTES)
  public final ByteString err_msg;

  /**
   * Values are stored as given; err_msg stays null unless it was set, because DEFAULT_ERR_MSG is
   * not filled in here.
   */
  public UserFollowRsp(Integer result, ByteString err_msg) {
    this.result = result;
    this.err_msg = err_msg;
  }

  private UserFollowRsp(UserFollowRsp.Builder builder) {
    this(builder.result, builder.err_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFollowRsp)) return false;
    UserFollowRsp o = (UserFollowRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // this.result names the field, because the local variable result shadows it. A result of 5
      // with a null err_msg hashes to 5*37+0 = 185.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserFollowRsp> {

    public Integer result;
    public ByteString err_msg;

    public Builder() {
    }

    public Builder(UserFollowRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
    }

    public UserFollowRsp.Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public UserFollowRsp.Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    @Override
    public UserFollowRsp build() {
      // Fails while result is null; err_msg may be left unset.
      checkRequiredFields();
      return new UserFollowRsp(this);
    }
  }
}
