/*
 * Holds a request for all task info, made of four REQUIRED values: biz_type, uuid, client_type and
 * the task configuration version. It is an immutable Wire message built through the nested
 * Builder. build() checks the required fields before the private constructor copies them. equals
 * and the cached hashCode both work over the same four fields, so equal messages hash alike.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * task_conf_version 任务配置文件版本
 *
 */
public final class GetAllTasksInfoReq extends Message
{

	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_TASK_CONF_VERSION = Integer.valueOf(0);
	/**
	 * UINT32 on the wire is held in a signed Integer, so values past Integer.MAX_VALUE read as
	 * negative numbers here.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer biz_type;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;
	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer task_conf_version;

	/**
	 * The values are stored as given, with no defaulting or validation; null is accepted here even
	 * for REQUIRED fields.
	 */
	public GetAllTasksInfoReq(Integer biz_type, ByteString uuid, Integer client_type, Integer task_conf_version)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.task_conf_version = task_conf_version;
	}

	private GetAllTasksInfoReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.task_conf_version);
		// Called after the values are copied so the Message base also takes over the builder's
		// state.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof GetAllTasksInfoReq))
			same = false;
		else
		{
			GetAllTasksInfoReq req = (GetAllTasksInfoReq)other;
			if ((!equals(this.biz_type, req.biz_type)) || (!equals(this.uuid, req.uuid)) || (!equals(this.client_type, req.client_type)) || (!equals(this.task_conf_version, req.task_conf_version)))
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
		// Zero means not yet computed. Example: biz_type 0, uuid null, client_type 1 and
		// task_conf_version 5 give 0, 0, 1, then 1*37+5 = 42.
		if (hash == 0)
		{
			hash = this.biz_type != null ? this.biz_type.hashCode() : 0;
			hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
			hash = hash * 37 + (this.task_conf_version != null ? this.task_conf_version.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetAllTasksInfoReq>
	{
		public Integer biz_type;
		public Integer client_type;
		public Integer task_conf_version;
		public ByteString uuid;

		public Builder()
		{
		}

		public Builder(GetAllTasksInfoReq req)
		{
			super(req);
			// Passing null keeps all four builder fields null, so each setter must still be called
			// before build().
			if (req != null)
			{
				this.biz_type = req.biz_type;
				this.uuid = req.uuid;
				this.client_type = req.client_type;
				this.task_conf_version = req.task_conf_version;
			}
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

		public Builder uuid(ByteString uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public Builder task_conf_version(Integer task_conf_version)
		{
			this.task_conf_version = task_conf_version;
			return this;
		}

		@Override
		public GetAllTasksInfoReq build()
		{
			// Rejects the build while any of the four REQUIRED fields is null.
			checkRequiredFields();
			return new GetAllTasksInfoReq(this);
		}
	}
}
