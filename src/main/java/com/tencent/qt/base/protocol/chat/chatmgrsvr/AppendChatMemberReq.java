/*
 * Wire request to add members to a chat session. It carries the requesting user's id, nickname
 * bytes and session id, a list of ChatMemberInfo entries, and optional app and location data.
 * Callers set fields on the nested Builder and call build, which checks the required fields before
 * the private constructor passes everything through the public one. The member list is the only
 * collection field and goes through a Wire list helper at each step: checkForNulls in the builder
 * setter, copyOf when a builder starts from a message, and immutableCopyOf when the message stores
 * it.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatMemberInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * *
 * AppendChatMemberReq
 *
 * 添加成员到聊天会话
 */
public final class AppendChatMemberReq extends Message
{
  public static final String DEFAULT_USER_ID          = "";
  public static final String DEFAULT_OPEN_ID          = "";
  public static final ByteString DEFAULT_NICK_NAME  = ByteString.EMPTY;
  public static final String DEFAULT_CHAT_SESSION_ID = "";
  /**
   * Empty default for the member list; like the other defaults it is not applied by the
   * constructors.
   */
  public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();
  public static final Integer DEFAULT_OPEN_APPID      = 0;
  public static final ByteString DEFAULT_LBS_INFO   = ByteString.EMPTY;

  // 用户id
  @ProtoField( tag = 1, type = Datatype.STRING, label = Label.REQUIRED )
  public final String user_id;

  // openid
  @ProtoField( tag = 2, type = Datatype.STRING )
  public final String open_id;

  // 用户昵称
  @ProtoField( tag = 3, type = Datatype.BYTES, label = Label.REQUIRED )
  public final ByteString nick_name;

  // 聊天会话ID
  @ProtoField( tag = 4, type = Datatype.STRING, label = Label.REQUIRED )
  public final String chat_session_id;

  // 聊天会话中成员信息列表
  @ProtoField( tag = 5, label = Label.REPEATED , messageType = ChatMemberInfo.class)
  public final List<ChatMemberInfo> members_list;

  // openappid
  @ProtoField( tag = 6, type = Datatype.UINT32 )
  public final Integer open_appid;

  // lbs信息
  @ProtoField( tag = 7, type = Datatype.BYTES )
  public final ByteString lbs_info;


  public AppendChatMemberReq( String user_id, String open_id, ByteString nick_name, String chat_session_id, List<ChatMemberInfo> members_list, Integer open_appid, ByteString lbs_info )
  {
    this.user_id = user_id;
    this.open_id = open_id;
    this.nick_name = nick_name;
    this.chat_session_id = chat_session_id;
    // The member list goes through immutableCopyOf while every other field is stored as given, and
    // there is no required-field check on this path.
    this.members_list = immutableCopyOf( members_list );
    this.open_appid = open_appid;
    this.lbs_info = lbs_info;
  }


  private AppendChatMemberReq( Builder builder )
  {
    // setBuilder runs after the field copy so the base Message can take over what the base builder
    // holds beyond these seven fields.
    this( builder.user_id, builder.open_id, builder.nick_name, builder.chat_session_id, builder.members_list, builder.open_appid, builder.lbs_info );
    setBuilder( builder );
  }


  @Override
  public boolean equals( Object o )
  {
    if ( o == this ) return true;
    if ( !(o instanceof AppendChatMemberReq) ) return false;
    AppendChatMemberReq other = (AppendChatMemberReq)o;
    return equals( user_id, other.user_id )
        && equals( open_id, other.open_id )
        && equals( nick_name, other.nick_name )
        && equals( chat_session_id, other.chat_session_id )
        && equals( members_list, other.members_list )
        && equals( open_appid, other.open_appid )
        && equals( lbs_info, other.lbs_info );
  }


  @Override
  public int hashCode()
  {
    int hashCode = this.hashCode;
    if ( hashCode == 0 )
    {
      hashCode = ( this.user_id != null ? this.user_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.open_id != null ? this.open_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.nick_name != null ? this.nick_name.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.chat_session_id != null ? this.chat_session_id.hashCode() : 0 );
      // A null member list contributes 1 rather than the 0 used for other null fields; an empty
      // list's hashCode is also 1, so null and empty hash the same even though equals tells them
      // apart.
      hashCode = hashCode * 37 + ( this.members_list != null ? this.members_list.hashCode() : 1 );
      hashCode = hashCode * 37 + ( this.open_appid != null ? this.open_appid.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.lbs_info != null ? this.lbs_info.hashCode() : 0 );

      this.hashCode = hashCode;
    }
    return hashCode;
  }


  public static final class Builder extends Message.Builder<AppendChatMemberReq>
  {
    public String user_id;
    public String open_id;
    public ByteString nick_name;
    public String chat_session_id;
    public List<ChatMemberInfo> members_list;
    public Integer open_appid;
    public ByteString lbs_info;


    public Builder()
    {
    }


    public Builder( AppendChatMemberReq message )
    {
      super( message );
      if ( message == null ) return;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.nick_name = message.nick_name;
      this.chat_session_id = message.chat_session_id;
      // The list is taken through copyOf, while the scalar fields are assigned directly.
      this.members_list = copyOf( message.members_list );
      this.open_appid = message.open_appid;
      this.lbs_info = message.lbs_info;
    }


    public Builder user_id( String user_id )
    {
      this.user_id = user_id;
      return this;
    }


    public Builder open_id( String open_id )
    {
      this.open_id = open_id;
      return this;
    }


    public Builder nick_name( ByteString nick_name )
    {
      this.nick_name = nick_name;
      return this;
    }


    public Builder chat_session_id( String chat_session_id )
    {
      this.chat_session_id = chat_session_id;
      return this;
    }


    public Builder members_list( List<ChatMemberInfo> members_list )
    {
      // checkForNulls rejects a list holding a null element, so a bad member entry fails here at
      // the setter rather than later.
      this.members_list = checkForNulls( members_list );
      return this;
    }


    public Builder open_appid( Integer open_appid )
    {
      this.open_appid = open_appid;
      return this;
    }


    public Builder lbs_info( ByteString lbs_info )
    {
      this.lbs_info = lbs_info;
      return this;
    }

    @Override
    public AppendChatMemberReq build()
    {
      // Fails if user_id, nick_name or chat_session_id is null; members_list is repeated rather
      // than REQUIRED, so an unset list does not fail this check.
      checkRequiredFields();
      return new AppendChatMemberReq( this );
    }
  }

}
