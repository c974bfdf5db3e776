/*
 * Immutable Wire response message. It pairs a required uint32 result with an optional bytes error
 * message, a repeated list of LotteryChanceInfo entries, an optional OffSet and an optional uint32
 * is_over. The Builder collects these, and build() checks only that result is set before the
 * private constructor passes everything to the public one, where the list goes through
 * immutableCopyOf. Equality and the cached hash cover all five fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCfLotteryChanceInfoRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final List<LotteryChanceInfo> DEFAULT_CHANCE_INFO = Collections.emptyList();
	public static final Integer DEFAULT_IS_OVER = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Message.Datatype.BYTES, tag = 2)
	public final ByteString err_msg;

	@ProtoField(label = Message.Label.REPEATED, tag = 3, messageType = LotteryChanceInfo.class)
	public final List<LotteryChanceInfo> chance_info;

	/**
	 * Same OffSet type as the request's lottery_chance_offset, so a caller can pass it into
	 * GetCfLotteryChanceInfoReq.Builder.lottery_chance_offset without conversion.
	 */
	@ProtoField(tag = 4)
	public final OffSet chance_next_offset;

	@ProtoField(type = Message.Datatype.UINT32, tag = 5)
	public final Integer is_over;

	public GetCfLotteryChanceInfoRsp(Integer result, ByteString err_msg, List<LotteryChanceInfo> list, OffSet chance_next_offset, Integer is_over)
	{
		this.result = result;
		this.err_msg = err_msg;
		this.chance_info = immutableCopyOf(list);
		this.chance_next_offset = chance_next_offset;
		this.is_over = is_over;
	}

	private GetCfLotteryChanceInfoRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.chance_info, builder.chance_next_offset, builder.is_over);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GetCfLotteryChanceInfoRsp))
			return false;
		GetCfLotteryChanceInfoRsp rsp = (GetCfLotteryChanceInfoRsp)other;
		return (equals(this.result, rsp.result)) && (equals(this.err_msg, rsp.err_msg)) && (equals(this.chance_info, rsp.chance_info)) && (equals(this.chance_next_offset, rsp.chance_next_offset)) && (equals(this.is_over, rsp.is_over));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.result != null ? this.result.hashCode() : 0) * 37;
			hash = (hash + (this.err_msg != null ? this.err_msg.hashCode() : 0)) * 37;
			// A null list contributes 1, which matches the hash of an empty list. With result 0, a
			// null err_msg, an empty chance_info, no offset and is_over 1 the steps are 0, 0,
			// (0+1)*37 = 37, 37*37 = 1369, then +1 = 1370.
			hash = (hash + (this.chance_info != null ? this.chance_info.hashCode() : 1)) * 37;
			hash = (hash + (this.chance_next_offset != null ? this.chance_next_offset.hashCode() : 0)) * 37;
			hash += (this.is_over != null ? this.is_over.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GetCfLotteryChanceInfoRsp>
	{
		public Integer result;
		public ByteString err_msg;
		public List<LotteryChanceInfo> chance_info;
		public OffSet chance_next_offset;
		public Integer is_over;

		public Builder()
		{
		}

		/**
		 * A null source gives an empty builder; otherwise the list is taken through copyOf and the
		 * other fields are shared by reference.
		 */
		public Builder(GetCfLotteryChanceInfoRsp rsp)
		{
			super(rsp);
			if (rsp == null)
				return;
			this.result = rsp.result;
			this.err_msg = rsp.err_msg;
			this.chance_info = GetCfLotteryChanceInfoRsp.copyOf(rsp.chance_info);
			this.chance_next_offset = rsp.chance_next_offset;
			this.is_over = rsp.is_over;
		}

		public Builder chance_info(List<LotteryChanceInfo> list)
		{
			// The list passes through checkForNulls here, whereas assigning the public field
			// directly skips that step.
			this.chance_info = checkForNulls(list);
			return this;
		}

		public Builder chance_next_offset(OffSet chance_next_offset)
		{
			this.chance_next_offset = chance_next_offset;
			return this;
		}

		public GetCfLotteryChanceInfoRsp build()
		{
			checkRequiredFields();
			return new GetCfLotteryChanceInfoRsp(this);
		}

		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		public Builder is_over(Integer is_over)
		{
			this.is_over = is_over;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}
	}
}
