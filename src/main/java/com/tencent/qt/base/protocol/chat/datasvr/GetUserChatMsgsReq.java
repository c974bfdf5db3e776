/*
 * Immutable Wire protobuf request with a required uint64 user_id and optional uint32 msg_type and
 * got_msg_id. Builder collects the values and build rejects a missing user_id. The private
 * constructor then copies the fields plus the builder's unknown fields. equals and hashCode cover
 * all three fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetUserChatMsgsReq extends Message {

  public static final Long DEFAULT_USER_ID = 0L;
  public static final Integer DEFAULT_MSG_TYPE = 0;
  public static final Integer DEFAULT_GOT_MSG_ID = 0;

  /**
   * A uint64 is held in a signed Long, so ids above 9223372036854775807 read as negative.
   */
  @ProtoField(tag = 1, type = UINT64, label = REQUIRED)
  public final Long user_id;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer msg_type;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer got_msg_id;

  public GetUserChatMsgsReq(Long user_id, Integer msg_type, Integer got_msg_id) {
    this.user_id = user_id;
    this.msg_type = msg_type;
    this.got_msg_id = got_msg_id;
  }

  private GetUserChatMsgsReq(Builder builder) {
    this(builder.user_id, builder.msg_type, builder.got_msg_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserChatMsgsReq)) return false;
    GetUserChatMsgsReq o = (GetUserChatMsgsReq) other;
    return equals(user_id, o.user_id)
        && equals(msg_type, o.msg_type)
        && equals(got_msg_id, o.got_msg_id);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      // Example: user_id 5 hashes to 5, and with msg_type 1 and got_msg_id null the total is
      // (5*37+1)*37+0 = 186*37 = 6882.
      hashCode = (user_id != null ? user_id.hashCode() : 0);
      hashCode = hashCode * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      hashCode = hashCode * 37 + (got_msg_id != null ? got_msg_id.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<GetUserChatMsgsReq> {

    public Long user_id;
    public Integer msg_type;
    public Integer got_msg_id;

    public Builder() {
    }

    /**
     * super(message) takes over the message's unknown fields, and a null message then returns with
     * every field null.
     */
    public Builder(GetUserChatMsgsReq message) {
      super(message);
      if (message == null) return;
      this.user_id = message.user_id;
      this.msg_type = message.msg_type;
      this.got_msg_id = message.got_msg_id;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder msg_type(Integer msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder got_msg_id(Integer got_msg_id) {
      this.got_msg_id = got_msg_id;
      return this;
    }

    @Override
    public GetUserChatMsgsReq build() {
      // Throws when user_id is null, while msg_type and got_msg_id may be left unset.
      checkRequiredFields();
      return new GetUserChatMsgsReq(this);
    }
  }
}
