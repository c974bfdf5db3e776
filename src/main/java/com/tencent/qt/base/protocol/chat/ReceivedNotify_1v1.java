/*
 * Represents the arrival notification variant that addresses a destination session. It carries the
 * same sender and message fields as ReceivedNotify, but names the session dest_chat_session_id and
 * has no session_type, giving ten optional fields tagged 1 to 10. The message is immutable and
 * built through the nested Builder, whose build() checks nothing because no field is REQUIRED.
 * equals and hashCode walk all ten fields in order, and the hash is cached once computed.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReceivedNotify_1v1 extends Message {

  /**
   * Defaults exist for six fields, and an absent chat_msg_seq maps to 0. msg_from, msg_title,
   * msg_type and send_time have none, so when unset they are null with no named fallback.
   */
  public static final String DEFAULT_DEST_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_SENDER_ID = "";
  public static final Integer DEFAULT_CHAT_MSG_SEQ = Integer.valueOf(0);
  public static final ByteString DEFAULT_SENDER_NICK = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  /**
   * * 消息序号 *
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer chat_msg_seq;

  /**
   * * 消息发送者的用户系统id *
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String sender_id;

  /**
   * * 消息发送者的用户系统openid *
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String open_id;

  /**
   * * 消息发送者的昵称 *
   */
  @ProtoField(tag = 4, type = Datatype.BYTES)
  public final ByteString sender_nick;

  /**
   * * 目标会话id *
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String dest_chat_session_id;

  /**
   * * 消息来源 *
   */
  @ProtoField(tag = 6, type = Datatype.BYTES)
  public final ByteString msg_from;

  /**
   * * 消息标题 *
   */
  @ProtoField(tag = 7, type = Datatype.BYTES)
  public final ByteString msg_title;

  /**
   * * 消息类型 *
   */
  @ProtoField(tag = 8, type = Datatype.UINT32)
  public final Integer msg_type;

  /**
   * * 消息发送时间 *
   */
  @ProtoField(tag = 9, type = Datatype.UINT32)
  public final Integer send_time;

  /**
   * * 用户客户端类型 *
   */
  @ProtoField(tag = 10, type = Datatype.UINT32)
  public final Integer client_type;

  /**
   * The tags shift against ReceivedNotify: without session_type, msg_from is tag 6 here instead of
   * 7, and the later fields shift by one as well. Bytes of one type read as the other would
   * therefore land in the wrong fields.
   */
  public ReceivedNotify_1v1(Integer chat_msg_seq, String sender_id, String open_id, ByteString sender_nick,
                            String dest_chat_session_id, ByteString msg_from, ByteString msg_title, Integer msg_type,
                            Integer send_time, Integer client_type) {
    this.chat_msg_seq = chat_msg_seq;
    this.sender_id = sender_id;
    this.open_id = open_id;
    this.sender_nick = sender_nick;
    this.dest_chat_session_id = dest_chat_session_id;
    this.msg_from = msg_from;
    this.msg_title = msg_title;
    this.msg_type = msg_type;
    this.send_time = send_time;
    this.client_type = client_type;
  }

  private ReceivedNotify_1v1(Builder builder) {
    this(builder.chat_msg_seq, builder.sender_id, builder.open_id, builder.sender_nick, builder.dest_chat_session_id,
        builder.msg_from, builder.msg_title, builder.msg_type, builder.send_time, builder.client_type);
    // Passes the builder to the base Message after all fields are set, for any state it holds
    // beyond these ten fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // A ReceivedNotify with the same values is still unequal, since only this exact class passes;
    // null fails here too.
    if (!(o instanceof ReceivedNotify_1v1)) return false;
    ReceivedNotify_1v1 other = (ReceivedNotify_1v1) o;
    return equals(chat_msg_seq, other.chat_msg_seq)
        && equals(sender_id, other.sender_id)
        && equals(open_id, other.open_id)
        && equals(sender_nick, other.sender_nick)
        && equals(dest_chat_session_id, other.dest_chat_session_id)
        && equals(msg_from, other.msg_from)
        && equals(msg_title, other.msg_title)
        && equals(msg_type, other.msg_type)
        && equals(send_time, other.send_time)
        && equals(client_type, other.client_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash folds in each field as h * 37 + fieldHash. With chat_msg_seq = 3 and sender_id
      // null, the value after two steps is 3 * 37 = 111.
      result = chat_msg_seq != null ? chat_msg_seq.hashCode() : 0;
      result = result * 37 + (sender_id != null ? sender_id.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (sender_nick != null ? sender_nick.hashCode() : 0);
      result = result * 37 + (dest_chat_session_id != null ? dest_chat_session_id.hashCode() : 0);
      result = result * 37 + (msg_from != null ? msg_from.hashCode() : 0);
      result = result * 37 + (msg_title != null ? msg_title.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      // Stored in the inherited field so later calls skip recomputation; the final fields keep the
      // cached value valid.
      hashCode = result;
    }
    return result;
  }

  /**
   * The public fields may also be assigned directly; the setters only store the value and return
   * this.
   */
  public static final class Builder extends Message.Builder<ReceivedNotify_1v1> {

    public Integer chat_msg_seq;
    public String sender_id;
    public String open_id;
    public ByteString sender_nick;
    public String dest_chat_session_id;
    public ByteString msg_from;
    public ByteString msg_title;
    public Integer msg_type;
    public Integer send_time;
    public Integer client_type;

    public Builder() {
    }

    public Builder(ReceivedNotify_1v1 message) {
      super(message);
      // With a null message the builder stays empty, like one made by the no-argument constructor.
      if (message == null) return;
      this.chat_msg_seq = message.chat_msg_seq;
      this.sender_id = message.sender_id;
      this.open_id = message.open_id;
      this.sender_nick = message.sender_nick;
      this.dest_chat_session_id = message.dest_chat_session_id;
      this.msg_from = message.msg_from;
      this.msg_title = message.msg_title;
      this.msg_type = message.msg_type;
      this.send_time = message.send_time;
      this.client_type = message.client_type;
    }

    public Builder chat_msg_seq(Integer chat_msg_seq) {
      this.chat_msg_seq = chat_msg_seq;
      return this;
    }

    public Builder sender_id(String sender_id) {
      this.sender_id = sender_id;
      return this;
    }

    public Builder open_id(String open_id) {
      this.open_id = open_id;
      return this;
    }

    public Builder sender_nick(ByteString sender_nick) {
      this.sender_nick = sender_nick;
      return this;
    }

    public Builder dest_chat_session_id(String dest_chat_session_id) {
      this.dest_chat_session_id = dest_chat_session_id;
      return this;
    }

    public Builder msg_from(ByteString msg_from) {
      this.msg_from = msg_from;
      return this;
    }

    public Builder msg_title(ByteString msg_title) {
      this.msg_title = msg_title;
      return this;
    }

    public Builder msg_type(Integer msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder send_time(Integer send_time) {
      this.send_time = send_time;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    @Override
    public ReceivedNotify_1v1 build() {
      // Never fails for missing values, since no field is REQUIRED; an empty builder yields a
      // message with all fields null.
      return new ReceivedNotify_1v1(this);
    }
  }
}
