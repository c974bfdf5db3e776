/*
 * Holds a reply as an immutable Wire protobuf message, with a required unsigned result code and
 * optional wording bytes. It is built either directly or through a Builder whose build checks that
 * result is set.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetMsgFlagInBoxMsgRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	/**
	 * Raw bytes rather than a String, so any text decoding is left to the reader.
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString rsp_wording;

	public SetMsgFlagInBoxMsgRsp(Integer result, ByteString rsp_wording)
	{
		this.result = result;
		this.rsp_wording = rsp_wording;
	}

	private SetMsgFlagInBoxMsgRsp(Builder builder)
	{
		this(builder.result, builder.rsp_wording);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SetMsgFlagInBoxMsgRsp))
			return false;
		SetMsgFlagInBoxMsgRsp that = (SetMsgFlagInBoxMsgRsp)other;
		return (equals(this.result, that.result)) && (equals(this.rsp_wording, that.rsp_wording));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.result != null ? this.result.hashCode() : 0);
			// Example: result 1 and no rsp_wording give 1*37+0 = 37. If the sum is 0 the cache
			// stays empty and the sum is recomputed on each call.
			hash = hash * 37 + (this.rsp_wording != null ? this.rsp_wording.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SetMsgFlagInBoxMsgRsp>
	{
		public Integer result;
		public ByteString rsp_wording;

		public Builder()
		{
		}

		/**
		 * Reuses the message's field references and, through super, its unknown fields; a null
		 * message leaves the builder empty.
		 */
		public Builder(SetMsgFlagInBoxMsgRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
		}

		public SetMsgFlagInBoxMsgRsp build()
		{
			checkRequiredFields();
			return new SetMsgFlagInBoxMsgRsp(this);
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
