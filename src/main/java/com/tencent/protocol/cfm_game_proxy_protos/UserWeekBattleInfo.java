/*
 * Carries one user's weekly battle summary as an immutable Wire protobuf message, with a nested
 * per-day message repeated inside it under tag 7. Values enter either through the public all-field
 * constructor or through a Builder whose build() passes itself to the private constructor. That
 * private constructor reuses the public one and then hands the builder to the base class. The
 * repeated list is wrapped with immutableCopyOf when the message is constructed, and passed
 * through copyOf when a builder is seeded from an existing message. equals compares the thirteen
 * declared fields, and hashCode folds them with a multiplier of 37, caching the result in the
 * inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 用户一周的游戏战绩
 */
public final class UserWeekBattleInfo extends Message {

    /**
     * Default values for each field, kept as public constants; the constructors below store
     * whatever they are given, so a field left unset stays null rather than taking one of these
     * values.
     */
    public static final String DEFAULT_CFM_OPENID = "";
    public static final Integer DEFAULT_TOTAL_MATCH_NUM = 0;
    public static final Integer DEFAULT_TOTAL_WIN_NUM = 0;
    public static final Integer DEFAULT_TOTAL_KILL_NUM = 0;
    public static final Integer DEFAULT_TOTAL_DEATH_NUM = 0;
    public static final Integer DEFAULT_TOTAL_GAME_TIME = 0;
    /**
     * Default for the repeated field; Collections.emptyList() is an unmodifiable shared instance,
     * so exposing it as a static constant does not let callers change it.
     */
    public static final List<DayWinRateInfo> DEFAULT_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_KILL_NUM_OVER_PERCENT = 0;
    public static final Integer DEFAULT_TOTAL_WIN_RATE = 0;
    public static final Integer DEFAULT_KD = 0;
    public static final Integer DEFAULT_TOTAL_GAME_TIME_MIN = 0;
    public static final Integer DEFAULT_TOTAL_GOLDCOIN_NUM = 0;
    public static final Integer DEFAULT_TOTAL_DIAMOND_NUM = 0;

    /**
     * cfm用户openid
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String cfm_openid;

    /**
     * 这一周的对局次数
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer total_match_num;

    /**
     * 这一周的对局获胜次数
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer total_win_num;

    /**
     * 这一周的击杀总数
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer total_kill_num;

    /**
     * 这一周的死亡总数
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer total_death_num;

    /**
     * 这一周的游戏总时长
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer total_game_time;
    /**
     * 这一周每天的战绩数据
     */
    @ProtoField(tag = 7, label = Label.REPEATED, messageType = DayWinRateInfo.class)
    public final List<DayWinRateInfo> info_list;

    /**
     * 击杀数量超过的用户百分比
     */
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer kill_num_over_percent;

    /**
     * 这一周的获胜率
     */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer total_win_rate;

    /**
     * 这一周的kd
     */
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer kd;

    /**
     * 这一周的游戏总时长（分钟）
     */
    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer total_game_time_min;
    /**
     * 这一周获得金币数量
     */
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer total_goldcoin_num;

    /**
     * 这一周获得钻石数量
     */
    @ProtoField(tag = 13, type = Datatype.UINT32)
    public final Integer total_diamond_num;


    /**
     * Assigns every argument as given, with no range or null checks. The wire types are UINT32,
     * but a Java Integer is signed, so an unsigned value above Integer.MAX_VALUE cannot be held
     * here as a positive number.
     */
    public UserWeekBattleInfo(String cfm_openid, Integer total_match_num, Integer total_win_num, Integer total_kill_num, Integer total_death_num, Integer total_game_time, List<DayWinRateInfo> info_list, Integer kill_num_over_percent, Integer total_win_rate, Integer kd, Integer total_game_time_min, Integer total_goldcoin_num, Integer total_diamond_num) {
        this.cfm_openid = cfm_openid;
        this.total_match_num = total_match_num;
        this.total_win_num = total_win_num;
        this.total_kill_num = total_kill_num;
        this.total_death_num = total_death_num;
        this.total_game_time = total_game_time;
        // Only the list goes through the library's immutableCopyOf; the other fields are Integer
        // and String values, which are immutable, so assigning them directly is enough for these
        // final fields.
        this.info_list = immutableCopyOf(info_list);
        this.kill_num_over_percent = kill_num_over_percent;
        this.total_win_rate = total_win_rate;
        this.kd = kd;
        this.total_game_time_min = total_game_time_min;
        this.total_goldcoin_num = total_goldcoin_num;
        this.total_diamond_num = total_diamond_num;
    }

