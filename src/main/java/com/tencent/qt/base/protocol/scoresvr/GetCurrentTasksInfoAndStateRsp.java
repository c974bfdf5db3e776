/*
 * Carries a reply with a required result code, an optional err_msg and a repeated list of
 * TaskState entries. It is an immutable Wire message built through the nested Builder. The list
 * passes checkForNulls in the setter and immutableCopyOf in the constructor. A Builder seeded from
 * an existing reply takes the list through copyOf.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCurrentTasksInfoAndStateRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final List<TaskState> DEFAULT_TASK_LIST = Collections.emptyList();
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString err_msg;
	/**
	 * As a REPEATED field, task_list is skipped by the required check, so an unset list still
	 * builds.
	 */
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = TaskState.class)
	public final List<TaskState> task_list;

	public GetCurrentTasksInfoAndStateRsp(Integer result, ByteString err_msg, List<TaskState> list)
	{
		this.result = result;
		this.err_msg = err_msg;
		this.task_list = immutableCopyOf(list);
	}

	private GetCurrentTasksInfoAndStateRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.task_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof GetCurrentTasksInfoAndStateRsp))
			same = false;
		else
		{
			GetCurrentTasksInfoAndStateRsp rsp = (GetCurrentTasksInfoAndStateRsp)other;
			// The list comparison is ordered, so the same TaskState entries in a different order
			// do not match.
			if ((!equals(this.result, rsp.result)) || (!equals(this.err_msg, rsp.err_msg)) || (!equals(this.task_list, rsp.task_list)))
				same = false;
			else
				same = true;
		}
		return same;
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		// Example: result 1, err_msg null and an empty task_list (List hash 1) give 1, 37, then
		// 37*37+1 = 1370.
		if (hash == 0)
		{
			hash = this.result != null ? this.result.hashCode() : 0;
			hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
			// a missing repeated field hashes as 1
			hash = hash * 37 + (this.task_list != null ? this.task_list.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetCurrentTasksInfoAndStateRsp>
	{
		public ByteString err_msg;
		public Integer result;
		public List<TaskState> task_list;

		public Builder()
		{
		}

		public Builder(GetCurrentTasksInfoAndStateRsp rsp)
		{
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.err_msg = rsp.err_msg;
				// The list is passed through copyOf rather than assigned directly, unlike result
				// and err_msg.
				this.task_list = GetCurrentTasksInfoAndStateRsp.copyOf(rsp.task_list);
			}
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		public Builder task_list(List<TaskState> list)
		{
			// A list holding a null element is rejected here, before it can reach the message.
			this.task_list = checkForNulls(list);
			return this;
		}

		@Override
		public GetCurrentTasksInfoAndStateRsp build()
		{
			// Only result is REQUIRED, so err_msg and task_list may be left unset.
			checkRequiredFields();
			return new GetCurrentTasksInfoAndStateRsp(this);
		}
	}
}
