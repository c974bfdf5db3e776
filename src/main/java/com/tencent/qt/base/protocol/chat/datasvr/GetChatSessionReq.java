/*
 * Defines a Wire protobuf message whose only field is a repeated list of byte strings under tag 1.
 * The constructor stores the list through immutableCopyOf. Builder.build calls the private
 * constructor without checkRequiredFields, because no field is REQUIRED.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatSessionReq extends Message
{

	public static final List< ByteString > DEFAULT_CHAT_SESSION_ID_LIST = Collections.< ByteString >emptyList();

		@ProtoField( label =Message.Label.REPEATED , tag = 1, type= Message.Datatype.BYTES )
		public final List< ByteString > chat_session_id_list;

	public GetChatSessionReq( List< ByteString > chat_session_id_list ) 
	{
					this . chat_session_id_list = immutableCopyOf( chat_session_id_list );
	}

	private GetChatSessionReq( Builder builder ) 
	{
		this( builder . chat_session_id_list ) ;
		setBuilder( builder ) ; 
	}

	@Override public boolean equals( Object obj ) 
	{
		if( obj == this ) return true ; 
		if ( !( obj instanceof  GetChatSessionReq ) ) return false ; 
		GetChatSessionReq other = ( GetChatSessionReq ) obj ; 
			return equals( chat_session_id_list , other.chat_session_id_list ) ;
	}

	@Override
	public int hashCode()
	{
		// A null list hashes to 1 rather than 0, so that case is still cached after the first
		// call; otherwise the list's own hashCode is used.
		int result = hashCode ;
		if( result == 0 )
		{
					    result = chat_session_id_list != null ? chat_session_id_list.hashCode() : 1 ;
						hashCode = result ;
		}
		return result ;
	}

	public static final class Builder extends Message.Builder<GetChatSessionReq>
	{
		
		public List< ByteString > chat_session_id_list;
		
		public Builder()
		{
		}
		
		public Builder(GetChatSessionReq message)
		{
			super(message) ;
			if (message == null) return;
			this . chat_session_id_list = copyOf( message . chat_session_id_list ) ;
		}
		
		// chat_session_id_list
		public Builder chat_session_id_list( List< ByteString > chat_session_id_list  )
		{
			        // The setter routes the list through checkForNulls before storing it.
			        this.chat_session_id_list = checkForNulls( chat_session_id_list ) ;
					  return this ;
		}
		/**
		 * With no REQUIRED field, an empty builder is valid and build needs no required-field
		 * check.
		 */
		public GetChatSessionReq build()
		{
			return new GetChatSessionReq( this ) ;
		}
	}
	
}
