/*
 * Holds a request naming two users by uuid strings, plus alias bytes, as an immutable Wire
 * protobuf message. The three REQUIRED fields are under tags 1 to 3 and an optional sns_type is
 * under tag 4. The public constructor takes them in tag order and assigns them unchecked. The
 * Builder path checks that the three REQUIRED fields are non-null before building, and carries
 * unknown fields over through setBuilder. equals and hashCode compare and mix the four fields in
 * the same tag order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetAliasNameReq extends Message
{
	public static final ByteString DEFAULT_ALIAS_NAME = ByteString.EMPTY;
	public static final String DEFAULT_FRIEND_UUID = "";
	public static final Integer DEFAULT_SNS_TYPE = Integer.valueOf(0);
	public static final String DEFAULT_UUID = "";

	/**
	 * Kept as raw bytes, not a String, so no text encoding is applied on this side; ByteString
	 * equality compares content.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
	public final ByteString alias_name;

	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
	public final String friend_uuid;

	/**
	 * Optional, so it may stay null; build does not check it.
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer sns_type;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String uuid;

	public SetAliasNameReq(String uuid, String friend_uuid, ByteString alias_name, Integer sns_type)
	{
		this.uuid = uuid;
		this.friend_uuid = friend_uuid;
		this.alias_name = alias_name;
		this.sns_type = sns_type;
	}

	private SetAliasNameReq(Builder builder)
	{
		this(builder.uuid, builder.friend_uuid, builder.alias_name, builder.sns_type);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SetAliasNameReq))
			return false;
		SetAliasNameReq that = (SetAliasNameReq)other;
		return (equals(this.uuid, that.uuid)) && (equals(this.friend_uuid, that.friend_uuid)) && (equals(this.alias_name, that.alias_name)) && (equals(this.sns_type, that.sns_type));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.friend_uuid != null ? this.friend_uuid.hashCode() : 0);
			hash = hash * 37 + (this.alias_name != null ? this.alias_name.hashCode() : 0);
			// Each field's hash is multiplied by 37 once per later field, so uuid's hash is scaled
			// by 37^3 = 50653 and sns_type's is added unscaled.
			hash = hash * 37 + (this.sns_type != null ? this.sns_type.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SetAliasNameReq>
	{
		public ByteString alias_name;
		public String friend_uuid;
		public Integer sns_type;
		public String uuid;

		public Builder()
		{
		}

		/**
		 * A null message yields an empty builder. Otherwise super copies the unknown fields, and
		 * the four values are shared by reference rather than cloned.
		 */
		public Builder(SetAliasNameReq message)
		{
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			this.friend_uuid = message.friend_uuid;
			this.alias_name = message.alias_name;
			this.sns_type = message.sns_type;
		}

		public Builder alias_name(ByteString alias_name)
		{
			this.alias_name = alias_name;
			return this;
		}

		public SetAliasNameReq build()
		{
			checkRequiredFields();
			return new SetAliasNameReq(this);
		}

		public Builder friend_uuid(String friend_uuid)
		{
			this.friend_uuid = friend_uuid;
			return this;
		}

		public Builder sns_type(Integer sns_type)
		{
			this.sns_type = sns_type;
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
