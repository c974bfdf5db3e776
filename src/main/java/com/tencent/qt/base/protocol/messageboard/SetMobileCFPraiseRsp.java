/*
 * Immutable Wire response message with a REQUIRED ErrCode at tag 1 and an optional string at tag
 * 2. It is built through the nested Builder, where build() rejects a missing result. equals and
 * hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetMobileCFPraiseRsp extends Message {

	/**
	 * The default result is ErrCode.ERR_CODE_OK, which is not applied automatically: a builder
	 * whose result is left null fails build().
	 */
	public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
	public static final String DEFAULT_ERR_MSG = "";

	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.ENUM)
	public final ErrCode result;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String err_msg;

	public SetMobileCFPraiseRsp(ErrCode result, String err_msg) {
		this.result = result;
		this.err_msg = err_msg;
	}

	private SetMobileCFPraiseRsp(Builder builder) {
		this(builder.result, builder.err_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SetMobileCFPraiseRsp))
			return false;
		SetMobileCFPraiseRsp other = (SetMobileCFPraiseRsp) obj;
		return equals(result, other.result) && equals(err_msg, other.err_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is needed because the local variable result shadows the field. Example:
			// with result null and err_msg "a", the hash is 0*37 + 97 = 97.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<SetMobileCFPraiseRsp> {

		public ErrCode result;
		public String err_msg;

		public Builder() {
		}

		public Builder(SetMobileCFPraiseRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.err_msg = message.err_msg;
		}

		public Builder result(ErrCode result) {
			this.result = result;
			return this;
		}

		public Builder err_msg(String err_msg) {
			this.err_msg = err_msg;
			return this;
		}

		@Override
		public SetMobileCFPraiseRsp build() {
			// Throws when result is null; err_msg may stay null.
			checkRequiredFields();
			return new SetMobileCFPraiseRsp(this);
		}
	}

}
