/*
 * Holds the reply to a push-flag change as an immutable Wire protobuf message, with a REQUIRED
 * numeric result and an optional err_msg; Builder.build() checks result and then copies both
 * fields and any unknown fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetMsgPushFlagRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

	//result:0=成功，否则=失败;
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	//错误消息，在失败时返回
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString err_msg;

	public SetMsgPushFlagRsp(Integer result, ByteString err_msg) {
		this.result = result;
		this.err_msg = err_msg;
	}

	private SetMsgPushFlagRsp(Builder builder) {
		this(builder.result, builder.err_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SetMsgPushFlagRsp)) return false;
		SetMsgPushFlagRsp o = (SetMsgPushFlagRsp) obj;
		return equals(result, o.result)
				&& equals(err_msg, o.err_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// For example, result 1 with err_msg null gives 1*37+0 = 37. Result 0 with err_msg
			// null gives 0, which is never cached and so is recomputed on each call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SetMsgPushFlagRsp> {

		public Integer result;
		public ByteString err_msg;

		public Builder() {
		}

		public Builder(SetMsgPushFlagRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.err_msg = message.err_msg;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg) {
			this.err_msg = err_msg;
			return this;
		}

		@Override
		public SetMsgPushFlagRsp build() {
			// Fails only when result is null, because err_msg is optional.
			checkRequiredFields();
			return new SetMsgPushFlagRsp(this);
		}
	}

}
