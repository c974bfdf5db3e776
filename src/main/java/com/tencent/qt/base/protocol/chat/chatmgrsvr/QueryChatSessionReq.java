/*
 * Immutable Wire protocol-buffer message with one required string (tag 1) and five optional fields
 * (tags 2 to 6). Instances come either from the public constructor, which does no checking, or
 * from the nested Builder. The Builder's build() rejects a missing user_id before handing its
 * values to the private constructor. equals and hashCode cover all six fields, and the hash is
 * cached in the base class's hashCode field after its first computation.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryChatSessionReq extends Message
{
	public static final String DEFAULT_USER_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	/**
	 * Unset optional fields stay null in the message. These DEFAULT_ constants are the values a
	 * reader falls back to; nothing here writes them into the fields.
	 */
	public static final Integer DEFAULT_LAST_UPDATE_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_START_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_DO_NOT_NEED_PUBLIC_SESSION = Integer.valueOf(0);
	
	@ProtoField(tag=1, type=Message.Datatype.STRING, label= Message.Label.REQUIRED)
	public final String user_id;
	
	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String open_id;
	
	/**
	 * UINT32 fields map to Java Integer, so a wire value above 2147483647 reads back as a negative
	 * int.
	 */
	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer last_update_time;
	
	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer start_id;
	
	@ProtoField(tag=5, type=Message.Datatype.UINT32)
	public final Integer area_id;
	
	@ProtoField(tag=6, type=Message.Datatype.UINT32)
	public final Integer do_not_need_public_session;
	
	/**
	 * The public constructor assigns values as given and skips the required-field check, so it can
	 * produce a message whose user_id is null.
	 */
	public QueryChatSessionReq(String user_id, String open_id, 
			Integer last_update_time, Integer start_id, Integer area_id, 
			Integer do_not_need_public_session)
	{
		this.user_id = user_id;
		this.open_id = open_id;
		this.last_update_time = last_update_time;
		this.start_id = start_id;
		this.area_id = area_id;
		this.do_not_need_public_session = do_not_need_public_session;
	}
	
	private QueryChatSessionReq(Builder builder)
	{
		// Delegating to the field constructor must come first. setBuilder then carries over any
		// unknown fields held by the builder.
		this(builder.user_id, builder.open_id, builder.last_update_time, builder.start_id, builder.area_id, builder.do_not_need_public_session);
		setBuilder(builder);
	}
	
	public boolean equals(Object another)
	{
		if (another == this)
		{
			return true;
		}
		
		if (!(another instanceof QueryChatSessionReq))
		{
			return false;
		}
		
		QueryChatSessionReq other = (QueryChatSessionReq)another;
		
		// Uses the base class's null-safe equals(Object,Object), so two null fields count as equal
		// and a null never throws.
		return equals(user_id, other.user_id) && equals(open_id, other.open_id)
			   && equals(last_update_time, other.last_update_time) && equals(start_id, other.start_id)
			   && equals(area_id, other.area_id) && equals(do_not_need_public_session, other.do_not_need_public_session);
	}
	
	public int hashCode()
	{
		int result = hashCode;
		
		// Zero means the hash is not computed yet. The result is stored in the inherited hashCode
		// field so later calls skip the work, while a message whose hash really is 0 simply
		// recomputes each time. Each field multiplies the running value by 37 and adds its own
		// hash (0 for null), wrapping on int overflow.
		if (result == 0)
		{
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
			result = result * 37 + (start_id != null ? start_id.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (do_not_need_public_session != null ? do_not_need_public_session.hashCode() : 0);
			hashCode = result;
		}
		
		return result;
	}
	
	/**
	 * Mutable builder whose public fields mirror the message. Each setter returns this so calls
	 * can be chained.
	 */
	public static final class Builder extends Message.Builder<QueryChatSessionReq>
	{
		public String user_id;
		public String open_id;
		public Integer last_update_time;
		public Integer start_id;
		public Integer area_id;
		public Integer do_not_need_public_session;
		
		public Builder()
		{
		}
		
		/**
		 * super(message) takes over unknown fields. A null message leaves an empty builder instead
		 * of failing.
		 */
		public Builder(QueryChatSessionReq message)
		{
			super(message);
			
			if (message == null)
			{
				return;
			}
			
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.last_update_time = message.last_update_time;
			this.start_id = message.start_id;
			this.area_id = message.area_id;
			this.do_not_need_public_session = message.do_not_need_public_session;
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
		
		public Builder last_update_time(Integer last_update_time)
		{
			this.last_update_time = last_update_time;
			return this;
		}
		
		public Builder start_id(Integer start_id)
		{
			this.start_id = start_id;
			return this;
		}
		
		public Builder area_id(Integer area_id)
		{
			this.area_id = area_id;
			return this;
		}
		
		public Builder do_not_need_public_session(Integer do_not_need_public_session)
		{
			this.do_not_need_public_session = do_not_need_public_session;
			return this;
		}
		
		/**
		 * checkRequiredFields throws if user_id is still null, so build() never returns a message
		 * missing its required field. The optional fields may stay null.
		 */
		public QueryChatSessionReq build()
		{
			checkRequiredFields();
			return new QueryChatSessionReq(this);
		}
	}
}
