/*
 * Immutable Wire response message holding only a required unsigned result code. Its Builder
 * refuses to build while result is null.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUseDaysRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;

	public SetUseDaysRsp(Integer result)
	{
		this.result = result;
	}

    private SetUseDaysRsp(Builder builder)
	{
        this(builder.result);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		// Performs the same checks as the longer messages in one expression: same reference, then
		// same type, then equal result, where null matches only null.
		return (obj == this) || ((obj instanceof SetUseDaysRsp)) && equals(result, ((SetUseDaysRsp)obj).result);
	}

	public int hashCode()
	{
		// A result of 3 hashes to 3. A result of 0 hashes to 0, which is also the not-yet-computed
		// marker, so that hash is recomputed on every call.
		int result = hashCode;
		if(result == 0)
			hashCode = result = this.result == null ? 0 : this.result.hashCode();
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<SetUseDaysRsp>
	{

        public Integer result;

		public Builder()
		{
		}

		public Builder(SetUseDaysRsp message)
		{
			super(message);
			if(message != null)
				result = message.result;
		}
		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public SetUseDaysRsp build()
		{
			checkRequiredFields();
			return new SetUseDaysRsp(this);
		}
	}


}
