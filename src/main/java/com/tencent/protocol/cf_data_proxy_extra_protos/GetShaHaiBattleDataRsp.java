/*
 * Holds a Wire protobuf response with a required uint32 result at tag 1 and twelve optional uint32
 * counters and rates at tags 2 to 13. Instances are immutable. They come from the public
 * constructor or from the nested Builder, whose build checks that result is set, then copies every
 * builder field into the message and passes the builder to setBuilder. equals and hashCode cover
 * all thirteen fields in tag order, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetShaHaiBattleDataRsp extends Message {

	/**
	 * The constructors store their arguments as given and never substitute these constants, so an
	 * unset optional field reads as null rather than 0.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_TOTAL_MATCH_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_WIN_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_TOP1_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_TOP5_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_KILL_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_AVG_KILL_NUM = Integer.valueOf(0);
	public static final Integer DEFAULT_AVG_HURT = Integer.valueOf(0);
	public static final Integer DEFAULT_AVG_SURVIVAL_TIME = Integer.valueOf(0);
	public static final Integer DEFAULT_SURVIVAL_RATE = Integer.valueOf(0);
	public static final Integer DEFAULT_WIN_RATE = Integer.valueOf(0);
	public static final Integer DEFAULT_TOP5_RATE = Integer.valueOf(0);
	public static final Integer DEFAULT_RANK_SCORE = Integer.valueOf(0);

	/**
	 * The only field build insists on. A uint32 held in a Java Integer reads back negative for
	 * wire values above 2147483647.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer result;

	/**
	 * Optional like every field after it. It is null when the sender left it out, which callers
	 * must tell apart from an explicit 0.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer total_match_num;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer win_num;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer top1_num;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer top5_num;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer kill_num;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer avg_kill_num;

	@ProtoField(tag = 8, type = Message.Datatype.UINT32)
	public final Integer avg_hurt;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer avg_survival_time;

	@ProtoField(tag = 10, type = Message.Datatype.UINT32)
	public final Integer survival_rate;

	@ProtoField(tag = 11, type = Message.Datatype.UINT32)
	public final Integer win_rate;

	@ProtoField(tag = 12, type = Message.Datatype.UINT32)
	public final Integer top5_rate;

	@ProtoField(tag = 13, type = Message.Datatype.UINT32)
	public final Integer rank_score;

	/**
	 * No required-field check happens on this path, so unlike build it can produce a message whose
	 * result is null.
	 */
	public GetShaHaiBattleDataRsp(Integer result, Integer total_match_num, Integer win_num, Integer top1_num,
			Integer top5_num, Integer kill_num, Integer avg_kill_num, Integer avg_hurt, Integer avg_survival_time,
			Integer survival_rate, Integer win_rate, Integer top5_rate, Integer rank_score) {
		this.result = result;
		this.total_match_num = total_match_num;
		this.win_num = win_num;
		this.top1_num = top1_num;
		this.top5_num = top5_num;
		this.kill_num = kill_num;
		this.avg_kill_num = avg_kill_num;
		this.avg_hurt = avg_hurt;
		this.avg_survival_time = avg_survival_time;
		this.survival_rate = survival_rate;
		this.win_rate = win_rate;
		this.top5_rate = top5_rate;
		this.rank_score = rank_score;
	}

	private GetShaHaiBattleDataRsp(Builder builder) {
		// The delegation to the public constructor must be the first statement, so setBuilder can
		// only run afterwards, once every field is assigned.
		this(builder.result, builder.total_match_num, builder.win_num, builder.top1_num, builder.top5_num,
				builder.kill_num, builder.avg_kill_num, builder.avg_hurt, builder.avg_survival_time,
				builder.survival_rate, builder.win_rate, builder.top5_rate, builder.rank_score);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		// The identity test short-circuits the rest, and instanceof also rejects null. Fields are
		// then compared in tag order, stopping at the first mismatch.
		return this == obj || (obj instanceof GetShaHaiBattleDataRsp)
				&& equals(result, ((GetShaHaiBattleDataRsp) obj).result)
				&& equals(total_match_num, ((GetShaHaiBattleDataRsp) obj).total_match_num)
				&& equals(win_num, ((GetShaHaiBattleDataRsp) obj).win_num)
				&& equals(top1_num, ((GetShaHaiBattleDataRsp) obj).top1_num)
				&& equals(top5_num, ((GetShaHaiBattleDataRsp) obj).top5_num)
				&& equals(kill_num, ((GetShaHaiBattleDataRsp) obj).kill_num)
				&& equals(avg_kill_num, ((GetShaHaiBattleDataRsp) obj).avg_kill_num)
				&& equals(avg_hurt, ((GetShaHaiBattleDataRsp) obj).avg_hurt)
				&& equals(avg_survival_time, ((GetShaHaiBattleDataRsp) obj).avg_survival_time)
				&& equals(survival_rate, ((GetShaHaiBattleDataRsp) obj).survival_rate)
				&& equals(win_rate, ((GetShaHaiBattleDataRsp) obj).win_rate)
				&& equals(top5_rate, ((GetShaHaiBattleDataRsp) obj).top5_rate)
				&& equals(rank_score, ((GetShaHaiBattleDataRsp) obj).rank_score);
	}

	@Override
	public int hashCode() {
		// The local named result hides the field of the same name, which is why the field is
		// written this.result below. A cached value of 0 means "not computed yet".
		int result = hashCode;
		if (result == 0) {
			result = (this.result != null ? this.result.hashCode() : 0);
			// Each step multiplies the running value by 37 and adds the next field's hash, with
			// null adding 0. Across thirteen fields the product wraps around in int arithmetic,
			// which only scrambles the bits and is harmless for hashing.
			result = result * 37 + (total_match_num != null ? total_match_num.hashCode() : 0);
			result = result * 37 + (win_num != null ? win_num.hashCode() : 0);
			result = result * 37 + (top1_num != null ? top1_num.hashCode() : 0);
			result = result * 37 + (top5_num != null ? top5_num.hashCode() : 0);
			result = result * 37 + (kill_num != null ? kill_num.hashCode() : 0);
			result = result * 37 + (avg_kill_num != null ? avg_kill_num.hashCode() : 0);
			result = result * 37 + (avg_hurt != null ? avg_hurt.hashCode() : 0);
			result = result * 37 + (avg_survival_time != null ? avg_survival_time.hashCode() : 0);
			result = result * 37 + (survival_rate != null ? survival_rate.hashCode() : 0);
			result = result * 37 + (win_rate != null ? win_rate.hashCode() : 0);
			result = result * 37 + (top5_rate != null ? top5_rate.hashCode() : 0);
			result = result * 37 + (rank_score != null ? rank_score.hashCode() : 0);
			// When the sum comes out as 0, for example with every field null, nothing is
			// effectively cached and each call recomputes the same 0.
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShaHaiBattleDataRsp> {

		/**
		 * The builder fields are public and mutable and start as null. build reads them directly,
		 * so assigning them without the setters works the same way.
		 */
		public Integer result;
		public Integer total_match_num;
		public Integer win_num;
		public Integer top1_num;
		public Integer top5_num;
		public Integer kill_num;
		public Integer avg_kill_num;
		public Integer avg_hurt;
		public Integer avg_survival_time;
		public Integer survival_rate;
		public Integer win_rate;
		public Integer top5_rate;
		public Integer rank_score;

		public Builder() {
		}

		/**
		 * Starting from a message copies its field references, and a null message leaves every
		 * field null after super has run.
		 */
		public Builder(GetShaHaiBattleDataRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.total_match_num = message.total_match_num;
			this.win_num = message.win_num;
			this.top1_num = message.top1_num;
			this.top5_num = message.top5_num;
			this.kill_num = message.kill_num;
			this.avg_kill_num = message.avg_kill_num;
			this.avg_hurt = message.avg_hurt;
			this.avg_survival_time = message.avg_survival_time;
			this.survival_rate = message.survival_rate;
			this.win_rate = message.win_rate;
			this.top5_rate = message.top5_rate;
			this.rank_score = message.rank_score;
		}

		/**
		 * Each setter stores its argument as given, null included, which clears the field, and
		 * returns this so calls can be chained.
		 */
		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder total_match_num(Integer total_match_num) {
			this.total_match_num = total_match_num;
			return this;
		}

		public Builder win_num(Integer win_num) {
			this.win_num = win_num;
			return this;
		}

		public Builder top1_num(Integer top1_num) {
			this.top1_num = top1_num;
			return this;
		}

		public Builder top5_num(Integer top5_num) {
			this.top5_num = top5_num;
			return this;
		}

		public Builder kill_num(Integer kill_num) {
			this.kill_num = kill_num;
			return this;
		}

		public Builder avg_kill_num(Integer avg_kill_num) {
			this.avg_kill_num = avg_kill_num;
			return this;
		}

		public Builder avg_hurt(Integer avg_hurt) {
			this.avg_hurt = avg_hurt;
			return this;
		}

		public Builder avg_survival_time(Integer avg_survival_time) {
			this.avg_survival_time = avg_survival_time;
			return this;
		}

		public Builder survival_rate(Integer survival_rate) {
			this.survival_rate = survival_rate;
			return this;
		}

		public Builder win_rate(Integer win_rate) {
			this.win_rate = win_rate;
			return this;
		}

		public Builder top5_rate(Integer top5_rate) {
			this.top5_rate = top5_rate;
			return this;
		}

		public Builder rank_score(Integer rank_score) {
			this.rank_score = rank_score;
			return this;
		}

		@Override
		public GetShaHaiBattleDataRsp build() {
			// The required check runs before construction, and only result is required here, so
			// the other twelve fields may still be null in the built message.
			checkRequiredFields();
			return new GetShaHaiBattleDataRsp(this);
		}
	}

}
