/*
 * Holds one search hit as an immutable Wire protobuf message, with a required base profile under
 * tag 1 and an optional extended profile under tag 2. Callers either pass both parts to the public
 * constructor or fill a Builder and call build. Build first fails on a null base profile, then
 * copies unknown fields over through setBuilder. Equality and hashing take the two profiles in the
 * same order, so equal messages hash alike.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SearchUserInfo extends Message
{
	/**
	 * REQUIRED: build fails while this is null, but the public constructor does not check it.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1)
	public final UserProfileInfoBase base_user_profile;

	@ProtoField(tag = 2)
	public final UserProfileInfoBaseEx ex_user_profile;

	public SearchUserInfo(UserProfileInfoBase base_user_profile, UserProfileInfoBaseEx ex_user_profile)
	{
		this.base_user_profile = base_user_profile;
		this.ex_user_profile = ex_user_profile;
	}

	private SearchUserInfo(Builder builder)
	{
		this(builder.base_user_profile, builder.ex_user_profile);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SearchUserInfo))
			return false;
		SearchUserInfo that = (SearchUserInfo)other;
		return (equals(this.base_user_profile, that.base_user_profile)) && (equals(this.ex_user_profile, that.ex_user_profile));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.base_user_profile != null ? this.base_user_profile.hashCode() : 0);
			// Example: profile hashes 5 and 2 give 5*37+2 = 187. A result of 0 is recomputed on
			// every call, since 0 marks an empty cache.
			hash = hash * 37 + (this.ex_user_profile != null ? this.ex_user_profile.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SearchUserInfo>
	{
		public UserProfileInfoBase base_user_profile;
		public UserProfileInfoBaseEx ex_user_profile;

		public Builder()
		{
		}

		public Builder(SearchUserInfo message)
		{
			super(message);
			if (message == null)
				return;
			this.base_user_profile = message.base_user_profile;
			this.ex_user_profile = message.ex_user_profile;
		}

		public Builder base_user_profile(UserProfileInfoBase base_user_profile)
		{
			this.base_user_profile = base_user_profile;
			return this;
		}

		public SearchUserInfo build()
		{
			checkRequiredFields();
			return new SearchUserInfo(this);
		}

		public Builder ex_user_profile(UserProfileInfoBaseEx ex_user_profile)
		{
			this.ex_user_profile = ex_user_profile;
			return this;
		}
	}
}
