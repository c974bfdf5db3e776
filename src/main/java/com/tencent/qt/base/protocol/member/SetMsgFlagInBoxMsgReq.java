/*
 * Holds a request that pairs a uuid with a message timestamp and a flag value, plus an optional
 * sns_type, as an immutable Wire protobuf message. Tags 1 to 3 are REQUIRED, and the Builder's
 * build rejects the message if any of them is still null. The public constructor assigns without
 * that check. Two of the defaults are filled in by the static block rather than inline, and equals
 * and hashCode both use tag order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetMsgFlagInBoxMsgReq extends Message
{
	public static final Integer DEFAULT_MSG_FLAG;
	public static final Integer DEFAULT_MSG_TIMESTAMP;
	public static final Integer DEFAULT_SNS_TYPE = Integer.valueOf(0);
	public static final String DEFAULT_UUID = "";

	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
	public final Integer msg_flag;

	/**
	 * A UINT32 held in an Integer, so values past 2147483647 come back negative;
	 * Integer.toUnsignedLong reads such a value as unsigned.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
	public final Integer msg_timestamp;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer sns_type;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String uuid;

	public SetMsgFlagInBoxMsgReq(String uuid, Integer msg_timestamp, Integer msg_flag, Integer sns_type)
	{
		this.uuid = uuid;
		this.msg_timestamp = msg_timestamp;
		this.msg_flag = msg_flag;
		this.sns_type = sns_type;
	}

	private SetMsgFlagInBoxMsgReq(Builder builder)
	{
		this(builder.uuid, builder.msg_timestamp, builder.msg_flag, builder.sns_type);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SetMsgFlagInBoxMsgReq))
			return false;
		SetMsgFlagInBoxMsgReq that = (SetMsgFlagInBoxMsgReq)other;
		return (equals(this.uuid, that.uuid)) && (equals(this.msg_timestamp, that.msg_timestamp)) && (equals(this.msg_flag, that.msg_flag)) && (equals(this.sns_type, that.sns_type));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.msg_timestamp != null ? this.msg_timestamp.hashCode() : 0);
			// Example: uuid null, msg_timestamp 10, msg_flag 1 and sns_type null give
			// ((0*37+10)*37+1)*37+0 = 13727.
			hash = hash * 37 + (this.msg_flag != null ? this.msg_flag.hashCode() : 0);
			hash = hash * 37 + (this.sns_type != null ? this.sns_type.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	/**
	 * Runs after the inline initialisers, in textual order; both values are 0, matching the other
	 * numeric defaults.
	 */
	static
	{
		DEFAULT_MSG_TIMESTAMP = Integer.valueOf(0);
		DEFAULT_MSG_FLAG = Integer.valueOf(0);
	}

	public static final class Builder extends Message.Builder<SetMsgFlagInBoxMsgReq>
	{
		public Integer msg_flag;
		public Integer msg_timestamp;
		public Integer sns_type;
		public String uuid;

		public Builder()
		{
		}

		public Builder(SetMsgFlagInBoxMsgReq message)
		{
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			this.msg_timestamp = message.msg_timestamp;
			this.msg_flag = message.msg_flag;
			this.sns_type = message.sns_type;
		}

		/**
		 * Fails before construction when uuid, msg_timestamp or msg_flag is null; sns_type may be
		 * missing.
		 */
		public SetMsgFlagInBoxMsgReq build()
		{
			checkRequiredFields();
			return new SetMsgFlagInBoxMsgReq(this);
		}

		public Builder msg_flag(Integer msg_flag)
		{
			this.msg_flag = msg_flag;
			return this;
		}

		public Builder msg_timestamp(Integer msg_timestamp)
		{
			this.msg_timestamp = msg_timestamp;
			return this;
		}

		public Builder sns_type(Integer sns_type)
		{
			this.sns_type = sns_type;
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
