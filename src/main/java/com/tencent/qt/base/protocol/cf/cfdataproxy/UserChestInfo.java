/*
 * Records one chest's open progress and state as an immutable Wire protocol buffer message. It
 * holds an opened count, a needed count, a nested ChestKey, two flag-like values, an update count
 * and a chest type. Messages come from the seven-argument constructor or from the inner Builder,
 * whose build() goes through the private constructor and setBuilder. equals and hashCode cover the
 * seven fields in the same order, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserChestInfo extends Message {

	/**
	 * None of these defaults is applied by the constructors, so any field not set stays null.
	 */
	public static final Integer DEFAULT_HAS_OPEN_NUM = 0;
	public static final Integer DEFAULT_NEED_OPEN_NUM = 0;
	public static final Integer DEFAULT_IF_HAS_OPEN = 0;
	public static final Integer DEFAULT_IF_GET_GIFT = 0;
	public static final Integer DEFAULT_UPDATE_NUM = 0;
	public static final Integer DEFAULT_CHEST_TYPE = 0;

	/**
	 * UINT32 values are held in a signed Integer, so encoded values of 2^31 or more read back
	 * negative.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32)
	public final Integer has_open_num;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer need_open_num;

	/**
	 * The only field holding another message type instead of a scalar. Its equality and hash come
	 * from ChestKey's own equals and hashCode, and builders share the same instance rather than
	 * copying it.
	 */
	@ProtoField(tag = 3)
	public final ChestKey chest_key;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer if_has_open;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer if_get_gift;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer update_num;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer chest_type;

	/**
	 * Stores the arguments unchecked, including null for any of them.
	 */
	public UserChestInfo(Integer has_open_num, Integer need_open_num,
			ChestKey chest_key, Integer if_has_open, Integer if_get_gift,
			Integer update_num, Integer chest_type) {
		this.has_open_num = has_open_num;
		this.need_open_num = need_open_num;
		this.chest_key = chest_key;
		this.if_has_open = if_has_open;
		this.if_get_gift = if_get_gift;
		this.update_num = update_num;
		this.chest_type = chest_type;
	}

	/**
	 * After copying the builder's fields, setBuilder passes the builder to the Message base so its
	 * base state carries over.
	 */
	private UserChestInfo(Builder builder) {
		this(builder.has_open_num, builder.need_open_num, builder.chest_key,
				builder.if_has_open, builder.if_get_gift, builder.update_num,
				builder.chest_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UserChestInfo)) {
			return false;
		}
		UserChestInfo o = (UserChestInfo) obj;
		return equals(has_open_num, o.has_open_num)
				&& equals(need_open_num, o.need_open_num)
				&& equals(chest_key, o.chest_key)
				&& equals(if_has_open, o.if_has_open)
				&& equals(if_get_gift, o.if_get_gift)
				&& equals(update_num, o.update_num)
				&& equals(chest_type, o.chest_type);
	}

	@Override
	public int hashCode() {
		// Worked example with has_open_num 1, need_open_num 3 and the rest null: 1, then 40, 1480,
		// 54760, 2026120, 74966440. The last step gives 2773758280, which wraps to -1521209016.
		int result = hashCode;
		if (result == 0) {
			result = has_open_num != null ? has_open_num.hashCode() : 0;
			result = result * 37
					+ (need_open_num != null ? need_open_num.hashCode() : 0);
			result = result * 37 + (chest_key != null ? chest_key.hashCode() : 0);
			result = result * 37 + (if_has_open != null ? if_has_open.hashCode() : 0);
			result = result * 37
					+ (if_get_gift != null ? if_get_gift.hashCode() : 0);
			result = result * 37 + (update_num != null ? update_num.hashCode() : 0);
			result = result * 37 + (chest_type != null ? chest_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserChestInfo> {

		public Integer has_open_num;
		public Integer need_open_num;
		public ChestKey chest_key;
		public Integer if_has_open;
		public Integer if_get_gift;
		public Integer update_num;
		public Integer chest_type;

		public Builder() {
		}

		/**
		 * A null message leaves all fields null; otherwise the seven values, including the
		 * chest_key reference, are taken over for editing.
		 */
		public Builder(UserChestInfo message) {
			super(message);
			if (message == null)
				return;
			this.has_open_num = message.has_open_num;
			this.need_open_num = message.need_open_num;
			this.chest_key = message.chest_key;
			this.if_has_open = message.if_has_open;
			this.if_get_gift = message.if_get_gift;
			this.update_num = message.update_num;
			this.chest_type = message.chest_type;
		}

		public Builder has_open_num(Integer has_open_num) {
			this.has_open_num = has_open_num;
			return this;
		}

		public Builder need_open_num(Integer need_open_num) {
			this.need_open_num = need_open_num;
			return this;
		}

		public Builder chest_key(ChestKey chest_key) {
			this.chest_key = chest_key;
			return this;
		}

		public Builder if_has_open(Integer if_has_open) {
			this.if_has_open = if_has_open;
			return this;
		}

		public Builder if_get_gift(Integer if_get_gift) {
			this.if_get_gift = if_get_gift;
			return this;
		}

		public Builder update_num(Integer update_num) {
			this.update_num = update_num;
			return this;
		}

		public Builder chest_type(Integer chest_type) {
			this.chest_type = chest_type;
			return this;
		}

		/**
		 * No field is required, so build() never rejects a builder.
		 */
		@Override
		public UserChestInfo build() {
			return new UserChestInfo(this);
		}
	}

}
