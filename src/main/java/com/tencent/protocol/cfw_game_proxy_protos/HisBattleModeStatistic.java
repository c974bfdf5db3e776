/*
 * Carries one game mode's battle statistics as an immutable Wire message: the mode number and mode
 * name, which are REQUIRED, plus optional match count, win rate, win count and loss count. A
 * Builder collects the values, and build() checks the two required fields before the private
 * constructor copies them across. equals compares all six fields and hashCode folds them with a
 * multiplier of 37, caching the result.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HisBattleModeStatistic extends Message {

    /**
     * Defaults are all zero, including 0.0F for the rate; the message fields themselves stay null
     * when unset. UINT32 values are held in Integer, so a count above Integer.MAX_VALUE would read
     * back as negative in Java.
     */
    public static final Integer DEFAULT_GAME_MODE = 0;
    public static final ByteString DEFAULT_GAME_MODE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_CURRENT_TYPE_MATCH_NUM = 0;
    public static final Float DEFAULT_CURRENT_TYPE_WIN_RATE = 0.0F;
    public static final Integer DEFAULT_WIN_COUNT = 0;
    public static final Integer DEFAULT_LOOSE_COUNT = 0;

    /**
     * 比赛类型
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer game_mode;

    /**
     * 比赛名称
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 2)
    public final ByteString game_mode_name;

    /**
     * 本次比赛的场次
     */
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer current_type_match_num;

    /**
     * 本次比赛的胜率
     */
    @ProtoField(type = Datatype.FLOAT, tag = 4)
    public final Float current_type_win_rate;

    /**
     * 本次比赛的胜利场次
     */
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer win_count;

    /**
     * 本次比赛的失败场次
     */
    @ProtoField(type = Datatype.UINT32, tag = 6)
    public final Integer loose_count;

    /**
     * Stores each value independently: nothing here checks that wins plus losses equals the match
     * count or that the rate agrees with them, and no REQUIRED check runs on this path.
     */
    public HisBattleModeStatistic(Integer game_mode, ByteString game_mode_name, Integer current_type_match_num, Float current_type_win_rate, Integer win_count, Integer loose_count) {
        this.game_mode = game_mode;
        this.game_mode_name = game_mode_name;
        this.current_type_match_num = current_type_match_num;
        this.current_type_win_rate = current_type_win_rate;
        this.win_count = win_count;
        this.loose_count = loose_count;
    }

    /**
     * Copies the builder's six fields through the public constructor, then passes the builder to
     * the base class with setBuilder.
     */
    private HisBattleModeStatistic(Builder builder) {
        this(builder.game_mode, builder.game_mode_name, builder.current_type_match_num, builder.current_type_win_rate, builder.win_count, builder.loose_count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HisBattleModeStatistic)) return false;
        HisBattleModeStatistic o = (HisBattleModeStatistic) other;
        // The rate is compared through Float.equals, so NaN matches NaN while 0.0F and -0.0F do
        // not match.
        return equals(game_mode, o.game_mode)
                && equals(game_mode_name, o.game_mode_name)
                && equals(current_type_match_num, o.current_type_match_num)
                && equals(current_type_win_rate, o.current_type_win_rate)
                && equals(win_count, o.win_count)
                && equals(loose_count, o.loose_count);
    }

    @Override
    public int hashCode() {
        // Example with only game_mode = 2 set: 2, then 74, 2738, 101306, 3748322 and 138687914 as
        // each of the five null fields multiplies by 37 and adds 0.
        int result = hashCode;
        if (result == 0) {
            result = game_mode != null ? game_mode.hashCode() : 0;
            result = result * 37 + (game_mode_name != null ? game_mode_name.hashCode() : 0);
            result = result * 37 + (current_type_match_num != null ? current_type_match_num.hashCode() : 0);
            // Float.hashCode uses the float's bit pattern, so 0.0F adds 0 but -0.0F adds
            // Integer.MIN_VALUE.
            result = result * 37 + (current_type_win_rate != null ? current_type_win_rate.hashCode() : 0);
            result = result * 37 + (win_count != null ? win_count.hashCode() : 0);
            result = result * 37 + (loose_count != null ? loose_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HisBattleModeStatistic> {

        public Integer game_mode;
        public ByteString game_mode_name;
        public Integer current_type_match_num;
        public Float current_type_win_rate;
        public Integer win_count;
        public Integer loose_count;

        public Builder() {
        }

        public Builder(HisBattleModeStatistic message) {
            super(message);
            // A null message leaves all fields null.
            if (message == null) return;
            this.game_mode = message.game_mode;
            this.game_mode_name = message.game_mode_name;
            this.current_type_match_num = message.current_type_match_num;
            this.current_type_win_rate = message.current_type_win_rate;
            this.win_count = message.win_count;
            this.loose_count = message.loose_count;
        }

        /**
         * 比赛类型
         */
        public Builder game_mode(Integer game_mode) {
            this.game_mode = game_mode;
            return this;
        }

        /**
         * 比赛名称
         */
        public Builder game_mode_name(ByteString game_mode_name) {
            this.game_mode_name = game_mode_name;
            return this;
        }

        /**
         * 本次比赛的场次
         */
        public Builder current_type_match_num(Integer current_type_match_num) {
            this.current_type_match_num = current_type_match_num;
            return this;
        }

        /**
         * 本次比赛的胜率
         */
        public Builder current_type_win_rate(Float current_type_win_rate) {
            this.current_type_win_rate = current_type_win_rate;
            return this;
        }

        /**
         * 本次比赛的胜利场次
         */
        public Builder win_count(Integer win_count) {
            this.win_count = win_count;
            return this;
        }

        /**
         * 本次比赛的失败场次
         */
        public Builder loose_count(Integer loose_count) {
            this.loose_count = loose_count;
            return this;
        }

        @Override
        public HisBattleModeStatistic build() {
            // Only game_mode and game_mode_name must be non-null here; the four count and rate
            // fields may be left unset.
            checkRequiredFields();
            return new HisBattleModeStatistic(this);
        }
    }
}
