/*
 * Carries a per-area record with an id, a name, a logon time, a privacy value, a level and a
 * nickname as an immutable Wire protocol buffer message. It can be built directly or through the
 * inner Builder, whose build() passes through the private constructor so base Message state comes
 * along. equals and hashCode cover all six fields in declaration order, and the hash is cached
 * after its first computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserAreaInfo extends Message {

	public static final Integer DEFAULT_AREA_ID = 0;
	public static final String DEFAULT_AREA_NAME = "";
	public static final Integer DEFAULT_LOGON_TIME = 0;
	/**
	 * privacy is the only nonzero default here. Like the others it is not applied by the
	 * constructor, so an unset privacy stays null rather than becoming 1.
	 */
	public static final Integer DEFAULT_PRIVACY = 1;
	public static final Integer DEFAULT_LEVEL = 0;
	public static final String DEFAULT_NICK_NAME = "";

	@ProtoField(tag = 1, type = Message.Datatype.UINT32)
	public final Integer area_id;

	/**
	 * STRING fields arrive already decoded as Java Strings, unlike the BYTES fields used for
	 * text-like values elsewhere in this package.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String area_name;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer logon_time;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer privacy;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer level;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String nick_name;

	public UserAreaInfo(Integer area_id, String area_name, Integer logon_time,
			Integer privacy, Integer level, String nick_name) {
		this.area_id = area_id;
		this.area_name = area_name;
		this.logon_time = logon_time;
		this.privacy = privacy;
		this.level = level;
		this.nick_name = nick_name;
	}

	/**
	 * Routes build() through the public constructor, then setBuilder passes the builder to the
	 * Message base.
	 */
	private UserAreaInfo(Builder builder) {
		this(builder.area_id, builder.area_name, builder.logon_time,
				builder.privacy, builder.level, builder.nick_name);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UserAreaInfo)) {
			return false;
		}
		UserAreaInfo o = (UserAreaInfo) obj;
		return equals(area_id, o.area_id) && equals(area_name, o.area_name)
				&& equals(logon_time, o.logon_time)
				&& equals(privacy, o.privacy) && equals(level, o.level)
				&& equals(nick_name, o.nick_name);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Worked example with area_id 2, level 3 and the rest null: the steps give 2, 74,
			// 2738, 101306, 3748325 and finally 138688025, which is cached.
			result = area_id != null ? area_id.hashCode() : 0;
			result = result * 37 + (area_name != null ? area_name.hashCode() : 0);
			result = result * 37
					+ (logon_time != null ? logon_time.hashCode() : 0);
			result = result * 37 + (privacy != null ? privacy.hashCode() : 0);
			result = result * 37 + (level != null ? level.hashCode() : 0);
			result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserAreaInfo> {

		public Integer area_id;
		public String area_name;
		public Integer logon_time;
		public Integer privacy;
		public Integer level;
		public String nick_name;

		public Builder() {
		}

		/**
		 * With a null message every field stays null; otherwise all six values are copied so the
		 * copy can be edited before building.
		 */
		public Builder(UserAreaInfo message) {
			super(message);
			if (message == null)
				return;
			this.area_id = message.area_id;
			this.area_name = message.area_name;
			this.logon_time = message.logon_time;
			this.privacy = message.privacy;
			this.level = message.level;
			this.nick_name = message.nick_name;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder area_name(String area_name) {
			this.area_name = area_name;
			return this;
		}

		public Builder logon_time(Integer logon_time) {
			this.logon_time = logon_time;
			return this;
		}

		public Builder privacy(Integer privacy) {
			this.privacy = privacy;
			return this;
		}

		public Builder level(Integer level) {
			this.level = level;
			return this;
		}

		public Builder nick_name(String nick_name) {
			this.nick_name = nick_name;
			return this;
		}

		/**
		 * No field is required, so build() succeeds even on an empty builder.
		 */
		@Override
		public UserAreaInfo build() {
			return new UserAreaInfo(this);
		}
	}

}
