/*
 * Wire protobuf request message carrying a ChatMsgInfo payload addressed from one relation id to
 * another, together with the sender's user_id, an optional string open_id and optional uint32
 * client, game, area and platform numbers. A Builder collects the values, and build() rejects them
 * unless user_id, from_relation_id, to_relation_id and msg_info are all set, then hands them to
 * the public constructor. msg_info is assigned by reference throughout, so the builder, the
 * message and any builder copied from it share one ChatMsgInfo object. equals and hashCode compare
 * and fold all nine fields in declaration order.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SendGame1v1MsgReq extends Message {

  /**
   * These defaults are applied by neither the constructor nor the builder, so unset optional
   * fields stay null. open_id is a String here, unlike the byte-string open_id of the member and
   * relation messages.
   */
  public static final String DEFAULT_FROM_RELATION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_TO_RELATION_ID = "";
  public static final String DEFAULT_USER_ID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_GAME_ID = 0;
  public static final Integer DEFAULT_AREA_ID = 0;
  public static final Integer DEFAULT_PLAT_ID = 0;

  /**
   * Four fields are REQUIRED (tags 1, 7, 8 and 9); leaving any of them null makes build() throw.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String user_id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String open_id;

  /**
   * uint32 values land in signed Integers, so a wire value of 4294967295 reads as -1.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final Integer game_id;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer plat_id;

  @ProtoField(tag = 7, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String from_relation_id;

  @ProtoField(tag = 8, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String to_relation_id;

  /**
   * The annotation names no datatype, only the REQUIRED label; the field holds the ChatMsgInfo
   * object as passed in, without copying it.
   */
  @ProtoField(tag = 9, label = Message.Label.REQUIRED)
  public final ChatMsgInfo msg_info;

  public SendGame1v1MsgReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, String from_relation_id, String to_relation_id, ChatMsgInfo msg_info) {
    this.user_id = user_id;
    this.open_id = open_id;
    this.client_type = client_type;
    this.game_id = game_id;
    this.area_id = area_id;
    this.plat_id = plat_id;
    this.from_relation_id = from_relation_id;
    this.to_relation_id = to_relation_id;
    this.msg_info = msg_info;
  }

  private SendGame1v1MsgReq(Builder builder) {
    this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id, builder.from_relation_id, builder.to_relation_id, builder.msg_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SendGame1v1MsgReq)) return false;
    SendGame1v1MsgReq o2 = (SendGame1v1MsgReq)o;
    return equals(user_id, o2.user_id)
        && equals(open_id, o2.open_id)
        && equals(client_type, o2.client_type)
        && equals(game_id, o2.game_id)
        && equals(area_id, o2.area_id)
        && equals(plat_id, o2.plat_id)
        && equals(from_relation_id, o2.from_relation_id)
        && equals(to_relation_id, o2.to_relation_id)
        && equals(msg_info, o2.msg_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A computed hash of exactly 0 cannot be told apart from "not cached" and is recomputed on
    // every call.
    if (result == 0) {
      result = user_id != null ? user_id.hashCode() : 0;
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
      result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
      result = result * 37 + (plat_id != null ? plat_id.hashCode() : 0);
      result = result * 37 + (from_relation_id != null ? from_relation_id.hashCode() : 0);
      result = result * 37 + (to_relation_id != null ? to_relation_id.hashCode() : 0);
      // The last step takes msg_info's own hashCode, so the result depends on the contents of that
      // nested object as well as on the top-level fields.
      result = result * 37 + (msg_info != null ? msg_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SendGame1v1MsgReq> {

    public String user_id;
    public String open_id;
    public Integer client_type;
    public Integer game_id;
    public Integer area_id;
    public Integer plat_id;
    public String from_relation_id;
    public String to_relation_id;
    public ChatMsgInfo msg_info;

    public Builder() {
    }

    /**
     * Lets a caller change, for example, to_relation_id of an existing request and build a new
     * one; a null message gives an empty builder.
     */
    public Builder(SendGame1v1MsgReq message) {
      super(message);
      if (message == null) return;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.client_type = message.client_type;
      this.game_id = message.game_id;
      this.area_id = message.area_id;
      this.plat_id = message.plat_id;
      this.from_relation_id = message.from_relation_id;
      this.to_relation_id = message.to_relation_id;
      this.msg_info = message.msg_info;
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

    public Builder game_id(Integer game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder area_id(Integer area_id) {
      this.area_id = area_id;
      return this;
    }

    public Builder plat_id(Integer plat_id) {
      this.plat_id = plat_id;
      return this;
    }

    public Builder from_relation_id(String from_relation_id) {
      this.from_relation_id = from_relation_id;
      return this;
    }

    public Builder to_relation_id(String to_relation_id) {
      this.to_relation_id = to_relation_id;
      return this;
    }

    public Builder msg_info(ChatMsgInfo msg_info) {
      this.msg_info = msg_info;
      return this;
    }

    @Override
    public SendGame1v1MsgReq build() {
      // Throws if user_id, from_relation_id, to_relation_id or msg_info is null; the optional
      // open_id and numbers may be left unset.
      checkRequiredFields();
      return new SendGame1v1MsgReq(this);
    }
  }
}
