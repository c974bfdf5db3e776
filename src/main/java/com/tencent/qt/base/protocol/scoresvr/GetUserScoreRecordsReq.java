/*
 * Request message asking for a user's score records, encoded as protobuf through the Wire runtime.
 * A caller fills a Builder field by field, and build() verifies the three REQUIRED fields before
 * the private constructor copies the builder's values into the immutable message. equals compares
 * all four fields. hashCode combines them with a multiplier of 37 and caches the result in the
 * inherited hashCode field after the first computation.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserScoreRecordsReq extends Message
{

	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	/**
	 * unix时间戳
	 */
	public static final Integer DEFAULT_START_TIMESTAMP = Integer.valueOf(0);
	/**
	 * Fields are identified on the wire by their tag numbers, not their names, so changing a tag
	 * or a Datatype breaks decoding by any peer built from the same schema.
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer biz_type;
	@ProtoField(tag = 2, type = BYTES, label = REQUIRED)
	public final ByteString uuid;
	@ProtoField(tag = 3, type = UINT32)
	public final Integer client_type;
	/**
	 * unix时间戳
	 */
	@ProtoField(tag = 4, type = UINT32, label = REQUIRED)
	public final Integer start_timestamp;

	/**
	 * The required-field check runs only in Builder.build(), so a message created directly here
	 * may hold null in biz_type, uuid or start_timestamp.
	 */
	public GetUserScoreRecordsReq(Integer biz_type, ByteString uuid,
			Integer client_type, Integer start_timestamp)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.start_timestamp = start_timestamp;
	}

	/**
	 * Delegates to the public constructor, then setBuilder hands the builder's extra state to the
	 * Message base class.
	 */
	private GetUserScoreRecordsReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.start_timestamp);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GetUserScoreRecordsReq))
			return false;
		GetUserScoreRecordsReq o = (GetUserScoreRecordsReq) other;
		return equals(biz_type, o.biz_type) && equals(uuid, o.uuid) && equals(client_type, o.client_type) && equals(start_timestamp, o.start_timestamp);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		// A cached value of zero means "not yet computed", so a message whose real hash is zero,
		// such as one with all fields null, recomputes it on every call. Integer hashes equal
		// their values: biz_type 2 with the rest 0 or null gives ((2*37+0)*37+0)*37+0 = 101306.
		if (result == 0)
		{
			result = biz_type != null ? biz_type.hashCode() : 0;
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (start_timestamp != null ? start_timestamp.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserScoreRecordsReq>
	{

		public Integer biz_type;
		public ByteString uuid;
		public Integer client_type;
		public Integer start_timestamp;

		public Builder()
		{
		}

		public Builder(GetUserScoreRecordsReq message)
		{
			super(message);
			if (message == null)
				return;
			this.biz_type = message.biz_type;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.start_timestamp = message.start_timestamp;
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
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
		 * unix时间戳
		 */
		public Builder start_timestamp(Integer start_timestamp)
		{
			this.start_timestamp = start_timestamp;
			return this;
		}

		@Override
		public GetUserScoreRecordsReq build()
		{
			// Rejects the build if biz_type, uuid or start_timestamp is still null. client_type
			// may be left unset.
			checkRequiredFields();
			return new GetUserScoreRecordsReq(this);
		}
	}

}
