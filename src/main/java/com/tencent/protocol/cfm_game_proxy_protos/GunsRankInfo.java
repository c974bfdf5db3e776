/*
 * Holds one ranking row for a gun as an immutable Wire protobuf message: order, a nested GunInfo
 * and main_dimensions are required, and ten counters and rates are optional. Builder gathers
 * values through chained setters, and build checks the three required fields before handing the
 * builder to the private constructor. The rate fields are stored as sent beside the counts;
 * nothing here derives one from the other or checks that they agree. equals and hashCode reach
 * into gun_info, so two rows match only when their GunInfo messages match field by field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GunsRankInfo extends Message {

    /**
     * Defaults for the scalar fields, for a reader to apply when a field is null; gun_info, a
     * message type, has none.
     */
    public static final Integer DEFAULT_ORDER = Integer.valueOf(0);
    public static final Integer DEFAULT_MAIN_DIMENSIONS = Integer.valueOf(0);
    public static final Float DEFAULT_K_D = Float.valueOf(0);
    public static final Integer DEFAULT_KILL = Integer.valueOf(0);
    public static final Integer DEFAULT_KILLED = Integer.valueOf(0);
    public static final Float DEFAULT_HEAD_SHOOT_RATE = Float.valueOf(0);
    public static final Integer DEFAULT_HEAD_SHOOT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_SHOOT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_HIT_NUM = Integer.valueOf(0);
    public static final Float DEFAULT_HIT_RATE = Float.valueOf(0);
    public static final Integer DEFAULT_USE_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_USE_NUM = Integer.valueOf(0);
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer order;
    /**
     * Nested message field, so no Datatype is given; it holds a reference to the GunInfo passed
     * in.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2
    )
    public final GunInfo gun_info;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 3,
            type = Datatype.UINT32
    )
    public final Integer main_dimensions;
    /**
     * Stored as given; it is not computed here from kill and killed, so a caller must keep them
     * consistent if that matters.
     */
    @ProtoField(
            tag = 4,
            type = Datatype.FLOAT
    )
    public final Float k_d;
    /**
     * Protobuf uint32 counts carried in signed Integers, so a count above 2147483647 reads as
     * negative.
     */
    @ProtoField(
            tag = 5,
            type = Datatype.UINT32
    )
    public final Integer kill;
    @ProtoField(
            tag = 6,
            type = Datatype.UINT32
    )
    public final Integer killed;
    @ProtoField(
            tag = 7,
            type = Datatype.FLOAT
    )
    public final Float head_shoot_rate;
    @ProtoField(
            tag = 8,
            type = Datatype.UINT32
    )
    public final Integer head_shoot_num;
    @ProtoField(
            tag = 9,
            type = Datatype.UINT32
    )
    public final Integer shoot_num;
    @ProtoField(
            tag = 10,
            type = Datatype.UINT32
    )
    public final Integer hit_num;
    @ProtoField(
            tag = 11,
            type = Datatype.FLOAT
    )
    public final Float hit_rate;
    @ProtoField(
            tag = 12,
            type = Datatype.UINT32
    )
    public final Integer use_time;
    @ProtoField(
            tag = 13,
            type = Datatype.UINT32
    )
    public final Integer use_num;

    /**
     * Stores all thirteen arguments unchecked, null included, so unlike Builder.build this path
     * lets the required fields be null.
     */
    public GunsRankInfo(Integer order, GunInfo gun_info, Integer main_dimensions, Float k_d, Integer kill, Integer killed, Float head_shoot_rate, Integer head_shoot_num, Integer shoot_num, Integer hit_num, Float hit_rate, Integer use_time, Integer use_num) {
        this.order = order;
        this.gun_info = gun_info;
        this.main_dimensions = main_dimensions;
        this.k_d = k_d;
        this.kill = kill;
        this.killed = killed;
        this.head_shoot_rate = head_shoot_rate;
        this.head_shoot_num = head_shoot_num;
        this.shoot_num = shoot_num;
        this.hit_num = hit_num;
        this.hit_rate = hit_rate;
        this.use_time = use_time;
        this.use_num = use_num;
    }

    private GunsRankInfo(Builder builder) {
        this(builder.order, builder.gun_info, builder.main_dimensions, builder.k_d, builder.kill, builder.killed, builder.head_shoot_rate, builder.head_shoot_num, builder.shoot_num, builder.hit_num, builder.hit_rate, builder.use_time, builder.use_num);
        // Lets the Wire base take state the builder holds beyond the thirteen fields, such as
        // unknown fields collected while reading.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GunsRankInfo)) {
            return false;
        } else {
            GunsRankInfo o = (GunsRankInfo) other;
            // gun_info goes through GunInfo.equals, so the comparison is deep; fields are checked
            // in declaration order and the first mismatch ends it, with Float fields treating NaN
            // as equal to NaN.
            return this.equals(this.order, o.order) && this.equals(this.gun_info, o.gun_info) && this.equals(this.main_dimensions, o.main_dimensions) && this.equals(this.k_d, o.k_d) && this.equals(this.kill, o.kill) && this.equals(this.killed, o.killed) && this.equals(this.head_shoot_rate, o.head_shoot_rate) && this.equals(this.head_shoot_num, o.head_shoot_num) && this.equals(this.shoot_num, o.shoot_num) && this.equals(this.hit_num, o.hit_num) && this.equals(this.hit_rate, o.hit_rate) && this.equals(this.use_time, o.use_time) && this.equals(this.use_num, o.use_num);
        }
    }

    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a row that truly hashes to 0
        // recomputes each call.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.order != null ? this.order.hashCode() : 0;
            // Uses GunInfo's own cached hash, so the row's hash depends on all three GunInfo
            // fields; thirteen multiply-by-37 steps overflow int quickly and wrap silently.
            result1 = result1 * 37 + (this.gun_info != null ? this.gun_info.hashCode() : 0);
            result1 = result1 * 37 + (this.main_dimensions != null ? this.main_dimensions.hashCode() : 0);
            result1 = result1 * 37 + (this.k_d != null ? this.k_d.hashCode() : 0);
            result1 = result1 * 37 + (this.kill != null ? this.kill.hashCode() : 0);
            result1 = result1 * 37 + (this.killed != null ? this.killed.hashCode() : 0);
            result1 = result1 * 37 + (this.head_shoot_rate != null ? this.head_shoot_rate.hashCode() : 0);
            result1 = result1 * 37 + (this.head_shoot_num != null ? this.head_shoot_num.hashCode() : 0);
            result1 = result1 * 37 + (this.shoot_num != null ? this.shoot_num.hashCode() : 0);
            result1 = result1 * 37 + (this.hit_num != null ? this.hit_num.hashCode() : 0);
            result1 = result1 * 37 + (this.hit_rate != null ? this.hit_rate.hashCode() : 0);
            result1 = result1 * 37 + (this.use_time != null ? this.use_time.hashCode() : 0);
            result1 = result1 * 37 + (this.use_num != null ? this.use_num.hashCode() : 0);
            this.hashCode = result1;
            return result1;
        } else {
            return result;
        }
    }

    /**
     * Mutable collector of the thirteen field values; each setter returns this for chaining and
     * fields may be set in any order.
     */
    public static final class Builder extends Message.Builder<GunsRankInfo> {
        public Integer order;
        public GunInfo gun_info;
        public Integer main_dimensions;
        public Float k_d;
        public Integer kill;
        public Integer killed;
        public Float head_shoot_rate;
        public Integer head_shoot_num;
        public Integer shoot_num;
        public Integer hit_num;
        public Float hit_rate;
        public Integer use_time;
        public Integer use_num;

        public Builder() {
        }

        /**
         * Copies references from message, including the same GunInfo instance, so the builder
         * starts as an editable copy; a null message leaves every field null.
         */
        public Builder(GunsRankInfo message) {
            super(message);
            if (message != null) {
                this.order = message.order;
                this.gun_info = message.gun_info;
                this.main_dimensions = message.main_dimensions;
                this.k_d = message.k_d;
                this.kill = message.kill;
                this.killed = message.killed;
                this.head_shoot_rate = message.head_shoot_rate;
                this.head_shoot_num = message.head_shoot_num;
                this.shoot_num = message.shoot_num;
                this.hit_num = message.hit_num;
                this.hit_rate = message.hit_rate;
                this.use_time = message.use_time;
                this.use_num = message.use_num;
            }

        }

        public GunsRankInfo.Builder order(Integer order) {
            this.order = order;
            return this;
        }

        /**
         * Stores the reference; since GunInfo is immutable, sharing it between rows is harmless.
         */
        public GunsRankInfo.Builder gun_info(GunInfo gun_info) {
            this.gun_info = gun_info;
            return this;
        }

        public GunsRankInfo.Builder main_dimensions(Integer main_dimensions) {
            this.main_dimensions = main_dimensions;
            return this;
        }

        public GunsRankInfo.Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        public GunsRankInfo.Builder kill(Integer kill) {
            this.kill = kill;
            return this;
        }

        public GunsRankInfo.Builder killed(Integer killed) {
            this.killed = killed;
            return this;
        }

        public GunsRankInfo.Builder head_shoot_rate(Float head_shoot_rate) {
            this.head_shoot_rate = head_shoot_rate;
            return this;
        }

        public GunsRankInfo.Builder head_shoot_num(Integer head_shoot_num) {
            this.head_shoot_num = head_shoot_num;
            return this;
        }

        public GunsRankInfo.Builder shoot_num(Integer shoot_num) {
            this.shoot_num = shoot_num;
            return this;
        }

        public GunsRankInfo.Builder hit_num(Integer hit_num) {
            this.hit_num = hit_num;
            return this;
        }

        public GunsRankInfo.Builder hit_rate(Float hit_rate) {
            this.hit_rate = hit_rate;
            return this;
        }

        public GunsRankInfo.Builder use_time(Integer use_time) {
            this.use_time = use_time;
            return this;
        }

        public GunsRankInfo.Builder use_num(Integer use_num) {
            this.use_num = use_num;
            return this;
        }

        public GunsRankInfo build() {
            // Throws IllegalStateException when order, gun_info or main_dimensions is null; it
            // does not look inside gun_info, whose fields are all optional.
            checkRequiredFields();
            return new GunsRankInfo(this);
        }
    }
}
