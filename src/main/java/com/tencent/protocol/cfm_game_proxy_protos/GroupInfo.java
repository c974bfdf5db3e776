/*
 * Wire protobuf message types for a group and its members. GroupInfo carries a byte-string name, a
 * numeric name id and a list of MemberInfo records. Each MemberInfo carries per-player match
 * numbers, several text-like values kept as raw bytes, two nested messages and a list of honor
 * records. Every field is bound to a wire tag through @ProtoField, so Wire can encode and decode
 * the messages by reflection. Values are assembled in a nested mutable Builder, whose build()
 * passes every field to the all-argument constructor and then calls setBuilder. equals and
 * hashCode cover the same declared fields, and hashCode caches its result in the inherited
 * hashCode field, which relies on the final fields never being reassigned.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Top-level record whose equality and hash treat the name bytes, the id and the member list as one
 * value. Two groups holding the same members in a different order are unequal, because List
 * equality is order-sensitive.
 */
public final class GroupInfo extends Message {
    /**
     * Fallback values for callers reading a field that was never set. An unset scalar field holds
     * null in the message itself, not these constants, so code reading group_name_id should
     * substitute DEFAULT_GROUP_NAME_ID (0) when it sees null.
     */
    public static final List<MemberInfo> DEFAULT_MEMBERINFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_GROUP_NAME_ID = 0;
    public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;

    /**
     * Kept as raw bytes rather than a String, so no charset is applied on decode and callers
     * choose the decoding. ByteString.EMPTY is the declared default for an absent name.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString group_name;
    /**
     * Declared UINT32 but held in a signed Integer, so a wire value above 2147483647 shows up
     * negative; for example, 4294967295 is read back as -1.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer group_name_id;
    /**
     * Repeated field of nested messages. messageType names the element class because the List's
     * generic type is erased at runtime, and list order follows the order in which elements appear
     * on the wire.
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = MemberInfo.class)
    public final List<MemberInfo> memberinfo_list;

    /**
     * Per-member record with 41 fields, on tags 1 to 38 and 42 to 44, none of them required, so
     * any subset may be left unset. Tag numbers, not declaration order, identify each value on the
     * wire. A field can therefore be renamed freely, but its tag and type must stay matched with
     * whatever peer produces or consumes this message.
     */
    public static final class MemberInfo extends Message {
        /**
         * There is one default per scalar or repeated field, 39 in all, and the two nested-message
         * fields have none. As in GroupInfo, the instance fields stay null when unset, so these
         * constants are what a reader substitutes.
         */
        public static final Integer DEFAULT_SELF_HONOR_ID = 0;
        public static final Integer DEFAULT_TEAMNUM = 0;
        public static final List<EscapeModeHonorInfo> DEFAULT_HONORINFO_LIST = Collections.emptyList();
        public static final ByteString DEFAULT_RANK_RECOMMENT = ByteString.EMPTY;
        public static final Integer DEFAULT_TOTALTAKENDAMAGE_PERCENT = 0;
        public static final Integer DEFAULT_TIMES_ASSISTS = 0;
        public static final Integer DEFAULT_RESCUE_SCORE = 0;
        public static final Integer DEFAULT_SURVIVAL_SCORE = 0;
        public static final Integer DEFAULT_KILL_SCORE = 0;
        public static final Integer DEFAULT_KD = 0;
        public static final Integer DEFAULT_SURVIVAL_TIME = 0;
        public static final Integer DEFAULT_KILLZOMBIEBYMELEE_CNT = 0;
        public static final Integer DEFAULT_KILLED_NUM = 0;
        public static final Integer DEFAULT_THROWWEAPONKILL = 0;
        public static final Integer DEFAULT_WINROUND_CNT = 0;
        public static final Integer DEFAULT_WEAPON_ICONID = 0;
        public static final Integer DEFAULT_SEASON_SCORE = 0;
        public static final Integer DEFAULT_TKILL_CNT = 0;
        public static final ByteString DEFAULT_HEADURL = ByteString.EMPTY;
        public static final Integer DEFAULT_SHOTHIT_PERCENT = 0;
        public static final Integer DEFAULT_DAMAGEVALUE = 0;
        public static final Integer DEFAULT_GAINEDLADDERSCORE = 0;
        public static final Integer DEFAULT_TIME_SCORE = 0;
        public static final Integer DEFAULT_KILL_NUM = 0;
        public static final Integer DEFAULT_HEADSHOT_NUM = 0;
        public static final Integer DEFAULT_MELEEWEAPONKILL = 0;
        public static final Integer DEFAULT_WEAKPOINTDAMAGE_CNT = 0;
        public static final Integer DEFAULT_CHANGED_SEASON_SCORE = 0;
        public static final Integer DEFAULT_ZOMBIEINFECTHUMAN_CNT = 0;
        public static final ByteString DEFAULT_SELF_HONOR = ByteString.EMPTY;
        public static final Integer DEFAULT_SCORE = 0;
        public static final Integer DEFAULT_RANK = 0;
        public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
        public static final ByteString DEFAULT_TEAM_HONOR = ByteString.EMPTY;
        public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
        public static final Integer DEFAULT_CTKILL_CNT = 0;
        public static final Integer DEFAULT_LEVEL = 0;
        public static final Integer DEFAULT_RANK_IN_DS = 0;
        public static final Integer DEFAULT_ACETYPE = 0;

