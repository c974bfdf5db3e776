/*
 * Immutable Wire protobuf message carrying a uint32 result and an optional bytes error message.
 * The nested Builder collects the values, and build() checks required fields before the private
 * constructor copies them in. Equality covers both fields, and the hash is cached.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DispatchGift2UserRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

	/**
	 * Required at tag 1, so build() rejects a builder in which this is still null.
	 */
	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Message.Datatype.BYTES, tag = 2)
	public final ByteString err_msg;

	public DispatchGift2UserRsp(Integer result, ByteString err_msg)
	{
		this.result = result;
		this.err_msg = err_msg;
	}

	private DispatchGift2UserRsp(Builder builder)
	{
		this(builder.result, builder.err_msg);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof DispatchGift2UserRsp))
			return false;
		DispatchGift2UserRsp rsp = (DispatchGift2UserRsp)other;
		return (equals(this.result, rsp.result)) && (equals(this.err_msg, rsp.err_msg));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// Zero means the hash is not yet cached, so a hash that really is 0 is recomputed on each
		// call; result 1 with a null err_msg gives 1*37+0 = 37.
		if (hash == 0)
		{
			hash = (this.result != null ? this.result.hashCode() : 0) * 37;
			hash += (this.err_msg != null ? this.err_msg.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<DispatchGift2UserRsp>
	{
		public Integer result;
		public ByteString err_msg;

		public Builder()
		{
		}

		public Builder(DispatchGift2UserRsp rsp)
		{
			super(rsp);
			// A null source leaves every field unset, the same as the no-argument builder.
			if (rsp == null)
				return;
			this.result = rsp.result;
			this.err_msg = rsp.err_msg;
		}

		public DispatchGift2UserRsp build()
		{
			checkRequiredFields();
			return new DispatchGift2UserRsp(this);
		}

		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}
	}
}
