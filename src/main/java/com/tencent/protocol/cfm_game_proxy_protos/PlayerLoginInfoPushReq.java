/*
 * Wraps one required blob of login information bytes as a Wire protobuf message, built through the
 * nested Builder, which rejects a null payload at build() time.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PlayerLoginInfoPushReq extends Message {

	public static final ByteString DEFAULT_PLAYER_LOGIN_INFO_DATA = ByteString.EMPTY;

	/**
	 * Tag 1 holds opaque bytes; this class never parses them, so their layout is decided wherever
	 * they are produced and consumed.
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = BYTES)
	public final ByteString player_login_info_data;

	public PlayerLoginInfoPushReq(ByteString player_login_info_data) {
		this.player_login_info_data = player_login_info_data;
	}

	private PlayerLoginInfoPushReq(Builder builder) {
		this(builder.player_login_info_data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PlayerLoginInfoPushReq)) return false;
		PlayerLoginInfoPushReq o = (PlayerLoginInfoPushReq) other;
		return equals(player_login_info_data, o.player_login_info_data);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With one field, the cached hash is just the ByteString's hash, or 0 when null, in
			// which case it is recomputed on each call.
			result = player_login_info_data != null ? player_login_info_data.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PlayerLoginInfoPushReq> {

		public ByteString player_login_info_data;

		public Builder() {
		}

		public Builder(PlayerLoginInfoPushReq message) {
			super(message);
			// A null message gives an empty builder whose build() fails until the payload is set.
			if (message == null) return;
			this.player_login_info_data = message.player_login_info_data;
		}

		public Builder player_login_info_data(ByteString player_login_info_data) {
			this.player_login_info_data = player_login_info_data;
			return this;
		}

		@Override
		public PlayerLoginInfoPushReq build() {
			checkRequiredFields();
			return new PlayerLoginInfoPushReq(this);
		}
	}
}
