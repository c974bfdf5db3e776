/*
 * Holds a week-level protobuf message on the Wire runtime: scalar totals for one uin and area_id,
 * one repeated list of per-day records and two repeated lists of per-map records, each list
 * element being its own nested message type. Each of the three message classes pairs final tagged
 * fields with a nested Builder whose chained setters fill public fields and whose build() passes
 * them through a private constructor into the public one. The outer Builder sends list arguments
 * through checkForNulls when set and through copyOf when seeded from an existing message, and the
 * outer constructor wraps each list with immutableCopyOf. All three classes compare every field in
 * equals and cache a 37-multiplier hash in the inherited hashCode field, with zero meaning not yet
 * computed.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserWeekBattleInfo extends Message {

    /**
     * None of these defaults is applied by the constructors shown; a field left unset on the
     * builder reaches the message as whatever the builder held, null for scalars.
     */
    public static final Long DEFAULT_UIN = Long.valueOf(0L);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final String DEFAULT_REG_DATE = "";
    public static final Integer DEFAULT_TOTAL_MATCH_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_WIN_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_KILL_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_DEATH_NUM = Integer.valueOf(0);
    /**
     * The list defaults are Collections.emptyList(), which is read-only, so adding to one of these
     * shared constants throws UnsupportedOperationException.
     */
    public static final List<DayWinRateInfo> DEFAULT_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_KILL_NUM_OVER_PERCENT = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_WIN_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_KD = Integer.valueOf(0);
    public static final List<MapIdBattleInfo> DEFAULT_ORIGINAL_MAPBATTLEINFO_LIST = Collections.emptyList();
    public static final List<MapIdBattleInfo> DEFAULT_RESULT_MAPBATTLEINFO_LIST = Collections.emptyList();

    /**
     * Tag numbers, not field order or names, identify each field on the wire, so renumbering a tag
     * breaks compatibility with data already encoded under the old number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long uin;

    /**
     * As in protobuf's usual Java mapping, a UINT32 value above Integer.MAX_VALUE is held as a
     * negative Integer; the same holds for every UINT32 field in this file.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer area_id;

    /**
     * The only string scalar in the outer message; it is stored and compared as given, with no
     * parsing.
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String reg_date;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer total_match_num;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer total_win_num;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer total_kill_num;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer total_death_num;

    /**
     * REPEATED with messageType marks a list of nested DayWinRateInfo messages encoded under tag
     * 8, one entry per element.
     */
    @ProtoField(tag = 8, label = Label.REPEATED, messageType = DayWinRateInfo.class)
    public final List<DayWinRateInfo> info_list;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer kill_num_over_percent;

    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer total_win_rate;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer kd;

    @ProtoField(tag = 12, label = Label.REPEATED, messageType = MapIdBattleInfo.class)
    public final List<MapIdBattleInfo> original_mapbattleinfo_list;

    /**
     * Same element type as tag 12; only the tag number tells the two map lists apart when encoded.
     */
    @ProtoField(tag = 13, label = Label.REPEATED, messageType = MapIdBattleInfo.class)
    public final List<MapIdBattleInfo> result_mapbattleinfo_list;

    /**
     * Scalars are stored as passed, while each of the three lists goes through immutableCopyOf
     * before being kept in its final field.
     */
    public UserWeekBattleInfo(Long uin, Integer area_id, String reg_date, Integer total_match_num, Integer total_win_num, Integer total_kill_num, Integer total_death_num, List<DayWinRateInfo> info_list, Integer kill_num_over_percent, Integer total_win_rate, Integer kd, List<MapIdBattleInfo> original_mapbattleinfo_list, List<MapIdBattleInfo> result_mapbattleinfo_list) {
        this.uin = uin;
        this.area_id = area_id;
        this.reg_date = reg_date;
        this.total_match_num = total_match_num;
        this.total_win_num = total_win_num;
        this.total_kill_num = total_kill_num;
        this.total_death_num = total_death_num;
        this.info_list = immutableCopyOf(info_list);
        this.kill_num_over_percent = kill_num_over_percent;
        this.total_win_rate = total_win_rate;
        this.kd = kd;
        this.original_mapbattleinfo_list = immutableCopyOf(original_mapbattleinfo_list);
        this.result_mapbattleinfo_list = immutableCopyOf(result_mapbattleinfo_list);
    }

    /**
     * The delegated this(...) call must come first, so setBuilder runs only after all thirteen
     * fields, lists included, have been set.
     */
    private UserWeekBattleInfo(Builder builder) {
        this(builder.uin, builder.area_id, builder.reg_date, builder.total_match_num, builder.total_win_num, builder.total_kill_num, builder.total_death_num, builder.info_list, builder.kill_num_over_percent, builder.total_win_rate, builder.kd, builder.original_mapbattleinfo_list, builder.result_mapbattleinfo_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; any other type, null included, fails the instanceof test
        // and returns false.
        if (o == this) return true;
        if (!(o instanceof UserWeekBattleInfo)) return false;
        UserWeekBattleInfo o2 = (UserWeekBattleInfo) o;
        // Fields are compared in declaration order and the chain stops at the first mismatch; list
        // fields are compared as lists, element by element through each element's own equals.
        return equals(uin, o2.uin)
                && equals(area_id, o2.area_id)
                && equals(reg_date, o2.reg_date)
                && equals(total_match_num, o2.total_match_num)
                && equals(total_win_num, o2.total_win_num)
                && equals(total_kill_num, o2.total_kill_num)
                && equals(total_death_num, o2.total_death_num)
                && equals(info_list, o2.info_list)
                && equals(kill_num_over_percent, o2.kill_num_over_percent)
                && equals(total_win_rate, o2.total_win_rate)
                && equals(kd, o2.kd)
                && equals(original_mapbattleinfo_list, o2.original_mapbattleinfo_list)
                && equals(result_mapbattleinfo_list, o2.result_mapbattleinfo_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Hash of zero is treated as not yet computed, so a message whose hash really is 0 is
        // recomputed on each call.
        if (result == 0) {
            // Overflow wraps under Java int arithmetic, which is intended for a hash and cannot
            // throw.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (reg_date != null ? reg_date.hashCode() : 0);
            result = result * 37 + (total_match_num != null ? total_match_num.hashCode() : 0);
            result = result * 37 + (total_win_num != null ? total_win_num.hashCode() : 0);
            result = result * 37 + (total_kill_num != null ? total_kill_num.hashCode() : 0);
            result = result * 37 + (total_death_num != null ? total_death_num.hashCode() : 0);
            // A null list adds 1 where a null scalar adds 0; an empty list also hashes to 1 under
            // the java.util.List contract, so null and empty give the same contribution. Example
            // with every field null: the seven scalars give 0, info_list gives 1, the next three
            // scalars give 37, 1369 and 50653, and the two map lists give 1874162 and then
            // 69343995.
            result = result * 37 + (info_list != null ? info_list.hashCode() : 1);
            result = result * 37 + (kill_num_over_percent != null ? kill_num_over_percent.hashCode() : 0);
            result = result * 37 + (total_win_rate != null ? total_win_rate.hashCode() : 0);
            result = result * 37 + (kd != null ? kd.hashCode() : 0);
            result = result * 37 + (original_mapbattleinfo_list != null ? original_mapbattleinfo_list.hashCode() : 1);
            result = result * 37 + (result_mapbattleinfo_list != null ? result_mapbattleinfo_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Per-map record used as the element type of both map lists in the outer message, holding ten
     * optional UINT32 or string fields under tags 1 to 10.
     */
    public static final class MapIdBattleInfo extends Message {

        /**
         * Defaults for the ten map fields; as in the outer class, the constructors do not apply
         * them.
         */
        public static final Integer DEFAULT_MAP_ID = Integer.valueOf(0);
        public static final String DEFAULT_MAP_NAME = "";
        public static final Integer DEFAULT_KILL_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_DEATH_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_MATCH_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_WIN_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_HEAD_SHOOT_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_WIN_RATE = Integer.valueOf(0);
        public static final Integer DEFAULT_KD = Integer.valueOf(0);
        public static final Integer DEFAULT_HEAD_SHOOT_RATE = Integer.valueOf(0);

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer map_id;

        /**
         * Compared with String.equals and hashed with String.hashCode, so case and whitespace
         * differences make two records unequal.
         */
        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String map_name;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer kill_num;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer death_num;

        @ProtoField(tag = 5, type = Datatype.UINT32)
        public final Integer match_num;

        @ProtoField(tag = 6, type = Datatype.UINT32)
        public final Integer win_num;

        @ProtoField(tag = 7, type = Datatype.UINT32)
        public final Integer head_shoot_num;

        @ProtoField(tag = 8, type = Datatype.UINT32)
        public final Integer win_rate;

        @ProtoField(tag = 9, type = Datatype.UINT32)
        public final Integer kd;

        @ProtoField(tag = 10, type = Datatype.UINT32)
        public final Integer head_shoot_rate;

        /**
         * Every argument is stored as given, with no range checks; null means the field is absent.
         */
        public MapIdBattleInfo(Integer map_id, String map_name, Integer kill_num, Integer death_num, Integer match_num, Integer win_num, Integer head_shoot_num, Integer win_rate, Integer kd, Integer head_shoot_rate) {
            this.map_id = map_id;
            this.map_name = map_name;
            this.kill_num = kill_num;
            this.death_num = death_num;
            this.match_num = match_num;
            this.win_num = win_num;
            this.head_shoot_num = head_shoot_num;
            this.win_rate = win_rate;
            this.kd = kd;
            this.head_shoot_rate = head_shoot_rate;
        }

        /**
         * Used only by Builder.build(); setBuilder necessarily follows the delegated call.
         */
        private MapIdBattleInfo(Builder builder) {
            this(builder.map_id, builder.map_name, builder.kill_num, builder.death_num, builder.match_num, builder.win_num, builder.head_shoot_num, builder.win_rate, builder.kd, builder.head_shoot_rate);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            // Same pattern as the outer equals: identity first, then type check, then all ten
            // fields in declaration order.
            if (o == this) return true;
            if (!(o instanceof MapIdBattleInfo)) return false;
            MapIdBattleInfo o2 = (MapIdBattleInfo) o;
            return equals(map_id, o2.map_id)
                    && equals(map_name, o2.map_name)
                    && equals(kill_num, o2.kill_num)
                    && equals(death_num, o2.death_num)
                    && equals(match_num, o2.match_num)
                    && equals(win_num, o2.win_num)
                    && equals(head_shoot_num, o2.head_shoot_num)
                    && equals(win_rate, o2.win_rate)
                    && equals(kd, o2.kd)
                    && equals(head_shoot_rate, o2.head_shoot_rate);
        }

        @Override
        public int hashCode() {
            // With ten fields the running value is multiplied by 37 nine times, so it overflows
            // for almost any non-null leading field; the wrapped int is still a valid hash and is
            // cached unless it is 0.
            int result = hashCode;
            if (result == 0) {
                result = map_id != null ? map_id.hashCode() : 0;
                result = result * 37 + (map_name != null ? map_name.hashCode() : 0);
                result = result * 37 + (kill_num != null ? kill_num.hashCode() : 0);
                result = result * 37 + (death_num != null ? death_num.hashCode() : 0);
                result = result * 37 + (match_num != null ? match_num.hashCode() : 0);
                result = result * 37 + (win_num != null ? win_num.hashCode() : 0);
                result = result * 37 + (head_shoot_num != null ? head_shoot_num.hashCode() : 0);
                result = result * 37 + (win_rate != null ? win_rate.hashCode() : 0);
                result = result * 37 + (kd != null ? kd.hashCode() : 0);
                result = result * 37 + (head_shoot_rate != null ? head_shoot_rate.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Mutable staging object for MapIdBattleInfo; its public fields can be set directly or
         * through the chained setters below, and build() reads whatever they hold at that moment.
         */
        public static final class Builder extends Message.Builder<MapIdBattleInfo> {

            public Integer map_id;

            public String map_name;

            public Integer kill_num;

            public Integer death_num;

            public Integer match_num;

            public Integer win_num;

            public Integer head_shoot_num;

            public Integer win_rate;

            public Integer kd;

            public Integer head_shoot_rate;

            public Builder() {
            }

            /**
             * super(message) runs before the null check; a null message leaves all ten fields
             * null.
             */
            public Builder(MapIdBattleInfo message) {
                super(message);
                if (message == null) return;
                this.map_id = message.map_id;
                this.map_name = message.map_name;
                this.kill_num = message.kill_num;
                this.death_num = message.death_num;
                this.match_num = message.match_num;
                this.win_num = message.win_num;
                this.head_shoot_num = message.head_shoot_num;
                this.win_rate = message.win_rate;
                this.kd = message.kd;
                this.head_shoot_rate = message.head_shoot_rate;
            }

            /**
             * Each setter stores its argument, null included, and returns this so calls can be
             * chained.
             */
            public Builder map_id(Integer map_id) {
                this.map_id = map_id;
                return this;
            }

            public Builder map_name(String map_name) {
                this.map_name = map_name;
                return this;
            }

            public Builder kill_num(Integer kill_num) {
                this.kill_num = kill_num;
                return this;
            }

            public Builder death_num(Integer death_num) {
                this.death_num = death_num;
                return this;
            }

            public Builder match_num(Integer match_num) {
                this.match_num = match_num;
                return this;
            }

            public Builder win_num(Integer win_num) {
                this.win_num = win_num;
                return this;
            }

            public Builder head_shoot_num(Integer head_shoot_num) {
                this.head_shoot_num = head_shoot_num;
                return this;
            }

            public Builder win_rate(Integer win_rate) {
                this.win_rate = win_rate;
                return this;
            }

            public Builder kd(Integer kd) {
                this.kd = kd;
                return this;
            }

            public Builder head_shoot_rate(Integer head_shoot_rate) {
                this.head_shoot_rate = head_shoot_rate;
                return this;
            }

            /**
             * Each call creates a new message from the builder's current fields, so one builder
             * can produce several messages with later changes affecting only later builds.
             */
            @Override
            public MapIdBattleInfo build() {
                return new MapIdBattleInfo(this);
            }
        }
    }

    /**
     * Per-day record used as the element type of info_list, with five optional UINT32 fields under
     * tags 1 to 5.
     */
    public static final class DayWinRateInfo extends Message {

        /**
         * Defaults for the five day fields, not applied by either constructor.
         */
        public static final Integer DEFAULT_WDAY = Integer.valueOf(0);
        public static final Integer DEFAULT_DAY_MATCH_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_DAY_WIN_NUM = Integer.valueOf(0);
        public static final Integer DEFAULT_DAY_WIN_RATE = Integer.valueOf(0);
        public static final Integer DEFAULT_DAY_KILL_NUM = Integer.valueOf(0);

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer wday;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer day_match_num;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer day_win_num;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer day_win_rate;

        @ProtoField(tag = 5, type = Datatype.UINT32)
        public final Integer day_kill_num;

        /**
         * Stores the five values as given, nulls included; no value is checked against another.
         */
        public DayWinRateInfo(Integer wday, Integer day_match_num, Integer day_win_num, Integer day_win_rate, Integer day_kill_num) {
            this.wday = wday;
            this.day_match_num = day_match_num;
            this.day_win_num = day_win_num;
            this.day_win_rate = day_win_rate;
            this.day_kill_num = day_kill_num;
        }

        /**
         * Reached only from Builder.build(); setBuilder runs after the delegated assignment.
         */
        private DayWinRateInfo(Builder builder) {
            this(builder.wday, builder.day_match_num, builder.day_win_num, builder.day_win_rate, builder.day_kill_num);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            // Identity first, then type check, then the five fields in declaration order, stopping
            // at the first difference.
            if (o == this) return true;
            if (!(o instanceof DayWinRateInfo)) return false;
            DayWinRateInfo o2 = (DayWinRateInfo) o;
            return equals(wday, o2.wday)
                    && equals(day_match_num, o2.day_match_num)
                    && equals(day_win_num, o2.day_win_num)
                    && equals(day_win_rate, o2.day_win_rate)
                    && equals(day_kill_num, o2.day_kill_num);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            // Example: wday 3, day_match_num 10, the rest null gives 3, then 3*37+10=121, then
            // 4477, 165649 and 6129013, which is cached.
            if (result == 0) {
                result = wday != null ? wday.hashCode() : 0;
                result = result * 37 + (day_match_num != null ? day_match_num.hashCode() : 0);
                result = result * 37 + (day_win_num != null ? day_win_num.hashCode() : 0);
                result = result * 37 + (day_win_rate != null ? day_win_rate.hashCode() : 0);
                result = result * 37 + (day_kill_num != null ? day_kill_num.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Mutable staging object for DayWinRateInfo; fields can be set directly or through the
         * chained setters.
         */
        public static final class Builder extends Message.Builder<DayWinRateInfo> {

            public Integer wday;

            public Integer day_match_num;

            public Integer day_win_num;

            public Integer day_win_rate;

            public Integer day_kill_num;

            public Builder() {
            }

            /**
             * super(message) runs before the null check; with a null message every field stays
             * null.
             */
            public Builder(DayWinRateInfo message) {
                super(message);
                if (message == null) return;
                this.wday = message.wday;
                this.day_match_num = message.day_match_num;
                this.day_win_num = message.day_win_num;
                this.day_win_rate = message.day_win_rate;
                this.day_kill_num = message.day_kill_num;
            }

            /**
             * Stores the value, null included, and returns this for chaining; the other four
             * setters work the same way.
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

            /**
             * Creates a new message from the current fields on every call, leaving the builder
             * reusable.
             */
            @Override
            public DayWinRateInfo build() {
                return new DayWinRateInfo(this);
            }
        }
    }

    /**
     * Mutable staging object for the outer message; its list fields are plain java.util.List
     * references until build() passes them through the outer constructor.
     */
    public static final class Builder extends Message.Builder<UserWeekBattleInfo> {

        public Long uin;

        public Integer area_id;

        public String reg_date;

        public Integer total_match_num;

        public Integer total_win_num;

        public Integer total_kill_num;

        public Integer total_death_num;

        /**
         * Assigning this public field directly skips the checkForNulls step that the info_list
         * setter applies.
         */
        public List<DayWinRateInfo> info_list;

        public Integer kill_num_over_percent;

        public Integer total_win_rate;

        public Integer kd;

        public List<MapIdBattleInfo> original_mapbattleinfo_list;

        public List<MapIdBattleInfo> result_mapbattleinfo_list;

        public Builder() {
        }

        /**
         * super(message) runs before the null check; a null message leaves all thirteen fields
         * null.
         */
        public Builder(UserWeekBattleInfo message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.reg_date = message.reg_date;
            this.total_match_num = message.total_match_num;
            this.total_win_num = message.total_win_num;
            this.total_kill_num = message.total_kill_num;
            this.total_death_num = message.total_death_num;
            // The three lists go through copyOf instead of direct assignment, unlike the scalars.
            this.info_list = copyOf(message.info_list);
            this.kill_num_over_percent = message.kill_num_over_percent;
            this.total_win_rate = message.total_win_rate;
            this.kd = message.kd;
            this.original_mapbattleinfo_list = copyOf(message.original_mapbattleinfo_list);
            this.result_mapbattleinfo_list = copyOf(message.result_mapbattleinfo_list);
        }

        /**
         * Scalar setters store their argument, null included, and return this for chaining.
         */
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder reg_date(String reg_date) {
            this.reg_date = reg_date;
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

        public Builder info_list(List<DayWinRateInfo> info_list) {
            // The list is passed through checkForNulls before being stored, a step the scalar
            // setters do not have.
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

        public Builder original_mapbattleinfo_list(List<MapIdBattleInfo> original_mapbattleinfo_list) {
            // Same checkForNulls step as info_list; this list is encoded under tag 12.
            this.original_mapbattleinfo_list = checkForNulls(original_mapbattleinfo_list);
            return this;
        }

        public Builder result_mapbattleinfo_list(List<MapIdBattleInfo> result_mapbattleinfo_list) {
            // Same checkForNulls step; this list is encoded under tag 13, separate from tag 12
            // though the element type is the same.
            this.result_mapbattleinfo_list = checkForNulls(result_mapbattleinfo_list);
            return this;
        }

        @Override
        public UserWeekBattleInfo build() {
            return new UserWeekBattleInfo(this);
        }
    }
}