        /**
         * Most integer fields here are UINT32 mapped to Integer. Wire values up to 2147483647 read
         * as-is and larger ones wrap negative, so arithmetic on such counts should widen with
         * Integer.toUnsignedLong when large values are possible.
         */
        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer rank;
        /**
         * Identity and display values (openid, nickname, headurl) are byte strings. Equality on
         * them compares bytes, so the same text in two different encodings is unequal.
         */
        @ProtoField(tag = 2, type = Datatype.BYTES)
        public final ByteString openid;
        @ProtoField(tag = 3, type = Datatype.BYTES)
        public final ByteString nickname;
        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer level;
        @ProtoField(tag = 5, type = Datatype.BYTES)
        public final ByteString headurl;
        @ProtoField(tag = 6, type = Datatype.UINT32)
        public final Integer weapon_iconid;
        @ProtoField(tag = 7, type = Datatype.UINT32)
        public final Integer kill_num;
        @ProtoField(tag = 8, type = Datatype.UINT32)
        public final Integer killed_num;
        @ProtoField(tag = 9, type = Datatype.UINT32)
        public final Integer kd;
        /**
         * This is one of the signed INT32 fields, along with score and tags 34 to 38, and it can
         * carry negative values. Protobuf encodes a negative int32 as a ten-byte varint.
         */
        @ProtoField(tag = 10, type = Datatype.INT32)
        public final Integer gainedladderscore;
        @ProtoField(tag = 11, type = Datatype.UINT32)
        public final Integer headshot_num;
        @ProtoField(tag = 12, type = Datatype.UINT32)
        public final Integer acetype;
        @ProtoField(tag = 13, type = Datatype.INT32)
        public final Integer score;
        @ProtoField(tag = 14, type = Datatype.UINT32)
        public final Integer damagevalue;
        @ProtoField(tag = 15, type = Datatype.UINT32)
        public final Integer zombieinfecthuman_cnt;
        @ProtoField(tag = 16, type = Datatype.UINT32)
        public final Integer killzombiebymelee_cnt;
        @ProtoField(tag = 17, type = Datatype.UINT32)
        public final Integer ctkill_cnt;
        @ProtoField(tag = 18, type = Datatype.UINT32)
        public final Integer tkill_cnt;
        @ProtoField(tag = 19, type = Datatype.UINT32)
        public final Integer winround_cnt;
        @ProtoField(tag = 20, type = Datatype.UINT32)
        public final Integer weakpointdamage_cnt;
        @ProtoField(tag = 21, type = Datatype.UINT32)
        public final Integer totaltakendamage_percent;
        @ProtoField(tag = 22, type = Datatype.UINT32)
        public final Integer shothit_percent;
        @ProtoField(tag = 23, type = Datatype.UINT32)
        public final Integer kill_score;
        @ProtoField(tag = 24, type = Datatype.UINT32)
        public final Integer time_score;
        @ProtoField(tag = 25, type = Datatype.UINT32)
        public final Integer survival_score;
        @ProtoField(tag = 26, type = Datatype.UINT32)
        public final Integer times_assists;
        @ProtoField(tag = 27, type = Datatype.UINT32)
        public final Integer teamnum;
        @ProtoField(tag = 28, type = Datatype.UINT32)
        public final Integer rank_in_ds;
        /**
         * Tags 29, 30 and 32 are byte strings like openid. Unlike self_honor_id at tag 33, which
         * is numeric, they are not decoded into text or ids here.
         */
        @ProtoField(tag = 29, type = Datatype.BYTES)
        public final ByteString rank_recomment;
        @ProtoField(tag = 30, type = Datatype.BYTES)
        public final ByteString team_honor;
        @ProtoField(tag = 31, type = Datatype.UINT32)
        public final Integer survival_time;
        @ProtoField(tag = 32, type = Datatype.BYTES)
        public final ByteString self_honor;
        @ProtoField(tag = 33, type = Datatype.UINT32)
        public final Integer self_honor_id;
        /**
         * Tags 34 to 38 are all signed INT32. Switching one of them to UINT32 or back would change
         * how negative numbers are interpreted, so the declared type must match the peer's schema.
         */
        @ProtoField(tag = 34, type = Datatype.INT32)
        public final Integer season_score;
        @ProtoField(tag = 35, type = Datatype.INT32)
        public final Integer changed_season_score;
        @ProtoField(tag = 36, type = Datatype.INT32)
        public final Integer rescue_score;
        @ProtoField(tag = 37, type = Datatype.INT32)
        public final Integer throwweaponkill;
        @ProtoField(tag = 38, type = Datatype.INT32)
        public final Integer meleeweaponkill;
        /**
         * This nested message has no explicit type attribute; Wire takes the message class from
         * the field's declared type. The constructor stores the reference as given, so a built
         * MemberInfo and the builder it came from point at the same nested message.
         */
        @ProtoField(tag = 42)
        public final EscapeModeDetailInfo escapemodedetailinfo;
        @ProtoField(tag = 43)
        public final GunInfo display_gun_info;
        /**
         * Repeated honor records at tag 44. The list is the last constructor argument and the last
         * term in both equals and hashCode.
         */
        @ProtoField(tag = 44, label = Label.REPEATED, messageType = EscapeModeHonorInfo.class)
        public final List<EscapeModeHonorInfo> honorinfo_list;

