/*
 * Carries one sub mode's statistics as an immutable Wire message: a raw-bytes name at tag 1 and
 * six unsigned 32-bit counters and scores at tags 2 to 7. Builder gathers values through chained
 * setters, and build hands them in constructor order to the private constructor, which then copies
 * unknown fields from the builder. All seven fields are optional, so no required check runs and
 * any of them may be null. Equality and hashing compare all seven fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 子模式信息
 */
public final class EscapeSubModeItem extends Message {

    public static final ByteString DEFAULT_SUBMODE_NAME = ByteString.EMPTY;
    /**
     * These zero defaults are only reference values; nothing in this class puts them in place of
     * null fields.
     */
    public static final Integer DEFAULT_SURVIVE_RATE = 0;
    public static final Integer DEFAULT_SURVIVE_NUM = 0;
    public static final Integer DEFAULT_MATCH_NUM = 0;
    public static final Integer DEFAULT_K_D = 0;
    public static final Integer DEFAULT_AVG_SCORE = 0;
    public static final Integer DEFAULT_SEASON_SCORE = 0;

	/**
	* 模式中文名
	*/
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString submode_name;

	/**
	* 生存率 百分比
	*/
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer survive_rate;

	/**
	* 生存对局
	*/
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer survive_num;

	/**
	* 对局总数
	*/
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer match_num;

	/**
	* 击败人数 百分比
	*/
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer k_d;

	/**
	* 平均积分
	*/
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer avg_score;

	/**
	* 赛季积分
	*/
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer season_score;

    /**
     * Arguments are stored as given, with no range checks, so survive_num is not bounded by
     * match_num and survive_rate is not capped at 100; unsigned values above Integer.MAX_VALUE
     * show up as negative Integers.
     */
    public EscapeSubModeItem(ByteString submode_name, Integer survive_rate, Integer survive_num, Integer match_num, Integer k_d, Integer avg_score, Integer season_score) {
        this.submode_name = submode_name;
        this.survive_rate = survive_rate;
        this.survive_num = survive_num;
        this.match_num = match_num;
        this.k_d = k_d;
        this.avg_score = avg_score;
        this.season_score = season_score;
    }

    private EscapeSubModeItem(Builder builder) {
        // Argument order must match the public constructor's parameter list exactly, because the
        // six adjacent Integer values would compile and silently swap if reordered.
        this(builder.submode_name, builder.survive_rate, builder.survive_num, builder.match_num, builder.k_d, builder.avg_score, builder.season_score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EscapeSubModeItem)) return false;
        EscapeSubModeItem other = (EscapeSubModeItem) o;
        // Each pair goes through Message.equals, which treats two nulls as equal, so an unset
        // field matches only another unset field and never an explicit zero.
        return equals(submode_name, other.submode_name)
                && equals(survive_rate, other.survive_rate)
                && equals(survive_num, other.survive_num)
                && equals(match_num, other.match_num)
                && equals(k_d, other.k_d)
                && equals(avg_score, other.avg_score)
                && equals(season_score, other.season_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with int overflow
            // wrapping; for example a null name, survive_rate 2 and every other field null gives 2
            // times 37 to the fifth, 138687914.
            result = submode_name != null ? submode_name.hashCode() : 0;
            result = result * 37 + (survive_rate != null ? survive_rate.hashCode() : 0);
            result = result * 37 + (survive_num != null ? survive_num.hashCode() : 0);
            result = result * 37 + (match_num != null ? match_num.hashCode() : 0);
            result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
            result = result * 37 + (avg_score != null ? avg_score.hashCode() : 0);
            result = result * 37 + (season_score != null ? season_score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EscapeSubModeItem> {

        public ByteString submode_name;
        public Integer survive_rate;
        public Integer survive_num;
        public Integer match_num;
        public Integer k_d;
        public Integer avg_score;
        public Integer season_score;

        public Builder() {
        }

        /**
         * Copying a message into a new builder lets a caller change one counter and rebuild; a
         * null message yields an empty builder.
         */
        public Builder(EscapeSubModeItem message) {
            super(message);
            if (message == null) return;
            this.submode_name = message.submode_name;
            this.survive_rate = message.survive_rate;
            this.survive_num = message.survive_num;
            this.match_num = message.match_num;
            this.k_d = message.k_d;
            this.avg_score = message.avg_score;
            this.season_score = message.season_score;
        }

		/**
		* 模式中文名
		*/
        public Builder submode_name(ByteString submode_name) {
            this.submode_name = submode_name;
            return this;
        }

		/**
		* 生存率 百分比
		*/
        public Builder survive_rate(Integer survive_rate) {
            this.survive_rate = survive_rate;
            return this;
        }

		/**
		* 生存对局
		*/
        public Builder survive_num(Integer survive_num) {
            this.survive_num = survive_num;
            return this;
        }

		/**
		* 对局总数
		*/
        public Builder match_num(Integer match_num) {
            this.match_num = match_num;
            return this;
        }

		/**
		* 击败人数 百分比
		*/
        public Builder k_d(Integer k_d) {
            this.k_d = k_d;
            return this;
        }

		/**
		* 平均积分
		*/
        public Builder avg_score(Integer avg_score) {
            this.avg_score = avg_score;
            return this;
        }

		/**
		* 赛季积分
		*/
        public Builder season_score(Integer season_score) {
            this.season_score = season_score;
            return this;
        }

        /**
         * build never fails here, because no field is marked required.
         */
        @Override
        public EscapeSubModeItem build() {
            return new EscapeSubModeItem(this);
        }
    }
}
