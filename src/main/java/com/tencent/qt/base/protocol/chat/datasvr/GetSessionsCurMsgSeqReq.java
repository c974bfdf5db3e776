/*
 * Immutable Wire protobuf request that carries only a repeated list of byte-string session ids.
 * The constructor stores an unmodifiable copy of the list it is given. A builder made from a
 * message takes its own copy, so edits to the builder's list leave the message's list unchanged.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REPEATED;

public final class GetSessionsCurMsgSeqReq extends Message {

  public static final List<ByteString> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

  /**
   * Repeated bytes: each element is written as its own tag-1 entry, in list order.
   */
  @ProtoField(tag = 1, type = BYTES, label = REPEATED)
  public final List<ByteString> session_id_list;

  public GetSessionsCurMsgSeqReq(List<ByteString> session_id_list) {
    this.session_id_list = immutableCopyOf(session_id_list);
  }

  private GetSessionsCurMsgSeqReq(Builder builder) {
    this(builder.session_id_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSessionsCurMsgSeqReq)) return false;
    GetSessionsCurMsgSeqReq o = (GetSessionsCurMsgSeqReq) other;
    return equals(session_id_list, o.session_id_list);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      // For a list, hashCode follows the List contract, so an empty list hashes to 1, the same
      // value chosen for null.
      hashCode = session_id_list != null ? session_id_list.hashCode() : 1;
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetSessionsCurMsgSeqReq> {

    public List<ByteString> session_id_list;

    public Builder() {
    }

    public Builder(GetSessionsCurMsgSeqReq message) {
      super(message);
      if (message == null) return;
      this.session_id_list = copyOf(message.session_id_list);
    }

    public Builder session_id_list(List<ByteString> session_id_list) {
      // Rejects a list that holds a null element before storing it.
      this.session_id_list = checkForNulls(session_id_list);
      return this;
    }

    @Override
    public GetSessionsCurMsgSeqReq build() {
      // There are no required fields here, so build skips checkRequiredFields and an empty builder
      // still builds.
      return new GetSessionsCurMsgSeqReq(this);
    }
  }
}
