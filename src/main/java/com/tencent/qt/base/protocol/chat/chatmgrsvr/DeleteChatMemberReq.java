/*
 * Immutable Wire protobuf request that names a chat session and lists ChatMemberInfo entries,
 * along with a user_id, an optional open_id and nick_name bytes. The nested Builder collects the
 * fields, and build() demands user_id, nick_name and chat_session_id. members_list is repeated and
 * may be left empty. The list is null-checked on the builder, made immutable in the message, and
 * copied when a builder is seeded from a message.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatMemberInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DeleteChatMemberReq extends Message
{
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_USER_ID = "";
  /**
   * Assigned ByteString.EMPTY in the static block below.
   */
  public static final ByteString DEFAULT_NICK_NAME;
  public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String user_id;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String open_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.BYTES)
  public final ByteString nick_name;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.STRING)
  public final String chat_session_id;

  /**
   * Repeated field: each ChatMemberInfo is written as its own tag 5 entry, in list order.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=5, messageType = ChatMemberInfo.class)
  public final List<ChatMemberInfo> members_list;

  /**
   * Parameters follow tag order 1 to 5, and no required-field check runs on this path.
   */
  public DeleteChatMemberReq(String user_id, String open_id, ByteString nick_name, String chat_session_id, List<ChatMemberInfo> list)
  {
    this.user_id = user_id;
    this.open_id = open_id;
    this.nick_name = nick_name;
    this.chat_session_id = chat_session_id;
    // immutableCopyOf keeps the stored list unmodifiable and unaffected by later changes to the
    // argument.
    this.members_list = immutableCopyOf(list);
  }

  private DeleteChatMemberReq(Builder builder)
  {
    this(builder.user_id, builder.open_id, builder.nick_name, builder.chat_session_id, builder.members_list);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof DeleteChatMemberReq))
      return false;
    DeleteChatMemberReq req = (DeleteChatMemberReq)other;
    return (equals(this.user_id, req.user_id)) && (equals(this.open_id, req.open_id)) && (equals(this.nick_name, req.nick_name)) && (equals(this.chat_session_id, req.chat_session_id)) && (equals(this.members_list, req.members_list));
  }

  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = this.user_id != null ? this.user_id.hashCode() : 0;
      i = i * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
      i = i * 37 + (this.nick_name != null ? this.nick_name.hashCode() : 0);
      i = i * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
      // A null list adds 1 rather than 0. For example, with user_id "a" (hash 97) and everything
      // else null, the result is 97*37^4 + 1 = 181793618.
      i = i * 37 + (this.members_list != null ? this.members_list.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }

  static
  {
    DEFAULT_NICK_NAME = ByteString.EMPTY;
  }

  public static final class Builder extends Message.Builder<DeleteChatMemberReq>
  {
    public String open_id;
    public ByteString nick_name;
    public List<ChatMemberInfo> members_list;
    public String chat_session_id;
    public String user_id;

    public Builder()
    {
    }

    public Builder(DeleteChatMemberReq req)
    {
      super(req);
      if (req == null)
        return;
      this.user_id = req.user_id;
      this.open_id = req.open_id;
      this.nick_name = req.nick_name;
      this.chat_session_id = req.chat_session_id;
      // copyOf gives the builder its own list, so edits made through it never reach the source
      // message.
      this.members_list = DeleteChatMemberReq.copyOf(req.members_list);
    }

    public Builder user_id(String user_id)
    {
      this.user_id = user_id;
      return this;
    }

    public Builder open_id(String open_id)
    {
      this.open_id = open_id;
      return this;
    }

    public Builder nick_name(ByteString nick_name)
    {
      this.nick_name = nick_name;
      return this;
    }

    public Builder chat_session_id(String chat_session_id)
    {
      this.chat_session_id = chat_session_id;
      return this;
    }

    public Builder members_list(List<ChatMemberInfo> list)
    {
      // Rejects a list holding a null element at the moment it is set.
      this.members_list = checkForNulls(list);
      return this;
    }

    /**
     * Throws while user_id, nick_name or chat_session_id is null; open_id and members_list are
     * optional.
     */
    public DeleteChatMemberReq build()
    {
      checkRequiredFields();
      return new DeleteChatMemberReq(this);
    }
  }
}
