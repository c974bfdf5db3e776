/*
 * Holds the reply to the overall-summary query: a REQUIRED status code and user record, followed
 * by twelve optional career figures, nine counters and three float ratios. Each value is stored
 * exactly as given; nothing here derives win_rate, k_d or shot_rate from the counts, so any
 * agreement between them depends on whoever fills the message. Build it through the nested
 * Builder, whose build() checks the two required fields, or through the public constructor, whose
 * argument order must follow the field order. equals and hashCode walk the same fourteen fields in
 * declaration order.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取用户总览数据
 */
public final class QueryUserGameInfoOverallRsp extends Message {

	/**
	 * One constant per field except user_info. None is applied automatically, so an unset field
	 * reads as null rather than 0 or 0F.
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final Integer DEFAULT_TOTAL_MATCH_NUM = 0;
	public static final Integer DEFAULT_TOTAL_WIN_NUM = 0;
	public static final Integer DEFAULT_TOTAL_LOOSE_NUM = 0;
	public static final Integer DEFAULT_TOTAL_DRAW_NUM = 0;
	public static final Integer DEFAULT_TOTAL_KILL_NUM = 0;
	public static final Integer DEFAULT_TOTAL_DIE_NUM = 0;
	public static final Float DEFAULT_WIN_RATE = 0F;
	/**
	 * The FLOAT fields are 32-bit, so a ratio such as 1/3 keeps only about seven significant
	 * digits.
	 */
	public static final Float DEFAULT_K_D = 0F;
	public static final Integer DEFAULT_HEAD_SHOOT = 0;
	public static final Integer DEFAULT_GRENADE_KILL = 0;
	public static final Integer DEFAULT_KNIFE_KILL = 0;
	public static final Float DEFAULT_SHOT_RATE = 0F;

	/**
	 * 0 代表成功。其他代表错误码
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = UINT32)
	public final Integer result;

	/**
	 * No type attribute is given because this is a nested message. Being REQUIRED, it must be set
	 * before build() succeeds.
	 */
	@ProtoField(label = REQUIRED, tag = 2)
	public final BaseUseGameInfo user_info;

	/**
	 * 总场次
	 */
	@ProtoField(tag = 3, type = UINT32)
	public final Integer total_match_num;

	/**
	 * 总胜利场次
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer total_win_num;

	/**
	 * 总失败场次
	 */
	@ProtoField(tag = 5, type = UINT32)
	public final Integer total_loose_num;

	/**
	 * 总打平场次
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer total_draw_num;

	/**
	 * 总击杀数
	 */
	@ProtoField(tag = 7, type = UINT32)
	public final Integer total_kill_num;

	/**
	 * 总死亡数
	 */
	@ProtoField(tag = 8, type = UINT32)
	public final Integer total_die_num;

	/**
	 * 胜败率
	 */
	@ProtoField(tag = 9, type = FLOAT)
	public final Float win_rate;

	/**
	 * K/D, 击杀比
	 */
	@ProtoField(tag = 10, type = FLOAT)
	public final Float k_d;

	/**
	 * 总爆头数
	 */
	@ProtoField(tag = 11, type = UINT32)
	public final Integer head_shoot;

	/**
	 * 雷击数
	 */
	@ProtoField(tag = 12, type = UINT32)
	public final Integer grenade_kill;

	/**
	 * 刀杀数
	 */
	@ProtoField(tag = 13, type = UINT32)
	public final Integer knife_kill;

	/**
	 * 命中率
	 */
	@ProtoField(tag = 14, type = FLOAT)
	public final Float shot_rate;

	/**
	 * Arguments are positional and many share a type, so swapping total_kill_num and total_die_num
	 * would still compile. The private Builder constructor relies on this exact order.
	 */
	public QueryUserGameInfoOverallRsp(Integer result, BaseUseGameInfo user_info, Integer total_match_num, Integer total_win_num, Integer total_loose_num, Integer total_draw_num, Integer total_kill_num, Integer total_die_num, Float win_rate, Float k_d, Integer head_shoot, Integer grenade_kill, Integer knife_kill, Float shot_rate) {
		this.result = result;
		this.user_info = user_info;
		this.total_match_num = total_match_num;
		this.total_win_num = total_win_num;
		this.total_loose_num = total_loose_num;
		this.total_draw_num = total_draw_num;
		this.total_kill_num = total_kill_num;
		this.total_die_num = total_die_num;
		this.win_rate = win_rate;
		this.k_d = k_d;
		this.head_shoot = head_shoot;
		this.grenade_kill = grenade_kill;
		this.knife_kill = knife_kill;
		this.shot_rate = shot_rate;
	}

