/*
 * Immutable protobuf message with six fields (tags 1 to 6), of which user_id, client_type and
 * chat_session_id are REQUIRED, laid out for Wire through the @ProtoField annotations. Instances
 * come either from the public constructor, which checks nothing, or from Builder, whose build()
 * checks the required fields before the private constructor copies the builder's values and
 * attaches the builder to the base class. equals compares all six fields, and hashCode folds them
 * with a multiplier of 37 and caches the result in the hashCode field inherited from Message.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryChatMessageReq extends Message {

  /**
   * Neither constructor applies these DEFAULT_ constants, so an unset field stays null; they give
   * the value a reader should assume for it, such as 0 for client_type.
   */
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_USER_ID = "";
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_GOT_MSG_SEQ = 0;
  public static final Integer DEFAULT_SESSION_TYPE = 0;

  /**
   * The tag numbers fix the encoded layout, so renumbering one breaks compatibility with any peer
   * that encodes or decodes this message.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String user_id;

  @ProtoField(tag = 2, type = STRING)
  public final String open_id;

  @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
  public final Integer client_type;

  @ProtoField(label = REQUIRED, tag = 4, type = STRING)
  public final String chat_session_id;

  @ProtoField(tag = 5, type = UINT32)
  public final Integer got_msg_seq;

  @ProtoField(tag = 6, type = UINT32)
  public final Integer session_type;

  /**
   * This constructor runs no required-field check, so a message built here can hold null in
   * user_id, client_type or chat_session_id.
   */
  public QueryChatMessageReq(String user_id, String open_id, Integer client_type, String chat_session_id, Integer got_msg_seq, Integer session_type) {
    this.user_id = user_id;
    this.open_id = open_id;
    this.client_type = client_type;
    this.chat_session_id = chat_session_id;
    this.got_msg_seq = got_msg_seq;
    this.session_type = session_type;
  }

  private QueryChatMessageReq(Builder builder) {
    this(builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.got_msg_seq, builder.session_type);
    // Passing the builder to the base class keeps any unknown fields the builder gathered while
    // decoding.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryChatMessageReq)) return false;
    QueryChatMessageReq other = (QueryChatMessageReq) o;
    return equals(user_id, other.user_id)
        && equals(open_id, other.open_id)
        && equals(client_type, other.client_type)
        && equals(chat_session_id, other.chat_session_id)
        && equals(got_msg_seq, other.got_msg_seq)
        && equals(session_type, other.session_type);
  }

  @Override
  public int hashCode() {
    // A cached value of zero means "not computed", so a message whose fields all hash to zero,
    // such as one with every field null, recomputes on each call. With only client_type = 1 set,
    // the steps give 0, 0, 1, 37, 1369 and then 50653.
    int result = hashCode;
    if (result == 0) {
      result = user_id != null ? user_id.hashCode() : 0;
      result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
      result = result * 37 + (got_msg_seq != null ? got_msg_seq.hashCode() : 0);
      result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryChatMessageReq> {

    public String user_id;
    public String open_id;
    public Integer client_type;
    public String chat_session_id;
    public Integer got_msg_seq;
    public Integer session_type;

    public Builder() {
    }

    public Builder(QueryChatMessageReq message) {
      super(message);
      // A null source leaves every field null, which matches the no-argument constructor.
      if (message == null) return;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.client_type = message.client_type;
      this.chat_session_id = message.chat_session_id;
      this.got_msg_seq = message.got_msg_seq;
      this.session_type = message.session_type;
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

    public Builder got_msg_seq(Integer got_msg_seq) {
      this.got_msg_seq = got_msg_seq;
      return this;
    }

    public Builder session_type(Integer session_type) {
      this.session_type = session_type;
      return this;
    }

    @Override
    public QueryChatMessageReq build() {
      // This check fails while user_id, client_type or chat_session_id is still null, so no
      // incomplete message is ever constructed through the builder.
      checkRequiredFields();
      return new QueryChatMessageReq(this);
    }
  }
}
