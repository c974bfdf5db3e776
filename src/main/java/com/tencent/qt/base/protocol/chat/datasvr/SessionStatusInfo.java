/*
 * Reports, for one session id, a list of per-uuid status entries and a timestamp, as a Wire
 * protobuf message with no required fields. The Builder fills the fields and build constructs the
 * message without a required-field check. The result is immutable, with field-wise equals and a
 * hash cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SessionStatusInfo extends Message
{
	public static final ByteString DEFAULT_SESSIONID = ByteString.EMPTY;
	public static final List<UuidStatusInfo> DEFAULT_UUID_STATUS_LIST = Collections.emptyList();
	public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.BYTES)
	public final ByteString sessionid;

	/**
	 * Repeated tag 2 of UuidStatusInfo messages; equals compares them in list order.
	 */
	@ProtoField(tag=2, label=Message.Label.REPEATED, messageType = UuidStatusInfo.class)
	public final List<UuidStatusInfo> uuid_status_list;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer timestamp;

	public SessionStatusInfo(ByteString sessionid, List<UuidStatusInfo> list, Integer timestamp)
	{
		this.sessionid = sessionid;
		this.uuid_status_list = immutableCopyOf(list);
		this.timestamp = timestamp;
	}

	private SessionStatusInfo(Builder builder)
	{
		this(builder.sessionid, builder.uuid_status_list, builder.timestamp);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		if (other != this)
			if (!(other instanceof SessionStatusInfo))
			{
				isEqual = false;
			}
			else
			{
				SessionStatusInfo info = (SessionStatusInfo)other;
				if ((!equals(this.sessionid, info.sessionid)) || (!equals(this.uuid_status_list, info.uuid_status_list)) || (!equals(this.timestamp, info.timestamp)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// A null list contributes 1, while a null sessionid or timestamp contributes 0.
			// Example: sessionid hash 4, list hash 6 and timestamp 9 give 37 * (37 * 4 + 6) + 9 =
			// 37 * 154 + 9 = 5707.
			int partial = 37 * (37 * (this.sessionid != null ? this.sessionid.hashCode() : 0) + (this.uuid_status_list != null ? this.uuid_status_list.hashCode() : 1));
			hash = partial + (this.timestamp != null ? this.timestamp.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SessionStatusInfo>
	{
		public ByteString sessionid;
		public List<UuidStatusInfo> uuid_status_list;
		public Integer timestamp;

		public Builder()
		{
		}

		/**
		 * A null source leaves the builder empty; otherwise the list goes through copyOf, so the
		 * builder can change it without touching the source message.
		 */
		public Builder(SessionStatusInfo info)
		{
			super(info);
			if (info != null)
			{
				this.sessionid = info.sessionid;
				this.uuid_status_list = SessionStatusInfo.copyOf(info.uuid_status_list);
				this.timestamp = info.timestamp;
			}
		}

		public SessionStatusInfo build()
		{
			return new SessionStatusInfo(this);
		}

		public Builder sessionid(ByteString sessionid)
		{
			this.sessionid = sessionid;
			return this;
		}

		public Builder timestamp(Integer timestamp)
		{
			this.timestamp = timestamp;
			return this;
		}

		public Builder uuid_status_list(List<UuidStatusInfo> list)
		{
			// checkForNulls screens the incoming list for null elements.
			this.uuid_status_list = checkForNulls(list);
			return this;
		}
	}
}
