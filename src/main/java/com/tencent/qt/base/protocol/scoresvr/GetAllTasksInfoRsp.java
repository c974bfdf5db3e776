/*
 * Carries a reply with a result code, an optional err_msg, a repeated list of TaskInfo entries and
 * the task configuration version. It is an immutable Wire message built through the nested
 * Builder. The setter screens the list with checkForNulls, and the constructor stores it through
 * immutableCopyOf. A Builder made from an existing reply takes the list through copyOf. result and
 * task_conf_version are REQUIRED, so build() fails without them.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetAllTasksInfoRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final List<TaskInfo> DEFAULT_TASK_LIST = Collections.emptyList();
	public static final Integer DEFAULT_TASK_CONF_VERSION = Integer.valueOf(0);
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString err_msg;
	/**
	 * REPEATED fields are not covered by the required check, so build() accepts a reply whose
	 * task_list was never set.
	 */
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = TaskInfo.class)
	public final List<TaskInfo> task_list;
	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer task_conf_version;

	public GetAllTasksInfoRsp(Integer result, ByteString err_msg, List<TaskInfo> list, Integer task_conf_version)
	{
		this.result = result;
		this.err_msg = err_msg;
		// Only the list goes through immutableCopyOf before storage; the other three fields are
		// stored as given.
		this.task_list = immutableCopyOf(list);
		this.task_conf_version = task_conf_version;
	}

	private GetAllTasksInfoRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.task_list, builder.task_conf_version);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof GetAllTasksInfoRsp))
			same = false;
		else
		{
			GetAllTasksInfoRsp rsp = (GetAllTasksInfoRsp)other;
			// The list comparison uses List equality, so the same entries in a different order
			// make two replies unequal.
			if ((!equals(this.result, rsp.result)) || (!equals(this.err_msg, rsp.err_msg)) || (!equals(this.task_list, rsp.task_list)) || (!equals(this.task_conf_version, rsp.task_conf_version)))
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
		// Example: result 0, err_msg null, an empty task_list (List hash 1) and version 3 give 0,
		// 0, 1, then 1*37+3 = 40.
		if (hash == 0)
		{
			hash = this.result != null ? this.result.hashCode() : 0;
			hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
			// a missing repeated field hashes as 1
			hash = hash * 37 + (this.task_list != null ? this.task_list.hashCode() : 1);
			hash = hash * 37 + (this.task_conf_version != null ? this.task_conf_version.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetAllTasksInfoRsp>
	{
		public ByteString err_msg;
		public Integer result;
		public List<TaskInfo> task_list;
		public Integer task_conf_version;

		public Builder()
		{
		}

		public Builder(GetAllTasksInfoRsp rsp)
		{
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.err_msg = rsp.err_msg;
				// The list goes through copyOf instead of being taken as rsp.task_list directly,
				// unlike the scalar fields.
				this.task_list = GetAllTasksInfoRsp.copyOf(rsp.task_list);
				this.task_conf_version = rsp.task_conf_version;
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

		public Builder task_list(List<TaskInfo> list)
		{
			// checkForNulls rejects a list that holds null elements before it is kept.
			this.task_list = checkForNulls(list);
			return this;
		}

		public Builder task_conf_version(Integer task_conf_version)
		{
			this.task_conf_version = task_conf_version;
			return this;
		}

		@Override
		public GetAllTasksInfoRsp build()
		{
			// result and task_conf_version must be set here; err_msg and task_list may be left
			// unset.
			checkRequiredFields();
			return new GetAllTasksInfoRsp(this);
		}
	}
}
