/*
 * A Wire protobuf message holding four required uint32 counts: days, before_num, equal_num and
 * after_num, with a Builder for it. The Builder gathers the values, build() checks that all four
 * are set, and the private constructor forwards them to the public one. No DEFAULT_ constants are
 * declared for these fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DaysNumInfo extends Message
{

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer days;

	@ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer before_num;

	@ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer equal_num;

	@ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer after_num;

	/**
	 * Values are stored exactly as given. The public constructor performs no required-field check,
	 * so nulls are possible only when this constructor is called directly.
	 */
	public DaysNumInfo(Integer days, Integer before_num, Integer equal_num, Integer after_num)
	{
		this.days = days;
		this.before_num = before_num;
		this.equal_num = equal_num;
		this.after_num = after_num;
	}

	private DaysNumInfo(Builder builder)
	{
		this(builder.days, builder.before_num, builder.equal_num, builder.after_num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof DaysNumInfo))
			return false;
		DaysNumInfo info = (DaysNumInfo)other;
		return equals(this.days, info.days) && equals(this.before_num, info.before_num) && equals(this.equal_num, info.equal_num) && equals(this.after_num, info.after_num);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// With days 1 and the three counts 0, the result is ((1*37 + 0)*37 + 0)*37 + 0 =
			// 50653. If the computed value were 0, it would be recomputed on every call, because 0
			// is the marker for "not cached".
			hash = (this.days != null ? this.days.hashCode() : 0);
			hash = hash * 37 + (this.before_num != null ? this.before_num.hashCode() : 0);
			hash = hash * 37 + (this.equal_num != null ? this.equal_num.hashCode() : 0);
			hash = hash * 37 + (this.after_num != null ? this.after_num.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<DaysNumInfo>
	{
		/**
		 * These fields are public, and only days has a setter, so before_num, equal_num and
		 * after_num are set by assigning the fields directly before build().
		 */
		public Integer days;
		public Integer before_num;
		public Integer equal_num;
		public Integer after_num;

		public Builder()
		{
		}

		public Builder(DaysNumInfo info)
		{
			// A null info leaves all four counts unset, and build() will reject the builder until
			// each of them is assigned.
			super(info);
			if (info != null)
			{
				this.days = info.days;
				this.before_num = info.before_num;
				this.equal_num = info.equal_num;
				this.after_num = info.after_num;
			}
		}

		@Override
		public DaysNumInfo build()
		{
			// This throws unless days, before_num, equal_num and after_num are all non-null.
			checkRequiredFields();
			return new DaysNumInfo(this);
		}

		public Builder days(Integer days)
		{
			this.days = days;
			return this;
		}
	}
}