        /**
         * Mutable counterpart of MemberInfo, with public fields that start null, one chaining
         * setter per field, and build() to freeze the current values. A builder can be reused, and
         * since setters only replace references, later setter calls don't alter a message already
         * built.
         */
        public static final class Builder extends com.squareup.wire.Message.Builder<GroupInfo.MemberInfo> {
            public Integer weakpointdamage_cnt;
            public ByteString team_honor;
            public Integer rank;
            public Integer shothit_percent;
            public Integer season_score;
            public Integer self_honor_id;
            public ByteString self_honor;
            public Integer tkill_cnt;
            public Integer winround_cnt;
            public Integer rescue_score;
            public Integer kill_score;
            public Integer damagevalue;
            public Integer gainedladderscore;
            public Integer zombieinfecthuman_cnt;
            public Integer rank_in_ds;
            public Integer killzombiebymelee_cnt;
            public Integer score;
            public Integer totaltakendamage_percent;
            public Integer acetype;
            public Integer times_assists;
            public Integer headshot_num;
            public List<EscapeModeHonorInfo> honorinfo_list;
            public Integer kd;
            public Integer kill_num;
            public ByteString rank_recomment;
            public Integer meleeweaponkill;
            public Integer changed_season_score;
            public Integer survival_time;
            public Integer survival_score;
            public Integer time_score;
            public Integer ctkill_cnt;
            public Integer teamnum;
            public Integer killed_num;
            public Integer level;
            public ByteString headurl;
            public ByteString nickname;
            public GunInfo display_gun_info;
            public Integer weapon_iconid;
            public Integer throwweaponkill;
            public EscapeModeDetailInfo escapemodedetailinfo;
            public ByteString openid;

            /**
             * Starts with every field null, which build() turns into a message with no field set.
             */
            public Builder() {}

