/*
 * Carries a reply with a required result code and an optional err_msg byte string as an immutable
 * Wire message. The nested Builder gathers both values, build() checks the required one, and the
 * private constructor copies both in.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ClearNewScoreAndLevelUpgradeInfoRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	/**
	 * This field has no REQUIRED label, so err_msg may stay null and build() still succeeds.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString err_msg;

	public ClearNewScoreAndLevelUpgradeInfoRsp(Integer result, ByteString err_msg)
	{
		this.result = result;
		this.err_msg = err_msg;
	}

	private ClearNewScoreAndLevelUpgradeInfoRsp(Builder builder)
	{
		this(builder.result, builder.err_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof ClearNewScoreAndLevelUpgradeInfoRsp))
			same = false;
		else
		{
			ClearNewScoreAndLevelUpgradeInfoRsp rsp = (ClearNewScoreAndLevelUpgradeInfoRsp)other;
			// Both fields are compared null-safely, so two replies with the same result and no
			// err_msg are equal.
			if ((!equals(this.result, rsp.result)) || (!equals(this.err_msg, rsp.err_msg)))
				same = false;
			else
				same = true;
		}
		return same;
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		// The hash is cached in the inherited field. Example: result 2 with err_msg null gives 2,
		// then 2*37+0 = 74.
		if (hash == 0)
		{
			hash = this.result != null ? this.result.hashCode() : 0;
			hash = hash * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<ClearNewScoreAndLevelUpgradeInfoRsp>
	{
		public ByteString err_msg;
		public Integer result;

		public Builder()
		{
		}

		public Builder(ClearNewScoreAndLevelUpgradeInfoRsp rsp)
		{
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.err_msg = rsp.err_msg;
			}
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		@Override
		public ClearNewScoreAndLevelUpgradeInfoRsp build()
		{
			// Only result is REQUIRED here, so a missing result makes build() fail while a missing
			// err_msg does not.
			checkRequiredFields();
			return new ClearNewScoreAndLevelUpgradeInfoRsp(this);
		}
	}
}
