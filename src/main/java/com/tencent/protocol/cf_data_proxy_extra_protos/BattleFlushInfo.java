/*
 * Immutable protobuf message on the Wire runtime that carries one player's per-battle statistics
 * under tags 1 to 23. It holds an unsigned 64-bit id, twenty unsigned 32-bit counters and timings,
 * two raw byte fields, a repeated list of HonorInfo messages and a string battle id. Instances
 * come either from the public constructor or from filling the nested Builder and calling build(),
 * which goes through a private constructor that also hands the builder to the Message base. No
 * field is labelled REQUIRED, so any field may be null. equals compares all 23 fields, and
 * hashCode folds them with a factor of 37 and caches the result in the inherited hashCode field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class BattleFlushInfo extends Message {

    /**
     * The DEFAULT_ constants hold the zero or empty value for each field's type, one per field.
     * The constructors never read them, so a field left unset stays null on the message rather
     * than taking its default.
     */
    public static final String DEFAULT_BATTLE_ID = "";
    public static final Long DEFAULT_UIN = Long.valueOf(0L);
    public static final Integer DEFAULT_HEAL_ITEM_USE = Integer.valueOf(0);
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_MAGNETIC_FIELD_DMG = Integer.valueOf(0);
    public static final Integer DEFAULT_MY_DAMAGE = Integer.valueOf(0);
    public static final Integer DEFAULT_SEGWAY_MOVING_DISTANCE = Integer.valueOf(0);
    public static final Integer DEFAULT_SEGWAY_MOVING_SEC = Integer.valueOf(0);
    public static final Integer DEFAULT_WALK_MOVING_SEC = Integer.valueOf(0);
    public static final Integer DEFAULT_WALK_MOVING_DISTANCE = Integer.valueOf(0);
    public static final Integer DEFAULT_PLAY_MODE = Integer.valueOf(0);
    public static final ByteString DEFAULT_PLAY_MODE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_MY_RANKS = Integer.valueOf(0);
    public static final Integer DEFAULT_TAR_KILL_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_SURVIVE_SEC = Integer.valueOf(0);
    public static final Integer DEFAULT_PLAY_SEC = Integer.valueOf(0);
    public static final Integer DEFAULT_TAR_DAMAGE = Integer.valueOf(0);
    public static final Integer DEFAULT_TAR_BLACKOUT_HEAL_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_TAR_BLACKOUT_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_USN = Integer.valueOf(0);
    public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
    public static final ByteString DEFAULT_RANK_RECOMMENT = ByteString.EMPTY;
    public static final List<HonorInfo> DEFAULT_HONORINFO = Collections.emptyList();

    /**
     * Each annotation gives the tag and protobuf type the Wire runtime uses to encode and decode
     * the field, so changing a tag or type breaks compatibility with data written under the old
     * numbering. UINT64 is held in a signed Long, so values at or above 2^63 read as negative
     * here.
     */
    @ProtoField(tag = 1, type = UINT64)
    public final Long uin;

    /**
     * UINT32 fields are held in a signed Integer, so an unsigned value above 2147483647 shows up
     * as negative in Java; use Integer.toUnsignedLong when the full range matters for comparison
     * or arithmetic.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer heal_item_use;

    @ProtoField(tag = 3, type = UINT32)
    public final Integer level;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer magnetic_field_dmg;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer my_damage;

    @ProtoField(tag = 6, type = UINT32)
    public final Integer segway_moving_distance;

    @ProtoField(tag = 7, type = UINT32)
    public final Integer segway_moving_sec;

    @ProtoField(tag = 8, type = UINT32)
    public final Integer walk_moving_sec;

    @ProtoField(tag = 9, type = UINT32)
    public final Integer walk_moving_distance;

    @ProtoField(tag = 10, type = UINT32)
    public final Integer play_mode;

    /**
     * BYTES fields are kept as raw okio ByteString with no charset applied, unlike battle_id at
     * tag 23, which is declared STRING.
     */
    @ProtoField(tag = 11, type = BYTES)
    public final ByteString play_mode_name;

    @ProtoField(tag = 12, type = UINT32)
    public final Integer my_ranks;

    @ProtoField(tag = 13, type = UINT32)
    public final Integer tar_kill_cnt;

    @ProtoField(tag = 14, type = UINT32)
    public final Integer survive_sec;

    @ProtoField(tag = 15, type = UINT32)
    public final Integer play_sec;

    @ProtoField(tag = 16, type = UINT32)
    public final Integer tar_damage;

    @ProtoField(tag = 17, type = UINT32)
    public final Integer tar_blackout_heal_cnt;

    @ProtoField(tag = 18, type = UINT32)
    public final Integer tar_blackout_cnt;

    @ProtoField(tag = 19, type = UINT32)
    public final Integer usn;

    @ProtoField(tag = 20, type = UINT32)
    public final Integer starttime;

    @ProtoField(tag = 21, type = BYTES)
    public final ByteString rank_recomment;

    /**
     * With the REPEATED label this tag may appear any number of times on the wire, each occurrence
     * one HonorInfo message. The constructor stores the list after passing it through
     * immutableCopyOf rather than assigning it directly.
     */
    @ProtoField(label = REPEATED, tag = 22, messageType = HonorInfo.class)
    public final List<HonorInfo> honorinfo;

    /**
     * Tag 23 is the only STRING field; it is compared last in equals and added last in hashCode.
     */
    @ProtoField(tag = 23, type = STRING)
    public final String battle_id;

    /**
     * Stores each argument as given, with no null checks and no default substitution; only
     * honorinfo goes through immutableCopyOf. Arguments come in tag order 1 to 23, so swapping two
     * adjacent Integer arguments still compiles and silently puts values in the wrong fields.
     */
    public BattleFlushInfo(Long uin, Integer heal_item_use, Integer level, Integer magnetic_field_dmg, Integer my_damage, Integer segway_moving_distance, Integer segway_moving_sec, Integer walk_moving_sec, Integer walk_moving_distance, Integer play_mode, ByteString play_mode_name, Integer my_ranks, Integer tar_kill_cnt, Integer survive_sec, Integer play_sec, Integer tar_damage, Integer tar_blackout_heal_cnt, Integer tar_blackout_cnt, Integer usn, Integer starttime, ByteString rank_recomment, List<HonorInfo> honorinfo, String battle_id) {
        this.uin = uin;
        this.heal_item_use = heal_item_use;
        this.level = level;
        this.magnetic_field_dmg = magnetic_field_dmg;
        this.my_damage = my_damage;
        this.segway_moving_distance = segway_moving_distance;
        this.segway_moving_sec = segway_moving_sec;
        this.walk_moving_sec = walk_moving_sec;
        this.walk_moving_distance = walk_moving_distance;
        this.play_mode = play_mode;
        this.play_mode_name = play_mode_name;
        this.my_ranks = my_ranks;
        this.tar_kill_cnt = tar_kill_cnt;
        this.survive_sec = survive_sec;
        this.play_sec = play_sec;
        this.tar_damage = tar_damage;
        this.tar_blackout_heal_cnt = tar_blackout_heal_cnt;
        this.tar_blackout_cnt = tar_blackout_cnt;
        this.usn = usn;
        this.starttime = starttime;
        this.rank_recomment = rank_recomment;
        this.honorinfo = immutableCopyOf(honorinfo);
        this.battle_id = battle_id;
    }

    /**
     * Used by Builder.build(): the builder's 23 values go through the public constructor, so
     * honorinfo gets the same immutableCopyOf treatment. Java requires this(...) to come first, so
     * setBuilder runs only after every final field is assigned.
     */
    private BattleFlushInfo(Builder builder) {
        this(builder.uin, builder.heal_item_use, builder.level, builder.magnetic_field_dmg, builder.my_damage, builder.segway_moving_distance, builder.segway_moving_sec, builder.walk_moving_sec, builder.walk_moving_distance, builder.play_mode, builder.play_mode_name, builder.my_ranks, builder.tar_kill_cnt, builder.survive_sec, builder.play_sec, builder.tar_damage, builder.tar_blackout_heal_cnt, builder.tar_blackout_cnt, builder.usn, builder.starttime, builder.rank_recomment, builder.honorinfo, builder.battle_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // z starts true and is cleared only when battle_id differs, so reaching the end returns
        // true exactly when all 23 fields match.
        boolean z = true;
        if (o == this) {
            return true;
        }
        // Also covers null, since null is never an instance of any type, so equals(null) returns
        // false.
        if (!(o instanceof BattleFlushInfo)) {
            return false;
        }
        BattleFlushInfo battleFlushInfo = (BattleFlushInfo) o;
        // Fields are compared in tag order with the base class equals helper, and the chain stops
        // at the first mismatch. battle_id is checked separately below, with the same effect as if
        // it were part of this chain.
        if (!equals(this.uin, battleFlushInfo.uin) || !equals(this.heal_item_use, battleFlushInfo.heal_item_use) || !equals(this.level, battleFlushInfo.level) || !equals(this.magnetic_field_dmg, battleFlushInfo.magnetic_field_dmg) || !equals(this.my_damage, battleFlushInfo.my_damage) || !equals(this.segway_moving_distance, battleFlushInfo.segway_moving_distance) || !equals(this.segway_moving_sec, battleFlushInfo.segway_moving_sec) || !equals(this.walk_moving_sec, battleFlushInfo.walk_moving_sec) || !equals(this.walk_moving_distance, battleFlushInfo.walk_moving_distance) || !equals(this.play_mode, battleFlushInfo.play_mode) || !equals(this.play_mode_name, battleFlushInfo.play_mode_name) || !equals(this.my_ranks, battleFlushInfo.my_ranks) || !equals(this.tar_kill_cnt, battleFlushInfo.tar_kill_cnt) || !equals(this.survive_sec, battleFlushInfo.survive_sec) || !equals(this.play_sec, battleFlushInfo.play_sec) || !equals(this.tar_damage, battleFlushInfo.tar_damage) || !equals(this.tar_blackout_heal_cnt, battleFlushInfo.tar_blackout_heal_cnt) || !equals(this.tar_blackout_cnt, battleFlushInfo.tar_blackout_cnt) || !equals(this.usn, battleFlushInfo.usn) || !equals(this.starttime, battleFlushInfo.starttime) || !equals(this.rank_recomment, battleFlushInfo.rank_recomment) || !equals(this.honorinfo, battleFlushInfo.honorinfo)) {
            return false;
        }
        if (!equals(this.battle_id, battleFlushInfo.battle_id)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // The inherited hashCode field is a cache in which 0 means not yet computed. A message
        // whose hash truly comes out as 0 is recomputed on each call, which yields the same value
        // because every field is final.
        int i2 = this.hashCode;
        if (i2 != 0) {
            return i2;
        }
        int i3;
        // Each step multiplies the running total by 37 and adds the next field's hash, with null
        // counting as 0 and int overflow wrapping silently. Example: uin = 1L hashes to 1, times
        // 37 gives 37; heal_item_use = 2 makes 39, times 37 gives 1443, and so on in tag order.
        int hashCode = (this.uin != null ? this.uin.hashCode() : 0) * 37;
        // i3 is reused as the scratch hash for each nullable field in turn.
        if (this.heal_item_use != null) {
            i3 = this.heal_item_use.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.level != null) {
            i3 = this.level.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.magnetic_field_dmg != null) {
            i3 = this.magnetic_field_dmg.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.my_damage != null) {
            i3 = this.my_damage.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.segway_moving_distance != null) {
            i3 = this.segway_moving_distance.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.segway_moving_sec != null) {
            i3 = this.segway_moving_sec.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.walk_moving_sec != null) {
            i3 = this.walk_moving_sec.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.walk_moving_distance != null) {
            i3 = this.walk_moving_distance.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.play_mode != null) {
            i3 = this.play_mode.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.play_mode_name != null) {
            i3 = this.play_mode_name.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.my_ranks != null) {
            i3 = this.my_ranks.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.tar_kill_cnt != null) {
            i3 = this.tar_kill_cnt.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.survive_sec != null) {
            i3 = this.survive_sec.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.play_sec != null) {
            i3 = this.play_sec.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.tar_damage != null) {
            i3 = this.tar_damage.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.tar_blackout_heal_cnt != null) {
            i3 = this.tar_blackout_heal_cnt.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.tar_blackout_cnt != null) {
            i3 = this.tar_blackout_cnt.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.usn != null) {
            i3 = this.usn.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.starttime != null) {
            i3 = this.starttime.hashCode();
        } else {
            i3 = 0;
        }
        hashCode = (hashCode + i3) * 37;
        if (this.rank_recomment != null) {
            i3 = this.rank_recomment.hashCode();
        } else {
            i3 = 0;
        }
        // A null honorinfo contributes 1 instead of 0, the same value java.util.List defines for
        // an empty list, so a null list and an empty list hash alike here.
        hashCode = (((hashCode + i3) * 37) + (this.honorinfo != null ? this.honorinfo.hashCode() : 1)) * 37;
        // battle_id is added last with no further multiply. i is still 0 from its declaration when
        // battle_id is null.
        if (this.battle_id != null) {
            i = this.battle_id.hashCode();
        }
        hashCode += i;
        // Writes the cache that the check at the top returns on later calls.
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Mutable builder with one public field per message field, all starting null. Setters store
     * their argument and return this for chaining. build() constructs the message without a
     * required-field check, since the message declares no REQUIRED fields.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<BattleFlushInfo> {

        public String battle_id;
        public Integer heal_item_use;
        public List<HonorInfo> honorinfo;
        public Integer level;
        public Integer magnetic_field_dmg;
        public Integer my_damage;
        public Integer my_ranks;
        public Integer play_mode;
        public ByteString play_mode_name;
        public Integer play_sec;
        public ByteString rank_recomment;
        public Integer segway_moving_distance;
        public Integer segway_moving_sec;
        public Integer starttime;
        public Integer survive_sec;
        public Integer tar_blackout_cnt;
        public Integer tar_blackout_heal_cnt;
        public Integer tar_damage;
        public Integer tar_kill_cnt;
        public Long uin;
        public Integer usn;
        public Integer walk_moving_distance;
        public Integer walk_moving_sec;

        public Builder() {
        }

        /**
         * Copy constructor for editing an existing message. A null argument leaves every field
         * null. Otherwise the scalar, string and byte fields are shared by reference, which is
         * harmless because Integer, Long, String and ByteString are immutable, while honorinfo
         * goes through copyOf.
         */
        public Builder(BattleFlushInfo battleFlushInfo) {
            super(battleFlushInfo);
            if (battleFlushInfo != null) {
                this.uin = battleFlushInfo.uin;
                this.heal_item_use = battleFlushInfo.heal_item_use;
                this.level = battleFlushInfo.level;
                this.magnetic_field_dmg = battleFlushInfo.magnetic_field_dmg;
                this.my_damage = battleFlushInfo.my_damage;
                this.segway_moving_distance = battleFlushInfo.segway_moving_distance;
                this.segway_moving_sec = battleFlushInfo.segway_moving_sec;
                this.walk_moving_sec = battleFlushInfo.walk_moving_sec;
                this.walk_moving_distance = battleFlushInfo.walk_moving_distance;
                this.play_mode = battleFlushInfo.play_mode;
                this.play_mode_name = battleFlushInfo.play_mode_name;
                this.my_ranks = battleFlushInfo.my_ranks;
                this.tar_kill_cnt = battleFlushInfo.tar_kill_cnt;
                this.survive_sec = battleFlushInfo.survive_sec;
                this.play_sec = battleFlushInfo.play_sec;
                this.tar_damage = battleFlushInfo.tar_damage;
                this.tar_blackout_heal_cnt = battleFlushInfo.tar_blackout_heal_cnt;
                this.tar_blackout_cnt = battleFlushInfo.tar_blackout_cnt;
                this.usn = battleFlushInfo.usn;
                this.starttime = battleFlushInfo.starttime;
                this.rank_recomment = battleFlushInfo.rank_recomment;
                this.honorinfo = BattleFlushInfo.copyOf(battleFlushInfo.honorinfo);
                this.battle_id = battleFlushInfo.battle_id;
            }
        }

        /**
         * Scalar setters do no validation, and passing null clears the field back to unset.
         */
        public Builder heal_item_use(Integer num) {
            this.heal_item_use = num;
            return this;
        }

        public Builder uin(Long num) {
            this.uin = num;
            return this;
        }

        public Builder level(Integer num) {
            this.level = num;
            return this;
        }

        public Builder magnetic_field_dmg(Integer num) {
            this.magnetic_field_dmg = num;
            return this;
        }

        public Builder my_damage(Integer num) {
            this.my_damage = num;
            return this;
        }

        public Builder segway_moving_distance(Integer num) {
            this.segway_moving_distance = num;
            return this;
        }

        public Builder segway_moving_sec(Integer num) {
            this.segway_moving_sec = num;
            return this;
        }

        public Builder walk_moving_sec(Integer num) {
            this.walk_moving_sec = num;
            return this;
        }

        public Builder walk_moving_distance(Integer num) {
            this.walk_moving_distance = num;
            return this;
        }

        public Builder play_mode(Integer num) {
            this.play_mode = num;
            return this;
        }

        public Builder play_mode_name(ByteString num) {
            this.play_mode_name = num;
            return this;
        }

        public Builder my_ranks(Integer num) {
            this.my_ranks = num;
            return this;
        }

        public Builder tar_kill_cnt(Integer num) {
            this.tar_kill_cnt = num;
            return this;
        }

        public Builder survive_sec(Integer num) {
            this.survive_sec = num;
            return this;
        }

        public Builder play_sec(Integer num) {
            this.play_sec = num;
            return this;
        }

        public Builder tar_damage(Integer num) {
            this.tar_damage = num;
            return this;
        }

        public Builder tar_blackout_heal_cnt(Integer num) {
            this.tar_blackout_heal_cnt = num;
            return this;
        }

        public Builder tar_blackout_cnt(Integer num) {
            this.tar_blackout_cnt = num;
            return this;
        }

        public Builder usn(Integer num) {
            this.usn = num;
            return this;
        }

        public Builder starttime(Integer num) {
            this.starttime = num;
            return this;
        }

        public Builder rank_recomment(ByteString num) {
            this.rank_recomment = num;
            return this;
        }

        /**
         * The one setter that does more than store its argument: the list is passed through
         * checkForNulls before it is kept.
         */
        public Builder honorinfo(List<HonorInfo> list) {
            this.honorinfo = checkForNulls(list);
            return this;
        }

        public Builder battle_id(String str) {
            this.battle_id = str;
            return this;
        }

        @Override
        public BattleFlushInfo build() {
            return new BattleFlushInfo(this);
        }
    }
}