            /**
             * Seeds the builder from an existing message so a caller can change a few fields and
             * build a modified message. A null argument leaves every declared field null, just
             * like the no-argument constructor.
             */
            public Builder(MemberInfo memberInfo) {
                // Must come first, as Java requires. It lets the base builder take whatever it
                // keeps from the message beyond these declared fields.
                super(memberInfo);
                if (memberInfo != null) {
                    this.nickname = memberInfo.nickname;
                    this.ctkill_cnt = memberInfo.ctkill_cnt;
                    this.damagevalue = memberInfo.damagevalue;
                    this.killzombiebymelee_cnt = memberInfo.killzombiebymelee_cnt;
                    this.display_gun_info = memberInfo.display_gun_info;
                    this.changed_season_score = memberInfo.changed_season_score;
                    this.shothit_percent = memberInfo.shothit_percent;
                    this.headurl = memberInfo.headurl;
                    this.weapon_iconid = memberInfo.weapon_iconid;
                    this.killed_num = memberInfo.killed_num;
                    this.kd = memberInfo.kd;
                    this.season_score = memberInfo.season_score;
                    this.teamnum = memberInfo.teamnum;
                    this.times_assists = memberInfo.times_assists;
                    this.openid = memberInfo.openid;
                    this.survival_score = memberInfo.survival_score;
                    this.winround_cnt = memberInfo.winround_cnt;
                    this.rescue_score = memberInfo.rescue_score;
                    this.gainedladderscore = memberInfo.gainedladderscore;
                    this.escapemodedetailinfo = memberInfo.escapemodedetailinfo;
                    this.acetype = memberInfo.acetype;
                    this.rank_in_ds = memberInfo.rank_in_ds;
                    this.rank = memberInfo.rank;
                    this.tkill_cnt = memberInfo.tkill_cnt;
                    this.totaltakendamage_percent = memberInfo.totaltakendamage_percent;
                    this.kill_score = memberInfo.kill_score;
                    this.score = memberInfo.score;
                    this.time_score = memberInfo.time_score;
                    this.weakpointdamage_cnt = memberInfo.weakpointdamage_cnt;
                    // This is the only field not assigned directly; it goes through the base
                    // class's copyOf helper. Every other field shares its reference with the
                    // source message, which is harmless because Integer, ByteString and Wire
                    // messages are immutable.
                    this.honorinfo_list = GroupInfo.MemberInfo.copyOf(memberInfo.honorinfo_list);
                    this.zombieinfecthuman_cnt = memberInfo.zombieinfecthuman_cnt;
                    this.kill_num = memberInfo.kill_num;
                    this.self_honor_id = memberInfo.self_honor_id;
                    this.rank_recomment = memberInfo.rank_recomment;
                    this.headshot_num = memberInfo.headshot_num;
                    this.level = memberInfo.level;
                    this.meleeweaponkill = memberInfo.meleeweaponkill;
                    this.team_honor = memberInfo.team_honor;
                    this.self_honor = memberInfo.self_honor;
                    this.survival_time = memberInfo.survival_time;
                    this.throwweaponkill = memberInfo.throwweaponkill;
                }
            }

