/*
 * Holds a reply as an immutable Wire protobuf message, with a required result code, optional
 * wording bytes and an optional friend uuid string. Build checks only result; the other two may
 * stay null, and equals treats two nulls as equal. hashCode caches its value in the inherited
 * hashCode field after the first nonzero result.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetAliasNameRsp extends Message
{
	public static final String DEFAULT_FRIEND_UUID = "";
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String friend_uuid;

	/**
	 * This is the only field build insists on; values above Integer.MAX_VALUE on the wire show up
	 * negative here.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString rsp_wording;

	public SetAliasNameRsp(Integer result, ByteString rsp_wording, String friend_uuid)
	{
		this.result = result;
		this.rsp_wording = rsp_wording;
		this.friend_uuid = friend_uuid;
	}

	private SetAliasNameRsp(Builder builder)
	{
		this(builder.result, builder.rsp_wording, builder.friend_uuid);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SetAliasNameRsp))
			return false;
		SetAliasNameRsp that = (SetAliasNameRsp)other;
		return (equals(this.result, that.result)) && (equals(this.rsp_wording, that.rsp_wording)) && (equals(this.friend_uuid, that.friend_uuid));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.result != null ? this.result.hashCode() : 0);
			hash = hash * 37 + (this.rsp_wording != null ? this.rsp_wording.hashCode() : 0);
			// Example: result 1 with rsp_wording and friend_uuid both null gives (1*37+0)*37+0 =
			// 1369.
			hash = hash * 37 + (this.friend_uuid != null ? this.friend_uuid.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SetAliasNameRsp>
	{
		public String friend_uuid;
		public Integer result;
		public ByteString rsp_wording;

		public Builder()
		{
		}

		/**
		 * Copies the three values by reference for editing; a null message gives an empty builder.
		 */
		public Builder(SetAliasNameRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
			this.friend_uuid = message.friend_uuid;
		}

		public SetAliasNameRsp build()
		{
			checkRequiredFields();
			return new SetAliasNameRsp(this);
		}

		public Builder friend_uuid(String friend_uuid)
		{
			this.friend_uuid = friend_uuid;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder rsp_wording(ByteString rsp_wording)
		{
			this.rsp_wording = rsp_wording;
			return this;
		}
	}
}