    /**
     * Called only from Builder.build(). It delegates to the public constructor so both creation
     * paths share one assignment sequence, and then passes the builder to the base class through
     * setBuilder.
     */
    private UserWeekBattleInfo(Builder builder) {
        this(builder.cfm_openid, builder.total_match_num, builder.total_win_num, builder.total_kill_num, builder.total_death_num, builder.total_game_time, builder.info_list, builder.kill_num_over_percent, builder.total_win_rate, builder.kd, builder.total_game_time_min, builder.total_goldcoin_num, builder.total_diamond_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut; the instanceof test that follows also rejects null, so no separate
        // null check is needed.
        if (obj == this) return true;
        if (!(obj instanceof UserWeekBattleInfo)) return false;
        UserWeekBattleInfo o = (UserWeekBattleInfo) obj;
        // Uses the base class's two-argument equals helper on each field in declaration order and
        // stops at the first mismatch; only these thirteen fields take part in the comparison.
        return equals(cfm_openid, o.cfm_openid)
                && equals(total_match_num, o.total_match_num)
                && equals(total_win_num, o.total_win_num)
                && equals(total_kill_num, o.total_kill_num)
                && equals(total_death_num, o.total_death_num)
                && equals(total_game_time, o.total_game_time)
                && equals(info_list, o.info_list)
                && equals(kill_num_over_percent, o.kill_num_over_percent)
                && equals(total_win_rate, o.total_win_rate)
                && equals(kd, o.kd)
                && equals(total_game_time_min, o.total_game_time_min)
                && equals(total_goldcoin_num, o.total_goldcoin_num)
                && equals(total_diamond_num, o.total_diamond_num);
    }

    @Override
    public int hashCode() {
        // hashCode is an inherited cache field in which 0 means not yet computed. A result that
        // happens to be exactly 0 is therefore indistinguishable from the unset state and would be
        // recomputed on every call.
        int result = hashCode;
        if (result != 0) return result;
        // Each step multiplies the running value by 37 and adds the next field's hash, with a null
        // scalar adding 0. Integer.hashCode() is the int value itself, so the counts feed in
        // directly.
        result = cfm_openid != null ? cfm_openid.hashCode() : 0;
        result = result * 37 + (total_match_num != null ? total_match_num.hashCode() : 0);
        result = result * 37 + (total_win_num != null ? total_win_num.hashCode() : 0);
        result = result * 37 + (total_kill_num != null ? total_kill_num.hashCode() : 0);
        result = result * 37 + (total_death_num != null ? total_death_num.hashCode() : 0);
        result = result * 37 + (total_game_time != null ? total_game_time.hashCode() : 0);
        // A null list adds 1 here instead of 0. A non-null empty list also hashes to 1 under the
        // List contract, so null and empty lists contribute the same value at this step.
        result = result * 37 + (info_list != null ? info_list.hashCode() : 1);
        result = result * 37 + (kill_num_over_percent != null ? kill_num_over_percent.hashCode() : 0);
        result = result * 37 + (total_win_rate != null ? total_win_rate.hashCode() : 0);
        result = result * 37 + (kd != null ? kd.hashCode() : 0);
        result = result * 37 + (total_game_time_min != null ? total_game_time_min.hashCode() : 0);
        result = result * 37 + (total_goldcoin_num != null ? total_goldcoin_num.hashCode() : 0);
        result = result * 37 + (total_diamond_num != null ? total_diamond_num.hashCode() : 0);
        // Any int overflow in the fold simply wraps, which is harmless for a hash; storing the
        // result lets later calls return early at the cache check above.
        hashCode = result;
        return result;
    }

    /**
     * Statistics for a single day, carried as the element type of info_list. It has its own
     * defaults, fields, equality, cached hash and Builder, built the same way as the outer
     * message.
     */
    public static final class DayWinRateInfo extends Message {

        /**
         * As in the outer message, the constructor does not apply these defaults; a field that is
         * never set stays null.
         */
        public static final Integer DEFAULT_WDAY = 0;
        public static final Integer DEFAULT_DAY_MATCH_NUM = 0;
        public static final Integer DEFAULT_DAY_WIN_NUM = 0;
        public static final Integer DEFAULT_DAY_WIN_RATE = 0;
        public static final Integer DEFAULT_DAY_KILL_NUM = 0;
        public static final Integer DEFAULT_DAY_DEATH_NUM = 0;
        public static final Integer DEFAULT_DAY_KD = 0;

        /**
         * 一周中的第几天
         */
        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer wday;

        /**
         * 第wday天共参加了多少场比赛
         */
        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer day_match_num;

        /**
         * 第wday天一共赢了多少场
         */
        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer day_win_num;

        /**
         * 第wday天的获胜率
         */
        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer day_win_rate;

        /**
         * 第wday天的杀敌人数
         */
        @ProtoField(tag = 5, type = Datatype.UINT32)
        public final Integer day_kill_num;

        /**
         * 第wday天的死亡次数
         */
        @ProtoField(tag = 6, type = Datatype.UINT32)
        public final Integer day_death_num;

        /**
         * 第wday天的kd
         */
        @ProtoField(tag = 7, type = Datatype.UINT32)
        public final Integer day_kd;

        /**
         * Stores each argument unchanged. Nothing here ties day_win_rate or day_kd to the match,
         * win, kill and death counts, so the caller must keep them consistent.
         */
        public DayWinRateInfo(Integer wday, Integer day_match_num, Integer day_win_num, Integer day_win_rate, Integer day_kill_num, Integer day_death_num, Integer day_kd) {
            this.wday = wday;
            this.day_match_num = day_match_num;
            this.day_win_num = day_win_num;
            this.day_win_rate = day_win_rate;
            this.day_kill_num = day_kill_num;
            this.day_death_num = day_death_num;
            this.day_kd = day_kd;
        }

        /**
         * Reached only from this class's Builder.build(); it reuses the public constructor and
         * then registers the builder with the base class.
         */
        private DayWinRateInfo(Builder builder) {
            this(builder.wday, builder.day_match_num, builder.day_win_num, builder.day_win_rate, builder.day_kill_num, builder.day_death_num, builder.day_kd);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof DayWinRateInfo)) return false;
            DayWinRateInfo o = (DayWinRateInfo) obj;
            // Compares the seven declared fields in order and short-circuits on the first
            // difference.
            return equals(wday, o.wday)
                    && equals(day_match_num, o.day_match_num)
                    && equals(day_win_num, o.day_win_num)
                    && equals(day_win_rate, o.day_win_rate)
                    && equals(day_kill_num, o.day_kill_num)
                    && equals(day_death_num, o.day_death_num)
                    && equals(day_kd, o.day_kd);
        }

