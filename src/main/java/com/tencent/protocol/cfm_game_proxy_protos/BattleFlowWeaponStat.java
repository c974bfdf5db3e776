/*
 * Carries per-weapon battle counters as an immutable Wire protobuf message of seven optional
 * UINT32 fields, with weaponid at tag 1. Instances come either from the public seven-argument
 * constructor or from a Builder, whose build() goes through a private constructor that also calls
 * setBuilder. equals requires all seven fields to match. hashCode combines the fields in tag order
 * and caches the result in the hashCode field inherited from Message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BattleFlowWeaponStat extends Message {
    /**
     * These zero defaults are not applied by any code here, so unset builder fields remain null in
     * the message.
     */
    public static final Integer DEFAULT_DAMAGEVALUE = Integer.valueOf(0);
    public static final Integer DEFAULT_NUMBERSHOTBULLET = Integer.valueOf(0);
    public static final Integer DEFAULT_NUMBERSHOTBULLETHIT = Integer.valueOf(0);
    public static final Integer DEFAULT_NUMBERSHOTBULLETHITHEAD = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMESHEADSHOT = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMESKILL = Integer.valueOf(0);
    public static final Integer DEFAULT_WEAPONID = Integer.valueOf(0);
    /**
     * Fields are declared alphabetically, but the tags, the constructor and the hash all run in
     * the order weaponid, damagevalue, timeskill, timesheadshot, numbershotbullet,
     * numbershotbullethit, numbershotbullethithead.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer damagevalue;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer numbershotbullet;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer numbershotbullethit;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer numbershotbullethithead;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer timesheadshot;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer timeskill;
    /**
     * UINT32 values sit in a signed Integer, so a wire value of 2^31 or more reads back as a
     * negative number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer weaponid;

    public static final class Builder extends com.squareup.wire.Message.Builder<BattleFlowWeaponStat> {
        public Integer damagevalue;
        public Integer numbershotbullet;
        public Integer numbershotbullethit;
        public Integer numbershotbullethithead;
        public Integer timesheadshot;
        public Integer timeskill;
        public Integer weaponid;

        public Builder() {
        }

        /**
         * Takes each field from the given message into the builder, and a null argument leaves all
         * seven null.
         */
        public Builder(BattleFlowWeaponStat battleFlowWeaponStat) {
            super(battleFlowWeaponStat);
            if (battleFlowWeaponStat != null) {
                this.weaponid = battleFlowWeaponStat.weaponid;
                this.damagevalue = battleFlowWeaponStat.damagevalue;
                this.timeskill = battleFlowWeaponStat.timeskill;
                this.timesheadshot = battleFlowWeaponStat.timesheadshot;
                this.numbershotbullet = battleFlowWeaponStat.numbershotbullet;
                this.numbershotbullethit = battleFlowWeaponStat.numbershotbullethit;
                this.numbershotbullethithead = battleFlowWeaponStat.numbershotbullethithead;
            }
        }

        public Builder weaponid(Integer weaponid) {
            this.weaponid = weaponid;
            return this;
        }

        public Builder damagevalue(Integer damagevalue) {
            this.damagevalue = damagevalue;
            return this;
        }

        public Builder timeskill(Integer timeskill) {
            this.timeskill = timeskill;
            return this;
        }

        public Builder timesheadshot(Integer timesheadshot) {
            this.timesheadshot = timesheadshot;
            return this;
        }

        public Builder numbershotbullet(Integer numbershotbullet) {
            this.numbershotbullet = numbershotbullet;
            return this;
        }

        public Builder numbershotbullethit(Integer numbershotbullethit) {
            this.numbershotbullethit = numbershotbullethit;
            return this;
        }

        public Builder numbershotbullethithead(Integer numbershotbullethithead) {
            this.numbershotbullethithead = numbershotbullethithead;
            return this;
        }

        /**
         * Each build() makes a new message from the builder's current values, so the same builder
         * can be changed and built again.
         */
        public BattleFlowWeaponStat build() {
            return new BattleFlowWeaponStat(this);
        }
    }

    /**
     * Arguments must follow tag order, and all seven are Integer, so a swapped pair compiles and
     * silently stores counters under the wrong tags.
     */
    public BattleFlowWeaponStat(Integer weaponid, Integer damagevalue, Integer timeskill, Integer timesheadshot, Integer numbershotbullet, Integer numbershotbullethit, Integer numbershotbullethithead) {
        this.weaponid = weaponid;
        this.damagevalue = damagevalue;
        this.timeskill = timeskill;
        this.timesheadshot = timesheadshot;
        this.numbershotbullet = numbershotbullet;
        this.numbershotbullethit = numbershotbullethit;
        this.numbershotbullethithead = numbershotbullethithead;
    }

    /**
     * Only builder-made messages pass through setBuilder, and the public constructor above never
     * calls it.
     */
    private BattleFlowWeaponStat(Builder builder) {
        this(builder.weaponid, builder.damagevalue, builder.timeskill, builder.timesheadshot, builder.numbershotbullet, builder.numbershotbullethit, builder.numbershotbullethithead);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BattleFlowWeaponStat)) {
            return false;
        }
        BattleFlowWeaponStat battleFlowWeaponStat = (BattleFlowWeaponStat) obj;
        // Any single differing field makes the messages unequal, and an object of another class is
        // never equal even if it carries the same values.
        if (!(equals(this.weaponid, battleFlowWeaponStat.weaponid) && equals(this.damagevalue, battleFlowWeaponStat.damagevalue) && equals(this.timeskill, battleFlowWeaponStat.timeskill) && equals(this.timesheadshot, battleFlowWeaponStat.timesheadshot) && equals(this.numbershotbullet, battleFlowWeaponStat.numbershotbullet) && equals(this.numbershotbullethit, battleFlowWeaponStat.numbershotbullethit) && equals(this.numbershotbullethithead, battleFlowWeaponStat.numbershotbullethithead))) {
            return false;
        }
        return true;
    }

    /**
     * A stored 0 means the hash is not computed yet, so an all-null message hashes to 0 and is
     * recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        Integer num = this.weaponid;
        int lastHash = 0;
        // Integer.hashCode is the value itself, so with only numbershotbullethit 2 and
        // numbershotbullethithead 3 set the result is 2*37+3 = 77. With weaponid 1 alone the
        // result is 37 to the sixth, 2565726409, which wraps to -1729240887.
        int scaled = (num != null ? num.hashCode() : 0) * 37;
        num = this.damagevalue;
        int sum = (num != null ? num.hashCode() : 0) + scaled;
        scaled = sum * 37;
        num = this.timeskill;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        num = this.timesheadshot;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        num = this.numbershotbullet;
        sum = scaled + (num != null ? num.hashCode() : 0);
        scaled = sum * 37;
        num = this.numbershotbullethit;
        sum = scaled + (num != null ? num.hashCode() : 0);
        // The *37 for the sixth field is applied in place here, so the last field is added without
        // a further multiply.
        sum *= 37;
        Integer headHits = this.numbershotbullethithead;
        if (headHits != null) {
            lastHash = headHits.hashCode();
        }
        scaled = sum + lastHash;
        this.hashCode = scaled;
        return scaled;
    }
}
