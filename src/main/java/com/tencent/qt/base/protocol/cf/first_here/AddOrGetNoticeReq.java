/*
 * A Wire protobuf message that carries a required uint32 territory and a repeated list of Notice
 * entries, together with a Builder that fills them in. Values reach the final public fields in one
 * of two ways: through the public constructor, or through Builder setters followed by build(),
 * which checks the required fields and then delegates to that constructor. Equality compares the
 * fields one by one. The hash is computed once and cached in the hashCode field inherited from
 * Message.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AddOrGetNoticeReq extends Message
{
	public static final Integer DEFAULT_TERRITORY = Integer.valueOf(0);
	public static final List<Notice> DEFAULT_NOTICES = Collections.emptyList();

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer territory;

	@ProtoField(tag=2, label=Message.Label.REPEATED, messageType = Notice.class)
	public final List<Notice> notices;

	public AddOrGetNoticeReq(Integer territory, List<Notice> notices)
	{
		this.territory = territory;
		// immutableCopyOf stores a list that callers cannot modify, so later changes to the
		// argument do not reach this message.
		this.notices = immutableCopyOf(notices);
	}

	private AddOrGetNoticeReq(Builder builder)
	{
		this(builder.territory, builder.notices);
		// This hands the builder to Message, which keeps state such as unknown fields alongside
		// the declared ones.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof AddOrGetNoticeReq))
			return false;
		AddOrGetNoticeReq req = (AddOrGetNoticeReq)other;
		return equals(this.territory, req.territory) && equals(this.notices, req.notices);
	}

	@Override
	public int hashCode()
	{
		// A value of zero means the hash has not been computed yet. For example, territory 5 with
		// an empty notices list gives 5*37 + 1 = 186, and that result is stored for later calls.
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.territory != null ? this.territory.hashCode() : 0);
			hash = hash * 37 + (this.notices != null ? this.notices.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<AddOrGetNoticeReq>
	{
		public Integer territory;
		public List<Notice> notices;

		public Builder()
		{
		}

		public Builder(AddOrGetNoticeReq req)
		{
			super(req);
			if (req != null)
			{
				this.territory = req.territory;
				this.notices = AddOrGetNoticeReq.copyOf(req.notices);
			}
		}

		@Override
		public AddOrGetNoticeReq build()
		{
			checkRequiredFields();
			return new AddOrGetNoticeReq(this);
		}

		public Builder notices(List<Notice> notices)
		{
			// checkForNulls validates the elements before the list is stored, so build() never
			// receives a list containing null entries.
			this.notices = checkForNulls(notices);
			return this;
		}

		public Builder territory(Integer territory)
		{
			this.territory = territory;
			return this;
		}
	}
}
