/*
 * Immutable Wire message recording a change in a player's lottery count: the old and new counts,
 * the time of the change and the last access time. All four are optional UINT32 fields held as
 * Integers. Objects come from the public constructor or the Builder, and equals and hashCode cover
 * all four fields. Because no field is REQUIRED, build() constructs the message without any field
 * check.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 抽奖次数升级信息
 */
public final class LotteryNumUpgradeInfo extends Message {

	/**
	 * Defaults for readers of unset fields; the constructor stores whatever it is given, null
	 * included, and never substitutes these.
	 */
	public static final Integer DEFAULT_OLD_LOTTERY_NUM = 0;
	public static final Integer DEFAULT_NEW_LOTTERY_NUM = 0;
	public static final Integer DEFAULT_UPGRADE_LOTTERYNUM_TIME = 0;
	public static final Integer DEFAULT_LAST_ACCESS_TIME = 0;

	/**
	 * 旧抽奖次数
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer old_lottery_num;

	/**
	 * 新抽奖次数
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer new_lottery_num;

	/**
	 * 抽奖次数升级时间
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer upgrade_lotterynum_time;

	/**
	 * 最后一次访问时间
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer last_access_time;

	/**
	 * UINT32 values map onto signed Java ints, so a count or time above 2147483647 arrives here as
	 * a negative Integer.
	 */
	public LotteryNumUpgradeInfo(Integer old_lottery_num, Integer new_lottery_num, Integer upgrade_lotterynum_time, Integer last_access_time) {
		this.old_lottery_num = old_lottery_num;
		this.new_lottery_num = new_lottery_num;
		this.upgrade_lotterynum_time = upgrade_lotterynum_time;
		this.last_access_time = last_access_time;
	}

	private LotteryNumUpgradeInfo(Builder builder) {
		this(builder.old_lottery_num, builder.new_lottery_num, builder.upgrade_lotterynum_time, builder.last_access_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof LotteryNumUpgradeInfo)) return false;
		LotteryNumUpgradeInfo o = (LotteryNumUpgradeInfo) other;
		return equals(old_lottery_num, o.old_lottery_num)
				&& equals(new_lottery_num, o.new_lottery_num)
				&& equals(upgrade_lotterynum_time, o.upgrade_lotterynum_time)
				&& equals(last_access_time, o.last_access_time);
	}

	@Override
	public int hashCode() {
		// Cached in the Message base, with 0 meaning not yet computed. With old=2, new=5 and both
		// times null: ((2*37+5)*37+0)*37+0 = 108151.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = old_lottery_num != null ? old_lottery_num.hashCode() : 0;
			hashCode = hashCode * 37 + (new_lottery_num != null ? new_lottery_num.hashCode() : 0);
			hashCode = hashCode * 37 + (upgrade_lotterynum_time != null ? upgrade_lotterynum_time.hashCode() : 0);
			hashCode = hashCode * 37 + (last_access_time != null ? last_access_time.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<LotteryNumUpgradeInfo> {

		public Integer old_lottery_num;
		public Integer new_lottery_num;
		public Integer upgrade_lotterynum_time;
		public Integer last_access_time;

		public Builder() {
		}

		/**
		 * Copies all four fields so a received record can be tweaked and rebuilt; a null message
		 * gives an empty builder.
		 */
		public Builder(LotteryNumUpgradeInfo message) {
			super(message);
			if (message == null) return;
			this.old_lottery_num = message.old_lottery_num;
			this.new_lottery_num = message.new_lottery_num;
			this.upgrade_lotterynum_time = message.upgrade_lotterynum_time;
			this.last_access_time = message.last_access_time;
		}

		/**
		 * 旧抽奖次数
		 */
		public Builder old_lottery_num(Integer old_lottery_num) {
			this.old_lottery_num = old_lottery_num;
			return this;
		}

		/**
		 * 新抽奖次数
		 */
		public Builder new_lottery_num(Integer new_lottery_num) {
			this.new_lottery_num = new_lottery_num;
			return this;
		}

		/**
		 * 抽奖次数升级时间
		 */
		public Builder upgrade_lotterynum_time(Integer upgrade_lotterynum_time) {
			this.upgrade_lotterynum_time = upgrade_lotterynum_time;
			return this;
		}

		/**
		 * 最后一次访问时间
		 */
		public Builder last_access_time(Integer last_access_time) {
			this.last_access_time = last_access_time;
			return this;
		}

		@Override
		public LotteryNumUpgradeInfo build() {
			// There is no checkRequiredFields call because no field is REQUIRED, so even a
			// completely empty builder still builds.
			return new LotteryNumUpgradeInfo(this);
		}
	}

}
