/*
 * Holds two required UINT32 values, the upgrade moment and the new level id, in that tag order.
 * Builder.build() checks that both are set before the private constructor copies them into the
 * immutable message. The public constructor takes them unchecked. equals and the cached hashCode
 * compare both fields.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 新段位的记录
 */
public final class NewLevelRecord extends Message
{

	/**
	 * 升级的时间点
	 */
	public static final Integer DEFAULT_LEVEL_UPGRADE_TIMESTAMP = Integer.valueOf(0);
	/**
	 * 新段位id
	 */
	public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
	/**
	 * 升级的时间点
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer level_upgrade_timestamp;
	/**
	 * 新段位id
	 */
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer level;

	/**
	 * The parameter order follows the tags: timestamp first, then level. Both are Integer, so
	 * swapped arguments still compile without warning.
	 */
	public NewLevelRecord(Integer level_upgrade_timestamp, Integer level)
	{
		// uint32 is held in a signed Java Integer, so a wire value above Integer.MAX_VALUE shows
		// up here as a negative number.
		this.level_upgrade_timestamp = level_upgrade_timestamp;
		this.level = level;
	}

	private NewLevelRecord(Builder builder)
	{
		this(builder.level_upgrade_timestamp, builder.level);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof NewLevelRecord))
			return false;
		NewLevelRecord o = (NewLevelRecord) other;
		return equals(level_upgrade_timestamp, o.level_upgrade_timestamp) && equals(level, o.level);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Worked example: timestamp 10 and level 2 give 10*37+2 = 372.
			result = level_upgrade_timestamp != null ? level_upgrade_timestamp.hashCode() : 0;
			result = result * 37 + (level != null ? level.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<NewLevelRecord>
	{

		public Integer level_upgrade_timestamp;
		public Integer level;

		public Builder()
		{
		}

		public Builder(NewLevelRecord message)
		{
			super(message);
			if (message == null)
				return;
			this.level_upgrade_timestamp = message.level_upgrade_timestamp;
			this.level = message.level;
		}

		/**
		 * 升级的时间点
		 */
		public Builder level_upgrade_timestamp(Integer level_upgrade_timestamp)
		{
			this.level_upgrade_timestamp = level_upgrade_timestamp;
			return this;
		}

		/**
		 * 新段位id
		 */
		public Builder level(Integer level)
		{
			this.level = level;
			return this;
		}

		@Override
		public NewLevelRecord build()
		{
			// Both fields are REQUIRED, so a null in either one stops the build.
			checkRequiredFields();
			return new NewLevelRecord(this);
		}
	}

}
