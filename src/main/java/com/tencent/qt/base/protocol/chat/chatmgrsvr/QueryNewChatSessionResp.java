/*
 * Wire message carrying the first five fields of QueryChatSessionResp under the same tags and
 * types: required result and user_id, optional error_msg and open_id, and a repeated
 * ChatSessionInfo list. Both construction paths store the list through immutableCopyOf. On the
 * Builder path, build() first checks the two required fields. equals compares all five fields, and
 * hashCode caches its result in the base class.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryNewChatSessionResp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
	public static final String DEFAULT_USER_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final List<ChatSessionInfo> DEFAULT_CHAT_SESSION_LIST = Collections.emptyList();
	
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer result;
	
	@ProtoField(tag=2, type=Datatype.BYTES)
	public final ByteString error_msg;
	
	@ProtoField(tag=3, type=Datatype.STRING, label=Label.REQUIRED)
	public final String user_id;
	
	@ProtoField(tag=4, type=Datatype.STRING)
	public final String open_id;
	
	@ProtoField(tag=5, label=Label.REPEATED, messageType = ChatSessionInfo.class)
	public final List<ChatSessionInfo> chat_session_list;
	
	public QueryNewChatSessionResp(Integer result, ByteString error_msg, 
			String user_id, String open_id, 
			List<ChatSessionInfo> chat_session_list)
	{
		this.result = result;
		this.error_msg = error_msg;
		this.user_id = user_id;
		this.open_id = open_id;
		// The stored list is a read-only copy, so the caller's list can change later without
		// altering this message.
		this.chat_session_list = immutableCopyOf(chat_session_list);
	}
	
	private QueryNewChatSessionResp(Builder builder)
	{
		this(builder.result, builder.error_msg, 
			 builder.user_id, builder.open_id, 
			 builder.chat_session_list);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof QueryNewChatSessionResp))
		{
			return false;
		}
		
		QueryNewChatSessionResp other = (QueryNewChatSessionResp)another;
		
		// Two messages are equal only if their session lists hold equal elements in the same
		// order.
		return equals(result, other.result) && equals(error_msg, other.error_msg)
			   && equals(user_id, other.user_id) && equals(open_id, other.open_id)
			   && equals(chat_session_list, other.chat_session_list);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		if (result == 0)
		{
			// this.result names the field; plain result is the local accumulator that shadows it.
			result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			// A null list adds 1 here; an empty list adds 1 as well through List.hashCode().
			result = result * 37 + (chat_session_list != null ? chat_session_list.hashCode() : 1);
			hashCode = result;
		}
		
		return result;
	}
	
	public static final class Builder extends Message.Builder<QueryNewChatSessionResp>
	{
		public Integer result;
		public ByteString error_msg;
		public String user_id;
		public String open_id;
		public List<ChatSessionInfo> chat_session_list;
		
		public Builder()
		{
		}
		
		public Builder(QueryNewChatSessionResp message)
		{
			super(message);
			
			if (message == null)
			{
				return;
			}
			
			this.result = message.result;
			this.error_msg = message.error_msg;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			// copyOf gives the builder a separate list, so edits through the builder leave the
			// source message unchanged.
			this.chat_session_list = QueryNewChatSessionResp.copyOf(message.chat_session_list);
		}
		
		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}
		
		public Builder error_msg(ByteString error_msg)
		{
			this.error_msg = error_msg;
			return this;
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
		
		public Builder chat_session_list(List<ChatSessionInfo> chat_session_list)
		{
			// checkForNulls throws at once if any element is null.
			this.chat_session_list = checkForNulls(chat_session_list);
			return this;
		}
		
		public QueryNewChatSessionResp build()
		{
			// Throws if result or user_id is still null; the other three fields may be left unset.
			checkRequiredFields();
			return new QueryNewChatSessionResp(this);
		}
	}
}
