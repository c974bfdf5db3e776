/*
 * Wraps a single required byte string, described as serialized weapon data, as a Wire protobuf
 * push request. The Builder's build() runs checkRequiredFields before constructing, and equality
 * and the cached hash depend only on that one field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class WeaponInfoPushReq extends Message {

	public static final ByteString DEFAULT_WEAPON_INFO_DATA = ByteString.EMPTY;

	/**
	* 序列化后的武器信息数据
	*/
	@ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString weapon_info_data;

	public WeaponInfoPushReq(ByteString weapon_info_data) {
		this.weapon_info_data = weapon_info_data;
	}

	private WeaponInfoPushReq(Builder builder) {
		this(builder.weapon_info_data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj == this) || ((obj instanceof WeaponInfoPushReq) && equals(weapon_info_data, ((WeaponInfoPushReq) obj).weapon_info_data));
	}

	@Override
	public int hashCode() {
		// The assignment inside the expression stores the computed hash in the inherited cache. A
		// null payload gives 0, which cannot be told apart from the unset cache and so is
		// recomputed on every call.
		int result = hashCode;
		return (result != 0) ? result : (hashCode = weapon_info_data != null ? weapon_info_data.hashCode() : 0);
	}

	public static final class Builder extends Message.Builder<WeaponInfoPushReq> {

		public ByteString weapon_info_data;

		public Builder() {
		}

		public Builder(WeaponInfoPushReq message) {
			super(message);
			if (message == null) return;
			this.weapon_info_data = message.weapon_info_data;
		}

		public Builder weapon_info_data(ByteString weapon_info_data) {
			this.weapon_info_data = weapon_info_data;
			return this;
		}

		@Override
		public WeaponInfoPushReq build() {
			checkRequiredFields();
			return new WeaponInfoPushReq(this);
		}
	}

}
