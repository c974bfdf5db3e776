/*
 * Wire message pairing a required chat_session_id (tag 1) with an optional user_id (tag 2). The
 * Builder's build() throws when chat_session_id is null, while the public constructor accepts any
 * values. equals and hashCode use both fields, and the hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QuitChatSessionNotifyMsgInfo extends Message
{
	public static final String DEFAULT_CHAT_SESSION_ID = "";
	public static final String DEFAULT_USER_ID = "";
	
	@ProtoField(tag=1, type=Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String chat_session_id;
	
	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String user_id;
	
	/**
	 * No check here: both values may be null, including the required chat_session_id.
	 */
	public QuitChatSessionNotifyMsgInfo(String chat_session_id, String user_id)
	{
		this.chat_session_id = chat_session_id;
		this.user_id = user_id;
	}
	
	private QuitChatSessionNotifyMsgInfo(Builder builder)
	{
		this(builder.chat_session_id, builder.user_id);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof QuitChatSessionNotifyMsgInfo))
		{
			return false;
		}
		
		QuitChatSessionNotifyMsgInfo other = (QuitChatSessionNotifyMsgInfo)another;
		
		return equals(chat_session_id, other.chat_session_id) 
			   && equals(user_id, other.user_id);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		if (result == 0)
		{
			// Order matters: chat_session_id's hash is multiplied by 37 once more than user_id's,
			// so swapping the two strings changes the hash.
			result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = result;
		}
		
		return result;
	}
	
	public static final class Builder extends Message.Builder<QuitChatSessionNotifyMsgInfo>
	{
		public String chat_session_id;
		public String user_id;
		
		public Builder()
		{
		}
		
		/**
		 * A null message leaves both builder fields null; otherwise they and any unknown fields
		 * are taken over.
		 */
		public Builder(QuitChatSessionNotifyMsgInfo message)
		{
			super(message);
			
			if (message == null)
			{
				return;
			}
			
			this.chat_session_id = message.chat_session_id;
			this.user_id = message.user_id;
		}
		
		public Builder chat_session_id(String chat_session_id)
		{
			this.chat_session_id = chat_session_id;
			return this;
		}
		
		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}
		
		public QuitChatSessionNotifyMsgInfo build()
		{
			// Throws if chat_session_id is still null; user_id may stay unset.
			checkRequiredFields();
			return new QuitChatSessionNotifyMsgInfo(this);
		}
	}
}
