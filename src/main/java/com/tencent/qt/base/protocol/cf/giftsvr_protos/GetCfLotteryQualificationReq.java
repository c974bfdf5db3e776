/*
 * Immutable Wire request message with three required fields, a uint32 business type, a bytes uuid
 * and a uint32 client type, carried at tags 1, 3 and 4. The nested Builder collects them through
 * chainable setters, and build() refuses to create the message until all three are set. Equality
 * compares the three fields in order, and the hash is cached after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfLotteryQualificationReq extends Message
{
	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer biz_type;

	/**
	 * Tag numbers are what goes on the wire, so they must keep matching the peer's schema even
	 * where they skip a number.
	 */
	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 3)
	public final ByteString uuid;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 4)
	public final Integer client_type;

	public GetCfLotteryQualificationReq(Integer biz_type, ByteString uuid, Integer client_type)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
	}

	private GetCfLotteryQualificationReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GetCfLotteryQualificationReq))
			return false;
		GetCfLotteryQualificationReq req = (GetCfLotteryQualificationReq)other;
		return (equals(this.biz_type, req.biz_type)) && (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// With biz_type 1, a null uuid and client_type 2 the steps are 1*37 = 37, (37+0)*37 =
		// 1369, then +2 = 1371; a computed hash of 0 is not cached.
		if (hash == 0)
		{
			hash = (this.biz_type != null ? this.biz_type.hashCode() : 0) * 37;
			hash = (hash + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
			hash += (this.client_type != null ? this.client_type.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetCfLotteryQualificationReq>
	{
		public Integer biz_type;
		public ByteString uuid;
		public Integer client_type;

		public Builder()
		{
		}

		/**
		 * A null source leaves all fields unset.
		 */
		public Builder(GetCfLotteryQualificationReq req)
		{
			super(req);
			if (req == null)
				return;
			this.biz_type = req.biz_type;
			this.uuid = req.uuid;
			this.client_type = req.client_type;
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

		/**
		 * The DEFAULT_ constants are not applied here; a missing field stops the build instead.
		 */
		public GetCfLotteryQualificationReq build()
		{
			checkRequiredFields();
			return new GetCfLotteryQualificationReq(this);
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public Builder uuid(ByteString uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
