/*
 * Defines an immutable Wire protobuf message with three REQUIRED fields (a uint32 and two byte
 * strings), a repeated list of ChatSessionMsg messages and three optional uint32 fields. The
 * public constructor passes the list through immutableCopyOf and assigns the rest directly.
 * Builder gathers fields with chained setters, and its build runs checkRequiredFields before
 * calling the private constructor. equals compares all seven fields in tag order, and hashCode
 * caches a 37-based combination of them in the inherited field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatSessionMsgRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf( 0 );
	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	public static final List< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg > DEFAULT_SESSION_MSG_LIST = Collections.< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg >emptyList();
	public static final Integer DEFAULT_CURR_MSG_SEQ = Integer.valueOf( 0 );
	public static final Integer DEFAULT_READED_MSG_SEQ = Integer.valueOf( 0 );
	/**
	 * None of these DEFAULT_ values are applied here, so an optional field left unset stays null
	 * in the built message.
	 */
	public static final Integer DEFAULT_LAST_GOT_MSG_SEQ = Integer.valueOf( 0 );

		/**
		 * Like the other uint32 fields, result is a signed Integer, so wire values of 2147483648
		 * and above appear negative.
		 */
		@ProtoField( label =Message.Label.REQUIRED , tag = 1, type= Message.Datatype.UINT32 )
		public final Integer result;

		@ProtoField( label =Message.Label.REQUIRED , tag = 2, type= Message.Datatype.BYTES )
		public final ByteString chat_session_id;

		@ProtoField( label =Message.Label.REQUIRED , tag = 3, type= Message.Datatype.BYTES )
		public final ByteString user_id;

		/**
		 * This repeated field takes its element type from messageType instead of a scalar
		 * Datatype.
		 */
		@ProtoField( label =Message.Label.REPEATED , tag = 4 , messageType = com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg.class)
		public final List< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg > session_msg_list;

		@ProtoField( tag = 5, type= Message.Datatype.UINT32 )
		public final Integer curr_msg_seq;

		@ProtoField( tag = 6, type= Message.Datatype.UINT32 )
		public final Integer readed_msg_seq;

		@ProtoField( tag = 7, type= Message.Datatype.UINT32 )
		public final Integer last_got_msg_seq;

	public GetChatSessionMsgRsp( Integer result , ByteString chat_session_id , ByteString user_id , List< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg > session_msg_list , Integer curr_msg_seq , Integer readed_msg_seq , Integer last_got_msg_seq ) 
	{
					this . result = result;
					this . chat_session_id = chat_session_id;
					this . user_id = user_id;
					// Only the list goes through immutableCopyOf; every other argument is stored
					// as given.
					this . session_msg_list = immutableCopyOf( session_msg_list );
					this . curr_msg_seq = curr_msg_seq;
					this . readed_msg_seq = readed_msg_seq;
					this . last_got_msg_seq = last_got_msg_seq;
	}

	private GetChatSessionMsgRsp( Builder builder ) 
	{
		this( builder . result , builder . chat_session_id , builder . user_id , builder . session_msg_list , builder . curr_msg_seq , builder . readed_msg_seq , builder . last_got_msg_seq ) ;
		setBuilder( builder ) ; 
	}

	@Override public boolean equals( Object obj ) 
	{
		if( obj == this ) return true ; 
		if ( !( obj instanceof  GetChatSessionMsgRsp ) ) return false ; 
		GetChatSessionMsgRsp other = ( GetChatSessionMsgRsp ) obj ; 
			return equals( result , other.result ) &&
							equals( chat_session_id , other.chat_session_id ) &&
							equals( user_id , other.user_id ) &&
							equals( session_msg_list , other.session_msg_list ) &&
							equals( curr_msg_seq , other.curr_msg_seq ) &&
							equals( readed_msg_seq , other.readed_msg_seq ) &&
							equals( last_got_msg_seq , other.last_got_msg_seq ) ;
	}

	@Override
	public int hashCode()
	{
		// The local result starts at 0, so the first step reduces to the result field's own hash.
		// A null list adds 1, where other null fields add 0. With every field null, the chain runs
		// 0, 0, 0, 1, 37, 1369, 50653, and 50653 is cached.
		int result = hashCode ;
		if( result == 0 )
		{
					    // The local variable shadows the result field, so the field must be read
					    // as this.result.
					    result = result * 37 + (  this . result != null ? this . result.hashCode() : 0 ) ;
				    result = result * 37 + (  chat_session_id != null ? chat_session_id.hashCode() : 0 ) ;
				    result = result * 37 + (  user_id != null ? user_id.hashCode() : 0 ) ;
				    result = result * 37 + (  session_msg_list != null ? session_msg_list.hashCode() : 1 ) ;
				    result = result * 37 + (  curr_msg_seq != null ? curr_msg_seq.hashCode() : 0 ) ;
				    result = result * 37 + (  readed_msg_seq != null ? readed_msg_seq.hashCode() : 0 ) ;
				    result = result * 37 + (  last_got_msg_seq != null ? last_got_msg_seq.hashCode() : 0 ) ;
						hashCode = result ;
		}
		return result ;
	}

	public static final class Builder extends Message.Builder<GetChatSessionMsgRsp>
	{
		
		public Integer result;
		public ByteString chat_session_id;
		public ByteString user_id;
		public List< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg > session_msg_list;
		public Integer curr_msg_seq;
		public Integer readed_msg_seq;
		public Integer last_got_msg_seq;
		
		public Builder()
		{
		}
		
		public Builder(GetChatSessionMsgRsp message)
		{
			super(message) ;
			if (message == null) return;
			this . result = message . result ;
			this . chat_session_id = message . chat_session_id ;
			this . user_id = message . user_id ;
			// The list passes through copyOf, while the scalar and byte-string fields are assigned
			// directly.
			this . session_msg_list = copyOf( message . session_msg_list ) ;
			this . curr_msg_seq = message . curr_msg_seq ;
			this . readed_msg_seq = message . readed_msg_seq ;
			this . last_got_msg_seq = message . last_got_msg_seq ;
		}
		
		// result
		public Builder result( Integer result  )
		{
			        this.result =  result ;
					  return this ;
		}
		// chat_session_id
		public Builder chat_session_id( ByteString chat_session_id  )
		{
			        this.chat_session_id =  chat_session_id ;
					  return this ;
		}
		// user_id
		public Builder user_id( ByteString user_id  )
		{
			        this.user_id =  user_id ;
					  return this ;
		}
		// session_msg_list
		public Builder session_msg_list( List< com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg > session_msg_list  )
		{
			        // Only the list setter routes its argument through checkForNulls; the scalar
			        // setters accept null and just clear the field.
			        this.session_msg_list = checkForNulls( session_msg_list ) ;
					  return this ;
		}
		// curr_msg_seq
		public Builder curr_msg_seq( Integer curr_msg_seq  )
		{
			        this.curr_msg_seq =  curr_msg_seq ;
					  return this ;
		}
		// readed_msg_seq
		public Builder readed_msg_seq( Integer readed_msg_seq  )
		{
			        this.readed_msg_seq =  readed_msg_seq ;
					  return this ;
		}
		// last_got_msg_seq
		public Builder last_got_msg_seq( Integer last_got_msg_seq  )
		{
			        this.last_got_msg_seq =  last_got_msg_seq ;
					  return this ;
		}
		public GetChatSessionMsgRsp build()
		{
			// checkRequiredFields covers result, chat_session_id and user_id; the list and the
			// three optional sequence fields may be absent.
			checkRequiredFields() ;
			return new GetChatSessionMsgRsp( this ) ;
		}
	}
	
}