	private QueryUserGameInfoOverallRsp(Builder builder) {
		this(builder.result, builder.user_info, builder.total_match_num, builder.total_win_num, builder.total_loose_num, builder.total_draw_num, builder.total_kill_num, builder.total_die_num, builder.win_rate, builder.k_d, builder.head_shoot, builder.grenade_kill, builder.knife_kill, builder.shot_rate);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUserGameInfoOverallRsp)) return false;
		QueryUserGameInfoOverallRsp o = (QueryUserGameInfoOverallRsp) other;
		// Float fields compare with Float.equals, under which NaN equals NaN while 0F and -0F
		// differ, matching Float.hashCode used below.
		return equals(result, o.result)
				&& equals(user_info, o.user_info)
				&& equals(total_match_num, o.total_match_num)
				&& equals(total_win_num, o.total_win_num)
				&& equals(total_loose_num, o.total_loose_num)
				&& equals(total_draw_num, o.total_draw_num)
				&& equals(total_kill_num, o.total_kill_num)
				&& equals(total_die_num, o.total_die_num)
				&& equals(win_rate, o.win_rate)
				&& equals(k_d, o.k_d)
				&& equals(head_shoot, o.head_shoot)
				&& equals(grenade_kill, o.grenade_kill)
				&& equals(knife_kill, o.knife_kill)
				&& equals(shot_rate, o.shot_rate);
	}

	@Override
	public int hashCode() {
		// Cached with 0 as the not-yet-computed marker and built as h*37 plus each field's hash in
		// declaration order, a null field adding 0. For example, result 0 and no user_info give 0,
		// total_match_num 10 gives 10, and total_win_num 6 gives 10*37+6 = 376. Later steps
		// overflow and wrap in int arithmetic.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (user_info != null ? user_info.hashCode() : 0);
			hashCode = hashCode * 37 + (total_match_num != null ? total_match_num.hashCode() : 0);
			hashCode = hashCode * 37 + (total_win_num != null ? total_win_num.hashCode() : 0);
			hashCode = hashCode * 37 + (total_loose_num != null ? total_loose_num.hashCode() : 0);
			hashCode = hashCode * 37 + (total_draw_num != null ? total_draw_num.hashCode() : 0);
			hashCode = hashCode * 37 + (total_kill_num != null ? total_kill_num.hashCode() : 0);
			hashCode = hashCode * 37 + (total_die_num != null ? total_die_num.hashCode() : 0);
			// A Float hashes by its bit pattern, so win_rate 0.5F adds 1056964608, not 0.5.
			hashCode = hashCode * 37 + (win_rate != null ? win_rate.hashCode() : 0);
			hashCode = hashCode * 37 + (k_d != null ? k_d.hashCode() : 0);
			hashCode = hashCode * 37 + (head_shoot != null ? head_shoot.hashCode() : 0);
			hashCode = hashCode * 37 + (grenade_kill != null ? grenade_kill.hashCode() : 0);
			hashCode = hashCode * 37 + (knife_kill != null ? knife_kill.hashCode() : 0);
			hashCode = hashCode * 37 + (shot_rate != null ? shot_rate.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Public mutable mirror of the fourteen fields. Setters return the builder for chaining and do
	 * no range checks, so negative counters or out-of-range rates pass through unchanged.
	 */
	public static final class Builder extends Message.Builder<QueryUserGameInfoOverallRsp> {

		public Integer result;
		public BaseUseGameInfo user_info;
		public Integer total_match_num;
		public Integer total_win_num;
		public Integer total_loose_num;
		public Integer total_draw_num;
		public Integer total_kill_num;
		public Integer total_die_num;
		public Float win_rate;
		public Float k_d;
		public Integer head_shoot;
		public Integer grenade_kill;
		public Integer knife_kill;
		public Float shot_rate;

		public Builder() {
		}

		public Builder(QueryUserGameInfoOverallRsp message) {
			// The base constructor runs first; a null message then leaves every field null, the
			// same as the empty constructor.
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.user_info = message.user_info;
			this.total_match_num = message.total_match_num;
			this.total_win_num = message.total_win_num;
			this.total_loose_num = message.total_loose_num;
			this.total_draw_num = message.total_draw_num;
			this.total_kill_num = message.total_kill_num;
			this.total_die_num = message.total_die_num;
			this.win_rate = message.win_rate;
			this.k_d = message.k_d;
			this.head_shoot = message.head_shoot;
			this.grenade_kill = message.grenade_kill;
			this.knife_kill = message.knife_kill;
			this.shot_rate = message.shot_rate;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder user_info(BaseUseGameInfo user_info) {
			this.user_info = user_info;
			return this;
		}

		public Builder total_match_num(Integer total_match_num) {
			this.total_match_num = total_match_num;
			return this;
		}

		public Builder total_win_num(Integer total_win_num) {
			this.total_win_num = total_win_num;
			return this;
		}

		public Builder total_loose_num(Integer total_loose_num) {
			this.total_loose_num = total_loose_num;
			return this;
		}

		public Builder total_draw_num(Integer total_draw_num) {
			this.total_draw_num = total_draw_num;
			return this;
		}

		public Builder total_kill_num(Integer total_kill_num) {
			this.total_kill_num = total_kill_num;
			return this;
		}

		public Builder total_die_num(Integer total_die_num) {
			this.total_die_num = total_die_num;
			return this;
		}

		public Builder win_rate(Float win_rate) {
			this.win_rate = win_rate;
			return this;
		}

		public Builder k_d(Float k_d) {
			this.k_d = k_d;
			return this;
		}

		public Builder head_shoot(Integer head_shoot) {
			this.head_shoot = head_shoot;
			return this;
		}

		public Builder grenade_kill(Integer grenade_kill) {
			this.grenade_kill = grenade_kill;
			return this;
		}

		public Builder knife_kill(Integer knife_kill) {
			this.knife_kill = knife_kill;
			return this;
		}

		public Builder shot_rate(Float shot_rate) {
			this.shot_rate = shot_rate;
			return this;
		}

		@Override
		public QueryUserGameInfoOverallRsp build() {
			// Throws when result or user_info is null; all twelve statistic fields may remain
			// unset.
			checkRequiredFields();
			return new QueryUserGameInfoOverallRsp(this);
		}
	}
	
}
