/*
 * Immutable Wire message with nine fields: result and user_id are required, the others optional,
 * and tag 5 repeats ChatSessionInfo entries. Values enter through the public constructor or
 * through the nested Builder. The Builder's build() checks the two required fields and passes
 * everything to the private constructor. Both paths send chat_session_list through
 * immutableCopyOf, so the stored list cannot be changed afterwards. equals and hashCode cover all
 * nine fields, and the hash is computed once and cached in the base class.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryChatSessionResp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
	public static final String DEFAULT_USER_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	/**
	 * Shared empty list used as the fallback for an absent repeated field. It is immutable, so
	 * callers must not add to it.
	 */
	public static final List<ChatSessionInfo> DEFAULT_CHAT_SESSION_LIST = Collections.emptyList();
	public static final Integer DEFAULT_QUERY_COMPLETED = Integer.valueOf(0);
	public static final Integer DEFAULT_LAST_UPDATE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_NEXT_START_ID = Integer.valueOf(0);
	public static final String DEFAULT_DEFAULT_EXTEND_SESSION_ID = "";
	
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer result;
	
	/**
	 * error_msg is held as raw bytes, not a String, and must be decoded explicitly where text is
	 * wanted.
	 */
	@ProtoField(tag=2, type=Datatype.BYTES)
	public final ByteString error_msg;
	
	@ProtoField(tag=3, type=Datatype.STRING, label=Label.REQUIRED)
	public final String user_id;

	@ProtoField(tag=4, type=Datatype.STRING)
	public final String open_id;

	/**
	 * Repeated field: each ChatSessionInfo read for tag 5 becomes one list element, in order. No
	 * datatype is given because messageType names the element class.
	 */
	@ProtoField(tag=5, label=Label.REPEATED, messageType = ChatSessionInfo.class)
	public final List<ChatSessionInfo> chat_session_list;

	@ProtoField(tag=6, type=Datatype.UINT32)
	public final Integer query_completed;

	@ProtoField(tag=7, type=Datatype.UINT32)
	public final Integer last_update_time;

	@ProtoField(tag=8, type=Datatype.UINT32)
	public final Integer next_start_id;
	
	@ProtoField(tag=9, type=Datatype.STRING)
	public final String default_extend_session_id;
	
	public QueryChatSessionResp(Integer result, ByteString error_msg, 
			String user_id, String open_id, 
			List<ChatSessionInfo> chat_session_list, 
			Integer query_completed, Integer last_update_time, 
			Integer next_start_id, String default_extend_session_id)
	{
		this.result = result;
		this.error_msg = error_msg;
		this.user_id = user_id;
		this.open_id = open_id;
		// immutableCopyOf gives the message its own read-only list, so later changes to the
		// caller's or builder's list do not reach this message.
		this.chat_session_list = immutableCopyOf(chat_session_list);
		this.query_completed = query_completed;
		this.last_update_time = last_update_time;
		this.next_start_id = next_start_id;
		this.default_extend_session_id = default_extend_session_id;
	}
	
	private QueryChatSessionResp(Builder builder)
	{
		// Builder values are passed as they stand. The list is copied by the constructor above, so
		// the builder can be reused after build().
		this(builder.result, builder.error_msg, 
			 builder.user_id, builder.open_id, 
			 builder.chat_session_list, 
			 builder.query_completed, builder.last_update_time, 
			 builder.next_start_id, builder.default_extend_session_id);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof QueryChatSessionResp))
		{
			return false;
		}
		
		QueryChatSessionResp other = (QueryChatSessionResp)another;
		
		// Lists compare element by element through List.equals, so order matters: the same
		// sessions in another order make the messages unequal.
		return equals(result, other.result) && equals(error_msg, other.error_msg)
			   && equals(user_id, other.user_id) && equals(open_id, other.open_id)
			   && equals(chat_session_list, other.chat_session_list)
			   && equals(query_completed, other.query_completed) 
			   && equals(last_update_time, other.last_update_time)
			   && equals(next_start_id, other.next_start_id)
			   && equals(default_extend_session_id, other.default_extend_session_id);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		if (result == 0)
		{
			// this.result is needed because the local int named result shadows the field.
			result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			// A null list adds 1 rather than 0. An empty list also adds 1, since that is
			// List.hashCode() of an empty list.
			result = result * 37 + (chat_session_list != null ? chat_session_list.hashCode() : 1);
			result = result * 37 + (query_completed != null ? query_completed.hashCode() : 0);
			result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
			result = result * 37 + (next_start_id != null ? next_start_id.hashCode() : 0);
			result = result * 37 + (default_extend_session_id != null ? default_extend_session_id.hashCode() : 0);
			hashCode = result;
		}
		
		return result;
	}
	
	public static final class Builder extends Message.Builder<QueryChatSessionResp>
	{
		public Integer result;
		public ByteString error_msg;
		public String user_id;
		public String open_id;
		public List<ChatSessionInfo> chat_session_list;
		public Integer query_completed;
		public Integer last_update_time;
		public Integer next_start_id;
		public String default_extend_session_id;
		
		public Builder()
		{
		}
		
		/**
		 * A null message yields an empty builder. Otherwise the fields are taken over, and the
		 * list goes through copyOf so the builder holds a list it can edit.
		 */
		public Builder(QueryChatSessionResp message)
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
			this.chat_session_list = QueryChatSessionResp.copyOf(message.chat_session_list);
			this.query_completed = message.query_completed;
			this.last_update_time = message.last_update_time;
			this.next_start_id = message.next_start_id;
			this.default_extend_session_id = message.default_extend_session_id;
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
		
		/**
		 * checkForNulls rejects a list with a null element here, at the setter, not later at
		 * build() time.
		 */
		public Builder chat_session_list(List<ChatSessionInfo> chat_session_list)
		{
			this.chat_session_list = checkForNulls(chat_session_list);
			return this;
		}
		
		public Builder query_completed(Integer query_completed)
		{
			this.query_completed = query_completed;
			return this;
		}
		
		public Builder last_update_time(Integer last_update_time)
		{
			this.last_update_time = last_update_time;
			return this;
		}
		
		public Builder next_start_id(Integer next_start_id)
		{
			this.next_start_id = next_start_id;
			return this;
		}
		
		public Builder default_extend_session_id(String default_extend_session_id)
		{
			this.default_extend_session_id = default_extend_session_id;
			return this;
		}
		
		/**
		 * build() throws if result or user_id is null; the seven optional fields may be null.
		 */
		public QueryChatSessionResp build()
		{
			checkRequiredFields();
			return new QueryChatSessionResp(this);
		}
	}
}
