/*
 * Holds an immutable Wire protobuf message of twelve optional signed 32-bit integer fields.
 * Callers set fields on the nested Builder through chained setters and call build, which passes
 * the Builder's values into the public constructor. Each field's ProtoField tag, not its position
 * in the class, decides how it is encoded. A null field is unset. equals and hashCode both use all
 * twelve fields, and the hash is computed once and then cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EscapeModeDetailInfo extends Message {

    /**
     * These are zero fallbacks, one per field, for readers that find a field null. Nothing in this
     * class applies them, so a message built without setting a field holds null there, not zero.
     */
    public static final Integer DEFAULT_SURVIVE_LEVEL = 0;
    public static final Integer DEFAULT_ESCAPEMODE_SUM_DAMAGEVALUE = 0;
    public static final Integer DEFAULT_DRIVE_KILLCNT = 0;
    public static final Integer DEFAULT_MAXKILLDISTANCE = 0;
    public static final Integer DEFAULT_KILLZOMBIECNT = 0;
    public static final Integer DEFAULT_WALKINGDISTANCE = 0;
    public static final Integer DEFAULT_TAKEVEHICLEDISTANCE = 0;
    public static final Integer DEFAULT_POISONHIT = 0;
    public static final Integer DEFAULT_SQUATTIME = 0;
    public static final Integer DEFAULT_PROSTRATETIME = 0;
    public static final Integer DEFAULT_USE_MEDICINE_NUM = 0;
    public static final Integer DEFAULT_RESCUECNT = 0;

    /**
     * Tags 1 through 12 identify these fields on the wire. Renaming a Java field does not affect
     * encoding, but changing a tag or its INT32 type breaks compatibility with peers that read the
     * same message. Negative INT32 values are encoded as ten-byte varints.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer survive_level;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer escapemode_sum_damagevalue;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer drive_killcnt;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer maxkilldistance;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer killzombiecnt;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer walkingdistance;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer takevehicledistance;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer poisonhit;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer squattime;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer prostratetime;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer use_medicine_num;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer rescuecnt;

    /**
     * Stores each argument as given, nulls included, with no checks. Because every field is final,
     * the message cannot change after this returns.
     */
    public EscapeModeDetailInfo(Integer survive_level, Integer escapemode_sum_damagevalue, Integer drive_killcnt, Integer maxkilldistance, Integer killzombiecnt,
                                Integer walkingdistance, Integer takevehicledistance, Integer poisonhit, Integer squattime, Integer prostratetime,
                                Integer use_medicine_num, Integer rescuecnt) {
        this.survive_level = survive_level;
        this.escapemode_sum_damagevalue = escapemode_sum_damagevalue;
        this.drive_killcnt = drive_killcnt;
        this.maxkilldistance = maxkilldistance;
        this.killzombiecnt = killzombiecnt;
        this.walkingdistance = walkingdistance;
        this.takevehicledistance = takevehicledistance;
        this.poisonhit = poisonhit;
        this.squattime = squattime;
        this.prostratetime = prostratetime;
        this.use_medicine_num = use_medicine_num;
        this.rescuecnt = rescuecnt;
    }

    /**
     * Only Builder.build calls this. It copies the twelve builder fields by position, so the
     * argument order must match the public constructor's parameter order. All of them are Integer,
     * so a swapped pair would compile and silently put values in the wrong fields.
     */
    private EscapeModeDetailInfo(Builder builder) {
        this(builder.survive_level, builder.escapemode_sum_damagevalue, builder.drive_killcnt,
                builder.maxkilldistance, builder.killzombiecnt, builder.walkingdistance,
                builder.takevehicledistance, builder.poisonhit, builder.squattime,
                builder.prostratetime, builder.use_medicine_num, builder.rescuecnt);
        // Runs after the fields are assigned so the Wire base class can take over whatever the
        // builder holds beyond the fields declared here.
        setBuilder(builder);
    }

    /**
     * Returns true for the same instance and false for null or any other class. Otherwise it
     * compares the twelve fields pairwise with the base class's two-argument equals helper and
     * stops at the first mismatch. Only the fields declared here are compared.
     */
    public boolean equals(Object obj) {
        boolean ret = true;
        if (obj != this) {
            if (!(obj instanceof EscapeModeDetailInfo)) {
                ret = false;
            } else {
                EscapeModeDetailInfo info = (EscapeModeDetailInfo) obj;
                if (!(equals(this.survive_level, info.survive_level)
                        && equals(this.escapemode_sum_damagevalue, info.escapemode_sum_damagevalue)
                        && equals(this.drive_killcnt, info.drive_killcnt)
                        && equals(this.maxkilldistance, info.maxkilldistance)
                        && equals(this.killzombiecnt, info.killzombiecnt)
                        && equals(this.walkingdistance, info.walkingdistance)
                        && equals(this.takevehicledistance, info.takevehicledistance)
                        && equals(this.poisonhit, info.poisonhit)
                        && equals(this.squattime, info.squattime)
                        && equals(this.prostratetime, info.prostratetime)
                        && equals(this.use_medicine_num, info.use_medicine_num)
                        && equals(this.rescuecnt, info.rescuecnt))) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    /**
     * A cached value of 0 means the hash has not been computed yet. A message whose real hash is 0
     * is therefore recomputed on every call, which is harmless because the fields never change.
     */
    public int hashCode() {
        int temp = this.hashCode;
        if (temp == 0) {
            // Folds the fields in declaration order with multiplier 37, counting a null as 0. An
            // Integer hashes to its own value, so survive_level 2 and escapemode_sum_damagevalue
            // 10 give 37*2+10 = 84. A null drive_killcnt then gives 37*84+0 = 3108. Int overflow
            // wraps, and the result stays deterministic.
            int result = 37 * ((this.survive_level != null ? this.survive_level.hashCode() : 0)) + (this.escapemode_sum_damagevalue != null ? this.escapemode_sum_damagevalue.hashCode() : 0);
            result = 37 * result + (this.drive_killcnt != null ? this.drive_killcnt.hashCode() : 0);
            result = 37 * result + (this.maxkilldistance != null ? this.maxkilldistance.hashCode() : 0);
            result = 37 * result + (this.killzombiecnt != null ? this.killzombiecnt.hashCode() : 0);
            result = 37 * result + (this.walkingdistance != null ? this.walkingdistance.hashCode() : 0);
            result = 37 * result + (this.takevehicledistance != null ? this.takevehicledistance.hashCode() : 0);
            result = 37 * result + (this.poisonhit != null ? this.poisonhit.hashCode() : 0);
            result = 37 * result + (this.squattime != null ? this.squattime.hashCode() : 0);
            result = 37 * result + (this.prostratetime != null ? this.prostratetime.hashCode() : 0);
            result = 37 * result + (this.use_medicine_num != null ? this.use_medicine_num.hashCode() : 0);
            temp = 37 * result + (this.rescuecnt != null ? this.rescuecnt.hashCode() : 0);
            // The hash is stored only after the full fold, so two threads racing here at worst
            // compute the same value twice.
            this.hashCode = temp;
        }

        return temp;
    }

    /**
     * A mutable staging area with public fields, settable directly or through the chained setters.
     * Each build call creates a new message from the current values, so one builder can produce
     * several messages.
     */
    public static final class Builder extends Message.Builder<EscapeModeDetailInfo> {
        public Integer survive_level;
        public Integer escapemode_sum_damagevalue;
        public Integer drive_killcnt;
        public Integer maxkilldistance;
        public Integer killzombiecnt;
        public Integer walkingdistance;
        public Integer takevehicledistance;
        public Integer poisonhit;
        public Integer squattime;
        public Integer prostratetime;
        public Integer use_medicine_num;
        public Integer rescuecnt;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a caller can change a few fields and build
         * a modified copy. With a null info, every field declared here stays null.
         */
        public Builder(EscapeModeDetailInfo info) {
            super(info);
            if (info != null) {
                this.survive_level = info.survive_level;
                this.escapemode_sum_damagevalue = info.escapemode_sum_damagevalue;
                this.drive_killcnt = info.drive_killcnt;
                this.maxkilldistance = info.maxkilldistance;
                this.killzombiecnt = info.killzombiecnt;
                this.walkingdistance = info.walkingdistance;
                this.takevehicledistance = info.takevehicledistance;
                this.poisonhit = info.poisonhit;
                this.squattime = info.squattime;
                this.prostratetime = info.prostratetime;
                this.use_medicine_num = info.use_medicine_num;
                this.rescuecnt = info.rescuecnt;
            }
        }

        /**
         * Like every setter below, it stores its argument, and passing null clears the field. It
         * returns this so calls can chain.
         */
        public Builder survive_level(Integer survive_level) {
            this.survive_level = survive_level;
            return this;
        }

        public Builder escapemode_sum_damagevalue(Integer escapemode_sum_damagevalue) {
            this.escapemode_sum_damagevalue = escapemode_sum_damagevalue;
            return this;
        }

        public Builder drive_killcnt(Integer drive_killcnt) {
            this.drive_killcnt = drive_killcnt;
            return this;
        }

        public Builder maxkilldistance(Integer maxkilldistance) {
            this.maxkilldistance = maxkilldistance;
            return this;
        }

        public Builder killzombiecnt(Integer killzombiecnt) {
            this.killzombiecnt = killzombiecnt;
            return this;
        }

        public Builder walkingdistance(Integer walkingdistance) {
            this.walkingdistance = walkingdistance;
            return this;
        }

        public Builder takevehicledistance(Integer takevehicledistance) {
            this.takevehicledistance = takevehicledistance;
            return this;
        }

        public Builder poisonhit(Integer poisonhit) {
            this.poisonhit = poisonhit;
            return this;
        }

        public Builder squattime(Integer squattime) {
            this.squattime = squattime;
            return this;
        }

        public Builder prostratetime(Integer prostratetime) {
            this.prostratetime = prostratetime;
            return this;
        }

        public Builder use_medicine_num(Integer use_medicine_num) {
            this.use_medicine_num = use_medicine_num;
            return this;
        }

        public Builder rescuecnt(Integer rescuecnt) {
            this.rescuecnt = rescuecnt;
            return this;
        }

        /**
         * No field is required and nothing is validated, so any mix of set and null fields builds.
         */
        public EscapeModeDetailInfo build() {
            return new EscapeModeDetailInfo(this);
        }
    }
}
