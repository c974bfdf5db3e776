/*
 * Models the reply to a query for a chat session's latest messages as an immutable Wire protobuf
 * message, made through its nested Builder. Callers fill the Builder's public fields or chained
 * setters. build() then rejects the builder if any REQUIRED field (result, user_id, client_type,
 * chat_session_id) is null, and otherwise a private constructor copies each value into final
 * fields. The message list is the one field that is copied, in both directions, instead of shared.
 * equals and hashCode cover all ten fields, and the hash is computed once and then cached.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryLatestChatMessageResp extends Message {

  /**
   * Unset fields stay null in both the message and the Builder. These constants hold the protobuf
   * defaults a reader can substitute, such as 0 for an absent result or an empty ByteString for an
   * absent error_msg.
   */
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_USER_ID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final List<ChatSessionMsg> DEFAULT_SESSION_MSG_LIST = Collections.emptyList();
  public static final Integer DEFAULT_CURR_MSG_SEQ = Integer.valueOf(0);
  public static final Integer DEFAULT_READED_MSG_SEQ = Integer.valueOf(0);
  public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);

  /**
   * * 返回结果 *
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer result;

  /**
   * * 错误信息 *
   */
  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString error_msg;

  /**
   * * 查询用户 *
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
  public final String user_id;

  /**
   * * 查询用户 openid *
   */
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String open_id;

  /**
   * * 用户客户端类型 *
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
  public final Integer client_type;

  /**
   * * 会话id *
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.STRING)
  public final String chat_session_id;

  /**
   * * 会话消息列表 *
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 7, messageType = ChatSessionMsg.class)
  public final List<ChatSessionMsg> session_msg_list;

  /**
   * * 当前最新消息序号 *
   */
  @ProtoField(tag = 8, type = Message.Datatype.UINT32)
  public final Integer curr_msg_seq;

  /**
   * * 已读消息序号 *
   */
  @ProtoField(tag = 9, type = Message.Datatype.UINT32)
  public final Integer readed_msg_seq;

  /**
   * * 会话类型 *
   */
  @ProtoField(tag = 10, type = Message.Datatype.UINT32)
  public final Integer session_type;

  /**
   * Assigns the values as given without checking REQUIRED fields, so a message made directly here
   * can hold null in result or user_id. Only Builder.build() enforces them.
   */
  public QueryLatestChatMessageResp(Integer result, ByteString error_msg, String user_id, String open_id,
                                    Integer client_type, String chat_session_id, List<ChatSessionMsg> session_msg_list,
                                    Integer curr_msg_seq, Integer readed_msg_seq, Integer session_type) {
    this.result = result;
    this.error_msg = error_msg;
    this.user_id = user_id;
    this.open_id = open_id;
    this.client_type = client_type;
    this.chat_session_id = chat_session_id;
    // immutableCopyOf keeps later changes to the caller's or the builder's list from showing up in
    // this message.
    this.session_msg_list = immutableCopyOf(session_msg_list);
    this.curr_msg_seq = curr_msg_seq;
    this.readed_msg_seq = readed_msg_seq;
    this.session_type = session_type;
  }

  private QueryLatestChatMessageResp(Builder builder) {
    this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id,
        builder.session_msg_list, builder.curr_msg_seq, builder.readed_msg_seq, builder.session_type);
    // Runs after every field is set and hands the builder to the base Message for any state it
    // holds beyond these ten fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // The instanceof test also rejects null. The inherited two-argument equals then treats two
    // nulls in the same field as a match.
    if (!(o instanceof QueryLatestChatMessageResp)) return false;
    QueryLatestChatMessageResp other = (QueryLatestChatMessageResp) o;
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
    // The inherited hashCode field is 0 until the hash is first computed, so 0 means not cached. A
    // message whose real hash is 0 recomputes it on each call and gets the same value.
    int result = hashCode;
    if (result == 0) {
      // Each step computes result * 37 + fieldHash, with int overflow wrapping. With result = 1
      // and error_msg unset, the value after two steps is 1 * 37 + 0 = 37.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
      // A null list contributes 1, the same value an empty List's hashCode gives, so a null list
      // and an empty list hash alike.
      result = result * 37 + (session_msg_list != null ? session_msg_list.hashCode() : 1);
      result = result * 37 + (curr_msg_seq != null ? curr_msg_seq.hashCode() : 0);
      result = result * 37 + (readed_msg_seq != null ? readed_msg_seq.hashCode() : 0);
      result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryLatestChatMessageResp> {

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

    public Builder(QueryLatestChatMessageResp message) {
      super(message);
      // A null message leaves every field null, as the no-argument constructor does.
      if (message == null) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.client_type = message.client_type;
      this.chat_session_id = message.chat_session_id;
      // copyOf gives the builder its own list, so edits made through the builder do not reach the
      // message's list.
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
      // checkForNulls throws if the list holds a null element.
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
    public QueryLatestChatMessageResp build() {
      // Throws when any REQUIRED field is still null; the optional fields and the list may stay
      // unset.
      checkRequiredFields();
      return new QueryLatestChatMessageResp(this);
    }
  }
}
