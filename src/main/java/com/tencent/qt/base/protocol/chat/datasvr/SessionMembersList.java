/*
 * Carries a list of chat member entries together with a total member count and an update time, as
 * a Wire protobuf message with only optional and repeated fields. It is built through its Builder,
 * whose build makes no required-field check. Once built it is immutable, with field-wise equals
 * and a hash cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SessionMembersList extends Message
{
	public static final List<ChatMemberInfo> DEFAULT_MEMBERS_LIST = Collections.emptyList();
	public static final Integer DEFAULT_TOTAL_MEMBERS_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_UPDATE_TIME = Integer.valueOf(0);

	/**
	 * Repeated tag 1 of nested ChatMemberInfo messages; total_members_num is set separately and is
	 * not derived from the size of this list.
	 */
	@ProtoField(tag=1, label=Message.Label.REPEATED, messageType = ChatMemberInfo.class)
	public final List<ChatMemberInfo> members_list;

	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer total_members_num;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer update_time;

	public SessionMembersList(List<ChatMemberInfo> list, Integer total_members_num, Integer update_time)
	{
		// The list is held through immutableCopyOf, so it cannot be changed through this message.
		this.members_list = immutableCopyOf(list);
		this.total_members_num = total_members_num;
		this.update_time = update_time;
	}

	private SessionMembersList(Builder builder)
	{
		this(builder.members_list, builder.total_members_num, builder.update_time);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		if (other != this)
			if (!(other instanceof SessionMembersList))
			{
				isEqual = false;
			}
			else
			{
				SessionMembersList list = (SessionMembersList)other;
				if ((!equals(this.members_list, list.members_list)) || (!equals(this.total_members_num, list.total_members_num)) || (!equals(this.update_time, list.update_time)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// The list comes first here, so a null list contributes 1, which is then multiplied by
			// 37 twice. Example: list hash 2, total 10 and update_time 0 give 37 * (37 * 2 + 10) +
			// 0 = 3108.
			int partial = 37 * (37 * (this.members_list != null ? this.members_list.hashCode() : 1) + (this.total_members_num != null ? this.total_members_num.hashCode() : 0));
			hash = partial + (this.update_time != null ? this.update_time.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SessionMembersList>
	{
		public List<ChatMemberInfo> members_list;
		public Integer total_members_num;
		public Integer update_time;

		public Builder()
		{
		}

		public Builder(SessionMembersList list)
		{
			super(list);
			if (list != null)
			{
				// copyOf gives the builder a list of its own to change.
				this.members_list = SessionMembersList.copyOf(list.members_list);
				this.total_members_num = list.total_members_num;
				this.update_time = list.update_time;
			}
		}

		public SessionMembersList build()
		{
			return new SessionMembersList(this);
		}

		public Builder members_list(List<ChatMemberInfo> list)
		{
			// checkForNulls screens the list for null elements before it is stored.
			this.members_list = checkForNulls(list);
			return this;
		}

		public Builder total_members_num(Integer total_members_num)
		{
			this.total_members_num = total_members_num;
			return this;
		}

		public Builder update_time(Integer update_time)
		{
			this.update_time = update_time;
			return this;
		}
	}
}
