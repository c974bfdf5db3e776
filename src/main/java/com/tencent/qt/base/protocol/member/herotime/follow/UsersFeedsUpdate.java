/*
 * An immutable Wire protobuf message that pairs a user id (tag 1, bytes) with a repeated list of
 * Feeds entries (tag 2). A mutable Builder collects the values first. Builder.build() goes through
 * the private constructor, which fills the fields and then records the builder with setBuilder.
 * The public constructor can also create an instance directly. equals compares both fields, and
 * hashCode computes its result once and then reuses it.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class UsersFeedsUpdate extends Message
{

	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	public static final List<Feeds> DEFAULT_FEEDS_LIST = Collections.emptyList();
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString user_id;

	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = Feeds.class)
	public final List<Feeds> feeds_list;

	public UsersFeedsUpdate(ByteString user_id, List<Feeds> list)
	{
		this.user_id = user_id;
		this.feeds_list = immutableCopyOf(list);
	}

	private UsersFeedsUpdate(Builder builder)
	{
		this(builder.user_id, builder.feeds_list);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof UsersFeedsUpdate))
			return false;
		UsersFeedsUpdate update = (UsersFeedsUpdate)other;
		return (equals(this.user_id, update.user_id)) && (equals(this.feeds_list, update.feeds_list));
	}

	public int hashCode()
	{
		// The inherited hashCode field holds 0 until the hash is first computed. If both fields
		// were null, the result would be 0*37+1 = 1, which is stored and returned on later calls.
		int result = this.hashCode;
		if (result == 0)
		{
			int fieldHash = 0;
			if (this.user_id != null)
				fieldHash = this.user_id.hashCode();
			result = fieldHash * 37;
			// a null repeated field hashes as 1
			fieldHash = 1;
			if (this.feeds_list != null)
				fieldHash = this.feeds_list.hashCode();
			result += fieldHash;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UsersFeedsUpdate>
	{
		public ByteString user_id;
		public List<Feeds> feeds_list;

		public Builder()
		{
		}

		public Builder(UsersFeedsUpdate update)
		{
			super(update);
			if (update == null)
				return;
			this.user_id = update.user_id;
			this.feeds_list = UsersFeedsUpdate.copyOf(update.feeds_list);
		}

		public Builder user_id(ByteString user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder feeds_list(List<Feeds> list)
		{
			// checkForNulls inspects the elements before the list is kept; build() later passes
			// this list to the constructor.
			this.feeds_list = Message.Builder.checkForNulls(list);
			return this;
		}

		public UsersFeedsUpdate build()
		{
			return new UsersFeedsUpdate(this);
		}
	}
}
