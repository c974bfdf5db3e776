/*
 * Represents a notification that a chat message has arrived, as an immutable Wire protobuf message
 * built through the nested Builder. It holds the message's sequence number, sender, session,
 * source, title, type, send time and client type. All eleven fields are optional, so build() does
 * no required-field check and any mix of nulls yields a message. equals and hashCode cover the
 * fields in declaration order, with the hash cached after its first computation. A Builder seeded
 * from an existing message lets one field change before a new message is built.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReceivedNotify extends Message {

  /**
   * Only four fields have default constants. chat_msg_seq, sender_id, sender_nick, msg_from,
   * msg_title, msg_type and send_time have none here, so when unset they are simply null with no
   * named fallback.
   */
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  /**
   * * 消息序号 *
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32)
  public final Integer chat_msg_seq;

  /**
   * * 消息发送者的用户系统id *
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String sender_id;

  /**
   * * 消息发送者的用户系统openid *
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String open_id;

  /**
   * * 消息发送者的昵称 *
   */
  @ProtoField(tag = 4, type = Message.Datatype.BYTES)
  public final ByteString sender_nick;

  /**
   * * 会话id *
   */
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String chat_session_id;

  /**
   * * 会话类型 *
   */
  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer session_type;

  /**
   * * 消息来源 *
   */
  @ProtoField(tag = 7, type = Message.Datatype.BYTES)
  public final ByteString msg_from;

  /**
   * * 消息标题 *
   */
  @ProtoField(tag = 8, type = Message.Datatype.BYTES)
  public final ByteString msg_title;

  /**
   * * 消息类型 *
   */
  @ProtoField(tag = 9, type = Message.Datatype.UINT32)
  public final Integer msg_type;

  /**
   * * 消息发送时间 *
   */
  @ProtoField(tag = 10, type = Message.Datatype.UINT32)
  public final Integer send_time;

  /**
   * * 用户客户端类型 *
   */
  @ProtoField(tag = 11, type = Message.Datatype.UINT32)
  public final Integer client_type;

  /**
   * Stores every argument unchanged with no validation, so any of the eleven fields may be null.
   */
  public ReceivedNotify(Integer chat_msg_seq, String sender_id, String open_id, ByteString sender_nick,
                        String chat_session_id, Integer session_type, ByteString msg_from, ByteString msg_title, Integer msg_type,
                        Integer send_time, Integer client_type) {
    this.chat_msg_seq = chat_msg_seq;
    this.sender_id = sender_id;
    this.open_id = open_id;
    this.sender_nick = sender_nick;
    this.chat_session_id = chat_session_id;
    this.session_type = session_type;
    this.msg_from = msg_from;
    this.msg_title = msg_title;
    this.msg_type = msg_type;
    // send_time, like chat_msg_seq and msg_type, is UINT32 on the wire but is kept in a signed
    // Integer, so a value above 2147483647 reads as negative in Java.
    this.send_time = send_time;
    this.client_type = client_type;
  }

  private ReceivedNotify(Builder builder) {
    this(builder.chat_msg_seq, builder.sender_id, builder.open_id, builder.sender_nick, builder.chat_session_id,
        builder.session_type, builder.msg_from, builder.msg_title, builder.msg_type, builder.send_time, builder.client_type);
    // Called after all fields are assigned; it passes the builder to the base Message for any
    // state the builder carries beyond the declared fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Any other class is unequal, including ReceivedNotify_1v1 with its near-identical fields. The
    // fields are then compared with the null-safe inherited helper.
    if (!(o instanceof ReceivedNotify)) return false;
    ReceivedNotify other = (ReceivedNotify) o;
    return equals(chat_msg_seq, other.chat_msg_seq)
        && equals(sender_id, other.sender_id)
        && equals(open_id, other.open_id)
        && equals(sender_nick, other.sender_nick)
        && equals(chat_session_id, other.chat_session_id)
        && equals(session_type, other.session_type)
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
      // With only chat_msg_seq = 2 set, the hash starts at 2 and becomes 74 after the null
      // sender_id. Each further null field multiplies it by 37 again, wrapping on int overflow.
      result = chat_msg_seq != null ? chat_msg_seq.hashCode() : 0;
      result = result * 37 + (sender_id != null ? sender_id.hashCode() : 0);
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (sender_nick != null ? sender_nick.hashCode() : 0);
      result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
      result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
      result = result * 37 + (msg_from != null ? msg_from.hashCode() : 0);
      result = result * 37 + (msg_title != null ? msg_title.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      // The cached value stays valid because all eleven fields are final. A real hash of 0 is
      // simply recomputed on each call.
      hashCode = result;
    }
    return result;
  }

  /**
   * Fields start null; each setter stores one value and returns this for chaining.
   */
  public static final class Builder extends Message.Builder<ReceivedNotify> {

    public Integer chat_msg_seq;
    public String sender_id;
    public String open_id;
    public ByteString sender_nick;
    public String chat_session_id;
    public Integer session_type;
    public ByteString msg_from;
    public ByteString msg_title;
    public Integer msg_type;
    public Integer send_time;
    public Integer client_type;

    public Builder() {
    }

    public Builder(ReceivedNotify message) {
      super(message);
      // A null message gives an empty builder; otherwise every field is copied by reference.
      if (message == null) return;
      this.chat_msg_seq = message.chat_msg_seq;
      this.sender_id = message.sender_id;
      this.open_id = message.open_id;
      this.sender_nick = message.sender_nick;
      this.chat_session_id = message.chat_session_id;
      this.session_type = message.session_type;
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

    public Builder chat_session_id(String chat_session_id) {
      this.chat_session_id = chat_session_id;
      return this;
    }

    public Builder session_type(Integer session_type) {
      this.session_type = session_type;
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
    public ReceivedNotify build() {
      // No checkRequiredFields call is needed because the class declares no REQUIRED field, so
      // build() never fails on missing values.
      return new ReceivedNotify(this);
    }
  }
}
