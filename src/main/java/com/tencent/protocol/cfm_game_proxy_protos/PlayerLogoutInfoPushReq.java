/*
 * Wraps one required blob of logout information bytes as a Wire protobuf message, in the same
 * shape as the login push request. Values go into the nested Builder, and build() checks that the
 * payload is not null before constructing the immutable message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PlayerLogoutInfoPushReq extends Message {

	public static final ByteString DEFAULT_PLAYER_LOGOUT_INFO_DATA = ByteString.EMPTY;

	/**
	 * Opaque bytes under tag 1; nothing here decodes them, and equals compares them as whole
	 * ByteStrings.
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = BYTES)
	public final ByteString player_logout_info_data;

	public PlayerLogoutInfoPushReq(ByteString player_logout_info_data) {
		this.player_logout_info_data = player_logout_info_data;
	}

	private PlayerLogoutInfoPushReq(Builder builder) {
		this(builder.player_logout_info_data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PlayerLogoutInfoPushReq)) return false;
		PlayerLogoutInfoPushReq o = (PlayerLogoutInfoPushReq) other;
		return equals(player_logout_info_data, o.player_logout_info_data);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = player_logout_info_data != null ? player_logout_info_data.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PlayerLogoutInfoPushReq> {

		public ByteString player_logout_info_data;

		public Builder() {
		}

		public Builder(PlayerLogoutInfoPushReq message) {
			super(message);
			if (message == null) return;
			// A null source message leaves the payload null, so the builder must be given one
			// before build() succeeds.
			this.player_logout_info_data = message.player_logout_info_data;
		}

		public Builder player_logout_info_data(ByteString player_logout_info_data) {
			this.player_logout_info_data = player_logout_info_data;
			return this;
		}

		@Override
		public PlayerLogoutInfoPushReq build() {
			// Calling the public constructor directly instead skips this check and can produce a
			// message with a null payload.
			checkRequiredFields();
			return new PlayerLogoutInfoPushReq(this);
		}
	}
}
