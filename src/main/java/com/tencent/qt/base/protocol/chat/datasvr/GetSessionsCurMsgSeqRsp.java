/*
 * Immutable Wire protobuf reply pairing a required uint32 result with a repeated list of nested
 * SessionCurSeq entries. Each SessionCurSeq holds a required byte-string session_id plus optional
 * uint32 curr_msg_seq, curr_seq_cas and update_time, and has its own Builder. The outer Builder
 * checks the entry list for null elements before storing it, and its build checks that result is
 * set. The constructor keeps an unmodifiable copy of the list. Entries are compared and hashed
 * field by field, and the outer equals compares the lists element by element, in order.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetSessionsCurMsgSeqRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final List<SessionCurSeq> DEFAULT_SESSION_SEQ_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * messageType is needed because the List type does not give the element class at runtime, and
   * Wire uses it to decode each entry.
   */
  @ProtoField(tag = 2, label = REPEATED, messageType = SessionCurSeq.class)
  public final List<SessionCurSeq> session_seq_list;

  public GetSessionsCurMsgSeqRsp(Integer result, List<SessionCurSeq> session_seq_list) {
    this.result = result;
    this.session_seq_list = immutableCopyOf(session_seq_list);
  }

  private GetSessionsCurMsgSeqRsp(Builder builder) {
    this(builder.result, builder.session_seq_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSessionsCurMsgSeqRsp)) return false;
    GetSessionsCurMsgSeqRsp o = (GetSessionsCurMsgSeqRsp) other;
    return equals(result, o.result)
        && equals(session_seq_list, o.session_seq_list);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      hashCode = result != null ? result.hashCode() : 0;
      // Example: result 0 and an empty list give 0*37 + 1 = 1, since an empty List hashes to 1.
      hashCode = hashCode * 37 + (session_seq_list != null ? session_seq_list.hashCode() : 1);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  /**
   * Each entry is a full message of its own: session_id must be set when it is built through
   * Builder, while the other three fields may be absent and then read as null.
   */
  public static final class SessionCurSeq extends Message {

    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CURR_MSG_SEQ = 0;
    public static final Integer DEFAULT_CURR_SEQ_CAS = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;

    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final ByteString session_id;

    /**
     * These uint32 values sit in signed Integers, so values past 2147483647 show up as negative.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer curr_msg_seq;

    @ProtoField(tag = 3, type = UINT32)
    public final Integer curr_seq_cas;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer update_time;

    public SessionCurSeq(ByteString session_id, Integer curr_msg_seq, Integer curr_seq_cas, Integer update_time) {
      this.session_id = session_id;
      this.curr_msg_seq = curr_msg_seq;
      this.curr_seq_cas = curr_seq_cas;
      this.update_time = update_time;
    }

    private SessionCurSeq(Builder builder) {
      this(builder.session_id, builder.curr_msg_seq, builder.curr_seq_cas, builder.update_time);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SessionCurSeq)) return false;
      SessionCurSeq o = (SessionCurSeq) other;
      return equals(session_id, o.session_id)
          && equals(curr_msg_seq, o.curr_msg_seq)
          && equals(curr_seq_cas, o.curr_seq_cas)
          && equals(update_time, o.update_time);
    }

    @Override
    public int hashCode() {
      int hashCode = this.hashCode;
      if (hashCode == 0) {
        // The four fields fold left to right: a session_id hash h with the other fields null gives
        // h*37*37*37 = h*50653, and int overflow wraps without error.
        hashCode = (session_id != null ? session_id.hashCode() : 0);
        hashCode = hashCode * 37 + (curr_msg_seq != null ? curr_msg_seq.hashCode() : 0);
        hashCode = hashCode * 37 + (curr_seq_cas != null ? curr_seq_cas.hashCode() : 0);
        hashCode = hashCode * 37 + (update_time != null ? update_time.hashCode() : 0);
        this.hashCode = hashCode;
      }
      return hashCode;
    }

    public static final class Builder extends Message.Builder<SessionCurSeq> {

      public ByteString session_id;
      public Integer curr_msg_seq;
      public Integer curr_seq_cas;
      public Integer update_time;

      public Builder() {
      }

      public Builder(SessionCurSeq message) {
        super(message);
        if (message == null) return;
        this.session_id = message.session_id;
        this.curr_msg_seq = message.curr_msg_seq;
        this.curr_seq_cas = message.curr_seq_cas;
        this.update_time = message.update_time;
      }

      public Builder session_id(ByteString session_id) {
        this.session_id = session_id;
        return this;
      }

      public Builder curr_msg_seq(Integer curr_msg_seq) {
        this.curr_msg_seq = curr_msg_seq;
        return this;
      }

      public Builder curr_seq_cas(Integer curr_seq_cas) {
        this.curr_seq_cas = curr_seq_cas;
        return this;
      }

      public Builder update_time(Integer update_time) {
        this.update_time = update_time;
        return this;
      }

      @Override
      public SessionCurSeq build() {
        // Throws if session_id is null; entries made through the public constructor skip this
        // check.
        checkRequiredFields();
        return new SessionCurSeq(this);
      }
    }
  }

  public static final class Builder extends Message.Builder<GetSessionsCurMsgSeqRsp> {

    public Integer result;
    public List<SessionCurSeq> session_seq_list;

    public Builder() {
    }

    public Builder(GetSessionsCurMsgSeqRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      // copyOf gives the builder its own list, so editing it does not touch the message's list.
      this.session_seq_list = copyOf(message.session_seq_list);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder session_seq_list(List<SessionCurSeq> session_seq_list) {
      // Rejects a list that holds a null entry.
      this.session_seq_list = checkForNulls(session_seq_list);
      return this;
    }

    @Override
    public GetSessionsCurMsgSeqRsp build() {
      // Only result is checked, so an empty or missing session_seq_list is allowed.
      checkRequiredFields();
      return new GetSessionsCurMsgSeqRsp(this);
    }
  }
}
