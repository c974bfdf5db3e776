/*
 * Wire message holding two required UINT32 fields, update_time (tag 1) and ignore_msg_flag (tag
 * 2). The Builder's build() throws unless both are set, while the public constructor accepts
 * nulls. equals and hashCode use both fields, and the hash is cached in the base class.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionIgnoreInfo extends Message
{
	public static final Integer DEFAULT_UPDATE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_IGNORE_MSG_FLAG = Integer.valueOf(0);
	
	/**
	 * UINT32 maps to Integer, so a value above 2147483647 reads back negative.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT32, label= Message.Label.REQUIRED)
	public final Integer update_time;
	
	@ProtoField(tag=2, type=Message.Datatype.UINT32, label= Message.Label.REQUIRED)
	public final Integer ignore_msg_flag;

	/**
	 * Unlike build(), this constructor lets either required field be null.
	 */
	public SessionIgnoreInfo(Integer update_time, Integer ignore_msg_flag)
	{
		this.update_time = update_time;
		this.ignore_msg_flag = ignore_msg_flag;
	}
	
	private SessionIgnoreInfo(Builder builder)
	{
		this(builder.update_time, builder.ignore_msg_flag);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof SessionIgnoreInfo))
		{
			return false;
		}
		
		SessionIgnoreInfo other = (SessionIgnoreInfo)another;
		
		return equals(update_time, other.update_time) && equals(ignore_msg_flag, other.ignore_msg_flag);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		if (result == 0)
		{
			// Integer.hashCode is the int value itself. Example: update_time 5 and ignore_msg_flag
			// 1 give 0*37+5=5, then 5*37+1=186.
			result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
			result = result * 37 + (ignore_msg_flag != null ? ignore_msg_flag.hashCode() : 0);
			hashCode = result;
		}
		
		return result;
	}
	
	public static final class Builder extends Message.Builder<SessionIgnoreInfo>
	{
		public Integer update_time;
		public Integer ignore_msg_flag;
		
		public Builder()
		{
		}
		
		/**
		 * A null message gives an empty builder, so build() on it would throw for both missing
		 * fields.
		 */
		public Builder(SessionIgnoreInfo message)
		{
			super(message);
			
			if (message == null)
			{
				return;
			}
			
			this.update_time = message.update_time;
			this.ignore_msg_flag = message.ignore_msg_flag;
		}
		
		public Builder update_time(Integer update_time)
		{
			this.update_time = update_time;
			return this;
		}
		
		public Builder ignore_msg_flag(Integer ignore_msg_flag)
		{
			this.ignore_msg_flag = ignore_msg_flag;
			return this;
		}
		
		public SessionIgnoreInfo build()
		{
			// Throws if either field is still null, so a built message always carries both.
			checkRequiredFields();
			return new SessionIgnoreInfo(this);
		}
	}
}
