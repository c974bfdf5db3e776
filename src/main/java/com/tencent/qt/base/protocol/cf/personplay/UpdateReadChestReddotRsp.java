/*
 * Reply message holding two optional uint32 counts, has_open_num and need_open_num. The Builder
 * sets them, and build() constructs without a required-field check. equals compares both fields,
 * and hashCode combines them and caches the result.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateReadChestReddotRsp extends Message {

	/**
	 * Both defaults are 0. Fields left unset in the Builder remain null on the built message.
	 */
	public static final Integer DEFAULT_HAS_OPEN_NUM = 0;
	public static final Integer DEFAULT_NEED_OPEN_NUM = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer has_open_num;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer need_open_num;

	public UpdateReadChestReddotRsp(Integer has_open_num, Integer need_open_num) {
		this.has_open_num = has_open_num;
		this.need_open_num = need_open_num;
	}

	private UpdateReadChestReddotRsp(Builder builder) {
		this(builder.has_open_num, builder.need_open_num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof UpdateReadChestReddotRsp)) return false;
		UpdateReadChestReddotRsp o = (UpdateReadChestReddotRsp) obj;
		return equals(has_open_num, o.has_open_num)
				&& equals(need_open_num, o.need_open_num);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: has_open_num 2 and need_open_num 5 give 2*37+5=79. With both fields null
			// the hash is 0, so it is recomputed on each call.
			result = has_open_num != null ? has_open_num.hashCode() : 0;
			result = result * 37 + (need_open_num != null ? need_open_num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UpdateReadChestReddotRsp> {

		public Integer has_open_num;
		public Integer need_open_num;

		public Builder() {
		}

		public Builder(UpdateReadChestReddotRsp message) {
			super(message);
			if (message == null) return;
			this.has_open_num = message.has_open_num;
			this.need_open_num = message.need_open_num;
		}

		public Builder has_open_num(Integer has_open_num) {
			this.has_open_num = has_open_num;
			return this;
		}

		public Builder need_open_num(Integer need_open_num) {
			this.need_open_num = need_open_num;
			return this;
		}

		@Override
		public UpdateReadChestReddotRsp build() {
			// No checkRequiredFields call is made here, since neither field is REQUIRED.
			return new UpdateReadChestReddotRsp(this);
		}
	}

}
