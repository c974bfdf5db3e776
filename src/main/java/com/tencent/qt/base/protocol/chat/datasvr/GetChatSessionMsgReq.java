/*
 * Defines an immutable Wire protobuf message with two REQUIRED byte-string fields and one optional
 * uint32 field, each bound to its wire tag by @ProtoField. Values arrive either through the public
 * constructor, which checks nothing, or through Builder, whose build calls checkRequiredFields
 * before the private constructor copies the builder's fields. equals and hashCode cover all three
 * fields, and the hash is cached in the field inherited from Message.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetChatSessionMsgReq extends Message
{

	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	/**
	 * The DEFAULT_ constants are not substituted by this class, so a field passed as null stays
	 * null in the message.
	 */
	public static final Integer DEFAULT_GOT_MSG_SEQ = Integer.valueOf( 0 );

		@ProtoField( label =Message.Label.REQUIRED , tag = 1, type= Message.Datatype.BYTES )
		public final ByteString chat_session_id;

		@ProtoField( label =Message.Label.REQUIRED , tag = 2, type= Message.Datatype.BYTES )
		public final ByteString user_id;

		/**
		 * A uint32 on the wire is held in a signed Integer, so values from 2147483648 upward read
		 * as negative; for example, 4294967295 reads as -1.
		 */
		@ProtoField( tag = 3, type= Message.Datatype.UINT32 )
		public final Integer got_msg_seq;

	public GetChatSessionMsgReq( ByteString chat_session_id , ByteString user_id , Integer got_msg_seq ) 
	{
					this . chat_session_id = chat_session_id;
					this . user_id = user_id;
					this . got_msg_seq = got_msg_seq;
	}

	private GetChatSessionMsgReq( Builder builder ) 
	{
		this( builder . chat_session_id , builder . user_id , builder . got_msg_seq ) ;
		setBuilder( builder ) ; 
	}

	@Override public boolean equals( Object obj ) 
	{
		if( obj == this ) return true ; 
		if ( !( obj instanceof  GetChatSessionMsgReq ) ) return false ; 
		GetChatSessionMsgReq other = ( GetChatSessionMsgReq ) obj ; 
			return equals( chat_session_id , other.chat_session_id ) &&
							equals( user_id , other.user_id ) &&
							equals( got_msg_seq , other.got_msg_seq ) ;
	}

	@Override
	public int hashCode()
	{
		// A stored 0 means the hash has not been computed yet, so fields that really hash to 0 are
		// recomputed on every call. For chat_session_id hashing to 2, user_id null and got_msg_seq
		// 5, the result is (2*37+0)*37+5 = 2743.
		int result = hashCode ;
		if( result == 0 )
		{
					    result = chat_session_id != null ? chat_session_id.hashCode() : 0 ;
				    result = result * 37 + (  user_id != null ? user_id.hashCode() : 0 ) ;
				    result = result * 37 + (  got_msg_seq != null ? got_msg_seq.hashCode() : 0 ) ;
						hashCode = result ;
		}
		return result ;
	}

	public static final class Builder extends Message.Builder<GetChatSessionMsgReq>
	{
		
		public ByteString chat_session_id;
		public ByteString user_id;
		public Integer got_msg_seq;
		
		public Builder()
		{
		}
		
		public Builder(GetChatSessionMsgReq message)
		{
			super(message) ;
			// super(message) runs first, so new Builder(null) yields an empty builder instead of
			// failing.
			if (message == null) return;
			this . chat_session_id = message . chat_session_id ;
			this . user_id = message . user_id ;
			this . got_msg_seq = message . got_msg_seq ;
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
		// got_msg_seq
		public Builder got_msg_seq( Integer got_msg_seq  )
		{
			        this.got_msg_seq =  got_msg_seq ;
					  return this ;
		}
		public GetChatSessionMsgReq build()
		{
			// checkRequiredFields inspects chat_session_id and user_id before construction;
			// got_msg_seq is optional and may stay null.
			checkRequiredFields() ;
			return new GetChatSessionMsgReq( this ) ;
		}
	}
	
}
