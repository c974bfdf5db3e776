/*
 * Immutable Wire request message with four required fields, a uint32 business type, a bytes uuid,
 * a uint32 client type and a uint32 area id, plus an optional nested OffSet message at tag 5. The
 * nested Builder is filled through chainable setters, and build() rejects it until the four
 * required fields are set; the offset may stay null. Equality and the cached hash both take all
 * five fields into account.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfLotteryChanceInfoReq extends Message
{
	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer biz_type;

	/**
	 * Unlike the string uuid in GamePrizeInfo, this uuid is raw bytes, so it is passed as a
	 * ByteString.
	 */
	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 2)
	public final ByteString uuid;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 3)
	public final Integer client_type;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 4)
	public final Integer area_id;

	/**
	 * No label means this field is optional. GetCfLotteryChanceInfoRsp returns an OffSet of the
	 * same type in chance_next_offset, so that value can be handed straight to this builder's
	 * setter.
	 */
	@ProtoField(tag = 5)
	public final OffSet lottery_chance_offset;

	public GetCfLotteryChanceInfoReq(Integer biz_type, ByteString uuid, Integer client_type, Integer area_id, OffSet lottery_chance_offset)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.area_id = area_id;
		this.lottery_chance_offset = lottery_chance_offset;
	}

	private GetCfLotteryChanceInfoReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.area_id, builder.lottery_chance_offset);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GetCfLotteryChanceInfoReq))
			return false;
		GetCfLotteryChanceInfoReq req = (GetCfLotteryChanceInfoReq)other;
		return (equals(this.biz_type, req.biz_type)) && (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.area_id, req.area_id)) && (equals(this.lottery_chance_offset, req.lottery_chance_offset));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// Uses the same multiply-by-37 scheme as the other messages and caches the result when it
		// is non-zero. With biz_type 1, a null uuid, client_type 2, area_id 3 and no offset the
		// steps are 37, 37*37 = 1369, (1369+2)*37 = 50727, (50727+3)*37 = 1877010, plus 0, giving
		// 1877010.
		if (hash == 0)
		{
			hash = (this.biz_type != null ? this.biz_type.hashCode() : 0) * 37;
			hash = (hash + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
			hash = (hash + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
			hash = (hash + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
			hash += (this.lottery_chance_offset != null ? this.lottery_chance_offset.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetCfLotteryChanceInfoReq>
	{
		public Integer biz_type;
		public ByteString uuid;
		public Integer client_type;
		public Integer area_id;
		public OffSet lottery_chance_offset;

		public Builder()
		{
		}

		/**
		 * A null source returns an empty builder; otherwise every field, including the offset
		 * message, is taken over by reference.
		 */
		public Builder(GetCfLotteryChanceInfoReq req)
		{
			super(req);
			if (req == null)
				return;
			this.biz_type = req.biz_type;
			this.uuid = req.uuid;
			this.client_type = req.client_type;
			this.area_id = req.area_id;
			this.lottery_chance_offset = req.lottery_chance_offset;
		}

		public Builder area_id(Integer area_id)
		{
			this.area_id = area_id;
			return this;
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

		public GetCfLotteryChanceInfoReq build()
		{
			checkRequiredFields();
			return new GetCfLotteryChanceInfoReq(this);
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public Builder lottery_chance_offset(OffSet lottery_chance_offset)
		{
			this.lottery_chance_offset = lottery_chance_offset;
			return this;
		}

		public Builder uuid(ByteString uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
