/*
 * Wire reply to adding chat members. It carries a result code, optional error bytes, the user and
 * session it concerns, the member count after the join and an optional hint message. It is
 * assembled through the nested Builder, whose build checks the required fields and then runs the
 * private constructor, or directly through the public constructor, which skips that check. equals
 * compares all seven fields, and hashCode folds them with multiplier 37 and caches the result in
 * the inherited hash field.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * *
 * AppendChatMemberResp
 *
 * 添加成员结果
 */
public final class AppendChatMemberResp extends Message
{
  /**
   * Defaults for readers when a field is null; the constructors leave absent fields null rather
   * than substituting these.
   */
  public static final Integer DEFAULT_RESULT            = 0;
  public static final ByteString DEFAULT_ERROR_MSG    = ByteString.EMPTY;
  public static final String DEFAULT_USER_ID            = "";
  public static final String DEFAULT_OPEN_ID            = "";
  public static final String DEFAULT_CHAT_SESSION_ID    = "";
  public static final Integer DEFAULT_CURR_MEMBERS      = 0;
  public static final ByteString DEFAULT_HINT_MSG     = ByteString.EMPTY;

  // 返回值
  @ProtoField( tag = 1, type = Datatype.UINT32, label = Label.REQUIRED )
  public final Integer result;

  // 错误信息
  @ProtoField( tag = 2, type = Datatype.BYTES )
  public final ByteString error_msg;

  // 用户id
  @ProtoField( tag = 3, type = Datatype.STRING, label = Label.REQUIRED )
  public final String user_id;

  // openid
  @ProtoField( tag = 4, type = Datatype.STRING )
  public final String open_id;

  // 聊天会话ID
  @ProtoField( tag = 5, type = Datatype.STRING, label = Label.REQUIRED )
  public final String chat_session_id;

  // 加入会话后最终人数
  @ProtoField( tag = 6, type = Datatype.UINT32 )
  public final Integer curr_members;

  // 系统提示信息
  @ProtoField( tag = 7, type = Datatype.BYTES )
  public final ByteString hint_msg;


  /**
   * Stores each argument unchanged and checks nothing, so required fields can be null when this
   * constructor is called directly.
   */
  public AppendChatMemberResp( Integer result, ByteString error_msg, String user_id, String open_id, String chat_session_id, Integer curr_members, ByteString hint_msg )
  {
    this.result = result;
    this.error_msg = error_msg;
    this.user_id = user_id;
    this.open_id = open_id;
    this.chat_session_id = chat_session_id;
    this.curr_members = curr_members;
    this.hint_msg = hint_msg;
  }


  private AppendChatMemberResp( Builder builder )
  {
    // Passes the builder's fields to the public constructor; setBuilder then hands the builder to
    // the base Message for what it holds beyond these fields.
    this( builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.chat_session_id, builder.curr_members, builder.hint_msg );
    setBuilder( builder );
  }


  @Override
  public boolean equals( Object o )
  {
    if ( o == this ) return true;
    if ( !(o instanceof AppendChatMemberResp) ) return false;
    AppendChatMemberResp other = (AppendChatMemberResp)o;
    return equals( result, other.result )
        && equals( error_msg, other.error_msg )
        && equals( user_id, other.user_id )
        && equals( open_id, other.open_id )
        && equals( chat_session_id, other.chat_session_id )
        && equals( curr_members, other.curr_members )
        && equals( hint_msg, other.hint_msg );
  }


  @Override
  public int hashCode()
  {
    // A cached value of 0 means the hash has not been computed yet, so a message that truly hashes
    // to 0 recomputes on every call.
    int hashCode = this.hashCode;
    if ( hashCode == 0 )
    {
      // With result 0 and every other field null, each step adds 0 and the hash stays 0, so that
      // message is never served from the cache.
      hashCode = ( this.result != null ? this.result.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.error_msg != null ? this.error_msg.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.user_id != null ? this.user_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.open_id != null ? this.open_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.chat_session_id != null ? this.chat_session_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.curr_members != null ? this.curr_members.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.hint_msg != null ? this.hint_msg.hashCode() : 0 );

      this.hashCode = hashCode;
    }
    return hashCode;
  }


  public static final class Builder extends Message.Builder<AppendChatMemberResp>
  {
    public Integer result;
    public ByteString error_msg;
    public String user_id;
    public String open_id;
    public String chat_session_id;
    public Integer curr_members;
    public ByteString hint_msg;


    public Builder()
    {
    }


    public Builder( AppendChatMemberResp message )
    {
      super( message );
      // A null source leaves all builder fields unset.
      if ( message == null ) return;
      this.result = message.result;
      this.error_msg = message.error_msg;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.chat_session_id = message.chat_session_id;
      this.curr_members = message.curr_members;
      this.hint_msg = message.hint_msg;
    }


    public Builder result( Integer result )
    {
      this.result = result;
      return this;
    }


    public Builder error_msg( ByteString error_msg )
    {
      this.error_msg = error_msg;
      return this;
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


    public Builder chat_session_id( String chat_session_id )
    {
      this.chat_session_id = chat_session_id;
      return this;
    }


    /**
     * The count is unsigned 32-bit on the wire but an Integer here, so values from 2^31 up read as
     * negative.
     */
    public Builder curr_members( Integer curr_members )
    {
      this.curr_members = curr_members;
      return this;
    }


    public Builder hint_msg( ByteString hint_msg )
    {
      this.hint_msg = hint_msg;
      return this;
    }


    @Override
    public AppendChatMemberResp build()
    {
      // Throws when result, user_id or chat_session_id is null; curr_members, hint_msg, error_msg
      // and open_id are optional.
      checkRequiredFields();
      return new AppendChatMemberResp( this );
    }
  }

}
