/*
 * Immutable reply to adding a message-box entry, holding a required uint32 result and optional
 * error wording as raw bytes. Builder.build checks that result is set before constructing the
 * message; the public constructor does no such check.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddBizMsgInMsgBoxRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	/**
	 * The wording is bytes, not a string, so readers must choose the character decoding
	 * themselves.
	 */
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;

	/**
	 * 结果，0为成功
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;

	/**
	 * 出错后的错误提示语
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString rsp_wording;

	public AddBizMsgInMsgBoxRsp(Integer result, ByteString rsp_wording) {
		this.result = result;
		this.rsp_wording = rsp_wording;
	}

	private AddBizMsgInMsgBoxRsp(Builder builder) {
		this(builder.result, builder.rsp_wording);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof AddBizMsgInMsgBoxRsp)) return false;
		AddBizMsgInMsgBoxRsp o = (AddBizMsgInMsgBoxRsp) obj;
		return equals(result, o.result)
				&& equals(rsp_wording, o.rsp_wording);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is used because the local result shadows the field; for example, result
			// 1 with null wording gives 1*37+0 = 37.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AddBizMsgInMsgBoxRsp> {

		public Integer result;
		public ByteString rsp_wording;

		public Builder(AddBizMsgInMsgBoxRsp message) {
			super(message);
			if (message != null) {
				this.result = message.result;
				this.rsp_wording = message.rsp_wording;
			}
		}

		public Builder() {
		}

		/**
		 * 结果，0为成功
		 */
		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		/**
		 * 出错后的错误提示语
		 */
		public Builder rsp_wording(ByteString rsp_wording) {
			this.rsp_wording = rsp_wording;
			return this;
		}

		@Override
		public AddBizMsgInMsgBoxRsp build() {
			// Throws IllegalStateException if result is null; rsp_wording may be left null and is
			// not replaced by DEFAULT_RSP_WORDING.
			checkRequiredFields();
			return new AddBizMsgInMsgBoxRsp(this);
		}
	}
}
