/*
 * Immutable Wire protobuf request carrying the data to create a chat session: the owner id and
 * optional open id, the session type and name, an initial list of ChatMemberInfo members,
 * limit_info bytes, an app id, a nested IdentifyCodeInfo message and a client type. The nested
 * Builder gathers these. Its build() insists on owner_id, session_type and session_name before the
 * private constructor passes everything on to the public one. The member list is the only repeated
 * field and gets extra handling at each hand-off. Lists holding null elements are rejected when
 * set on the builder, the list is made immutable in the message, and it is copied again when a
 * builder is seeded from a message.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.IdentifyCodeInfo;
import com.tencent.qt.base.protocol.chat.datasvr.ChatMemberInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class CreateChatSessionReq extends Message
{
  /**
   * DEFAULT_MEMBERS_LIST is an empty list rather than null. The members_list field itself is never
   * assigned from this constant; it always passes through immutableCopyOf.
   */
  public static final String DEFAULT_OPEN_ID = "";
  public static final String DEFAULT_OWNER_ID = "";
  public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_SESSION_NAME;
  public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();
  public static final ByteString DEFAULT_LIMIT_INFO = ByteString.EMPTY;
  public static final Integer DEFAULT_OPEN_APPID = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String owner_id;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String open_id;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer session_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.BYTES)
  public final ByteString session_name;

  /**
   * Repeated field: it is encoded as one ChatMemberInfo entry per element, in list order.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=5, messageType = ChatMemberInfo.class)
  public final List<ChatMemberInfo> members_list;

  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString limit_info;

  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer open_appid;

  /**
   * Message-typed field, so no Datatype is given. Wire encodes the nested IdentifyCodeInfo using
   * that class's own fields.
   */
  @ProtoField(tag=8)
  public final IdentifyCodeInfo identify_info;

  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer client_type;

  /**
   * Public path with no required-field check. The member list parameter is named list, not
   * members_list.
   */
  public CreateChatSessionReq(String owner_id, String open_id, Integer session_type, ByteString session_name, List<ChatMemberInfo> list, ByteString limit_info, Integer open_appid, IdentifyCodeInfo identify_info, Integer client_type)
  {
    this.owner_id = owner_id;
    this.open_id = open_id;
    this.session_type = session_type;
    this.session_name = session_name;
    // Stored through immutableCopyOf, so the message's list cannot be modified, and later edits to
    // the caller's list do not show here.
    this.members_list = immutableCopyOf(list);
    this.limit_info = limit_info;
    this.open_appid = open_appid;
    this.identify_info = identify_info;
    this.client_type = client_type;
  }

  private CreateChatSessionReq(Builder builder)
  {
    this(builder.owner_id, builder.open_id, builder.session_type, builder.session_name, builder.members_list, builder.limit_info, builder.open_appid, builder.identify_info, builder.client_type);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof CreateChatSessionReq))
      return false;
    CreateChatSessionReq req = (CreateChatSessionReq)other;
    // identify_info is compared through IdentifyCodeInfo's own equals, and the list is compared
    // element by element.
    return (equals(this.owner_id, req.owner_id)) && (equals(this.open_id, req.open_id)) && (equals(this.session_type, req.session_type)) && (equals(this.session_name, req.session_name)) && (equals(this.members_list, req.members_list)) && (equals(this.limit_info, req.limit_info)) && (equals(this.open_appid, req.open_appid)) && (equals(this.identify_info, req.identify_info)) && (equals(this.client_type, req.client_type));
  }

  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = this.owner_id != null ? this.owner_id.hashCode() : 0;
      i = i * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
      i = i * 37 + (this.session_type != null ? this.session_type.hashCode() : 0);
      i = i * 37 + (this.session_name != null ? this.session_name.hashCode() : 0);
      // Unlike the other fields, a null list contributes 1, not 0. With every field null, the fold
      // runs 0,0,0,0, then 0*37+1=1, then 37, 1369, 50653, and ends at 1874161.
      i = i * 37 + (this.members_list != null ? this.members_list.hashCode() : 1);
      i = i * 37 + (this.limit_info != null ? this.limit_info.hashCode() : 0);
      i = i * 37 + (this.open_appid != null ? this.open_appid.hashCode() : 0);
      i = i * 37 + (this.identify_info != null ? this.identify_info.hashCode() : 0);
      i = i * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  static
  {
    DEFAULT_SESSION_NAME = ByteString.EMPTY;
  }

  /**
   * Builder fields are declared in a different order from the message's. This does not affect
   * encoding, since the tags on the message fields decide it.
   */
  public static final class Builder extends Message.Builder<CreateChatSessionReq>
  {
    public IdentifyCodeInfo identify_info;
    public String open_id;
    public Integer open_appid;
    public ByteString limit_info;
    public ByteString session_name;
    public List<ChatMemberInfo> members_list;
    public Integer client_type;
    public String owner_id;
    public Integer session_type;

    public Builder()
    {
    }

    /**
     * Seeds the builder from an existing request. copyOf gives the builder its own list, so edits
     * made through the builder leave the source message untouched.
     */
    public Builder(CreateChatSessionReq req)
    {
      super(req);
      if (req == null)
        return;
      this.owner_id = req.owner_id;
      this.open_id = req.open_id;
      this.session_type = req.session_type;
      this.session_name = req.session_name;
      this.members_list = CreateChatSessionReq.copyOf(req.members_list);
      this.limit_info = req.limit_info;
      this.open_appid = req.open_appid;
      this.identify_info = req.identify_info;
      this.client_type = req.client_type;
    }

    public Builder owner_id(String owner_id)
    {
      this.owner_id = owner_id;
      return this;
    }

    public CreateChatSessionReq.Builder open_id(String open_id)
    {
      this.open_id = open_id;
      return this;
    }

    public CreateChatSessionReq.Builder session_type(Integer session_type)
    {
      this.session_type = session_type;
      return this;
    }

    public CreateChatSessionReq.Builder session_name(ByteString session_name)
    {
      this.session_name = session_name;
      return this;
    }

    public CreateChatSessionReq.Builder members_list(List<ChatMemberInfo> list)
    {
      // checkForNulls rejects a list that holds a null element, so bad entries fail here instead
      // of when the message is encoded.
      this.members_list = checkForNulls(list);
      return this;
    }

    public CreateChatSessionReq.Builder limit_info(ByteString limit_info)
    {
      this.limit_info = limit_info;
      return this;
    }

    public CreateChatSessionReq.Builder open_appid(Integer open_appid)
    {
      this.open_appid = open_appid;
      return this;
    }

    public CreateChatSessionReq.Builder identify_info(IdentifyCodeInfo identify_info)
    {
      this.identify_info = identify_info;
      return this;
    }

    public CreateChatSessionReq.Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    /**
     * Throws when owner_id, session_type or session_name is null. open_id, members_list,
     * identify_info and the remaining fields may be left unset.
     */
    public CreateChatSessionReq build()
    {
      checkRequiredFields();
      return new CreateChatSessionReq(this);
    }
  }
}
