/*
 * Request message carrying one optional ChestKey. build() runs no required-field check, so
 * chest_key may be null. equals and hashCode depend on that key alone, and the hash is cached in
 * the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateReadChestReddotReq extends Message {

	@ProtoField(tag = 1)
	public final ChestKey chest_key;

	public UpdateReadChestReddotReq(ChestKey chest_key) {
		this.chest_key = chest_key;
	}

	private UpdateReadChestReddotReq(Builder builder) {
		this(builder.chest_key);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		return obj instanceof UpdateReadChestReddotReq
				&& equals(chest_key, ((UpdateReadChestReddotReq) obj).chest_key);
	}

	@Override
	public int hashCode() {
		// A cached 0 is treated as not yet computed, so a null key, or one whose hash is 0, is
		// rehashed on each call.
		int result = hashCode;
		if (result == 0) {
			result = chest_key != null ? chest_key.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UpdateReadChestReddotReq> {

		public ChestKey chest_key;

		public Builder() {
		}

		public Builder(UpdateReadChestReddotReq message) {
			super(message);
			if (message == null) return;
			this.chest_key = message.chest_key;
		}

		public Builder chest_key(ChestKey chest_key) {
			this.chest_key = chest_key;
			return this;
		}

		@Override
		public UpdateReadChestReddotReq build() {
			return new UpdateReadChestReddotReq(this);
		}
	}

}
