/*
 * Reply to a score modification, holding a required UINT32 result code and an optional err_msg as
 * raw bytes. The Builder collects both values, and build() rejects a missing result before the
 * private constructor copies them. Equality and the cached hash use both fields.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyUserScoreRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = BYTES)
	public final ByteString err_msg;

	/**
	 * No required-field check happens here, so result may be null when the message is built this
	 * way.
	 */
	public ModifyUserScoreRsp(Integer result, ByteString err_msg)
	{
		this.result = result;
		this.err_msg = err_msg;
	}

	private ModifyUserScoreRsp(Builder builder)
	{
		this(builder.result, builder.err_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ModifyUserScoreRsp))
			return false;
		ModifyUserScoreRsp o = (ModifyUserScoreRsp) other;
		return equals(result, o.result) && equals(err_msg, o.err_msg);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// With result 0 and err_msg null the hash works out to 0*37+0 = 0. That equals the
			// "not computed" marker, so such a message recomputes its hash on every call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ModifyUserScoreRsp>
	{

		public Integer result;
		public ByteString err_msg;

		public Builder()
		{
		}

		public Builder(ModifyUserScoreRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.err_msg = message.err_msg;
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
		public ModifyUserScoreRsp build()
		{
			// err_msg may stay null. Only result is checked.
			checkRequiredFields();
			return new ModifyUserScoreRsp(this);
		}
	}

}
