/*
 * Immutable Wire protobuf message of seven optional uint32 counts for one day, under tags 1 to 7,
 * each stored as a nullable Integer. It is built through the public constructor or the nested
 * Builder, whose build() goes through the private constructor so the Message base also sees the
 * builder. Equality compares all seven fields, and hashCode folds them in tag order into a cached
 * value. The fields are stored independently, and nothing here checks that wins and losses add up
 * to total_rounds_num or any similar relation.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PubgPlayerDailyStatsInfo extends Message {

    /**
     * Integer.valueOf(0) returns the JDK's cached instance, the same object that autoboxing 0
     * yields. The constructors never apply these defaults, so unset fields stay null.
     */
    public static final Integer DEFAULT_DAY = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_ROUNDS_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_WINS = Integer.valueOf(0);
    public static final Integer DEFAULT_LOSSES = Integer.valueOf(0);
    public static final Integer DEFAULT_KILLS = Integer.valueOf(0);
    public static final Integer DEFAULT_DEATHS = Integer.valueOf(0);
    public static final Integer DEFAULT_TOP10S = Integer.valueOf(0);

    /**
     * Each uint32 on the wire is held in a signed Integer, so values of 2^31 and above read back
     * negative. This class does not fix the unit or encoding of day.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer day;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer total_rounds_num;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer wins;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer losses;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer kills;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer deaths;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer top10s;

    /**
     * Arguments follow tag order and share one type, so a misordered call still compiles and
     * silently swaps fields.
     */
    public PubgPlayerDailyStatsInfo(Integer day, Integer total_rounds_num, Integer wins, Integer losses, Integer kills, Integer deaths, Integer top10s) {
        this.day = day;
        this.total_rounds_num = total_rounds_num;
        this.wins = wins;
        this.losses = losses;
        this.kills = kills;
        this.deaths = deaths;
        this.top10s = top10s;
    }

    private PubgPlayerDailyStatsInfo(Builder builder) {
        this(builder.day, builder.total_rounds_num, builder.wins, builder.losses, builder.kills, builder.deaths, builder.top10s);
        setBuilder(builder);
    }

    /**
     * Any non-instance, null included, is unequal. Otherwise the seven fields are compared
     * pairwise in tag order, stopping at the first mismatch.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PubgPlayerDailyStatsInfo)) {
            return false;
        }
        PubgPlayerDailyStatsInfo o = (PubgPlayerDailyStatsInfo) other;
        return equals(this.day, o.day)
                && equals(this.total_rounds_num, o.total_rounds_num)
                && equals(this.wins, o.wins)
                && equals(this.losses, o.losses)
                && equals(this.kills, o.kills)
                && equals(this.deaths, o.deaths)
                && equals(this.top10s, o.top10s);
    }

    /**
     * Computed lazily and cached, with 0 meaning not yet computed. Since an Integer hashes to its
     * own value, day = 1 with all else null gives 1 * 37^6 = 2565726409, which wraps to
     * -1729240887 in int. All-null fields hash to 0 and are recomputed on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hashCode$result = 37;
            result = this.day != null ? this.day.hashCode() : 0;
            hashCode$result = (37 * result) + (this.total_rounds_num != null ? this.total_rounds_num.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.wins != null ? this.wins.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.losses != null ? this.losses.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.kills != null ? this.kills.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.deaths != null ? this.deaths.hashCode() : 0);
            result = (hashCode$result * 37) + (this.top10s != null ? this.top10s.hashCode() : 0);

            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PubgPlayerDailyStatsInfo> {
        public Integer day;
        public Integer deaths;
        public Integer kills;
        public Integer losses;
        public Integer top10s;
        public Integer total_rounds_num;
        public Integer wins;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise the seven fields are copied so build()
         * returns an equal message, and the builder can then be changed without touching the
         * source.
         */
        public Builder(PubgPlayerDailyStatsInfo message) {
            super(message);
            if (message != null) {
                this.day = message.day;
                this.total_rounds_num = message.total_rounds_num;
                this.wins = message.wins;
                this.losses = message.losses;
                this.kills = message.kills;
                this.deaths = message.deaths;
                this.top10s = message.top10s;
            }
        }

        public Builder day(Integer value) {
            this.day = value;
            return this;
        }

        public Builder total_rounds_num(Integer value) {
            this.total_rounds_num = value;
            return this;
        }

        public Builder wins(Integer value) {
            this.wins = value;
            return this;
        }

        public Builder losses(Integer value) {
            this.losses = value;
            return this;
        }

        public Builder kills(Integer value) {
            this.kills = value;
            return this;
        }

        public Builder deaths(Integer value) {
            this.deaths = value;
            return this;
        }

        public Builder top10s(Integer value) {
            this.top10s = value;
            return this;
        }

        /**
         * No field is required or validated, and each call returns a new message.
         */
        public PubgPlayerDailyStatsInfo build() {
            return new PubgPlayerDailyStatsInfo(this);
        }
    }
}
