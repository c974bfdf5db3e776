/*
 * Describes one weapon's combat statistics as an immutable Wire protobuf message in which
 * weapon_id is marked required. A Builder collects values through chained setters, and its build()
 * runs checkRequiredFields before passing itself to the private constructor. That constructor
 * delegates to the public all-field constructor and then registers the builder with the base
 * class. equals compares all ten fields, and hashCode folds them with a multiplier of 37, caching
 * the result in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WeaponInfo extends Message {

	/**
	 * Per-field defaults; the constructor stores unset fields as null rather than substituting
	 * these.
	 */
	public static final Integer DEFAULT_WEAPON_ID = 0;
	public static final Integer DEFAULT_K_D = 0;
	public static final Integer DEFAULT_KILL = 0;
	public static final Integer DEFAULT_KILLED = 0;
	public static final Integer DEFAULT_HEAD_SHOOT_RATE = 0;
	public static final Integer DEFAULT_HEAD_SHOOT_NUM = 0;
	public static final Integer DEFAULT_SHOOT_NUM = 0;
	public static final Integer DEFAULT_HIT_NUM = 0;
	public static final Integer DEFAULT_HIT_RATE = 0;
	public static final Integer DEFAULT_USE_TIME = 0;

	/**
	* 枪的ID
	*/
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer weapon_id;

	/**
	* k/d值
	*/
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer k_d;

	/**
	* 杀敌数
	*/
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer kill;

	/**
	* 阵亡数
	*/
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer killed;

	/**
	* 爆头率
	*/
	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer head_shoot_rate;

	/**
	* 爆头数
	*/
	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer head_shoot_num;

	/**
	* 射击次数
	*/
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer shoot_num;

	/**
	* 命中次数
	*/
	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer hit_num;

	/**
	* 命中率
	*/
	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer hit_rate;

	/**
	* 使用时间
	*/
	@ProtoField(tag = 12, type = Datatype.UINT32)
	public final Integer use_time;

	/**
	 * The public constructor assigns every argument as given and runs no required-field check, so
	 * a WeaponInfo built this way can hold a null weapon_id even though tag 1 is marked REQUIRED.
	 * Only Builder.build() enforces that field.
	 */
	public WeaponInfo(Integer weapon_id, Integer k_d, Integer kill, Integer killed, Integer head_shoot_rate, Integer head_shoot_num, Integer shoot_num, Integer hit_num, Integer hit_rate, Integer use_time) {
		this.weapon_id = weapon_id;
		this.k_d = k_d;
		this.kill = kill;
		this.killed = killed;
		this.head_shoot_rate = head_shoot_rate;
		this.head_shoot_num = head_shoot_num;
		this.shoot_num = shoot_num;
		this.hit_num = hit_num;
		this.hit_rate = hit_rate;
		this.use_time = use_time;
	}

	/**
	 * Reached only from Builder.build(), after the required-field check has passed.
	 */
	private WeaponInfo(Builder builder) {
		this(builder.weapon_id, builder.k_d, builder.kill, builder.killed, builder.head_shoot_rate, builder.head_shoot_num, builder.shoot_num, builder.hit_num, builder.hit_rate, builder.use_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof WeaponInfo)) return false;
		WeaponInfo o = (WeaponInfo) obj;
		// All ten fields take part, compared in declaration order with the base class helper.
		return equals(weapon_id, o.weapon_id)
			&& equals(k_d, o.k_d)
			&& equals(kill, o.kill)
			&& equals(killed, o.killed)
			&& equals(head_shoot_rate, o.head_shoot_rate)
			&& equals(head_shoot_num, o.head_shoot_num)
			&& equals(shoot_num, o.shoot_num)
			&& equals(hit_num, o.hit_num)
			&& equals(hit_rate, o.hit_rate)
			&& equals(use_time, o.use_time);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Same cached fold as the other messages, with the computation placed inside the zero
		// check. For example, with hit_rate = 1, use_time = 4 and every other field null, the
		// result is 1*37+4 = 41. With all fields null the result is 0, so it is recomputed on
		// every call.
		if (result == 0) {
			result = weapon_id != null ? weapon_id.hashCode() : 0;
			result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
			result = result * 37 + (kill != null ? kill.hashCode() : 0);
			result = result * 37 + (killed != null ? killed.hashCode() : 0);
			result = result * 37 + (head_shoot_rate != null ? head_shoot_rate.hashCode() : 0);
			result = result * 37 + (head_shoot_num != null ? head_shoot_num.hashCode() : 0);
			result = result * 37 + (shoot_num != null ? shoot_num.hashCode() : 0);
			result = result * 37 + (hit_num != null ? hit_num.hashCode() : 0);
			result = result * 37 + (hit_rate != null ? hit_rate.hashCode() : 0);
			result = result * 37 + (use_time != null ? use_time.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Chainable builder whose public fields mirror the message's fields one for one.
	 */
	public static final class Builder extends Message.Builder<WeaponInfo> {

		public Integer weapon_id;
		public Integer k_d;
		public Integer kill;
		public Integer killed;
		public Integer head_shoot_rate;
		public Integer head_shoot_num;
		public Integer shoot_num;
		public Integer hit_num;
		public Integer hit_rate;
		public Integer use_time;

		public Builder() {
		}

		/**
		 * Copies an existing message's fields for editing. For a null message the copy is skipped,
		 * so every field, including the required weapon_id, starts out null.
		 */
		public Builder(WeaponInfo message) {
			super(message);
			if (message == null) return;
			this.weapon_id = message.weapon_id;
			this.k_d = message.k_d;
			this.kill = message.kill;
			this.killed = message.killed;
			this.head_shoot_rate = message.head_shoot_rate;
			this.head_shoot_num = message.head_shoot_num;
			this.shoot_num = message.shoot_num;
			this.hit_num = message.hit_num;
			this.hit_rate = message.hit_rate;
			this.use_time = message.use_time;
		}

		/**
		 * Sets the only required field; if it is left null, build() fails its required-field
		 * check.
		 */
		public Builder weapon_id(Integer weapon_id) {
			this.weapon_id = weapon_id;
			return this;
		}

		public Builder k_d(Integer k_d) {
			this.k_d = k_d;
			return this;
		}

		public Builder kill(Integer kill) {
			this.kill = kill;
			return this;
		}

		public Builder killed(Integer killed) {
			this.killed = killed;
			return this;
		}

		public Builder head_shoot_rate(Integer head_shoot_rate) {
			this.head_shoot_rate = head_shoot_rate;
			return this;
		}

		public Builder head_shoot_num(Integer head_shoot_num) {
			this.head_shoot_num = head_shoot_num;
			return this;
		}

		public Builder shoot_num(Integer shoot_num) {
			this.shoot_num = shoot_num;
			return this;
		}

		public Builder hit_num(Integer hit_num) {
			this.hit_num = hit_num;
			return this;
		}

		public Builder hit_rate(Integer hit_rate) {
			this.hit_rate = hit_rate;
			return this;
		}

		public Builder use_time(Integer use_time) {
			this.use_time = use_time;
			return this;
		}

		@Override
		public WeaponInfo build() {
			// Runs before construction, so a builder without weapon_id does not produce a message.
			checkRequiredFields();
			return new WeaponInfo(this);
		}
	}

}
