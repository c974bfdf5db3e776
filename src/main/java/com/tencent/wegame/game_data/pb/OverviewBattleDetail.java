/*
 * Holds one immutable Wire protobuf message of fifteen optional uint32 counters, each stored as a
 * nullable Integer under tags 1 to 15. Instances come either from the public all-fields
 * constructor or from filling the nested Builder and calling build(). build() goes through the
 * private constructor, so the Message base also receives the builder. Equality compares all
 * fifteen fields, and hashCode folds them in tag order into a value cached in the inherited
 * hashCode field. Builder(message) turns an existing message back into a mutable form for editing
 * and rebuilding.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OverviewBattleDetail extends Message {

    /**
     * Zero defaults for the tags below. The constructors never substitute them, so a field left
     * unset stays null and a reader has to fall back on these constants itself.
     */
    public static final Integer DEFAULT_WIN_POINTS = 0;
    public static final Integer DEFAULT_BEST_RATING = 0;
    public static final Integer DEFAULT_MOST_KILLS = 0;
    public static final Integer DEFAULT_HEADS_SHOT_KILLS = 0;
    public static final Integer DEFAULT_LONGEST_KILL = 0;
    public static final Integer DEFAULT_PER_TIME_SURVIVED = 0;
    public static final Integer DEFAULT_HEALS = 0;
    public static final Integer DEFAULT_BOOSTS = 0;
    public static final Integer DEFAULT_LONGEST_TIME_SURVIVED = 0;
    public static final Integer DEFAULT_PER_WALK_DISTANCE = 0;
    public static final Integer DEFAULT_PER_IDLINGWALK_DISTANCE = 0;
    public static final Integer DEFAULT_MOVE_DISTANCE = 0;
    public static final Integer DEFAULT_VEHICLE_DESTROYS = 0;
    public static final Integer DEFAULT_ROAD_KILLS = 0;
    public static final Integer DEFAULT_PER_RIDE_DISTANCE = 0;

    /**
     * Every counter is declared UINT32 but held in a signed Integer, so a wire value of 2^31 or
     * more reads back as a negative number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer win_points;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer best_rating;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer most_kills;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer heads_shot_kills;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer longest_kill;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer per_time_survived;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer heals;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer boosts;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer longest_time_survived;

    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer per_walk_distance;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer per_idlingwalk_distance;

    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer move_distance;

    @ProtoField(tag = 13, type = Datatype.UINT32)
    public final Integer vehicle_destroys;

    @ProtoField(tag = 14, type = Datatype.UINT32)
    public final Integer road_kills;

    @ProtoField(tag = 15, type = Datatype.UINT32)
    public final Integer per_ride_distance;

    /**
     * Stores each argument as given, nulls included. Arguments follow tag order and all share one
     * type, so swapping two of them still compiles but silently moves values between fields.
     */
    public OverviewBattleDetail(Integer win_points, Integer best_rating, Integer most_kills, Integer heads_shot_kills, Integer longest_kill, Integer per_time_survived, Integer heals, Integer boosts, Integer longest_time_survived, Integer per_walk_distance, Integer per_idlingwalk_distance, Integer move_distance, Integer vehicle_destroys, Integer road_kills, Integer per_ride_distance) {
        this.win_points = win_points;
        this.best_rating = best_rating;
        this.most_kills = most_kills;
        this.heads_shot_kills = heads_shot_kills;
        this.longest_kill = longest_kill;
        this.per_time_survived = per_time_survived;
        this.heals = heals;
        this.boosts = boosts;
        this.longest_time_survived = longest_time_survived;
        this.per_walk_distance = per_walk_distance;
        this.per_idlingwalk_distance = per_idlingwalk_distance;
        this.move_distance = move_distance;
        this.vehicle_destroys = vehicle_destroys;
        this.road_kills = road_kills;
        this.per_ride_distance = per_ride_distance;
    }

    /**
     * Called only from Builder.build(). The chained constructor fills the fields first, then
     * setBuilder hands the builder to the Message base for anything it keeps beyond these fields.
     */
    private OverviewBattleDetail(Builder builder) {
        this(builder.win_points, builder.best_rating, builder.most_kills, builder.heads_shot_kills, builder.longest_kill, builder.per_time_survived, builder.heals, builder.boosts, builder.longest_time_survived, builder.per_walk_distance, builder.per_idlingwalk_distance, builder.move_distance, builder.vehicle_destroys, builder.road_kills, builder.per_ride_distance);
        setBuilder(builder);
    }

    /**
     * Identity returns true at once. Anything that is not an OverviewBattleDetail, null included
     * since instanceof fails, is unequal. Otherwise all fifteen fields must match pairwise through
     * the inherited two-argument equals helper, and the check stops at the first mismatch.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OverviewBattleDetail)) {
            return false;
        }
        OverviewBattleDetail o = (OverviewBattleDetail) other;
        return equals(this.win_points, o.win_points)
                && equals(this.best_rating, o.best_rating)
                && equals(this.most_kills, o.most_kills)
                && equals(this.heads_shot_kills, o.heads_shot_kills)
                && equals(this.longest_kill, o.longest_kill)
                && equals(this.per_time_survived, o.per_time_survived)
                && equals(this.heals, o.heals)
                && equals(this.boosts, o.boosts)
                && equals(this.longest_time_survived, o.longest_time_survived)
                && equals(this.per_walk_distance, o.per_walk_distance)
                && equals(this.per_idlingwalk_distance, o.per_idlingwalk_distance)
                && equals(this.move_distance, o.move_distance)
                && equals(this.vehicle_destroys, o.vehicle_destroys)
                && equals(this.road_kills, o.road_kills)
                && equals(this.per_ride_distance, o.per_ride_distance);
    }

    /**
     * Computed lazily and cached in the inherited hashCode field, with 0 meaning not yet computed.
     * The first field seeds the sum, and each later field is added after multiplying by 37, with
     * null counting as 0. An Integer hashes to its own value, so best_rating = 5 with all else
     * null gives 5 * 37^13, wrapped to int. If every field is null the result is 0, which matches
     * the uncached marker, so it is recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hashCode$result = 37;
            result = this.win_points != null ? this.win_points.hashCode() : 0;
            hashCode$result = (37 * result) + (this.best_rating != null ? this.best_rating.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.most_kills != null ? this.most_kills.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.heads_shot_kills != null ? this.heads_shot_kills.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.longest_kill != null ? this.longest_kill.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.per_time_survived != null ? this.per_time_survived.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.heals != null ? this.heals.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.boosts != null ? this.boosts.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.longest_time_survived != null ? this.longest_time_survived.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.per_walk_distance != null ? this.per_walk_distance.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.per_idlingwalk_distance != null ? this.per_idlingwalk_distance.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.move_distance != null ? this.move_distance.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.vehicle_destroys != null ? this.vehicle_destroys.hashCode() : 0);
            hashCode$result = (37 * hashCode$result) + (this.road_kills != null ? this.road_kills.hashCode() : 0);
            // The last step writes into result rather than hashCode$result, and result is what
            // gets cached and returned.
            result = (hashCode$result * 37) + (this.per_ride_distance != null ? this.per_ride_distance.hashCode() : 0);

            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of the message. Its fields are public and listed alphabetically, but
     * build() reads them by name, so their order does not matter.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<OverviewBattleDetail> {
        public Integer best_rating;
        public Integer boosts;
        public Integer heads_shot_kills;
        public Integer heals;
        public Integer longest_kill;
        public Integer longest_time_survived;
        public Integer most_kills;
        public Integer move_distance;
        public Integer per_idlingwalk_distance;
        public Integer per_ride_distance;
        public Integer per_time_survived;
        public Integer per_walk_distance;
        public Integer road_kills;
        public Integer vehicle_destroys;
        public Integer win_points;

        public Builder() {
        }

        /**
         * A null message yields the same empty builder as the no-arg constructor. Otherwise
         * super(message) lets the Wire base take what it keeps from the message, and each of the
         * fifteen fields is copied across so build() reproduces an equal message.
         */
        public Builder(OverviewBattleDetail message) {
            super(message);
            if (message != null) {
                this.win_points = message.win_points;
                this.best_rating = message.best_rating;
                this.most_kills = message.most_kills;
                this.heads_shot_kills = message.heads_shot_kills;
                this.longest_kill = message.longest_kill;
                this.per_time_survived = message.per_time_survived;
                this.heals = message.heals;
                this.boosts = message.boosts;
                this.longest_time_survived = message.longest_time_survived;
                this.per_walk_distance = message.per_walk_distance;
                this.per_idlingwalk_distance = message.per_idlingwalk_distance;
                this.move_distance = message.move_distance;
                this.vehicle_destroys = message.vehicle_destroys;
                this.road_kills = message.road_kills;
                this.per_ride_distance = message.per_ride_distance;
            }
        }

        /**
         * Each setter stores its value, null included, and returns this for chaining. There is no
         * validation, so a negative Integer is accepted here even though the field is declared
         * unsigned.
         */
        public Builder win_points(Integer value) {
            this.win_points = value;
            return this;
        }

        public Builder best_rating(Integer value) {
            this.best_rating = value;
            return this;
        }

        public Builder most_kills(Integer value) {
            this.most_kills = value;
            return this;
        }

        public Builder heads_shot_kills(Integer value) {
            this.heads_shot_kills = value;
            return this;
        }

        public Builder longest_kill(Integer value) {
            this.longest_kill = value;
            return this;
        }

        public Builder per_time_survived(Integer value) {
            this.per_time_survived = value;
            return this;
        }

        public Builder heals(Integer value) {
            this.heals = value;
            return this;
        }

        public Builder boosts(Integer value) {
            this.boosts = value;
            return this;
        }

        public Builder longest_time_survived(Integer value) {
            this.longest_time_survived = value;
            return this;
        }

        public Builder per_walk_distance(Integer value) {
            this.per_walk_distance = value;
            return this;
        }

        public Builder per_idlingwalk_distance(Integer value) {
            this.per_idlingwalk_distance = value;
            return this;
        }

        public Builder move_distance(Integer value) {
            this.move_distance = value;
            return this;
        }

        public Builder vehicle_destroys(Integer value) {
            this.vehicle_destroys = value;
            return this;
        }

        public Builder road_kills(Integer value) {
            this.road_kills = value;
            return this;
        }

        public Builder per_ride_distance(Integer value) {
            this.per_ride_distance = value;
            return this;
        }

        /**
         * Creates a new message on each call without checking any field, so unset counters arrive
         * as null. The builder can be changed and built again afterward.
         */
        public OverviewBattleDetail build() {
            return new OverviewBattleDetail(this);
        }
    }
}
