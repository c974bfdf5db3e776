/*
 * Immutable protobuf message, built on the Wire runtime, that holds one chat session's record: its
 * id, owner, type and flags, name and head logo as raw bytes, and several unsigned counters.
 * Instances normally come from the nested Builder. Its build() checks that the one required field,
 * chat_session_id, is set, and then the private constructor copies every builder field across. The
 * public constructor takes the same values directly with no such check. equals and hashCode cover
 * the ten declared fields, and the hash is cached in the base class's hashCode field after first
 * use.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatSessionInfo extends Message
{
  /**
   * Per-field default values, held apart from the fields. Nothing in this class writes them into a
   * field, so an unset field stays null rather than taking its default.
   */
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OWNER_ID = "";
  public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_SESSION_FLAGS = Integer.valueOf(0);
  /**
   * Blank final, assigned ByteString.EMPTY in the static block below, as is
   * DEFAULT_SESSION_HEAD_LOGO.
   */
  public static final ByteString DEFAULT_SESSION_NAME;
  public static final Integer DEFAULT_MEMBERS_UPDATE_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_CURR_MSG_SEQ = Integer.valueOf(0);
  public static final Integer DEFAULT_READED_MSG_SEQ = Integer.valueOf(0);
  public static final Integer DEFAULT_PUBLIC_SESSION_ORDER = Integer.valueOf(0);
  public static final ByteString DEFAULT_SESSION_HEAD_LOGO;

  /**
   * Tag numbers are each field's identity on the wire, so changing one breaks compatibility with
   * peers that use the old tag. This is the only REQUIRED field here, so build() fails while it is
   * null.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String chat_session_id;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String owner_id;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer session_type;

  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer session_flags;

  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString session_name;

  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer members_update_time;

  /**
   * UINT32 values are held in a signed Integer, so an unsigned value above 2147483647 reads back
   * negative; for example, 4294967295 becomes -1. Keep that in mind when comparing curr_msg_seq
   * with readed_msg_seq.
   */
  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer curr_msg_seq;

  @ProtoField(tag=8, type=Message.Datatype.UINT32)
  public final Integer readed_msg_seq;

  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer public_session_order;

  @ProtoField(tag=10, type=Message.Datatype.BYTES)
  public final ByteString session_head_logo;

  /**
   * Stores each argument as given, nulls included. Unlike Builder.build(), it runs no
   * required-field check.
   */
  public ChatSessionInfo(String chat_session_id, String owner_id, Integer session_type, Integer session_flags, ByteString session_name, Integer members_update_time, Integer curr_msg_seq, Integer readed_msg_seq, Integer public_session_order, ByteString session_head_logo)
  {
    this.chat_session_id = chat_session_id;
    this.owner_id = owner_id;
    this.session_type = session_type;
    this.session_flags = session_flags;
    this.session_name = session_name;
    this.members_update_time = members_update_time;
    this.curr_msg_seq = curr_msg_seq;
    this.readed_msg_seq = readed_msg_seq;
    this.public_session_order = public_session_order;
    this.session_head_logo = session_head_logo;
  }

  /**
   * Called from Builder.build() after checkRequiredFields has passed.
   */
  private ChatSessionInfo(Builder builder)
  {
    this(builder.chat_session_id, builder.owner_id, builder.session_type, builder.session_flags, builder.session_name, builder.members_update_time, builder.curr_msg_seq, builder.readed_msg_seq, builder.public_session_order, builder.session_head_logo);
    // Hands the builder to the Wire base class, which carries the builder's unknown fields over to
    // this message.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof ChatSessionInfo))
      return false;
    ChatSessionInfo info = (ChatSessionInfo)other;
    // Compares the declared fields one by one through the base class's null-tolerant equals
    // helper, so two null fields count as equal.
    return (equals(this.chat_session_id, info.chat_session_id)) && (equals(this.owner_id, info.owner_id)) && (equals(this.session_type, info.session_type)) && (equals(this.session_flags, info.session_flags)) && (equals(this.session_name, info.session_name)) && (equals(this.members_update_time, info.members_update_time)) && (equals(this.curr_msg_seq, info.curr_msg_seq)) && (equals(this.readed_msg_seq, info.readed_msg_seq)) && (equals(this.public_session_order, info.public_session_order)) && (equals(this.session_head_logo, info.session_head_logo));
  }

  public int hashCode()
  {
    // 0 marks the cached hash as not yet computed. A message whose fields really combine to 0 is
    // recomputed on each call, with the same result.
    int i = this.hashCode;
    if (i == 0)
    {
      // Folds the fields in declaration order, each step being i*37 plus the field's hash, or 0 if
      // the field is null. For example, with only session_head_logo set, every earlier step stays
      // 0 and the result equals that ByteString's hashCode.
      i = this.chat_session_id != null ? this.chat_session_id.hashCode() : 0;
      i = i * 37 + (this.owner_id != null ? this.owner_id.hashCode() : 0);
      i = i * 37 + (this.session_type != null ? this.session_type.hashCode() : 0);
      i = i * 37 + (this.session_flags != null ? this.session_flags.hashCode() : 0);
      i = i * 37 + (this.session_name != null ? this.session_name.hashCode() : 0);
      i = i * 37 + (this.members_update_time != null ? this.members_update_time.hashCode() : 0);
      i = i * 37 + (this.curr_msg_seq != null ? this.curr_msg_seq.hashCode() : 0);
      i = i * 37 + (this.readed_msg_seq != null ? this.readed_msg_seq.hashCode() : 0);
      i = i * 37 + (this.public_session_order != null ? this.public_session_order.hashCode() : 0);
      i = i * 37 + (this.session_head_logo != null ? this.session_head_logo.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  static
  {
    DEFAULT_SESSION_NAME = ByteString.EMPTY;

    DEFAULT_SESSION_HEAD_LOGO = ByteString.EMPTY;
  }

  /**
   * Mutable staging area for a ChatSessionInfo. Each setter stores its argument and returns this,
   * so calls can be chained.
   */
  public static final class Builder extends Message.Builder<ChatSessionInfo>
  {
    public String chat_session_id;
    public String owner_id;
    public Integer session_type;
    public Integer session_flags;
    public ByteString session_name;
    public Integer members_update_time;
    public Integer curr_msg_seq;
    public Integer readed_msg_seq;
    public Integer public_session_order;
    public ByteString session_head_logo;

    public Builder()
    {
    }

    /**
     * Seeds the builder from an existing message, for example to change one field and rebuild.
     * super(info) carries the unknown fields. A null message leaves every field null, just as the
     * no-argument constructor does.
     */
    public Builder(ChatSessionInfo info)
    {
      super(info);
      if (info == null)
        return;
      this.chat_session_id = info.chat_session_id;
      this.owner_id = info.owner_id;
      this.session_type = info.session_type;
      this.session_flags = info.session_flags;
      this.session_name = info.session_name;
      this.members_update_time = info.members_update_time;
      this.curr_msg_seq = info.curr_msg_seq;
      this.readed_msg_seq = info.readed_msg_seq;
      this.public_session_order = info.public_session_order;
      this.session_head_logo = info.session_head_logo;
    }

    public Builder chat_session_id(String chat_session_id)
    {
      this.chat_session_id = chat_session_id;
      return this;
    }

    public Builder owner_id(String owner_id)
    {
      this.owner_id = owner_id;
      return this;
    }

    public Builder session_type(Integer session_type)
    {
      this.session_type = session_type;
      return this;
    }

    public Builder session_flags(Integer session_flags)
    {
      this.session_flags = session_flags;
      return this;
    }

    public Builder session_name(ByteString session_name)
    {
      this.session_name = session_name;
      return this;
    }

    public Builder members_update_time(Integer members_update_time)
    {
      this.members_update_time = members_update_time;
      return this;
    }

    public Builder curr_msg_seq(Integer curr_msg_seq)
    {
      this.curr_msg_seq = curr_msg_seq;
      return this;
    }

    public Builder readed_msg_seq(Integer readed_msg_seq)
    {
      this.readed_msg_seq = readed_msg_seq;
      return this;
    }

    public Builder public_session_order(Integer public_session_order)
    {
      this.public_session_order = public_session_order;
      return this;
    }

    public Builder session_head_logo(ByteString session_head_logo)
    {
      this.session_head_logo = session_head_logo;
      return this;
    }

    /**
     * Throws before construction if chat_session_id is still null, so every message built here has
     * it set.
     */
    public ChatSessionInfo build()
    {
      checkRequiredFields();
      return new ChatSessionInfo(this);
    }
  }
}
