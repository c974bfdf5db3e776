/*
 * Immutable Wire request message with a string id, a required unsigned day count, a required
 * unsigned latest time and an optional unsigned first time. The Builder gathers these through
 * chained setters. Its build() fails while uuid, use_days or latest_time is null but accepts a
 * missing first_time. It then passes the values to the private constructor, which also registers
 * the builder with the Wire base. equals and hashCode compare all four fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUseDaysReq extends Message
{
	public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_USE_DAYS = Integer.valueOf(0);
    public static final Integer DEFAULT_LATEST_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_FIRST_TIME = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String uuid;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer use_days;
	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
	public final Integer latest_time;
	/**
	 * Optional, so this may be null even though DEFAULT_FIRST_TIME exists; the constructor never
	 * substitutes the default.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer first_time;

	public SetUseDaysReq(String uuid, Integer use_days, Integer latest_time, Integer first_time)
	{
		this.uuid = uuid;
		this.use_days = use_days;
		this.latest_time = latest_time;
		this.first_time = first_time;
	}

	private SetUseDaysReq(Builder builder)
	{
        this(builder.uuid, builder.use_days, builder.latest_time, builder.first_time);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof SetUseDaysReq))
		{
			return false;
		} else
		{
			SetUseDaysReq o = (SetUseDaysReq)obj;
			return equals(uuid, o.uuid) && equals(use_days, o.use_days) && equals(latest_time, o.latest_time) && equals(first_time, o.first_time);
		}
	}

	public int hashCode()
	{
		// The hash is cached as in the other messages; e.g. uuid null, use_days 3, latest_time 0,
		// first_time null gives 3, then 111, then 4107.
		int result = hashCode;
		if(result == 0)
		{
			result = uuid == null ? 0 : uuid.hashCode();
			result = result * 37 + (use_days == null ? 0 : use_days.hashCode());
			result = result * 37 + (latest_time == null ? 0 : latest_time.hashCode());
			result = result * 37 + (first_time == null ? 0 : first_time.hashCode());
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<SetUseDaysReq>
	{
        public String uuid;
        public Integer use_days;
        public Integer latest_time;
        public Integer first_time;

		public Builder()
		{
		}

		/**
		 * Passing null gives an empty builder; otherwise all four fields are copied from the
		 * message.
		 */
		public Builder(SetUseDaysReq message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				uuid = message.uuid;
				use_days = message.use_days;
				latest_time = message.latest_time;
				first_time = message.first_time;
			}
		}
		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder use_days(Integer use_days)
		{
			this.use_days = use_days;
			return this;
		}

		public Builder latest_time(Integer latest_time)
		{
			this.latest_time = latest_time;
			return this;
		}

		public Builder first_time(Integer first_time)
		{
			this.first_time = first_time;
			return this;
		}

		public SetUseDaysReq build()
		{
			// first_time is not checked here because it carries no REQUIRED label.
			checkRequiredFields();
			return new SetUseDaysReq(this);
		}
	}


}
