/*
 * Holds one gun's id, icon id and raw name bytes as an immutable Wire protobuf message whose three
 * fields are all optional, made directly or through the chained Builder.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GunInfo extends Message {

	public static final Integer DEFAULT_GUN_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_GUN_ICON_ID = Integer.valueOf(0);
	public static final ByteString DEFAULT_GUN_NAME;
	@ProtoField(
			tag = 1,
			type = Datatype.UINT32
	)
	public final Integer gun_id;
	@ProtoField(
			tag = 2,
			type = Datatype.UINT32
	)
	public final Integer gun_icon_id;
	@ProtoField(
			tag = 3,
			type = Datatype.BYTES
	)
	public final ByteString gun_name;

	public GunInfo(Integer gun_id, Integer gun_icon_id, ByteString gun_name) {
		this.gun_id = gun_id;
		this.gun_icon_id = gun_icon_id;
		this.gun_name = gun_name;
	}

	/**
	 * Passes the builder to the Wire base after copying its three fields, so state the builder
	 * holds beyond them, such as unknown fields, carries over.
	 */
	private GunInfo(GunInfo.Builder builder) {
		this(builder.gun_id, builder.gun_icon_id, builder.gun_name);
		this.setBuilder(builder);
	}

	public boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(!(other instanceof GunInfo)) {
			return false;
		} else {
			GunInfo o = (GunInfo)other;
			return this.equals(this.gun_id, o.gun_id) && this.equals(this.gun_icon_id, o.gun_icon_id) && this.equals(this.gun_name, o.gun_name);
		}
	}

	public int hashCode() {
		int result = this.hashCode;
		if(result == 0) {
			// Example: gun_id 1, gun_icon_id 2 and a null gun_name give (1*37+2)*37+0 = 1443,
			// since an Integer hashes to its own value.
			int result1 = this.gun_id != null?this.gun_id.hashCode():0;
			result1 = result1 * 37 + (this.gun_icon_id != null?this.gun_icon_id.hashCode():0);
			result1 = result1 * 37 + (this.gun_name != null?this.gun_name.hashCode():0);
			this.hashCode = result1;
			return result1;
		} else {
			return result;
		}
	}

	static {
		// Empty byte string, the value a reader uses when gun_name is null.
		DEFAULT_GUN_NAME = ByteString.EMPTY;
	}

	public static final class Builder extends Message.Builder<GunInfo> {
		public Integer gun_id;
		public Integer gun_icon_id;
		public ByteString gun_name;

		public Builder() {
		}

		/**
		 * Copies references from message; a null message leaves all three fields null.
		 */
		public Builder(GunInfo message) {
			super(message);
			if(message != null) {
				this.gun_id = message.gun_id;
				this.gun_icon_id = message.gun_icon_id;
				this.gun_name = message.gun_name;
			}

		}

		public GunInfo.Builder gun_id(Integer gun_id) {
			this.gun_id = gun_id;
			return this;
		}

		public GunInfo.Builder gun_icon_id(Integer gun_icon_id) {
			this.gun_icon_id = gun_icon_id;
			return this;
		}

		public GunInfo.Builder gun_name(ByteString gun_name) {
			this.gun_name = gun_name;
			return this;
		}

		/**
		 * No field is REQUIRED, so build skips checkRequiredFields and accepts any mix of nulls.
		 */
		public GunInfo build() {
			return new GunInfo(this);
		}
	}
}
