/*
 * Carries one required unsigned result code for the logout push as a Wire protobuf message, built
 * through the nested Builder.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PlayerLogoutInfoPushRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;

	/**
	 * UINT32 held in a Java Integer: values above Integer.MAX_VALUE read as negative, and null
	 * stays distinct from the default 0 in equals.
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = UINT32)
	public final Integer result;

	public PlayerLogoutInfoPushRsp(Integer result) {
		this.result = result;
	}

	private PlayerLogoutInfoPushRsp(Builder builder) {
		this(builder.result);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PlayerLogoutInfoPushRsp)) return false;
		PlayerLogoutInfoPushRsp o = (PlayerLogoutInfoPushRsp) other;
		return equals(result, o.result);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result selects the field rather than the local variable of the same name. A
			// computed hash of 0 is not kept and is recomputed on each call.
			result = this.result != null ? this.result.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PlayerLogoutInfoPushRsp> {

		public Integer result;

		public Builder() {
		}

		public Builder(PlayerLogoutInfoPushRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		@Override
		public PlayerLogoutInfoPushRsp build() {
			// Throws via Wire's required-field check when result is null.
			checkRequiredFields();
			return new PlayerLogoutInfoPushRsp(this);
		}
	}
}
