/*
 * Describes one rank tier with four required UINT32 values: level, min_score, max_score and range.
 * Instances come either from Builder, whose build() insists all four are set before the private
 * constructor copies them, or from the public constructor, which skips that check. equals and the
 * cached hashCode cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.io.Serializable;

/**
 * 单个段位的信息。
 */
public final class ModelInfo extends Message implements Serializable
{

	/**
	 * 段位id
	 */
	public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
	/**
	 * No relation between min_score, max_score and range is enforced here. For example, a
	 * max_score below min_score builds without complaint.
	 */
	public static final Integer DEFAULT_MIN_SCORE = Integer.valueOf(0);
	public static final Integer DEFAULT_MAX_SCORE = Integer.valueOf(0);
	public static final Integer DEFAULT_RANGE = Integer.valueOf(0);
	/**
	 * 段位id
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer level;
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer min_score;
	@ProtoField(tag = 3, type = UINT32, label = REQUIRED)
	public final Integer max_score;
	@ProtoField(tag = 4, type = UINT32, label = REQUIRED)
	public final Integer range;

	/**
	 * Arguments are stored unchecked, so nulls and inconsistent bounds pass through to the
	 * message.
	 */
	public ModelInfo(Integer level, Integer min_score, Integer max_score,
			Integer range)
	{
		this.level = level;
		this.min_score = min_score;
		this.max_score = max_score;
		this.range = range;
	}

	private ModelInfo(Builder builder)
	{
		this(builder.level, builder.min_score, builder.max_score, builder.range);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ModelInfo))
			return false;
		ModelInfo o = (ModelInfo) other;
		return equals(level, o.level) && equals(min_score, o.min_score) && equals(max_score, o.max_score) && equals(range, o.range);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Worked example: level 3, min_score 100, max_score 200, range 100 gives
			// ((3*37+100)*37+200)*37+100 = 296359.
			result = level != null ? level.hashCode() : 0;
			result = result * 37 + (min_score != null ? min_score.hashCode() : 0);
			result = result * 37 + (max_score != null ? max_score.hashCode() : 0);
			result = result * 37 + (range != null ? range.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ModelInfo>
	{

		public Integer level;
		public Integer min_score;
		public Integer max_score;
		public Integer range;

		public Builder()
		{
		}

		public Builder(ModelInfo message)
		{
			super(message);
			if (message == null)
				return;
			this.level = message.level;
			this.min_score = message.min_score;
			this.max_score = message.max_score;
			this.range = message.range;
		}

		/**
		 * 段位id
		 */
		public Builder level(Integer level)
		{
			this.level = level;
			return this;
		}

		public Builder min_score(Integer min_score)
		{
			this.min_score = min_score;
			return this;
		}

		public Builder max_score(Integer max_score)
		{
			this.max_score = max_score;
			return this;
		}

		public Builder range(Integer range)
		{
			this.range = range;
			return this;
		}

		@Override
		public ModelInfo build()
		{
			// All four fields are REQUIRED, so leaving any of them null makes build() fail.
			checkRequiredFields();
			return new ModelInfo(this);
		}
	}

}
