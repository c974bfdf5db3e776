/*
 * A Wire protobuf message that carries a required uint32 result and territory plus a repeated list
 * of Notice entries, with a Builder for assembling it. The Builder's setters fill public fields,
 * and build() rejects any instance whose required fields are still unset before calling the
 * field-wise constructor. The Builder(AddOrGetNoticeRsp) constructor starts a new builder from an
 * existing message, which makes it possible to change a single field and rebuild.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AddOrGetNoticeRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_TERRITORY = Integer.valueOf(0);
	public static final List<Notice> DEFAULT_NOTICES = Collections.emptyList();

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer territory;

	@ProtoField(tag=3, label=Message.Label.REPEATED, messageType = Notice.class)
	public final List<Notice> notices;

	public AddOrGetNoticeRsp(Integer result, Integer territory, List<Notice> notices)
	{
		this.result = result;
		this.territory = territory;
		// The stored list is an unmodifiable copy, so the message stays unchanged even if the
		// caller keeps editing the list it passed in.
		this.notices = immutableCopyOf(notices);
	}

	private AddOrGetNoticeRsp(Builder builder)
	{
		this(builder.result, builder.territory, builder.notices);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof AddOrGetNoticeRsp))
			return false;
		AddOrGetNoticeRsp rsp = (AddOrGetNoticeRsp)other;
		return equals(this.result, rsp.result) && equals(this.territory, rsp.territory) && equals(this.notices, rsp.notices);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// Fields are folded in declaration order with multiplier 37. A null scalar adds 0, but
			// a null list adds 1. For example, result 0, territory 2 and an empty list give (0*37
			// + 2)*37 + 1 = 75.
			hash = (this.result != null ? this.result.hashCode() : 0);
			hash = hash * 37 + (this.territory != null ? this.territory.hashCode() : 0);
			hash = hash * 37 + (this.notices != null ? this.notices.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<AddOrGetNoticeRsp>
	{
		public Integer result;
		public Integer territory;
		public List<Notice> notices;

		public Builder()
		{
		}

		public Builder(AddOrGetNoticeRsp rsp)
		{
			// super(rsp) copies the message's unknown fields. A null rsp leaves every field of the
			// builder unset.
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.territory = rsp.territory;
				// copyOf gives the builder its own list, so edits made through the builder do not
				// touch rsp.
				this.notices = AddOrGetNoticeRsp.copyOf(rsp.notices);
			}
		}

		@Override
		public AddOrGetNoticeRsp build()
		{
			// This throws when result or territory is null. An unset notices list is allowed,
			// because that field is repeated and not required.
			checkRequiredFields();
			return new AddOrGetNoticeRsp(this);
		}

		public Builder notices(List<Notice> notices)
		{
			this.notices = checkForNulls(notices);
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder territory(Integer territory)
		{
			this.territory = territory;
			return this;
		}
	}
}
