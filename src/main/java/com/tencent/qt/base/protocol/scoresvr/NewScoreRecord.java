/*
 * Pairs a user's newest score with the moment it was recorded, both as required UINT32 values. A
 * Builder gathers the two values, and build() confirms both are present before the private
 * constructor copies them. The public constructor accepts them without that check. equals and the
 * cached hashCode use both fields in tag order.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 新增的积分记录
 */
public final class NewScoreRecord extends Message
{

	/**
	 * 最新积分对应的时间点
	 */
	public static final Integer DEFAULT_LAST_ACCESS_TIMESTAMP = Integer.valueOf(0);
	/**
	 * 最新积分
	 */
	public static final Integer DEFAULT_SCORE = Integer.valueOf(0);
	/**
	 * 最新积分对应的时间点
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer last_access_timestamp;
	/**
	 * 最新积分
	 */
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer score;

	/**
	 * score is UINT32, unlike the signed score_value of ModifyUserScoreReq. A negative Integer
	 * passed here is sent as its unsigned 32-bit bit pattern.
	 */
	public NewScoreRecord(Integer last_access_timestamp, Integer score)
	{
		this.last_access_timestamp = last_access_timestamp;
		this.score = score;
	}

	private NewScoreRecord(Builder builder)
	{
		this(builder.last_access_timestamp, builder.score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof NewScoreRecord))
			return false;
		NewScoreRecord o = (NewScoreRecord) other;
		return equals(last_access_timestamp, o.last_access_timestamp) && equals(score, o.score);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Worked example: last_access_timestamp 5 and score 3 give 5*37+3 = 188.
			result = last_access_timestamp != null ? last_access_timestamp.hashCode() : 0;
			result = result * 37 + (score != null ? score.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<NewScoreRecord>
	{

		public Integer last_access_timestamp;
		public Integer score;

		public Builder()
		{
		}

		public Builder(NewScoreRecord message)
		{
			super(message);
			if (message == null)
				return;
			this.last_access_timestamp = message.last_access_timestamp;
			this.score = message.score;
		}

		/**
		 * 最新积分对应的时间点
		 */
		public Builder last_access_timestamp(Integer last_access_timestamp)
		{
			this.last_access_timestamp = last_access_timestamp;
			return this;
		}

		/**
		 * 最新积分
		 */
		public Builder score(Integer score)
		{
			this.score = score;
			return this;
		}

		@Override
		public NewScoreRecord build()
		{
			// Both fields are REQUIRED, so a null in either one stops the build.
			checkRequiredFields();
			return new NewScoreRecord(this);
		}
	}

}
