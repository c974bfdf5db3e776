/*
 * Immutable Wire message wrapping one repeated field of MyInviteUserList entries, built through
 * the nested Builder. Equality and the cached hash both rest on that single list.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ExtraDesc extends Message
{
	public static final List<MyInviteUserList> DEFAULT_INVITE_USER_LIST = Collections.emptyList();

	/**
	 * Repeated field at tag 1 with no REQUIRED label, which is why build() does not call
	 * checkRequiredFields.
	 */
	@ProtoField(label = Message.Label.REPEATED, tag = 1, messageType = MyInviteUserList.class)
	public final List<MyInviteUserList> invite_user_list;

	public ExtraDesc(List<MyInviteUserList> list)
	{
		this.invite_user_list = immutableCopyOf(list);
	}

	private ExtraDesc(Builder builder)
	{
		this(builder.invite_user_list);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ExtraDesc))
			return false;
		return equals(this.invite_user_list, ((ExtraDesc)other).invite_user_list);
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// A null list falls back to 1, the same value an empty List yields under the List hash
			// contract, so both cases hash alike.
			hash = (this.invite_user_list != null ? this.invite_user_list.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<ExtraDesc>
	{
		public List<MyInviteUserList> invite_user_list;

		public Builder()
		{
		}

		public Builder(ExtraDesc desc)
		{
			super(desc);
			if (desc == null)
				return;
			this.invite_user_list = ExtraDesc.copyOf(desc.invite_user_list);
		}

		public ExtraDesc build()
		{
			return new ExtraDesc(this);
		}

		public Builder invite_user_list(List<MyInviteUserList> list)
		{
			this.invite_user_list = checkForNulls(list);
			return this;
		}
	}
}
