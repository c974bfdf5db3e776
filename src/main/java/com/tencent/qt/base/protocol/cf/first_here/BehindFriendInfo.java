/*
 * A Wire protobuf message that pairs a required string uuid with an optional uint32 days count,
 * plus a Builder for it. Values pass from the Builder setters through build(), which requires only
 * uuid, into the field-wise constructor. Equality and the cached hash cover both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BehindFriendInfo extends Message
{
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_DAYS = Integer.valueOf(0);

	@ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
	public final String uuid;

	/**
	 * Because days is not labelled REQUIRED, build() accepts a null days. DEFAULT_DAYS is not
	 * written into the field automatically, so readers must handle null themselves.
	 */
	@ProtoField(tag=2, type=Message.Datatype.UINT32)
	public final Integer days;

	public BehindFriendInfo(String uuid, Integer days)
	{
		this.uuid = uuid;
		this.days = days;
	}

	private BehindFriendInfo(Builder builder)
	{
		this(builder.uuid, builder.days);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof BehindFriendInfo))
			return false;
		BehindFriendInfo info = (BehindFriendInfo)other;
		return equals(this.uuid, info.uuid) && equals(this.days, info.days);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// A null days contributes 0. For example, if uuid hashes to h and days is 3, the
			// result is h*37 + 3.
			hash = (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.days != null ? this.days.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<BehindFriendInfo>
	{
		public String uuid;
		public Integer days;

		public Builder()
		{
		}

		public Builder(BehindFriendInfo info)
		{
			super(info);
			if (info != null)
			{
				this.uuid = info.uuid;
				this.days = info.days;
			}
		}

		@Override
		public BehindFriendInfo build()
		{
			// This fails only when uuid is null, since days is optional.
			checkRequiredFields();
			return new BehindFriendInfo(this);
		}

		public Builder days(Integer days)
		{
			this.days = days;
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
