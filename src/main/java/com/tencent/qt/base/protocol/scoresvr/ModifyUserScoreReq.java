/*
 * Request to change a user's score by a signed amount. The user is identified by business type,
 * business context type and uuid bytes, with an optional client_type. Callers set fields on a
 * Builder and call build(), which verifies the four required fields before the private constructor
 * copies them into the final message. The public constructor takes the same five values without
 * that check. equals and hashCode cover all five fields in declaration order, and the hash is
 * cached once computed.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 修改用户积分的请求
 */
public final class ModifyUserScoreReq extends Message
{

	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_BIZ_CONTEXT_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	/**
	 * 积分值（可以是负）
	 */
	public static final Integer DEFAULT_SCORE_VALUE = Integer.valueOf(0);
	/**
	 * Tag numbers fix the wire layout. Renumbering or retyping a field breaks compatibility with
	 * peers using the same schema.
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer biz_type;
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer biz_context_type;
	@ProtoField(tag = 3, type = BYTES, label = REQUIRED)
	public final ByteString uuid;
	/**
	 * client_type is the one optional field. score_value uses signed INT32 unlike the UINT32
	 * fields, and protobuf writes a negative int32 as a ten-byte varint.
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer client_type;
	/**
	 * 积分值（可以是负）
	 */
	@ProtoField(tag = 5, type = INT32, label = REQUIRED)
	public final Integer score_value;

	/**
	 * Stores all five values as given, with no null check on the required ones.
	 */
	public ModifyUserScoreReq(Integer biz_type, Integer biz_context_type,
			ByteString uuid, Integer client_type, Integer score_value)
	{
		this.biz_type = biz_type;
		this.biz_context_type = biz_context_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.score_value = score_value;
	}

	private ModifyUserScoreReq(Builder builder)
	{
		this(builder.biz_type, builder.biz_context_type, builder.uuid, builder.client_type, builder.score_value);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ModifyUserScoreReq))
			return false;
		ModifyUserScoreReq o = (ModifyUserScoreReq) other;
		return equals(biz_type, o.biz_type) && equals(biz_context_type, o.biz_context_type) && equals(uuid, o.uuid) && equals(client_type, o.client_type) && equals(score_value, o.score_value);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// A negative score_value simply adds a negative last term. For example, biz_type 1,
			// score_value -5 and the rest 0 or null give 1*37^4 - 5 = 1874156. Overflow of the int
			// multiplications wraps silently, which only changes the hash value.
			result = biz_type != null ? biz_type.hashCode() : 0;
			result = result * 37 + (biz_context_type != null ? biz_context_type.hashCode() : 0);
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (score_value != null ? score_value.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ModifyUserScoreReq>
	{

		public Integer biz_type;
		public Integer biz_context_type;
		public ByteString uuid;
		public Integer client_type;
		public Integer score_value;

		public Builder()
		{
		}

		public Builder(ModifyUserScoreReq message)
		{
			super(message);
			if (message == null)
				return;
			this.biz_type = message.biz_type;
			this.biz_context_type = message.biz_context_type;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.score_value = message.score_value;
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

		public Builder biz_context_type(Integer biz_context_type)
		{
			this.biz_context_type = biz_context_type;
			return this;
		}

		public Builder uuid(ByteString uuid)
		{
			this.uuid = uuid;
			return this;
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		/**
		 * 积分值（可以是负）
		 */
		public Builder score_value(Integer score_value)
		{
			this.score_value = score_value;
			return this;
		}

		@Override
		public ModifyUserScoreReq build()
		{
			// Fails if biz_type, biz_context_type, uuid or score_value is null. A score_value of 0
			// passes, since only null counts as missing.
			checkRequiredFields();
			return new ModifyUserScoreReq(this);
		}
	}

}
