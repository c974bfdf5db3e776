/*
 * Defines an immutable Wire protocol message holding one ranked gun entry: three required fields
 * (a position, a nested gun descriptor and a main dimension value) plus ten optional unsigned
 * integers. Callers fill the nested Builder through chained setters and call build(). build()
 * rejects the builder if any required field is null, then hands every builder field to the private
 * constructor. equals compares all thirteen fields, and hashCode folds them into a value cached in
 * the inherited hashCode field, so both must be extended together when a field is added.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GunsRankInfoV2
        extends Message {
    /**
     * These zero defaults are never substituted by the constructors here, so a field left unset
     * stays null in the built message.
     */
    public static final Integer DEFAULT_ORDER = Integer.valueOf(0);
    public static final Integer DEFAULT_MAIN_DIMENSIONS = Integer.valueOf(0);
    public static final Integer DEFAULT_K_D = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL = Integer.valueOf(0);
    public static final Integer DEFAULT_KILLED = Integer.valueOf(0);
    public static final Integer DEFAULT_HEAD_SHOOT_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_HEAD_SHOOT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_SHOOT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_HIT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_HIT_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_USE_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_USE_NUM = Integer.valueOf(0);
    /**
     * Tag numbers, not field names or declaration order, identify each value on the wire, so they
     * must stay fixed for existing peers. UINT32 values are carried in a signed Integer, so a
     * count above 2147483647 reads back as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer order;
    /**
     * This nested message has no type attribute, so Wire takes its encoding from the declared
     * GunInfo type. Because it is REQUIRED, build() fails when it is null.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final GunInfo gun_info;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer main_dimensions;
    /**
     * Tags 4 through 13 are optional, and a null value is simply left out when encoding.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer k_d;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer kill;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer killed;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer head_shoot_rate;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer head_shoot_num;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer shoot_num;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer hit_num;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer hit_rate;
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer use_time;
    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer use_num;

    /**
     * Stores the arguments exactly as given, with no required-field check. Unlike build(), it can
     * therefore produce a message whose order, gun_info or main_dimensions is null.
     */
    public GunsRankInfoV2(Integer order, GunInfo gun_info, Integer main_dimensions, Integer k_d, Integer kill, Integer killed, Integer head_shoot_rate, Integer head_shoot_num, Integer shoot_num, Integer hit_num, Integer hit_rate, Integer use_time, Integer use_num) {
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

    /**
     * Reached from build(). setBuilder afterwards lets the base class take over the builder's
     * unknown fields, so they survive re-encoding.
     */
    private GunsRankInfoV2(Builder builder) {
        this(builder.order, builder.gun_info, builder.main_dimensions, builder.k_d, builder.kill, builder.killed, builder.head_shoot_rate, builder.head_shoot_num, builder.shoot_num, builder.hit_num, builder.hit_rate, builder.use_time, builder.use_num);
        setBuilder(builder);
    }

    /**
     * Two messages are equal when each of the thirteen fields matches. The inherited static equals
     * treats two nulls as equal and null against a value as different. Fields are compared in
     * declaration order, the last two inside the return, and evaluation stops at the first
     * mismatch.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GunsRankInfoV2)) {
            return false;
        }
        other = (GunsRankInfoV2) other;
        if ((equals(this.order, ((GunsRankInfoV2) other).order)) && (equals(this.gun_info, ((GunsRankInfoV2) other).gun_info)) && (equals(this.main_dimensions, ((GunsRankInfoV2) other).main_dimensions)) && (equals(this.k_d, ((GunsRankInfoV2) other).k_d)) && (equals(this.kill, ((GunsRankInfoV2) other).kill)) && (equals(this.killed, ((GunsRankInfoV2) other).killed)) && (equals(this.head_shoot_rate, ((GunsRankInfoV2) other).head_shoot_rate)) && (equals(this.head_shoot_num, ((GunsRankInfoV2) other).head_shoot_num)) && (equals(this.shoot_num, ((GunsRankInfoV2) other).shoot_num)) && (equals(this.hit_num, ((GunsRankInfoV2) other).hit_num)) && (equals(this.hit_rate, ((GunsRankInfoV2) other).hit_rate))) {
            return (equals(this.use_time, ((GunsRankInfoV2) other).use_time)) && (equals(this.use_num, ((GunsRankInfoV2) other).use_num));
        }
        return false;
    }

    /**
     * Computes order*37^12 + gun_info*37^11 + ... + use_num, where each term is that field's hash
     * or 0 when null, and int overflow wraps. The local variables i and j take turns holding the
     * running total. Example: order = 1 with every other field null gives 37^12 wrapped to an int.
     */
    public int hashCode() {
        int j = this.hashCode;
        int i = j;
        // A cached value of zero means not yet computed. A message whose fold really is 0, such as
        // an all-null one, is therefore recomputed on every call.
        if (j == 0) {
            Integer orderValue = this.order;
            int useNumHash = 0;
            if (orderValue != null) {
                i = this.order.hashCode();
            } else {
                i = 0;
            }
            i *= 37;
            if (this.gun_info != null) {
                j = this.gun_info.hashCode();
            } else {
                j = 0;
            }
            i = (i + j) * 37;
            if (this.main_dimensions != null) {
                j = this.main_dimensions.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.k_d != null) {
                i = this.k_d.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.kill != null) {
                j = this.kill.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.killed != null) {
                i = this.killed.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.head_shoot_rate != null) {
                j = this.head_shoot_rate.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.head_shoot_num != null) {
                i = this.head_shoot_num.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.shoot_num != null) {
                j = this.shoot_num.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.hit_num != null) {
                i = this.hit_num.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.hit_rate != null) {
                j = this.hit_rate.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.use_time != null) {
                i = this.use_time.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            // useNumHash is still 0 here, so a null use_num adds nothing to the final sum.
            j = useNumHash;
            if (this.use_num != null) {
                j = this.use_num.hashCode();
            }
            this.hashCode = (j + i);
            j = this.hashCode;
        }
        return j;
    }

    /**
     * A mutable staging object. Its public fields can be assigned directly or through the setters,
     * each of which returns this for chaining.
     */
    public static final class Builder
            extends Message.Builder<GunsRankInfoV2> {
        public Integer head_shoot_num;
        public Integer head_shoot_rate;
        public Integer hit_num;
        public Integer hit_rate;
        public Integer k_d;
        public Integer kill;
        public Integer killed;
        public GunInfo gun_info;
        public Integer main_dimensions;
        public Integer order;
        public Integer shoot_num;
        public Integer use_num;
        public Integer use_time;

        public Builder() {
        }

        /**
         * Starts from an existing message's values so it can be modified and rebuilt. With a null
         * message every field stays null.
         */
        public Builder(GunsRankInfoV2 message) {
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

        public Builder k_d(Integer k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder kill(Integer kill) {
            this.kill = kill;
            return this;
        }

        public Builder killed(Integer killed) {
            this.killed = killed;
            return this;
        }

        public Builder order(Integer order) {
            this.order = order;
            return this;
        }

        public Builder gun_info(GunInfo gun_info) {
            this.gun_info = gun_info;
            return this;
        }

        public Builder head_shoot_num(Integer head_shoot_num) {
            this.head_shoot_num = head_shoot_num;
            return this;
        }

        public Builder head_shoot_rate(Integer head_shoot_rate) {
            this.head_shoot_rate = head_shoot_rate;
            return this;
        }

        public Builder hit_num(Integer hit_num) {
            this.hit_num = hit_num;
            return this;
        }

        public Builder hit_rate(Integer hit_rate) {
            this.hit_rate = hit_rate;
            return this;
        }

        public Builder main_dimensions(Integer main_dimensions) {
            this.main_dimensions = main_dimensions;
            return this;
        }

        public Builder shoot_num(Integer shoot_num) {
            this.shoot_num = shoot_num;
            return this;
        }

        public Builder use_num(Integer use_num) {
            this.use_num = use_num;
            return this;
        }

        public Builder use_time(Integer use_time) {
            this.use_time = use_time;
            return this;
        }

        /**
         * checkRequiredFields throws IllegalStateException naming whichever of order, gun_info or
         * main_dimensions is null; optional fields may stay null. The builder keeps its values
         * afterwards, so it can be adjusted and built again.
         */
        public GunsRankInfoV2 build() {
            checkRequiredFields();
            return new GunsRankInfoV2(this);
        }
    }
}