        @Override
        public int hashCode() {
            // Cached like the outer hash. For example, with day_death_num = 2, day_kd = 5 and
            // every other field null, the value stays 0 until day_death_num, becomes 0*37+2 = 2,
            // then 2*37+5 = 79, which is stored and returned. A message with all fields null
            // hashes to 0, so its hash is recomputed on each call.
            int result = hashCode;
            if (result != 0) return result;
            result = wday != null ? wday.hashCode() : 0;
            result = result * 37 + (day_match_num != null ? day_match_num.hashCode() : 0);
            result = result * 37 + (day_win_num != null ? day_win_num.hashCode() : 0);
            result = result * 37 + (day_win_rate != null ? day_win_rate.hashCode() : 0);
            result = result * 37 + (day_kill_num != null ? day_kill_num.hashCode() : 0);
            result = result * 37 + (day_death_num != null ? day_death_num.hashCode() : 0);
            result = result * 37 + (day_kd != null ? day_kd.hashCode() : 0);
            hashCode = result;
            return result;
        }

        /**
         * Mutable, chainable staging area for DayWinRateInfo. Its fields are public, so they can
         * be set directly as well as through the setters.
         */
        public static final class Builder extends Message.Builder<DayWinRateInfo> {

            public Integer wday;
            public Integer day_match_num;
            public Integer day_win_num;
            public Integer day_win_rate;
            public Integer day_kill_num;
            public Integer day_death_num;
            public Integer day_kd;

            public Builder() {
            }

            /**
             * Seeds the builder from an existing message so that a changed copy can be built. When
             * message is null, the field copy is skipped and every field stays null, just as with
             * the no-argument constructor.
             */
            public Builder(DayWinRateInfo message) {
                super(message);
                if (message == null) return;
                this.wday = message.wday;
                this.day_match_num = message.day_match_num;
                this.day_win_num = message.day_win_num;
                this.day_win_rate = message.day_win_rate;
                this.day_kill_num = message.day_kill_num;
                this.day_death_num = message.day_death_num;
                this.day_kd = message.day_kd;
            }

            /**
             * Each setter assigns one field and returns the builder for chaining; passing null
             * puts the field back to unset.
             */
            public Builder wday(Integer wday) {
                this.wday = wday;
                return this;
            }

            public Builder day_match_num(Integer day_match_num) {
                this.day_match_num = day_match_num;
                return this;
            }

            public Builder day_win_num(Integer day_win_num) {
                this.day_win_num = day_win_num;
                return this;
            }

