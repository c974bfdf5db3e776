/*
 * Immutable Wire protobuf request to join a chat room. Callers fill a Builder, and build() checks
 * that all six required fields are set. The private constructor then copies those fields into
 * final fields and passes the builder to Message so unknown fields are carried along. equals and
 * hashCode compare all six fields, and the hash is cached in the inherited hashCode field after
 * its first computation.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class JoinChatRoomReq extends Message {

  public static final String DEFAULT_OPENID = "";
  public static final String DEFAULT_USER_ID = "";
  public static final Integer DEFAULT_BIZ_TYPE = 0;
  public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;

  /**
   * 聊天室业务类型,参考chatroom_biz_type
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer biz_type;

  /**
   * 聊天室业务id
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.BYTES)
  public final ByteString biz_id;

  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
  public final String user_id;

  @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
  public final String openid;

  @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
  public final Integer client_type;

  /**
   * 聊天室id
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.BYTES)
  public final ByteString chat_room_id;

  /**
   * This constructor skips the builder, so no required-field check runs and any argument may be
   * null. Parameters follow tag order, so user_id comes before openid; both are Strings, so
   * swapping them still compiles.
   */
  public JoinChatRoomReq(Integer biz_type, ByteString biz_id, String user_id, String openid, Integer client_type, ByteString chat_room_id) {
    this.biz_type = biz_type;
    this.biz_id = biz_id;
    this.user_id = user_id;
    this.openid = openid;
    this.client_type = client_type;
    this.chat_room_id = chat_room_id;
  }

  private JoinChatRoomReq(Builder builder) {
    this(builder.biz_type, builder.biz_id, builder.user_id, builder.openid, builder.client_type, builder.chat_room_id);
    // setBuilder hands the builder to Message so that any unknown fields it holds stay attached to
    // the built message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinChatRoomReq)) return false;
    JoinChatRoomReq o = (JoinChatRoomReq) other;
    // Message's two-argument equals counts two nulls as equal, so an unset field matches only
    // another unset field.
    return equals(biz_type, o.biz_type)
        && equals(biz_id, o.biz_id)
        && equals(user_id, o.user_id)
        && equals(openid, o.openid)
        && equals(client_type, o.client_type)
        && equals(chat_room_id, o.chat_room_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means the hash is not cached yet, so a message whose hash really is 0 is recomputed on
    // every call. Example: with biz_type 1 and every other field null, the result is 1×37^5 =
    // 69343957.
    if (result == 0) {
      result = biz_type != null ? biz_type.hashCode() : 0;
      result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (openid != null ? openid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Builder fields are public and can be set directly. Each setter returns this so calls can be
   * chained.
   */
  public static final class Builder extends Message.Builder<JoinChatRoomReq> {

    public Integer biz_type;
    public ByteString biz_id;
    public String user_id;
    public String openid;
    public Integer client_type;
    public ByteString chat_room_id;

    public Builder() {
    }

    public Builder(JoinChatRoomReq message) {
      super(message);
      // A null source leaves every field null, so build() fails unless all six fields are set
      // afterwards.
      if (message == null) return;
      this.biz_type = message.biz_type;
      this.biz_id = message.biz_id;
      this.user_id = message.user_id;
      this.openid = message.openid;
      this.client_type = message.client_type;
      this.chat_room_id = message.chat_room_id;
    }

    /**
     * 聊天室业务类型,参考chatroom_biz_type
     */
    public Builder biz_type(Integer biz_type) {
      this.biz_type = biz_type;
      return this;
    }

    /**
     * 聊天室业务id
     */
    public Builder biz_id(ByteString biz_id) {
      this.biz_id = biz_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder openid(String openid) {
      this.openid = openid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    /**
     * 聊天室id
     */
    public Builder chat_room_id(ByteString chat_room_id) {
      this.chat_room_id = chat_room_id;
      return this;
    }

    @Override
    public JoinChatRoomReq build() {
      // Throws IllegalStateException if any of the six REQUIRED fields is still null, so a
      // half-filled request is never built.
      checkRequiredFields();
      return new JoinChatRoomReq(this);
    }
  }
}
