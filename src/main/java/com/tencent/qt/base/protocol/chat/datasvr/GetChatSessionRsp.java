/*
 * Defines a Wire protobuf message holding a REQUIRED uint32 result and a repeated list of the
 * nested ChatSession message. ChatSession is itself a message with a REQUIRED ChatSessionInfo
 * field, three optional uint32 fields and its own Builder. ChatSession instances come from that
 * Builder or from the public constructor, and are gathered into the outer list, which the outer
 * constructor wraps with immutableCopyOf. Both build methods run checkRequiredFields first, and
 * both classes cache their hash in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetChatSessionRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf( 0 );
	/**
	 * The default for the repeated field is an empty list, but this class never substitutes it for
	 * an unset field.
	 */
	public static final List< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession > DEFAULT_CHAT_SESSION_LIST = Collections.< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession >emptyList();

		@ProtoField( label =Message.Label.REQUIRED , tag = 1, type= Message.Datatype.UINT32 )
		public final Integer result;

		/**
		 * The element type is given by messageType, which points at the nested ChatSession class
		 * declared below.
		 */
		@ProtoField( label =Message.Label.REPEATED , tag = 2 , messageType = com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession.class)
		public final List< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession > chat_session_list;

	public GetChatSessionRsp( Integer result , List< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession > chat_session_list ) 
	{
					this . result = result;
					this . chat_session_list = immutableCopyOf( chat_session_list );
	}

	private GetChatSessionRsp( Builder builder ) 
	{
		this( builder . result , builder . chat_session_list ) ;
		setBuilder( builder ) ; 
	}

	@Override public boolean equals( Object obj ) 
	{
		if( obj == this ) return true ; 
		if ( !( obj instanceof  GetChatSessionRsp ) ) return false ; 
		GetChatSessionRsp other = ( GetChatSessionRsp ) obj ; 
			return equals( result , other.result ) &&
							equals( chat_session_list , other.chat_session_list ) ;
	}

	@Override
	public int hashCode()
	{
		// result starts at 0, so the first step yields just the hash of this.result, and a null
		// list adds 1. For result 3 and a null list: (0*37+3)*37+1 = 112.
		int result = hashCode ;
		if( result == 0 )
		{
					    result = result * 37 + (  this . result != null ? this . result.hashCode() : 0 ) ;
				    result = result * 37 + (  chat_session_list != null ? chat_session_list.hashCode() : 1 ) ;
						hashCode = result ;
		}
		return result ;
	}

	/**
	 * Nested message type for the elements of chat_session_list. It keeps its own DEFAULT_
	 * constants, equals, hashCode and Builder, separate from the outer class.
	 */
	public static final class ChatSession extends Message
	{

		public static final Integer DEFAULT_MEMBERS_UPDATE_TIME = Integer.valueOf( 0 );
		public static final Integer DEFAULT_CURR_MSG_SEQ = Integer.valueOf( 0 );
		public static final Integer DEFAULT_SEQ_UPDATE_TIME = Integer.valueOf( 0 );

			/**
			 * No Datatype is given because this field is a message; its type follows from the
			 * declared ChatSessionInfo.
			 */
			@ProtoField( label =Message.Label.REQUIRED , tag = 1 )
			public final ChatSessionInfo chat_session_info;

			/**
			 * These three optional uint32 fields use the signed Integer mapping, so values from
			 * 2147483648 up read as negative.
			 */
			@ProtoField( tag = 2, type= Message.Datatype.UINT32 )
			public final Integer members_update_time;

			@ProtoField( tag = 3, type= Message.Datatype.UINT32 )
			public final Integer curr_msg_seq;

			@ProtoField( tag = 4, type= Message.Datatype.UINT32 )
			public final Integer seq_update_time;

		public ChatSession( ChatSessionInfo chat_session_info , Integer members_update_time , Integer curr_msg_seq , Integer seq_update_time ) 
		{
						this . chat_session_info = chat_session_info;
						this . members_update_time = members_update_time;
						this . curr_msg_seq = curr_msg_seq;
						this . seq_update_time = seq_update_time;
		}

		private ChatSession( Builder builder ) 
		{
			this( builder . chat_session_info , builder . members_update_time , builder . curr_msg_seq , builder . seq_update_time ) ;
			setBuilder( builder ) ; 
		}

		@Override public boolean equals( Object obj ) 
		{
			if( obj == this ) return true ; 
			if ( !( obj instanceof  ChatSession ) ) return false ; 
			ChatSession other = ( ChatSession ) obj ; 
				return equals( chat_session_info , other.chat_session_info ) &&
								equals( members_update_time , other.members_update_time ) &&
								equals( curr_msg_seq , other.curr_msg_seq ) &&
								equals( seq_update_time , other.seq_update_time ) ;
		}

		@Override
		public int hashCode()
		{
			// Unlike the outer class, the first term takes the hash of chat_session_info directly
			// instead of multiplying a zero start; a null info contributes 0.
			int result = hashCode ;
			if( result == 0 )
			{
							    result = chat_session_info != null ? chat_session_info.hashCode() : 0 ;
					    result = result * 37 + (  members_update_time != null ? members_update_time.hashCode() : 0 ) ;
					    result = result * 37 + (  curr_msg_seq != null ? curr_msg_seq.hashCode() : 0 ) ;
					    result = result * 37 + (  seq_update_time != null ? seq_update_time.hashCode() : 0 ) ;
							hashCode = result ;
			}
			return result ;
		}

		public static final class Builder extends Message.Builder<ChatSession>
		{
			
			public ChatSessionInfo chat_session_info;
			public Integer members_update_time;
			public Integer curr_msg_seq;
			public Integer seq_update_time;
			
			public Builder()
			{
			}
			
			public Builder(ChatSession message)
			{
				super(message) ;
				if (message == null) return;
				this . chat_session_info = message . chat_session_info ;
				this . members_update_time = message . members_update_time ;
				this . curr_msg_seq = message . curr_msg_seq ;
				this . seq_update_time = message . seq_update_time ;
			}
			
			// chat_session_info
			public Builder chat_session_info( ChatSessionInfo chat_session_info  )
			{
				        this.chat_session_info =  chat_session_info ;
						  return this ;
			}
			// members_update_time
			public Builder members_update_time( Integer members_update_time  )
			{
				        this.members_update_time =  members_update_time ;
						  return this ;
			}
			// curr_msg_seq
			public Builder curr_msg_seq( Integer curr_msg_seq  )
			{
				        this.curr_msg_seq =  curr_msg_seq ;
						  return this ;
			}
			// seq_update_time
			public Builder seq_update_time( Integer seq_update_time  )
			{
				        this.seq_update_time =  seq_update_time ;
						  return this ;
			}
			public ChatSession build()
			{
				// Only chat_session_info is REQUIRED in the nested type, so the three time and
				// sequence fields may be left unset.
				checkRequiredFields() ;
				return new ChatSession( this ) ;
			}
		}
		
	}
	
	public static final class Builder extends Message.Builder<GetChatSessionRsp>
	{
		
		public Integer result;
		public List< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession > chat_session_list;
		
		public Builder()
		{
		}
		
		public Builder(GetChatSessionRsp message)
		{
			super(message) ;
			if (message == null) return;
			this . result = message . result ;
			// The list passes through copyOf, while result is assigned directly.
			this . chat_session_list = copyOf( message . chat_session_list ) ;
		}
		
		// result
		public Builder result( Integer result  )
		{
			        this.result =  result ;
					  return this ;
		}
		// chat_session_list
		public Builder chat_session_list( List< com.tencent.qt.base.protocol.chat.datasvr.GetChatSessionRsp.ChatSession > chat_session_list  )
		{
			        // checkForNulls is applied to the list before it is stored.
			        this.chat_session_list = checkForNulls( chat_session_list ) ;
					  return this ;
		}
		public GetChatSessionRsp build()
		{
			// Checks the REQUIRED result field; the session list may stay unset.
			checkRequiredFields() ;
			return new GetChatSessionRsp( this ) ;
		}
	}
	
}
