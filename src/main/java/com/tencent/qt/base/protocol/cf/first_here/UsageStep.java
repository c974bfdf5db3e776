/*
 * Immutable Wire message describing one step record: three required unsigned numbers (missionid,
 * total_step, finish_step) and an optional key string. SetUsageStepReq embeds it as its step
 * field. The Builder fails to build while any of the three numbers is null, and cdkey may be left
 * out. Nothing here checks that finish_step stays within total_step; the values are stored as
 * given.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UsageStep extends Message
{

	public static final String DEFAULT_CDKEY = "";
    public static final Integer DEFAULT_MISSIONID = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_STEP = Integer.valueOf(0);
    public static final Integer DEFAULT_FINISH_STEP = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer missionid;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer total_step;
	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
	public final Integer finish_step;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String cdkey;

	public UsageStep(Integer missionid, Integer total_step, Integer finish_step, String cdkey)
	{
		this.missionid = missionid;
		this.total_step = total_step;
		this.finish_step = finish_step;
		this.cdkey = cdkey;
	}

	private UsageStep(Builder builder)
	{
        this(builder.missionid, builder.total_step, builder.finish_step, builder.cdkey);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof UsageStep))
		{
			return false;
		} else
		{
			UsageStep o = (UsageStep)obj;
			// cdkey may be null on either side, and two nulls count as equal.
			return equals(missionid, o.missionid) && equals(total_step, o.total_step) && equals(finish_step, o.finish_step) && equals(cdkey, o.cdkey);
		}
	}

	public int hashCode()
	{
		// Cached hash example: missionid 1, total_step 5, finish_step 2 and cdkey null give 1,
		// then 42, then 1556, then 1556*37 = 57572.
		int result = hashCode;
		if(result == 0)
		{
			result = missionid == null ? 0 : missionid.hashCode();
			result = result * 37 + (total_step == null ? 0 : total_step.hashCode());
			result = result * 37 + (finish_step == null ? 0 : finish_step.hashCode());
			result = result * 37 + (cdkey == null ? 0 : cdkey.hashCode());
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UsageStep>
	{

        public Integer missionid;
        public Integer total_step;
        public Integer finish_step;
        public String cdkey;

		public Builder()
		{
		}

		/**
		 * Passing null gives an empty builder. Otherwise all four fields are copied, so
		 * finish_step, for example, can be raised and the step rebuilt.
		 */
		public Builder(UsageStep message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				missionid = message.missionid;
				total_step = message.total_step;
				finish_step = message.finish_step;
				cdkey = message.cdkey;
			}
		}

		public Builder missionid(Integer missionid)
		{
			this.missionid = missionid;
			return this;
		}

		public Builder total_step(Integer total_step)
		{
			this.total_step = total_step;
			return this;
		}

		public Builder finish_step(Integer finish_step)
		{
			this.finish_step = finish_step;
			return this;
		}

		public Builder cdkey(String cdkey)
		{
			this.cdkey = cdkey;
			return this;
		}

		public UsageStep build()
		{
			checkRequiredFields();
			return new UsageStep(this);
		}
	}


}
