/*
 * Holds a request for the current tasks and their state, made of four REQUIRED values: biz_type,
 * uuid, client_type and client_version. It is an immutable Wire message. Callers set each value on
 * the nested Builder, and build() verifies that none is null before the private constructor copies
 * them. equals compares the same four values that hashCode mixes, so equal requests hash alike.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCurrentTasksInfoAndStateReq extends Message
{
	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_CLIENT_VERSION = Integer.valueOf(0);
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer biz_type;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;
	/**
	 * client_version is a UINT32 in an Integer, so a version number past Integer.MAX_VALUE appears
	 * negative here.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_version;

	/**
	 * No defaults are applied; each value, null included, is stored exactly as passed.
	 */
	public GetCurrentTasksInfoAndStateReq(Integer biz_type, ByteString uuid, Integer client_type, Integer client_version)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.client_version = client_version;
	}

	private GetCurrentTasksInfoAndStateReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.client_version);
		// Follows the field copy so the Message base also takes the builder's state.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof GetCurrentTasksInfoAndStateReq))
			same = false;
		else
		{
			GetCurrentTasksInfoAndStateReq req = (GetCurrentTasksInfoAndStateReq)other;
			// The four comparisons are null-safe and stop at the first mismatch.
			if ((!equals(this.biz_type, req.biz_type)) || (!equals(this.uuid, req.uuid)) || (!equals(this.client_type, req.client_type)) || (!equals(this.client_version, req.client_version)))
				same = false;
			else
				same = true;
		}
		return same;
	}

	@Override
	public int hashCode()
	{
		// The hash is computed once and cached, with zero meaning not computed. Example: biz_type
		// 2, uuid null, client_type 0 and client_version 1 give 2, 74, 2738, then 2738*37+1 =
		// 101307.
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = this.biz_type != null ? this.biz_type.hashCode() : 0;
			hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
			hash = hash * 37 + (this.client_version != null ? this.client_version.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetCurrentTasksInfoAndStateReq>
	{
		public Integer biz_type;
		public Integer client_type;
		public Integer client_version;
		public ByteString uuid;

		public Builder()
		{
		}

		public Builder(GetCurrentTasksInfoAndStateReq req)
		{
			super(req);
			// A null request leaves the builder empty, the same as the no-argument constructor.
			if (req != null)
			{
				this.biz_type = req.biz_type;
				this.uuid = req.uuid;
				this.client_type = req.client_type;
				this.client_version = req.client_version;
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

		public Builder client_version(Integer client_version)
		{
			this.client_version = client_version;
			return this;
		}

		@Override
		public GetCurrentTasksInfoAndStateReq build()
		{
			// Throws before construction if biz_type, uuid, client_type or client_version is
			// missing.
			checkRequiredFields();
			return new GetCurrentTasksInfoAndStateReq(this);
		}
	}
}
