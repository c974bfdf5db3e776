/*
 * Carries per-mode match statistics as an immutable protobuf message of fifteen optional fields,
 * with tags 1 to 13 plus 20 and 21. A Builder gathers values through chained setters. build()
 * passes them straight to the private constructor, which also takes the builder's unknown fields.
 * No field is REQUIRED, so build() never rejects a partly filled builder. The public constructor,
 * the copying Builder constructor, equals and hashCode all walk the fields in tag order rather
 * than declaration order, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HistoryTotalMatchInfoByModeInfo extends Message {
    /**
     * The code shown applies none of these defaults; an unset field stays null, and readers must
     * treat null as absent.
     */
    public static final Integer DEFAULT_AVG_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_CURRENT_MODE_TOTAL_NUM = Integer.valueOf(0);
    public static final ByteString DEFAULT_CURRENT_PASS_THROUGH = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_MODE = Integer.valueOf(0);
    public static final ByteString DEFAULT_GAME_MODE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_TYPE = Integer.valueOf(0);
    public static final Float DEFAULT_K_D = Float.valueOf(0.0f);
    /**
     * kill_num and killed_num are separate tags (5 and 6) of the same type, so the compiler will
     * not catch them being swapped.
     */
    public static final Integer DEFAULT_KILLED_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_MAX_PASS_THROUGH = Integer.valueOf(0);
    public static final Integer DEFAULT_MAX_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_PASS_DIFFICULTY_LEVEL = Integer.valueOf(0);
    public static final Float DEFAULT_PASS_THROUGH_PERCENT = Float.valueOf(0.0f);
    public static final Integer DEFAULT_TOTAL_WIN_NUM = Integer.valueOf(0);
    public static final Float DEFAULT_WIN_RATE = Float.valueOf(0.0f);
    /**
     * Fields are declared alphabetically, but tag numbers fix the wire order. A new field needs a
     * tag not already used here; tags 14 to 19 are not used in this class.
     */
    @ProtoField(tag = 21, type = Datatype.UINT32)
    public final Integer avg_score;
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer current_mode_total_num;
    /**
     * current_pass_through is raw bytes, not a number, even though max_pass_through next to it is
     * a UINT32.
     */
    @ProtoField(tag = 11, type = Datatype.BYTES)
    public final ByteString current_pass_through;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer game_mode;
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString game_mode_name;
    @ProtoField(tag = 20, type = Datatype.UINT32)
    public final Integer game_type;
    /**
     * Float fields use Float.equals, so NaN equals NaN while 0.0f and -0.0f differ, and
     * Float.hashCode follows the same bit pattern.
     */
    @ProtoField(tag = 7, type = Datatype.FLOAT)
    public final Float k_d;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer killed_num;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer kill_num;
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer max_pass_through;
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer max_score;
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer pass_difficulty_level;
    @ProtoField(tag = 13, type = Datatype.FLOAT)
    public final Float pass_through_percent;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer total_win_num;
    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float win_rate;

    public static final class Builder extends com.squareup.wire.Message.Builder<HistoryTotalMatchInfoByModeInfo> {
        public Integer avg_score;
        public Integer current_mode_total_num;
        public ByteString current_pass_through;
        public Integer game_mode;
        public ByteString game_mode_name;
        public Integer game_type;
        public Float k_d;
        public Integer killed_num;
        public Integer kill_num;
        public Integer max_pass_through;
        public Integer max_score;
        public Integer pass_difficulty_level;
        public Float pass_through_percent;
        public Integer total_win_num;
        public Float win_rate;

        public Builder() {
        }

        /**
         * Copies all fifteen fields so one can be changed and rebuilt; a null message leaves the
         * builder empty, and super(message) carries the unknown fields over.
         */
        public Builder(HistoryTotalMatchInfoByModeInfo message) {
            super(message);
            if (message != null) {
                this.game_mode = message.game_mode;
                this.game_mode_name = message.game_mode_name;
                this.win_rate = message.win_rate;
                this.total_win_num = message.total_win_num;
                this.kill_num = message.kill_num;
                this.killed_num = message.killed_num;
                this.k_d = message.k_d;
                this.current_mode_total_num = message.current_mode_total_num;
                this.max_pass_through = message.max_pass_through;
                this.max_score = message.max_score;
                this.current_pass_through = message.current_pass_through;
                this.pass_difficulty_level = message.pass_difficulty_level;
                this.pass_through_percent = message.pass_through_percent;
                this.game_type = message.game_type;
                this.avg_score = message.avg_score;
            }
        }

        /**
         * Each setter only stores its argument and returns the builder for chaining; passing null
         * clears the field.
         */
        public Builder game_mode(Integer game_mode) {
            this.game_mode = game_mode;
            return this;
        }

        public Builder game_mode_name(ByteString game_mode_name) {
            this.game_mode_name = game_mode_name;
            return this;
        }

        public Builder win_rate(Float win_rate) {
            this.win_rate = win_rate;
            return this;
        }

        public Builder total_win_num(Integer total_win_num) {
            this.total_win_num = total_win_num;
            return this;
        }

        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        public Builder killed_num(Integer killed_num) {
            this.killed_num = killed_num;
            return this;
        }

        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder current_mode_total_num(Integer current_mode_total_num) {
            this.current_mode_total_num = current_mode_total_num;
            return this;
        }

        public Builder max_pass_through(Integer max_pass_through) {
            this.max_pass_through = max_pass_through;
            return this;
        }

        public Builder max_score(Integer max_score) {
            this.max_score = max_score;
            return this;
        }

        public Builder current_pass_through(ByteString current_pass_through) {
            this.current_pass_through = current_pass_through;
            return this;
        }

        public Builder pass_difficulty_level(Integer pass_difficulty_level) {
            this.pass_difficulty_level = pass_difficulty_level;
            return this;
        }

        public Builder pass_through_percent(Float pass_through_percent) {
            this.pass_through_percent = pass_through_percent;
            return this;
        }

        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder avg_score(Integer avg_score) {
            this.avg_score = avg_score;
            return this;
        }

        /**
         * Every field here is optional, so this build() calls no checkRequiredFields.
         */
        public HistoryTotalMatchInfoByModeInfo build() {
            return new HistoryTotalMatchInfoByModeInfo(this);
        }
    }

    /**
     * Parameter order is tag order, not declaration order. Swapping two same-typed arguments such
     * as kill_num and killed_num still compiles but stores the values in each other's fields.
     */
    public HistoryTotalMatchInfoByModeInfo(Integer game_mode, ByteString game_mode_name, Float win_rate, Integer total_win_num, Integer kill_num, Integer killed_num, Float k_d, Integer current_mode_total_num, Integer max_pass_through, Integer max_score, ByteString current_pass_through, Integer pass_difficulty_level, Float pass_through_percent, Integer game_type, Integer avg_score) {
        this.game_mode = game_mode;
        this.game_mode_name = game_mode_name;
        this.win_rate = win_rate;
        this.total_win_num = total_win_num;
        this.kill_num = kill_num;
        this.killed_num = killed_num;
        this.k_d = k_d;
        this.current_mode_total_num = current_mode_total_num;
        this.max_pass_through = max_pass_through;
        this.max_score = max_score;
        this.current_pass_through = current_pass_through;
        this.pass_difficulty_level = pass_difficulty_level;
        this.pass_through_percent = pass_through_percent;
        this.game_type = game_type;
        this.avg_score = avg_score;
    }

    /**
     * setBuilder has to follow this(...) because a constructor call must come first; it attaches
     * the builder's unknown fields to the new message.
     */
    private HistoryTotalMatchInfoByModeInfo(Builder builder) {
        this(builder.game_mode, builder.game_mode_name, builder.win_rate, builder.total_win_num, builder.kill_num, builder.killed_num, builder.k_d, builder.current_mode_total_num, builder.max_pass_through, builder.max_score, builder.current_pass_through, builder.pass_difficulty_level, builder.pass_through_percent, builder.game_type, builder.avg_score);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HistoryTotalMatchInfoByModeInfo)) {
            return false;
        }
        HistoryTotalMatchInfoByModeInfo o = (HistoryTotalMatchInfoByModeInfo) other;
        // The static helper is null-safe, so two messages with the same fields unset compare
        // equal; unknown fields are not compared.
        if (equals(this.game_mode, o.game_mode) && equals(this.game_mode_name, o.game_mode_name) && equals(this.win_rate, o.win_rate) && equals(this.total_win_num, o.total_win_num) && equals(this.kill_num, o.kill_num) && equals(this.killed_num, o.killed_num) && equals(this.k_d, o.k_d) && equals(this.current_mode_total_num, o.current_mode_total_num) && equals(this.max_pass_through, o.max_pass_through) && equals(this.max_score, o.max_score) && equals(this.current_pass_through, o.current_pass_through) && equals(this.pass_difficulty_level, o.pass_difficulty_level) && equals(this.pass_through_percent, o.pass_through_percent) && equals(this.game_type, o.game_type) && equals(this.avg_score, o.avg_score)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        // A computed hash of 0 cannot be told apart from the empty cache, so such a message
        // rehashes on every call.
        if (result == 0) {
            int result2;
            int i;
            int i2;
            if (this.game_mode != null) {
                result2 = this.game_mode.hashCode();
            } else {
                result2 = 0;
            }
            // Each step adds the next field's hash, or 0 for null, then multiplies by 37; int
            // overflow wraps around with no error.
            result = result2 * 37;
            if (this.game_mode_name != null) {
                i = this.game_mode_name.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.win_rate != null) {
                i = this.win_rate.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.total_win_num != null) {
                i = this.total_win_num.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.kill_num != null) {
                i = this.kill_num.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.killed_num != null) {
                i = this.killed_num.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.k_d != null) {
                i = this.k_d.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.current_mode_total_num != null) {
                i = this.current_mode_total_num.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.max_pass_through != null) {
                i = this.max_pass_through.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.max_score != null) {
                i = this.max_score.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.current_pass_through != null) {
                i = this.current_pass_through.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.pass_difficulty_level != null) {
                i = this.pass_difficulty_level.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.pass_through_percent != null) {
                i = this.pass_through_percent.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.game_type != null) {
                i = this.game_type.hashCode();
            } else {
                i = 0;
            }
            // Here i takes over as the running total, and avg_score, the last field, is added with
            // no further multiply. With only avg_score set to 5 the result is 5; with only
            // game_mode set to 1 it is 37 to the 14th power, wrapped to int.
            i = (result + i) * 37;
            if (this.avg_score != null) {
                i2 = this.avg_score.hashCode();
            } else {
                i2 = 0;
            }
            result = i + i2;
            // Storing the value lets later calls skip the fifteen-field walk; the fields are
            // final, so the cached hash stays valid.
            this.hashCode = result;
        }
        return result;
    }
}
