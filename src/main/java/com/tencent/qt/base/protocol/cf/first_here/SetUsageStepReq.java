/*
 * Immutable Wire request message carrying a string id, a nested UsageStep message and an optional
 * unsigned area number. Unlike PlayerID and PlayerMsg, areaid here is optional, so build() only
 * insists that uuid and step are non-null. The builder's values go to the private constructor,
 * which also registers the builder with the Wire base.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUsageStepReq extends Message
{

	public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String uuid;
	/**
	 * No Datatype is given because the field is itself a message, which Wire encodes as an
	 * embedded UsageStep.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 2)
	public final UsageStep step;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer areaid;

	public SetUsageStepReq(String uuid, UsageStep step, Integer areaid)
	{
		this.uuid = uuid;
		this.step = step;
		this.areaid = areaid;
	}

	private SetUsageStepReq(Builder builder)
	{
        this(builder.uuid, builder.step, builder.areaid);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(!(obj instanceof SetUsageStepReq))
		{
			return false;
		} else
		{
			SetUsageStepReq o = (SetUsageStepReq)obj;
			return equals(uuid, o.uuid) && equals(step, o.step) && equals(areaid, o.areaid);
		}
	}

	public int hashCode()
	{
		int result = hashCode;
		if(result == 0)
		{
			result = uuid == null ? 0 : uuid.hashCode();
			// Takes UsageStep's own cached hashCode, so two steps with equal fields contribute the
			// same value.
			result = result * 37 + (step == null ? 0 : step.hashCode());
			result = result * 37 + (areaid == null ? 0 : areaid.hashCode());
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<SetUsageStepReq>
	{

        public String uuid;
        public UsageStep step;
        public Integer areaid;

		public Builder()
		{
		}

		public Builder(SetUsageStepReq message)
		{
			super(message);
			if(message == null)
			{
			} else
			{
				uuid = message.uuid;
				step = message.step;
				areaid = message.areaid;
			}
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder step(UsageStep step)
		{
			this.step = step;
			return this;
		}

		public Builder areaid(Integer areaid)
		{
			this.areaid = areaid;
			return this;
		}

		public SetUsageStepReq build()
		{
			checkRequiredFields();
			return new SetUsageStepReq(this);
		}
	}


}
