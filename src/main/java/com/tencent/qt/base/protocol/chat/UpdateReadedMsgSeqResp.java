/*
 * Immutable Wire message for the reply to marking a chat session's messages as read. It carries a
 * result code, optional error bytes, and the user, client type and session the reply applies to.
 * Callers fill the nested Builder field by field and call build, which checks the required fields
 * and then runs the private constructor; the public constructor skips that check. equals and
 * hashCode go field by field, and the hash is cached in the inherited hashCode field after its
 * first computation.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * *
 * UpdateReadedMsgSeqResp
 *
 * 更新用户已经读到的最新消息seq
 */
public final class UpdateReadedMsgSeqResp extends Message
{
  /**
   * Fallback values for when a field is null; the constructors never apply them, so an absent
   * optional field stays null in the message.
   */
  public static final Integer DEFAULT_RESULT      = 0;
  public static final ByteString DEFAULT_ERROR_MSG  = ByteString.EMPTY;
  public static final String DEFAULT_USER_ID      = "";
  public static final String DEFAULT_OPEN_ID      = "";
  public static final Integer DEFAULT_CLIENT_TYPE    = 0;
  public static final String DEFAULT_CHAT_SESSION_ID = "";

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

  // 终端类型
  @ProtoField( tag = 5, type = Datatype.UINT32, label = Label.REQUIRED )
  public final Integer client_type;

  // 聊天会话ID
  @ProtoField( tag = 6, type = Datatype.STRING, label = Label.REQUIRED )
  public final String chat_session_id;


  /**
   * Stores each argument as given with no required-field check, so a message built here can hold
   * null in fields the schema marks REQUIRED.
   */
  public UpdateReadedMsgSeqResp( Integer result, ByteString error_msg, String user_id, String open_id, Integer client_type, String chat_session_id)
  {
    this.result = result;
    this.error_msg = error_msg;
    this.user_id = user_id;
    this.open_id = open_id;
    this.client_type = client_type;
    this.chat_session_id = chat_session_id;
  }


  private UpdateReadedMsgSeqResp( Builder builder )
  {
    // Copies the builder's fields through the public constructor first; setBuilder then hands the
    // builder to the base Message so it can take over what the base builder holds beyond these six
    // fields.
    this( builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id );
    setBuilder( builder );
  }


  @Override
  public boolean equals( Object o )
  {
    if ( o == this ) return true;
    if ( !(o instanceof UpdateReadedMsgSeqResp) ) return false;
    UpdateReadedMsgSeqResp other = (UpdateReadedMsgSeqResp)o;
    // Two messages are equal only when all six fields match under the inherited null-tolerant
    // equals helper, which treats two nulls as equal.
    return equals( result, other.result )
        && equals( error_msg, other.error_msg )
        && equals( user_id, other.user_id )
        && equals( open_id, other.open_id )
        && equals( client_type, other.client_type )
        && equals( chat_session_id, other.chat_session_id );
  }


  @Override
  public int hashCode()
  {
    int hashCode = this.hashCode;
    // Zero marks the cache as empty, so a message whose fields hash to exactly 0 is rehashed on
    // every call.
    if ( hashCode == 0 )
    {
      // Folds the fields in declaration order with multiplier 37, with nulls counting 0; with
      // result 1 and every other field null the hash is 1 * 37^5 = 69343957.
      hashCode = ( this.result != null ? this.result.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.error_msg != null ? this.error_msg.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.user_id != null ? this.user_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.open_id != null ? this.open_id.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.client_type != null ? this.client_type.hashCode() : 0 );
      hashCode = hashCode * 37 + ( this.chat_session_id != null ? this.chat_session_id.hashCode() : 0 );

      this.hashCode = hashCode;
    }
    return hashCode;
  }


  public static final class Builder extends Message.Builder<UpdateReadedMsgSeqResp>
  {
    public Integer result;
    public Integer client_type;
    public ByteString error_msg;
    public String user_id;
    public String open_id;
    public String chat_session_id;


    public Builder()
    {
    }


    public Builder( UpdateReadedMsgSeqResp message )
    {
      super( message );
      // A null source leaves every builder field null, so build would then fail the required-field
      // check.
      if ( message == null ) return;
      this.result = message.result;
      this.client_type = message.client_type;
      this.error_msg = message.error_msg;
      this.user_id = message.user_id;
      this.open_id = message.open_id;
      this.chat_session_id = message.chat_session_id;
    }


    public Builder result( Integer result )
    {
      this.result = result;
      return this;
    }


    public Builder client_type( Integer client_type )
    {
      this.client_type = client_type;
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


    @Override
    public UpdateReadedMsgSeqResp build()
    {
      // Throws when result, user_id, client_type or chat_session_id is still null, since those are
      // the fields labelled REQUIRED; error_msg and open_id may stay unset.
      checkRequiredFields();
      return new UpdateReadedMsgSeqResp( this );
    }
  }

}
