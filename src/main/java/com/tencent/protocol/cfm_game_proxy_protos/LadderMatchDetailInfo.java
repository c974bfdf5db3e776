/*
 * Holds one immutable Wire protobuf message describing ladder ranking state. Five required fields
 * (tags 1 to 5) hold the current rank, its icon, its name bytes, its sub rank and the score. Six
 * optional fields hold the next rank, the current rank's base score and a week sequence in both
 * numeric and string form. Callers fill the nested Builder, whose build() checks the required
 * fields and then hands itself to the private constructor. equals and hashCode cover all eleven
 * fields in declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class LadderMatchDetailInfo extends Message {

	/**
	 * Proto default values, one per field. Neither constructor applies them, since both store
	 * their arguments as given, so an unset field stays null and readers must fall back to these
	 * constants themselves.
	 */
	public static final Integer DEFAULT_CURRENT_RANK = 0;
	public static final Integer DEFAULT_CURRENT_RANK_ICON = 0;
	public static final ByteString DEFAULT_CURRENT_RANK_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_CURRENT_SUB_RANK = 0;
	public static final Integer DEFAULT_SCORE = 0;
	public static final Integer DEFAULT_NEXT_RANK_MINUM_SCORE = 0;
	public static final ByteString DEFAULT_NEXT_RANK_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_NEXT_SUB_RANK = 0;
	public static final Integer DEFAULT_CURR_RANK_MINUM_SCORE = 0;
	public static final Integer DEFAULT_WEEK_SEQ = 0;
	public static final String DEFAULT_STR_WEEK_SEQ = "";

	/**
	 * 当前排名
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = UINT32)
	public final Integer current_rank;

	/**
	 * 排名图标
	 */
	@ProtoField(tag = 2, label = REQUIRED, type = UINT32)
	public final Integer current_rank_icon;

	/**
	 * 段位名字
	 */
	@ProtoField(tag = 3, label = REQUIRED, type = BYTES)
	public final ByteString current_rank_name;

	/**
	 * 当前小段位
	 */
	@ProtoField(tag = 4, label = REQUIRED, type = UINT32)
	public final Integer current_sub_rank;

	/**
	 * 当前积分
	 */
	@ProtoField(tag = 5, label = REQUIRED, type = UINT32)
	public final Integer score;

	/**
	 * 下个段位达到积分
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer next_rank_minum_score;

	/**
	 * Optional tag 7, kept as raw bytes like current_rank_name, so no character set is applied
	 * when it is read or written.
	 */
	@ProtoField(tag = 7, type = BYTES)
	public final ByteString next_rank_name;

	/**
	 * 下个小段
	 */
	@ProtoField(tag = 8, type = UINT32)
	public final Integer next_sub_rank;

	/**
	 * 当前段位基础
	 */
	@ProtoField(tag = 9, type = UINT32)
	public final Integer curr_rank_minum_score;

	/**
	 * The only signed field (INT32). In the protobuf encoding a negative value takes ten bytes,
	 * while the UINT32 fields above carry values past Integer.MAX_VALUE as negative Java ints.
	 */
	@ProtoField(tag = 10, type = INT32)
	public final Integer week_seq;

	/**
	 * Optional tag 11 of type STRING, so unlike the BYTES name fields it is carried as UTF-8 text.
	 */
	@ProtoField(tag = 11, type = STRING)
	public final String str_week_seq;

	/**
	 * Public constructor that skips the required-field check done by Builder.build(), so it can
	 * create a message whose tags 1 to 5 are null.
	 */
	public LadderMatchDetailInfo(Integer current_rank, Integer current_rank_icon, ByteString current_rank_name, Integer current_sub_rank, Integer score, Integer next_rank_minum_score, ByteString next_rank_name, Integer next_sub_rank, Integer curr_rank_minum_score, Integer week_seq, String str_week_seq) {
		this.current_rank = current_rank;
		this.current_rank_icon = current_rank_icon;
		this.current_rank_name = current_rank_name;
		this.current_sub_rank = current_sub_rank;
		this.score = score;
		this.next_rank_minum_score = next_rank_minum_score;
		this.next_rank_name = next_rank_name;
		this.next_sub_rank = next_sub_rank;
		this.curr_rank_minum_score = curr_rank_minum_score;
		this.week_seq = week_seq;
		this.str_week_seq = str_week_seq;
	}

	/**
	 * Copies the builder's eleven values through the public constructor first, then passes the
	 * builder to the base Message via setBuilder.
	 */
	private LadderMatchDetailInfo(Builder builder) {
		this(builder.current_rank, builder.current_rank_icon, builder.current_rank_name, builder.current_sub_rank, builder.score, builder.next_rank_minum_score, builder.next_rank_name, builder.next_sub_rank, builder.curr_rank_minum_score, builder.week_seq, builder.str_week_seq);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof LadderMatchDetailInfo)) return false;
		LadderMatchDetailInfo o = (LadderMatchDetailInfo) other;
		// Null-safe field comparison through the inherited static helper. Two messages that both
		// leave a field null match, but null and an explicit 0 differ even though 0 is the
		// default.
		return equals(current_rank, o.current_rank)
				&& equals(current_rank_icon, o.current_rank_icon)
				&& equals(current_rank_name, o.current_rank_name)
				&& equals(current_sub_rank, o.current_sub_rank)
				&& equals(score, o.score)
				&& equals(next_rank_minum_score, o.next_rank_minum_score)
				&& equals(next_rank_name, o.next_rank_name)
				&& equals(next_sub_rank, o.next_sub_rank)
				&& equals(curr_rank_minum_score, o.curr_rank_minum_score)
				&& equals(week_seq, o.week_seq)
				&& equals(str_week_seq, o.str_week_seq);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field starts at 0, and 0 means not yet computed. A message whose
		// hash really is 0, for example one with all fields null, recomputes it on every call.
		// Because the fields are final, the cached value otherwise stays valid.
		int result = hashCode;
		if (result == 0) {
			result = current_rank != null ? current_rank.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, or 0 for null. With
			// current_rank 1, current_rank_icon 2 and the rest null, the result runs 1, then 39,
			// then keeps multiplying by 37 and wraps around in int arithmetic.
			result = result * 37 + (current_rank_icon != null ? current_rank_icon.hashCode() : 0);
			result = result * 37 + (current_rank_name != null ? current_rank_name.hashCode() : 0);
			result = result * 37 + (current_sub_rank != null ? current_sub_rank.hashCode() : 0);
			result = result * 37 + (score != null ? score.hashCode() : 0);
			result = result * 37 + (next_rank_minum_score != null ? next_rank_minum_score.hashCode() : 0);
			result = result * 37 + (next_rank_name != null ? next_rank_name.hashCode() : 0);
			result = result * 37 + (next_sub_rank != null ? next_sub_rank.hashCode() : 0);
			result = result * 37 + (curr_rank_minum_score != null ? curr_rank_minum_score.hashCode() : 0);
			result = result * 37 + (week_seq != null ? week_seq.hashCode() : 0);
			result = result * 37 + (str_week_seq != null ? str_week_seq.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<LadderMatchDetailInfo> {

		/**
		 * Public mutable slots mirroring the message fields. Each setter below only assigns and
		 * returns this for chaining, and the same builder can be built more than once.
		 */
		public Integer current_rank;
		public Integer current_rank_icon;
		public ByteString current_rank_name;
		public Integer current_sub_rank;
		public Integer score;
		public Integer next_rank_minum_score;
		public ByteString next_rank_name;
		public Integer next_sub_rank;
		public Integer curr_rank_minum_score;
		public Integer week_seq;
		public String str_week_seq;

		public Builder() {
		}

		public Builder(LadderMatchDetailInfo message) {
			super(message);
			// A null message yields an empty builder; otherwise all eleven references are copied
			// over.
			if (message == null) return;
			this.current_rank = message.current_rank;
			this.current_rank_icon = message.current_rank_icon;
			this.current_rank_name = message.current_rank_name;
			this.current_sub_rank = message.current_sub_rank;
			this.score = message.score;
			this.next_rank_minum_score = message.next_rank_minum_score;
			this.next_rank_name = message.next_rank_name;
			this.next_sub_rank = message.next_sub_rank;
			this.curr_rank_minum_score = message.curr_rank_minum_score;
			this.week_seq = message.week_seq;
			this.str_week_seq = message.str_week_seq;
		}

        /**
         *  当前排名
         */
		public Builder current_rank(Integer current_rank) {
			this.current_rank = current_rank;
			return this;
		}

        /**
         *  排名图标
         */
		public Builder current_rank_icon(Integer current_rank_icon) {
			this.current_rank_icon = current_rank_icon;
			return this;
		}

        /**
         *  段位名字
         */
		public Builder current_rank_name(ByteString current_rank_name) {
			this.current_rank_name = current_rank_name;
			return this;
		}

        /**
         *  当前小段位
         */
		public Builder current_sub_rank(Integer current_sub_rank) {
			this.current_sub_rank = current_sub_rank;
			return this;
		}

        /**
         *  当前积分
         */
		public Builder score(Integer score) {
			this.score = score;
			return this;
		}

        /**
         *  下个段位达到积分
         */
		public Builder next_rank_minum_score(Integer next_rank_minum_score) {
			this.next_rank_minum_score = next_rank_minum_score;
			return this;
		}

		public Builder next_rank_name(ByteString next_rank_name) {
			this.next_rank_name = next_rank_name;
			return this;
		}

        /**
         *  下个小段
         */
		public Builder next_sub_rank(Integer next_sub_rank) {
			this.next_sub_rank = next_sub_rank;
			return this;
		}

        /**
         *  当前段位基础
         */
		public Builder curr_rank_minum_score(Integer curr_rank_minum_score) {
			this.curr_rank_minum_score = curr_rank_minum_score;
			return this;
		}

		public Builder week_seq(Integer week_seq) {
			this.week_seq = week_seq;
			return this;
		}

		public Builder str_week_seq(String str_week_seq) {
			this.str_week_seq = str_week_seq;
			return this;
		}

		@Override
		public LadderMatchDetailInfo build() {
			// Wire's check throws when any REQUIRED field (tags 1 to 5) is still null; optional
			// fields may stay null.
			checkRequiredFields();
			return new LadderMatchDetailInfo(this);
		}
	}
}