            public Builder day_win_rate(Integer day_win_rate) {
                this.day_win_rate = day_win_rate;
                return this;
            }

            public Builder day_kill_num(Integer day_kill_num) {
                this.day_kill_num = day_kill_num;
                return this;
            }

            public Builder day_death_num(Integer day_death_num) {
                this.day_death_num = day_death_num;
                return this;
            }

            public Builder day_kd(Integer day_kd) {
                this.day_kd = day_kd;
                return this;
            }

            /**
             * No checkRequiredFields call is made, because no field of DayWinRateInfo is declared
             * required.
             */
            @Override
            public DayWinRateInfo build() {
                // The builder's fields are read once, when the message is constructed. All of them
                // are immutable Integer values held in final fields, so changing the builder
                // afterwards does not change a message it has already built.
                return new DayWinRateInfo(this);
            }
        }
    }


    /**
     * Mutable staging area for UserWeekBattleInfo. Its public fields can also be assigned
     * directly, which skips the checkForNulls step that the info_list setter applies.
     */
    public static final class Builder extends Message.Builder<UserWeekBattleInfo> {

        public String cfm_openid;
        public Integer total_match_num;
        public Integer total_win_num;
        public Integer total_kill_num;
        public Integer total_death_num;
        public Integer total_game_time;
        /**
         * Holds the list most recently given. build() passes it to the constructor, which wraps it
         * with immutableCopyOf.
         */
        public List<DayWinRateInfo> info_list;
        public Integer kill_num_over_percent;
        public Integer total_win_rate;
        public Integer kd;
        public Integer total_game_time_min;
        public Integer total_goldcoin_num;
        public Integer total_diamond_num;

        public Builder() {
        }

        /**
         * Loads an existing message's values so it can be edited and rebuilt. Only the list goes
         * through copyOf; every other field is an immutable value and is assigned directly. For a
         * null message, the field copy is skipped.
         */
        public Builder(UserWeekBattleInfo message) {
            super(message);
            if (message == null) return;
            this.cfm_openid = message.cfm_openid;
            this.total_match_num = message.total_match_num;
            this.total_win_num = message.total_win_num;
            this.total_kill_num = message.total_kill_num;
            this.total_death_num = message.total_death_num;
            this.total_game_time = message.total_game_time;
            this.info_list = copyOf(message.info_list);
            this.kill_num_over_percent = message.kill_num_over_percent;
            this.total_win_rate = message.total_win_rate;
            this.kd = message.kd;
            this.total_game_time_min = message.total_game_time_min;
            this.total_goldcoin_num = message.total_goldcoin_num;
            this.total_diamond_num = message.total_diamond_num;
        }

        /**
         * Chainable setter that stores the argument without any check; the setters below that take
         * a single Integer value work the same way.
         */
        public Builder cfm_openid(String cfm_openid) {
            this.cfm_openid = cfm_openid;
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

        public Builder total_kill_num(Integer total_kill_num) {
            this.total_kill_num = total_kill_num;
            return this;
        }

        public Builder total_death_num(Integer total_death_num) {
            this.total_death_num = total_death_num;
            return this;
        }

        public Builder total_game_time(Integer total_game_time) {
            this.total_game_time = total_game_time;
            return this;
        }

        /**
         * Unlike the scalar setters, this setter runs the list through checkForNulls before
         * storing it.
         */
        public Builder info_list(List<DayWinRateInfo> info_list) {
            this.info_list = checkForNulls(info_list);
            return this;
        }

        public Builder kill_num_over_percent(Integer kill_num_over_percent) {
            this.kill_num_over_percent = kill_num_over_percent;
            return this;
        }

        public Builder total_win_rate(Integer total_win_rate) {
            this.total_win_rate = total_win_rate;
            return this;
        }

        public Builder kd(Integer kd) {
            this.kd = kd;
            return this;
        }

        public Builder total_game_time_min(Integer total_game_time_min) {
            this.total_game_time_min = total_game_time_min;
            return this;
        }

        public Builder total_goldcoin_num(Integer total_goldcoin_num) {
            this.total_goldcoin_num = total_goldcoin_num;
            return this;
        }

        public Builder total_diamond_num(Integer total_diamond_num) {
            this.total_diamond_num = total_diamond_num;
            return this;
        }

        /**
         * No required-field check is made before construction, since no field of this message is
         * declared required.
         */
        @Override
        public UserWeekBattleInfo build() {
            // The private constructor is the only point where builder state becomes a message; the
            // list is wrapped at that point.
            return new UserWeekBattleInfo(this);
        }
    }


}
