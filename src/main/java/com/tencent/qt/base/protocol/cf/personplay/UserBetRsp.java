/*
 * Reply message carrying one optional uint32 score. build() runs no required-field check, and
 * equals and hashCode depend on score alone.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBetRsp extends Message {

	public static final Integer DEFAULT_SCORE = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer score;

	public UserBetRsp(Integer score) {
		this.score = score;
	}

	private UserBetRsp(Builder builder) {
		this(builder.score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		return obj instanceof UserBetRsp
				&& equals(score, ((UserBetRsp) obj).score);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field. A null or 0 score gives 0, which
		// counts as not yet computed, so it is rehashed on every call.
		return hashCode != 0 ? hashCode : (hashCode = score != null ? score.hashCode() : 0);
	}

	public static final class Builder extends Message.Builder<UserBetRsp> {

		public Integer score;

		public Builder() {
		}

		public Builder(UserBetRsp message) {
			super(message);
			if (message == null) return;
			this.score = message.score;
		}

		public Builder score(Integer score) {
			this.score = score;
			return this;
		}

		@Override
		public UserBetRsp build() {
			return new UserBetRsp(this);
		}
	}

}