            /**
             * Each setter stores the value as given, null included, and returns this for chaining.
             * Passing null clears a field, so the built message treats it as unset.
             */
            public GroupInfo.MemberInfo.Builder acetype(Integer value) {
                this.acetype = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder rank_in_ds(Integer value) {
                this.rank_in_ds = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder rank(Integer value) {
                this.rank = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder tkill_cnt(Integer value) {
                this.tkill_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder totaltakendamage_percent(Integer value) {
                this.totaltakendamage_percent = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder score(Integer value) {
                this.score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder weakpointdamage_cnt(Integer value) {
                this.weakpointdamage_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder self_honor_id(Integer value) {
                this.self_honor_id = value;
                return this;
            }

            /**
             * Takes raw bytes. To set text, the caller encodes it first, for example with
             * ByteString.encodeUtf8, since no charset is applied here.
             */
            public GroupInfo.MemberInfo.Builder rank_recomment(ByteString value) {
                this.rank_recomment = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder kd(Integer value) {
                this.kd = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder openid(ByteString value) {
                this.openid = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder gainedladderscore(Integer value) {
                this.gainedladderscore = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder headurl(ByteString value) {
                this.headurl = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder nickname(ByteString value) {
                this.nickname = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder display_gun_info(GunInfo value) {
                this.display_gun_info = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder ctkill_cnt(Integer value) {
                this.ctkill_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder damagevalue(Integer value) {
                this.damagevalue = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder level(Integer value) {
                this.level = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder survival_score(Integer value) {
                this.survival_score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder kill_score(Integer value) {
                this.kill_score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder kill_num(Integer value) {
                this.kill_num = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder times_assists(Integer value) {
                this.times_assists = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder self_honor(ByteString value) {
                this.self_honor = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder winround_cnt(Integer value) {
                this.winround_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder teamnum(Integer value) {
                this.teamnum = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder throwweaponkill(Integer value) {
                this.throwweaponkill = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder survival_time(Integer value) {
                this.survival_time = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder changed_season_score(Integer value) {
                this.changed_season_score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder meleeweaponkill(Integer value) {
                this.meleeweaponkill = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder team_honor(ByteString value) {
                this.team_honor = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder killzombiebymelee_cnt(Integer value) {
                this.killzombiebymelee_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder killed_num(Integer value) {
                this.killed_num = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder time_score(Integer value) {
                this.time_score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder rescue_score(Integer value) {
                this.rescue_score = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder zombieinfecthuman_cnt(Integer value) {
                this.zombieinfecthuman_cnt = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder escapemodedetailinfo(EscapeModeDetailInfo value) {
                this.escapemodedetailinfo = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder shothit_percent(Integer value) {
                this.shothit_percent = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder headshot_num(Integer value) {
                this.headshot_num = value;
                return this;
            }

            /**
             * This is the only setter that does more than assign: checkForNulls screens the list
             * for null elements before storing it. A repeated protobuf field has no way to
             * represent a null entry.
             */
            public GroupInfo.MemberInfo.Builder honorinfo_list(List<EscapeModeHonorInfo> value) {
                this.honorinfo_list = checkForNulls(value);
                return this;
            }

            public GroupInfo.MemberInfo.Builder weapon_iconid(Integer value) {
                this.weapon_iconid = value;
                return this;
            }

            public GroupInfo.MemberInfo.Builder season_score(Integer value) {
                this.season_score = value;
                return this;
            }

            /**
             * Performs no validation, since no field is required. It hands the builder to the
             * private constructor, which reads every field and then attaches the builder's base
             * state.
             */
            @Override
            public GroupInfo.MemberInfo build() {
                return new GroupInfo.MemberInfo(this);
            }
        }

        /**
         * All-field constructor taking tags 1 to 38 in order, then 42, 43 and 44. Most parameters
         * are Integer, so swapping two of them compiles silently and the values land under the
         * wrong tags; the Builder avoids this by naming each field.
         */
        public MemberInfo(Integer rank, ByteString openid, ByteString nickname, Integer level, ByteString headurl, Integer weapon_iconid, Integer kill_num, Integer killed_num, Integer kd, Integer gainedladderscore, Integer headshot_num, Integer acetype, Integer score, Integer damagevalue, Integer zombieinfecthuman_cnt, Integer killzombiebymelee_cnt, Integer ctkill_cnt, Integer tkill_cnt, Integer winround_cnt, Integer weakpointdamage_cnt, Integer totaltakendamage_percent, Integer shothit_percent, Integer kill_score, Integer time_score, Integer survival_score, Integer times_assists, Integer teamnum, Integer rank_in_ds, ByteString rank_recomment, ByteString team_honor, Integer survival_time, ByteString self_honor, Integer self_honor_id, Integer season_score, Integer changed_season_score, Integer rescue_score, Integer throwweaponkill, Integer meleeweaponkill, EscapeModeDetailInfo escapemodedetailinfo, GunInfo display_gun_info, List<EscapeModeHonorInfo> honorinfo_list) {
            this.rank = rank;
            this.openid = openid;
            this.nickname = nickname;
            this.level = level;
            this.headurl = headurl;
            this.weapon_iconid = weapon_iconid;
            this.kill_num = kill_num;
            this.killed_num = killed_num;
            this.kd = kd;
            this.gainedladderscore = gainedladderscore;
            this.headshot_num = headshot_num;
            this.acetype = acetype;
            this.score = score;
            this.damagevalue = damagevalue;
            this.zombieinfecthuman_cnt = zombieinfecthuman_cnt;
            this.killzombiebymelee_cnt = killzombiebymelee_cnt;
            this.ctkill_cnt = ctkill_cnt;
            this.tkill_cnt = tkill_cnt;
            this.winround_cnt = winround_cnt;
            this.weakpointdamage_cnt = weakpointdamage_cnt;
            this.totaltakendamage_percent = totaltakendamage_percent;
            this.shothit_percent = shothit_percent;
            this.kill_score = kill_score;
            this.time_score = time_score;
            this.survival_score = survival_score;
            this.times_assists = times_assists;
            this.teamnum = teamnum;
            this.rank_in_ds = rank_in_ds;
            this.rank_recomment = rank_recomment;
            this.team_honor = team_honor;
            this.survival_time = survival_time;
            this.self_honor = self_honor;
            this.self_honor_id = self_honor_id;
            this.season_score = season_score;
            this.changed_season_score = changed_season_score;
            this.rescue_score = rescue_score;
            this.throwweaponkill = throwweaponkill;
            this.meleeweaponkill = meleeweaponkill;
            this.escapemodedetailinfo = escapemodedetailinfo;
            this.display_gun_info = display_gun_info;
            // Unlike the other 40 fields, the list is passed through immutableCopyOf rather than
            // stored as given.
            this.honorinfo_list = immutableCopyOf(honorinfo_list);
        }

        /**
         * Called from build(). It reads all 41 builder fields in constructor order, so a field
         * added to the builder but left out of this call is silently dropped.
         */
        private MemberInfo(Builder builder) {
            this(builder.rank, builder.openid, builder.nickname, builder.level, builder.headurl, builder.weapon_iconid, builder.kill_num, builder.killed_num, builder.kd, builder.gainedladderscore, builder.headshot_num, builder.acetype, builder.score, builder.damagevalue, builder.zombieinfecthuman_cnt, builder.killzombiebymelee_cnt, builder.ctkill_cnt, builder.tkill_cnt, builder.winround_cnt, builder.weakpointdamage_cnt, builder.totaltakendamage_percent, builder.shothit_percent, builder.kill_score, builder.time_score, builder.survival_score, builder.times_assists, builder.teamnum, builder.rank_in_ds, builder.rank_recomment, builder.team_honor, builder.survival_time, builder.self_honor, builder.self_honor_id, builder.season_score, builder.changed_season_score, builder.rescue_score, builder.throwweaponkill, builder.meleeweaponkill, builder.escapemodedetailinfo, builder.display_gun_info, builder.honorinfo_list);
            // Runs only after every field is assigned, passing the builder to the base class so it
            // can take what the builder holds beyond the declared fields.
            setBuilder(builder);
        }

        /**
         * Value equality over all 41 declared fields, compared in tag order with the inherited
         * two-argument equals helper.
         */
        @Override
        public boolean equals(Object o) {
            // The identity shortcut skips the 41 comparisons when a message is compared with
            // itself.
            if (o == this) {
                return true;
            }
            // The instanceof test rejects null and every other message type. Because the class is
            // final, no subclass can reach the cast.
            if (!(o instanceof MemberInfo)) {
                return false;
            }
            GroupInfo.MemberInfo other = (GroupInfo.MemberInfo) o;
            // The && chain stops at the first mismatch. A field added to the class must be added
            // here and in hashCode together. A field that is hashed but not compared lets equal
            // messages get different hash codes. A field in neither lets messages that differ only
            // in that field compare equal.
            if (equals(this.rank, other.rank) && equals(this.openid, other.openid) && equals(this.nickname, other.nickname) && equals(this.level, other.level) && equals(this.headurl, other.headurl) && equals(this.weapon_iconid, other.weapon_iconid) && equals(this.kill_num, other.kill_num) && equals(this.killed_num, other.killed_num) && equals(this.kd, other.kd) && equals(this.gainedladderscore, other.gainedladderscore) && equals(this.headshot_num, other.headshot_num) && equals(this.acetype, other.acetype) && equals(this.score, other.score) && equals(this.damagevalue, other.damagevalue) && equals(this.zombieinfecthuman_cnt, other.zombieinfecthuman_cnt) && equals(this.killzombiebymelee_cnt, other.killzombiebymelee_cnt) && equals(this.ctkill_cnt, other.ctkill_cnt) && equals(this.tkill_cnt, other.tkill_cnt) && equals(this.winround_cnt, other.winround_cnt) && equals(this.weakpointdamage_cnt, other.weakpointdamage_cnt) && equals(this.totaltakendamage_percent, other.totaltakendamage_percent) && equals(this.shothit_percent, other.shothit_percent) && equals(this.kill_score, other.kill_score) && equals(this.time_score, other.time_score) && equals(this.survival_score, other.survival_score) && equals(this.times_assists, other.times_assists) && equals(this.teamnum, other.teamnum) && equals(this.rank_in_ds, other.rank_in_ds) && equals(this.rank_recomment, other.rank_recomment) && equals(this.team_honor, other.team_honor) && equals(this.survival_time, other.survival_time) && equals(this.self_honor, other.self_honor) && equals(this.self_honor_id, other.self_honor_id) && equals(this.season_score, other.season_score) && equals(this.changed_season_score, other.changed_season_score) && equals(this.rescue_score, other.rescue_score) && equals(this.throwweaponkill, other.throwweaponkill) && equals(this.meleeweaponkill, other.meleeweaponkill) && equals(this.escapemodedetailinfo, other.escapemodedetailinfo) && equals(this.display_gun_info, other.display_gun_info) && equals(this.honorinfo_list, other.honorinfo_list)) {
                return true;
            }
            return false;
        }

        /**
         * Folds the fields in tag order as h = h * 37 + fieldHash, starting from rank's hash. A
         * null field adds 0 and a null list adds 1, and the outcome is cached in the inherited
         * hashCode field.
         */
        @Override
        public int hashCode() {
            // i, result and later i3 take turns as accumulator and current field hash, which is
            // why the two swap roles at every step. Since addition is commutative, the swapping
            // still yields the single chain described above.
            int i;
            int i2;
            int result = this.hashCode;
            // Zero marks a hash that has not been computed yet. A message whose fold happens to
            // produce 0 is recomputed on every call, but it still returns the same value each
            // time.
            if (result != 0) {
                return result;
            }
            // rank seeds the accumulator directly with no multiply before it, so its hash is
            // carried forward by one factor of 37 per later field.
            if (this.rank != null) {
                i = this.rank.hashCode();
            } else {
                i = 0;
            }
            // Worked example: rank 2 and a null openid give (2 * 37 + 0) * 37 = 2738, and the
            // nickname hash is added to that before the next multiply.
            result = ((i * 37) + (this.openid != null ? this.openid.hashCode() : 0)) * 37;
            if (this.nickname != null) {
                i = this.nickname.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.level != null) {
                result = this.level.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.headurl != null) {
                i = this.headurl.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.weapon_iconid != null) {
                result = this.weapon_iconid.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.kill_num != null) {
                i = this.kill_num.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.killed_num != null) {
                result = this.killed_num.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.kd != null) {
                i = this.kd.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.gainedladderscore != null) {
                result = this.gainedladderscore.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.headshot_num != null) {
                i = this.headshot_num.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.acetype != null) {
                result = this.acetype.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.score != null) {
                i = this.score.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.damagevalue != null) {
                result = this.damagevalue.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.zombieinfecthuman_cnt != null) {
                i = this.zombieinfecthuman_cnt.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.killzombiebymelee_cnt != null) {
                result = this.killzombiebymelee_cnt.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.ctkill_cnt != null) {
                i = this.ctkill_cnt.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.tkill_cnt != null) {
                result = this.tkill_cnt.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.winround_cnt != null) {
                i = this.winround_cnt.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.weakpointdamage_cnt != null) {
                result = this.weakpointdamage_cnt.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.totaltakendamage_percent != null) {
                i = this.totaltakendamage_percent.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.shothit_percent != null) {
                result = this.shothit_percent.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.kill_score != null) {
                i = this.kill_score.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.time_score != null) {
                result = this.time_score.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.survival_score != null) {
                i = this.survival_score.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.times_assists != null) {
                result = this.times_assists.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.teamnum != null) {
                i = this.teamnum.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.rank_in_ds != null) {
                result = this.rank_in_ds.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.rank_recomment != null) {
                i = this.rank_recomment.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.team_honor != null) {
                result = this.team_honor.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.survival_time != null) {
                i = this.survival_time.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.self_honor != null) {
                result = this.self_honor.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.self_honor_id != null) {
                i = this.self_honor_id.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.season_score != null) {
                result = this.season_score.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.changed_season_score != null) {
                i = this.changed_season_score.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.rescue_score != null) {
                result = this.rescue_score.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.throwweaponkill != null) {
                i = this.throwweaponkill.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.meleeweaponkill != null) {
                result = this.meleeweaponkill.hashCode();
            } else {
                result = 0;
            }
            result = (i + result) * 37;
            if (this.escapemodedetailinfo != null) {
                i = this.escapemodedetailinfo.hashCode();
            } else {
                i = 0;
            }
            // i3 holds the running value for the last three fields. The next step adds the
            // display_gun_info hash to it before the final multiply, and the list hash is then
            // added without multiplying.
            int i3 = (result + i) * 37;
            if (this.display_gun_info != null) {
                result = this.display_gun_info.hashCode();
            } else {
                result = 0;
            }
            i3 = (result + i3) * 37;
            // A null list contributes 1 rather than 0, as GroupInfo.hashCode also does. With every
            // field null, the chain sums to 0 and the result is 1.
            if (this.honorinfo_list != null) {
                i2 = this.honorinfo_list.hashCode();
            } else {
                i2 = 1;
            }
            result = i3 + i2;
            // Stored only after the full computation. Since int writes are atomic in Java, a
            // concurrent caller sees either 0, and recomputes, or the finished value.
            this.hashCode = result;
            return result;
        }
    }

    /**
     * Mutable builder for GroupInfo with the same contract as MemberInfo.Builder: fields start
     * null, setters chain, and build() freezes the current values.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GroupInfo> {
        public ByteString group_name;
        public Integer group_name_id;
        public List<GroupInfo.MemberInfo> memberinfo_list;

        public Builder() {}

        /**
         * Prefills from an existing group so a caller can edit it, and a null argument leaves all
         * three fields null. The name and id are shared directly, since ByteString and Integer are
         * immutable, while the member list goes through copyOf.
         */
        public Builder(GroupInfo groupInfo) {
            super(groupInfo);
            if (groupInfo != null) {
                this.group_name = groupInfo.group_name;
                this.group_name_id = groupInfo.group_name_id;
                this.memberinfo_list = GroupInfo.copyOf(groupInfo.memberinfo_list);
            }
        }

        public GroupInfo.Builder group_name(ByteString value) {
            this.group_name = value;
            return this;
        }

        public GroupInfo.Builder group_name_id(Integer value) {
            this.group_name_id = value;
            return this;
        }

        public GroupInfo.Builder memberinfo_list(List<GroupInfo.MemberInfo> value) {
            // As with honorinfo_list in MemberInfo.Builder, the member list is screened with
            // checkForNulls before it is kept. The MemberInfo elements themselves are neither
            // rebuilt nor checked further.
            this.memberinfo_list = checkForNulls(value);
            return this;
        }

        /**
         * Hands the builder to the private constructor. There are no required fields, so any
         * combination of set and unset fields builds.
         */
        @Override
        public GroupInfo build() {
            return new GroupInfo(this);
        }
    }

    /**
     * All-field constructor in tag order. Only the list goes through immutableCopyOf; the name and
     * id are stored as given, null included.
     */
    public GroupInfo(ByteString group_name, Integer group_name_id, List<GroupInfo.MemberInfo> memberinfo_list) {
        this.group_name = group_name;
        this.group_name_id = group_name_id;
        this.memberinfo_list = immutableCopyOf(memberinfo_list);
    }

    /**
     * Reads the three builder fields, then attaches the builder's base state through setBuilder
     * once the fields are in place.
     */
    private GroupInfo(Builder builder) {
        this(builder.group_name, builder.group_name_id, builder.memberinfo_list);
        setBuilder(builder);
    }

    /**
     * Equal when the name bytes, the id and the member lists all match. List equality calls
     * MemberInfo.equals on each pair of elements in order, so lists of different length or order
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GroupInfo)) {
            return false;
        }
        GroupInfo other = (GroupInfo) o;
        if (equals(this.group_name, other.group_name) && equals(this.group_name_id, other.group_name_id) && equals(this.memberinfo_list, other.memberinfo_list)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same multiply-by-37 fold as MemberInfo.hashCode over three fields. The member
     * list's hash is built from each element's MemberInfo.hashCode in turn.
     */
    @Override
    public int hashCode() {
        int i;
        // i2 starts at 0, so a null group_name_id adds nothing without needing an else branch.
        int i2 = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        if (this.group_name != null) {
            i = this.group_name.hashCode();
        } else {
            i = 0;
        }
        i *= 37;
        if (this.group_name_id != null) {
            i2 = this.group_name_id.hashCode();
        }
        // Worked example: a null name, id 5 and a null list give 0 * 37 = 0, then (0 + 5) * 37 =
        // 185, and 185 + 1 = 186.
        result = (i + i2) * 37;
        if (this.memberinfo_list != null) {
            i2 = this.memberinfo_list.hashCode();
        } else {
            i2 = 1;
        }
        result += i2;
        // Cached the same way as in MemberInfo. A stored 0 means the value is computed again on
        // the next call.
        this.hashCode = result;
        return result;
    }
}
