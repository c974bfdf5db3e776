/*
 * Wire message for a login response, with a required uint32 result code and an optional errMsg
 * string. Builder sets either field, and build() requires result. equals and hashCode compare and
 * combine both fields.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QTLoginRsp extends Message {

	public static final String DEFAULT_ERRMSG = "";

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errMsg;

	private QTLoginRsp(Builder builder) {
		this(builder.result, builder.errMsg);
		setBuilder(builder);
	}

	public QTLoginRsp(Integer result, String errMsg) {
		this.result = result;
		this.errMsg = errMsg;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QTLoginRsp)) return false;
		QTLoginRsp o = (QTLoginRsp) obj;
		return equals(result, o.result) && equals(errMsg, o.errMsg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The this. prefix is required because the local variable result shadows the field
			// here.
			result = this.result != null ? this.result.hashCode() : 0;
			// For example, result 0 with a null errMsg gives 0 * 37 + 0 = 0, which is never
			// cached, so such a response recomputes its hash on each call.
			result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QTLoginRsp> {

		public Integer result;

		public String errMsg;

		public Builder() {
		}

		public Builder(QTLoginRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.errMsg = message.errMsg;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder errMsg(String errMsg) {
			this.errMsg = errMsg;
			return this;
		}

		@Override
		public QTLoginRsp build() {
			// Throws if result is null; errMsg may be missing.
			checkRequiredFields();
			return new QTLoginRsp(this);
		}
	}
}
