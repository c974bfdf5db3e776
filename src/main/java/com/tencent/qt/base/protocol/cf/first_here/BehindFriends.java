/*
 * A Wire protobuf message that holds a required uuid and a repeated list of BehindFriendInfo
 * entries, with a Builder for it. The Builder gathers the uuid and the list, build() checks that
 * uuid is set, and the private constructor passes both values to the public one, which freezes the
 * list. Equality compares the uuid and then the list element by element, using each
 * BehindFriendInfo's own equals.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BehindFriends extends Message
{
	public static final String DEFAULT_UUID = "";
	public static final List<BehindFriendInfo> DEFAULT_INFOS = Collections.emptyList();

	@ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
	public final String uuid;

	@ProtoField(tag=2, label=Message.Label.REPEATED, messageType = BehindFriendInfo.class)
	public final List<BehindFriendInfo> infos;

	public BehindFriends(String uuid, List<BehindFriendInfo> infos)
	{
		this.uuid = uuid;
		// The list is stored as an immutable copy, so the message cannot change after
		// construction.
		this.infos = immutableCopyOf(infos);
	}

	private BehindFriends(Builder builder)
	{
		this(builder.uuid, builder.infos);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof BehindFriends))
			return false;
		BehindFriends friends = (BehindFriends)other;
		return equals(this.uuid, friends.uuid) && equals(this.infos, friends.infos);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.uuid != null ? this.uuid.hashCode() : 0);
			// A null list adds 1 rather than 0, so a null infos and an empty infos still produce
			// different contributions before the multiplication; an empty List hashes to 1 as
			// well, which means both give uuidHash*37 + 1.
			hash = hash * 37 + (this.infos != null ? this.infos.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<BehindFriends>
	{
		public String uuid;
		public List<BehindFriendInfo> infos;

		public Builder()
		{
		}

		public Builder(BehindFriends friends)
		{
			super(friends);
			if (friends != null)
			{
				this.uuid = friends.uuid;
				// copyOf hands the builder a separate list, so editing it before build() leaves
				// friends untouched.
				this.infos = BehindFriends.copyOf(friends.infos);
			}
		}

		@Override
		public BehindFriends build()
		{
			checkRequiredFields();
			return new BehindFriends(this);
		}

		public Builder infos(List<BehindFriendInfo> infos)
		{
			// checkForNulls rejects lists that contain null elements before they are stored.
			this.infos = checkForNulls(infos);
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
