/*
 * Immutable Wire response to a quit request. It has the same shape as the join response: a
 * required result and an optional err_msg. build() rejects only a missing result. equals compares
 * both fields, and hashCode is cached after first use.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QuitChatRoomRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  /**
   * 参考chatroommgrsvr_result
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer result;

  /**
   * 错误信息提示
   */
  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString err_msg;

  public QuitChatRoomRsp(Integer result, ByteString err_msg) {
    this.result = result;
    this.err_msg = err_msg;
  }

  private QuitChatRoomRsp(Builder builder) {
    this(builder.result, builder.err_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuitChatRoomRsp)) return false;
    QuitChatRoomRsp o = (QuitChatRoomRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: result 1 and a null err_msg give 1×37 = 37; the cache is skipped again only while
      // the stored value is 0.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QuitChatRoomRsp> {

    public Integer result;
    public ByteString err_msg;

    public Builder() {
    }

    public Builder(QuitChatRoomRsp message) {
      super(message);
      // A null source leaves result and err_msg null.
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
    }

    /**
     * 参考chatroommgrsvr_result
     */
    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    /**
     * 错误信息提示
     */
    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    @Override
    public QuitChatRoomRsp build() {
      // err_msg may be left null, but a null result makes this check throw.
      checkRequiredFields();
      return new QuitChatRoomRsp(this);
    }
  }
}
