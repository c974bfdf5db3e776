/*
 * Carries one required unsigned result code as a Wire protobuf message, built through the nested
 * Builder, whose build() refuses a null result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PlayerLoginInfoPushRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;

	/**
	 * Declared UINT32 but held in a Java Integer, so codes above Integer.MAX_VALUE appear negative
	 * here.
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = UINT32)
	public final Integer result;

	public PlayerLoginInfoPushRsp(Integer result) {
		this.result = result;
	}

	private PlayerLoginInfoPushRsp(Builder builder) {
		this(builder.result);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PlayerLoginInfoPushRsp)) return false;
		PlayerLoginInfoPushRsp o = (PlayerLoginInfoPushRsp) other;
		return equals(result, o.result);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is needed because the local variable result shadows the field. For
			// result 5 the cached hash is 5, while result 0 or null gives hash 0, which is never
			// cached and is recomputed.
			result = this.result != null ? this.result.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PlayerLoginInfoPushRsp> {

		public Integer result;

		public Builder() {
		}

		public Builder(PlayerLoginInfoPushRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		@Override
		public PlayerLoginInfoPushRsp build() {
			checkRequiredFields();
			return new PlayerLoginInfoPushRsp(this);
		}
	}
}
