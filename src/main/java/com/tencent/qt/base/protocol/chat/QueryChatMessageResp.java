/*
 * Immutable protobuf response with ten fields: a required result code, an optional byte-string
 * error message, the same identity and session fields as QueryChatMessageReq under tags shifted by
 * two, a repeated list of ChatSessionMsg entries and three optional numbers. Builder collects the
 * values, and build() checks tags 1, 3, 5 and 6 before the private constructor stores them. The
 * list field is handled with care at each step: the setter rejects null elements, the builder's
 * copy constructor takes its own copy, and the message constructor keeps an unmodifiable copy.
 * equals and hashCode cover all ten fields, and the hash is cached in the base class.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryChatMessageResp extends Message {

  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_USER_ID = "";
  public static final Integer DEFAULT_RESULT = 0;
  /**
   * error_msg is declared BYTES rather than STRING, so any text decoding of it is left to the
   * reader of the message.
   */
  public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  /**
   * Neither constructor applies these DEFAULT_ constants, so an unset scalar field stays null and
   * a reader substitutes the matching default.
   */
  public static final List<ChatSessionMsg> DEFAULT_SESSION_MSG_LIST = Collections.emptyList();
  public static final Integer DEFAULT_CURR_MSG_SEQ = 0;
  public static final Integer DEFAULT_READED_MSG_SEQ = 0;
  public static final Integer DEFAULT_SESSION_TYPE = 0;

  /**
   * The REQUIRED tags are 1, 3, 5 and 6. Tags 3 to 6 carry the fields that tags 1 to 4 carry in
   * QueryChatMessageReq.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer result;

  @ProtoField(tag = 2, type = BYTES)
  public final ByteString error_msg;

  @ProtoField(label = REQUIRED, tag = 3, type = STRING)
  public final String user_id;

  @ProtoField(tag = 4, type = STRING)
  public final String open_id;

  @ProtoField(label = REQUIRED, tag = 5, type = UINT32)
  public final Integer client_type;

  @ProtoField(label = REQUIRED, tag = 6, type = STRING)
  public final String chat_session_id;

  /**
   * As a REPEATED message field, each ChatSessionMsg is written as its own tag-7 entry, and the
   * list order is kept.
   */
  @ProtoField(label = REPEATED, tag = 7, messageType = ChatSessionMsg.class)
  public final List<ChatSessionMsg> session_msg_list;

  @ProtoField(tag = 8, type = UINT32)
  public final Integer curr_msg_seq;

  @ProtoField(tag = 9, type = UINT32)
  public final Integer readed_msg_seq;

  @ProtoField(tag = 10, type = UINT32)
  public final Integer session_type;

  public QueryChatMessageResp(Integer result, ByteString error_msg, String user_id, String open_id, Integer client_type, String chat_session_id, List<ChatSessionMsg> session_msg_list, Integer curr_msg_seq, Integer readed_msg_seq, Integer session_type) {
    this.result = result;
    this.error_msg = error_msg;
    this.user_id = user_id;
    this.open_id = open_id;
    this.client_type = client_type;
    this.chat_session_id = chat_session_id;
    // immutableCopyOf gives the message its own unmodifiable list, so later changes to the
    // caller's list do not reach it.
    this.session_msg_list = immutableCopyOf(session_msg_list);
    this.curr_msg_seq = curr_msg_seq;
    this.readed_msg_seq = readed_msg_seq;
    this.session_type = session_type;
  }

  private QueryChatMessageResp(Builder builder) {
    this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.session_msg_list, builder.curr_msg_seq, builder.readed_msg_seq, builder.session_type);
    // Passing the builder to the base class keeps any unknown fields collected while decoding.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryChatMessageResp)) return false;
    QueryChatMessageResp other = (QueryChatMessageResp) o;
    return equals(result, other.result)
        && equals(error_msg, other.error_msg)
        && equals(user_id, other.user_id)
        && equals(open_id, other.open_id)
        && equals(client_type, other.client_type)
        && equals(chat_session_id, other.chat_session_id)
        && equals(session_msg_list, other.session_msg_list)
        && equals(curr_msg_seq, other.curr_msg_seq)
        && equals(readed_msg_seq, other.readed_msg_seq)
        && equals(session_type, other.session_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The field needs the this. qualifier because the local variable result shadows the field of
      // the same name.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
      // A null list contributes 1 rather than the 0 used for every other null field.
      result = result * 37 + (session_msg_list != null ? session_msg_list.hashCode() : 1);
      result = result * 37 + (curr_msg_seq != null ? curr_msg_seq.hashCode() : 0);
      result = result * 37 + (readed_msg_seq != null ? readed_msg_seq.hashCode() : 0);
      result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryChatMessageResp> {

    public Integer result;
    public ByteString error_msg;
    public String user_id;
    public String open_id;
    public Integer client_type;
    public String chat_session_id;
    public List<ChatSessionMsg> session_msg_list;
    public Integer curr_msg_seq;
    public Integer readed_msg_seq;
    public Integer session_type;

    public Builder() {
    }

    public Builder(QueryChatMessageResp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.client_type = message.client_type;
      this.chat_session_id = message.chat_session_id;
      // copyOf gives the builder a list of its own, so edits made before build() do not alter the
      // source message.
      this.session_msg_list = copyOf(message.session_msg_list);
      this.curr_msg_seq = message.curr_msg_seq;
      this.readed_msg_seq = message.readed_msg_seq;
      this.session_type = message.session_type;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_msg(ByteString error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder open_id(String open_id) {
      this.open_id = open_id;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder chat_session_id(String chat_session_id) {
      this.chat_session_id = chat_session_id;
      return this;
    }

    public Builder session_msg_list(List<ChatSessionMsg> session_msg_list) {
      // checkForNulls rejects a list that contains a null element, and it returns the list
      // unchanged otherwise.
      this.session_msg_list = checkForNulls(session_msg_list);
      return this;
    }

    public Builder curr_msg_seq(Integer curr_msg_seq) {
      this.curr_msg_seq = curr_msg_seq;
      return this;
    }

    public Builder readed_msg_seq(Integer readed_msg_seq) {
      this.readed_msg_seq = readed_msg_seq;
      return this;
    }

    public Builder session_type(Integer session_type) {
      this.session_type = session_type;
      return this;
    }

    @Override
    public QueryChatMessageResp build() {
      // This check fails while result, user_id, client_type or chat_session_id is null. The list
      // and the optional numbers may be left unset.
      checkRequiredFields();
      return new QueryChatMessageResp(this);
    }
  }
}
