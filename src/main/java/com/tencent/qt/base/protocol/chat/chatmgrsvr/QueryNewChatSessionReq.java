/*
 * Wire message with a required user_id (tag 1) and an optional open_id (tag 2). It is built either
 * through the unchecked public constructor or through the Builder, whose build() throws when
 * user_id is null.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryNewChatSessionReq extends Message
{
	public static final String DEFAULT_USER_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	
	@ProtoField(tag=1, type=Message.Datatype.STRING, label= Message.Label.REQUIRED)
	public final String user_id;
	
	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String open_id;
	
	public QueryNewChatSessionReq(String user_id, String open_id)
	{
		this.user_id = user_id;
		this.open_id = open_id;
	}
	
	private QueryNewChatSessionReq(Builder builder)
	{
		this(builder.user_id, builder.open_id);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof QueryNewChatSessionReq))
		{
			return false;
		}
		
		QueryNewChatSessionReq other = (QueryNewChatSessionReq)another;
		
		return equals(user_id, other.user_id) && equals(open_id, other.open_id);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		if (result == 0)
		{
			// Example: user_id "a" with open_id null gives 0*37+97=97, then 97*37+0=3589. That
			// value is stored in the cached hashCode field.
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = result;
		}
		
		return result;
	}
	
	public static final class Builder extends Message.Builder<QueryNewChatSessionReq>
	{
		public String user_id;
		public String open_id;
		
		public Builder()
		{
		}
		
		/**
		 * A null message gives an empty builder. Otherwise both fields, and through super any
		 * unknown fields, are taken over.
		 */
		public Builder(QueryNewChatSessionReq message)
		{
			super(message);
			
			if (message == null)
			{
				return;
			}
			
			this.user_id = message.user_id;
			this.open_id = message.open_id;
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
		
		public QueryNewChatSessionReq build()
		{
			checkRequiredFields();
			// Reached only after checkRequiredFields has confirmed user_id is set.
			return new QueryNewChatSessionReq(this);
		}
	}
}
