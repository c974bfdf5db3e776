/*
 * Holds one battle's statistics for a player as an immutable Wire protobuf message, with 27
 * optional fields keyed by the tag numbers in their ProtoField annotations. Callers fill the
 * nested Builder through chained setters and call build, which passes every builder field to the
 * public constructor and then hands the builder to the Wire base. The public constructor can also
 * be called directly. Builder(BattleDetail) goes the other way, loading a message's fields back
 * into a builder for editing. equals compares all 27 fields, and hashCode folds the same fields
 * into a value it caches on first use.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BattleDetail extends Message
{

    /**
     * Zero defaults for the numeric fields; nothing in this class applies them, so a field left
     * unset through the builder stays null, and equals treats that null as different from 0. The
     * two nested message fields, zone_id and match_type, have no default constant here.
     */
    public static final Integer DEFAULT_SEASON_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_BATTLE_TIMESTAMP = Integer.valueOf(0);
    public static final Integer DEFAULT_BATTLE_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_RATING_CHANGE = Integer.valueOf(0);
    public static final Integer DEFAULT_CHICKEN_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOP10S = Integer.valueOf(0);
    public static final Integer DEFAULT_KD = Integer.valueOf(0);
    public static final Integer DEFAULT_KILLS = Integer.valueOf(0);
    public static final Integer DEFAULT_DAMAGE_DEALT = Integer.valueOf(0);
    public static final Integer DEFAULT_TOP10_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_HEADS_SHOT_KILLS = Integer.valueOf(0);
    public static final Integer DEFAULT_HEALS = Integer.valueOf(0);
    public static final Integer DEFAULT_BOOSTS = Integer.valueOf(0);
    public static final Integer DEFAULT_RELIVE = Integer.valueOf(0);
    public static final Integer DEFAULT_HELP_BRO = Integer.valueOf(0);
    public static final Integer DEFAULT_ASSISTS = Integer.valueOf(0);
    public static final Integer DEFAULT_DBNOS = Integer.valueOf(0);
    /**
     * The byte-string defaults are ByteString.EMPTY, a zero-length value rather than null.
     */
    public static final ByteString DEFAULT_TAG = ByteString.EMPTY;
    public static final ByteString DEFAULT_TAG_DESC = ByteString.EMPTY;
    public static final ByteString DEFAULT_BATTLE_RESULT_DESC = ByteString.EMPTY;
    public static final Integer DEFAULT_RATING = Integer.valueOf(0);
    public static final Integer DEFAULT_TAG_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_BATTLE_RESULT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_PER_TIME_SURVIVED = Integer.valueOf(0);
    public static final ByteString DEFAULT_SEASON_NAME = ByteString.EMPTY;
    /**
     * Each tag number is the field's identity on the wire, so renumbering a field stops it from
     * matching bytes written under the old number. UINT32 values sit in a signed Java Integer, so
     * an encoded 3000000000 reads back as -1294967296, the same 32 bits taken as signed.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer season_id;
    /**
     * zone_id and match_type hold nested messages rather than scalars, so their annotations give
     * only the tag.
     */
    @ProtoField(tag = 2)
    public final ZoneIdInfo zone_id;
    @ProtoField(tag = 3)
    public final MatchTypeInfo match_type;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer battle_timestamp;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer battle_num;
    /**
     * rating_change is the only field declared INT32, so it is encoded as a signed value; every
     * other number in this message is declared UINT32.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer rating_change;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer chicken_num;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer top10s;
    /**
     * kd is a whole-number field like the counters around it, so no fractional part can be stored
     * in it, and the same holds for top10_rate.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer kd;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer kills;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer damage_dealt;
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer top10_rate;
    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer heads_shot_kills;
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer heals;
    @ProtoField(tag = 15, type = Message.Datatype.UINT32)
    public final Integer boosts;
    @ProtoField(tag = 16, type = Message.Datatype.UINT32)
    public final Integer relive;
    @ProtoField(tag = 17, type = Message.Datatype.UINT32)
    public final Integer help_bro;
    @ProtoField(tag = 18, type = Message.Datatype.UINT32)
    public final Integer assists;
    @ProtoField(tag = 19, type = Message.Datatype.UINT32)
    public final Integer dbnos;
    /**
     * The BYTES fields hold raw ByteString data with no charset attached, so turning tag,
     * tag_desc, battle_result_desc or season_name into text is left to the reader. An unset one is
     * null, not ByteString.EMPTY.
     */
    @ProtoField(tag = 20, type = Message.Datatype.BYTES)
    public final ByteString tag;
    @ProtoField(tag = 21, type = Message.Datatype.BYTES)
    public final ByteString tag_desc;
    @ProtoField(tag = 22, type = Message.Datatype.BYTES)
    public final ByteString battle_result_desc;
    @ProtoField(tag = 23, type = Message.Datatype.UINT32)
    public final Integer rating;
    @ProtoField(tag = 24, type = Message.Datatype.UINT32)
    public final Integer tag_id;
    @ProtoField(tag = 25, type = Message.Datatype.UINT32)
    public final Integer battle_result_id;
    @ProtoField(tag = 26, type = Message.Datatype.UINT32)
    public final Integer per_time_survived;
    @ProtoField(tag = 27, type = Message.Datatype.BYTES)
    public final ByteString season_name;

    /**
     * Stores each argument exactly as given, with no null checks or defaulting, in tag order 1 to
     * 27. The private constructor passes builder fields positionally in the same order, so adding
     * a field means extending both this parameter list and that call.
     */
    public BattleDetail(Integer season_id, ZoneIdInfo zone_id, MatchTypeInfo match_type, Integer battle_timestamp, Integer battle_num, Integer rating_change, Integer chicken_num, Integer top10s, Integer kd, Integer kills,
                        Integer damage_dealt, Integer top10_rate, Integer heads_shot_kills, Integer heals, Integer boosts, Integer relive, Integer help_bro, Integer assists, Integer dbnos,
                        ByteString tag, ByteString tag_desc, ByteString battle_result_desc, Integer rating, Integer tag_id,
                        Integer battle_result_id, Integer per_time_survived, ByteString season_name)
    {
        this.season_id = season_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
        this.battle_timestamp = battle_timestamp;
        this.battle_num = battle_num;
        this.rating_change = rating_change;
        this.chicken_num = chicken_num;
        this.top10s = top10s;
        this.kd = kd;
        this.kills = kills;
        this.damage_dealt = damage_dealt;
        this.top10_rate = top10_rate;
        this.heads_shot_kills = heads_shot_kills;
        this.heals = heals;
        this.boosts = boosts;
        this.relive = relive;
        this.help_bro = help_bro;
        this.assists = assists;
        this.dbnos = dbnos;
        this.tag = tag;
        this.tag_desc = tag_desc;
        this.battle_result_desc = battle_result_desc;
        this.rating = rating;
        this.tag_id = tag_id;
        this.battle_result_id = battle_result_id;
        this.per_time_survived = per_time_survived;
        this.season_name = season_name;
    }

    /**
     * Reached only from Builder.build. After the 27 fields are copied, setBuilder lets the Wire
     * base take state the builder keeps outside these fields, such as unknown fields read from the
     * wire.
     */
    private BattleDetail(Builder builder)
    {
        this(builder.season_id, builder.zone_id, builder.match_type, builder.battle_timestamp, builder.battle_num, builder.rating_change, builder.chicken_num, builder.top10s, builder.kd, builder.kills,
                builder.damage_dealt, builder.top10_rate, builder.heads_shot_kills, builder.heals, builder.boosts, builder.relive, builder.help_bro, builder.assists, builder.dbnos,
                builder.tag, builder.tag_desc, builder.battle_result_desc, builder.rating, builder.tag_id,
                builder.battle_result_id, builder.per_time_survived, builder.season_name);
        setBuilder(builder);
    }

    /**
     * Two messages are equal only when every field matches under the base class's null-aware
     * equals helper, so a null field and a field holding 0 make them unequal. Fields are checked
     * in tag order and the chain stops at the first mismatch.
     */
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof BattleDetail))
        {
            return false;
        } else
        {
            BattleDetail o = (BattleDetail)obj;
            return equals(season_id, o.season_id) && equals(zone_id, o.zone_id) &&
                    equals(match_type, o.match_type) && equals(battle_timestamp, o.battle_timestamp) &&
                    equals(battle_num, o.battle_num) && equals(rating_change, o.rating_change) &&
                    equals(chicken_num, o.chicken_num) && equals(top10s, o.top10s) && equals(kd, o.kd) &&
                    equals(kills, o.kills) && equals(damage_dealt, o.damage_dealt) && equals(top10_rate, o.top10_rate) &&
                    equals(heads_shot_kills, o.heads_shot_kills) && equals(heals, o.heals) && equals(boosts, o.boosts) && equals(relive, o.relive) && equals(help_bro, o.help_bro) &&
                    equals(assists, o.assists) && equals(dbnos, o.dbnos) &&
                    equals(tag, o.tag) && equals(tag_desc, o.tag_desc) && equals(battle_result_desc, o.battle_result_desc) && equals(rating, o.rating) &&
                    equals(tag_id, o.tag_id) && equals(battle_result_id, o.battle_result_id) && equals(per_time_survived, o.per_time_survived) &&
                    equals(season_name, o.season_name);

        }
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode field, with 0 meaning not yet
     * computed. A message whose hash really is 0 recomputes it on each call and still gets the
     * same value. Fields fold in tag order as h = h * 37 + fieldHash, with null counting as 0.
     * With only season_id = 2 set, the result is 2 times 37 to the 26th power, wrapped to 32 bits
     * by int overflow.
     */
    public int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            int j = season_id != null ? season_id.hashCode() : 0;
            // Each step adds the next field's hash to a running total that has already been
            // multiplied by 37, then multiplies again for the field that follows.
            int k = ((zone_id != null ? zone_id.hashCode() : 0) + j * 37) * 37;
            int l = ((match_type != null ? match_type.hashCode() : 0) + k) * 37;
            int i1 = ((battle_timestamp != null ? battle_timestamp.hashCode() : 0) + l) * 37;
            int j1 = ((battle_num != null ? battle_num.hashCode() : 0) + i1) * 37;
            int k1 = ((rating_change != null ? rating_change.hashCode() : 0) + j1) * 37;
            int l1 = ((chicken_num != null ? chicken_num.hashCode() : 0) + k1) * 37;
            int i2 = ((top10s != null ? top10s.hashCode() : 0) + l1) * 37;
            int j2 = ((kd != null ? kd.hashCode() : 0) + i2) * 37;
            int k2 = ((kills != null ? kills.hashCode() : 0) + j2) * 37;
            int l2 = ((damage_dealt != null ? damage_dealt.hashCode() : 0) + k2) * 37;
            int i3 = ((top10_rate != null ? top10_rate.hashCode() : 0) + l2) * 37;
            int j3 = ((heads_shot_kills != null ? heads_shot_kills.hashCode() : 0) + i3) * 37;
            int k3 = ((heals != null ? heals.hashCode() : 0) + j3) * 37;
            int l3 = ((boosts != null ? boosts.hashCode() : 0) + k3) * 37;
            int i4 = ((relive != null ? relive.hashCode() : 0) + l3) * 37;
            int j4 = ((help_bro != null ? help_bro.hashCode() : 0) + i4) * 37;
            int k4 = ((assists != null ? assists.hashCode() : 0) + j4) * 37;
            int l4 = ((dbnos != null ? dbnos.hashCode() : 0) + k4) * 37;
            int i5 = ((tag != null ? tag.hashCode() : 0) + l4) * 37;
            int j5 = ((tag_desc != null ? tag_desc.hashCode() : 0) + i5) * 37;
            int k5 = ((battle_result_desc != null ? battle_result_desc.hashCode() : 0) + j5) * 37;
            int l5 = ((rating != null ? rating.hashCode() : 0) + k5) * 37;
            int i6 = ((tag_id != null ? tag_id.hashCode() : 0) + l5) * 37;
            int j6 = ((battle_result_id != null ? battle_result_id.hashCode() : 0) + i6) * 37;
            int k6 = ((per_time_survived != null ? per_time_survived.hashCode() : 0) + j6) * 37;
            // The last field, season_name, is added without a further multiplication, which ends
            // the chain.
            int l6 = (season_name != null ? season_name.hashCode() : 0) + k6;
            hashCode = i = l6;
        }
        return i;
    }

    /**
     * Mutable holder for building a BattleDetail. Its public fields can be assigned directly or
     * through the chained setters, none of which validate input, and passing null to a setter
     * clears that field. A builder can be built more than once, and each build creates a new
     * message from the field values at that moment.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<BattleDetail>
    {

        public Integer season_id;
        public ZoneIdInfo zone_id;
        public MatchTypeInfo match_type;
        public Integer battle_timestamp;
        public Integer battle_num;
        public Integer rating_change;
        public Integer chicken_num;
        public Integer top10s;
        public Integer kd;
        public Integer kills;
        public Integer damage_dealt;
        public Integer top10_rate;
        public Integer heads_shot_kills;
        public Integer heals;
        public Integer boosts;
        public Integer relive;
        public Integer help_bro;
        public Integer assists;
        public Integer dbnos;
        public ByteString tag;
        public ByteString tag_desc;
        public ByteString battle_result_desc;
        public Integer rating;
        public Integer tag_id;
        public Integer battle_result_id;
        public Integer per_time_survived;
        public ByteString season_name;

        /**
         * Each setter assigns one field and returns this so calls chain, as in new
         * Builder().season_id(3).kills(5).build().
         */
        public Builder season_id(Integer season_id)
        {
            this.season_id = season_id;
            return this;
        }

        public Builder zone_id(ZoneIdInfo zone_id)
        {
            this.zone_id = zone_id;
            return this;
        }

        public Builder match_type(MatchTypeInfo match_type)
        {
            this.match_type = match_type;
            return this;
        }

        public Builder battle_timestamp(Integer battle_timestamp)
        {
            this.battle_timestamp = battle_timestamp;
            return this;
        }

        public Builder battle_num(Integer battle_num)
        {
            this.battle_num = battle_num;
            return this;
        }

        public Builder rating_change(Integer rating_change)
        {
            this.rating_change = rating_change;
            return this;
        }

        public Builder chicken_num(Integer chicken_num)
        {
            this.chicken_num = chicken_num;
            return this;
        }

        public Builder top10s(Integer top10s)
        {
            this.top10s = top10s;
            return this;
        }

        public Builder kd(Integer kd)
        {
            this.kd = kd;
            return this;
        }

        public Builder kills(Integer kills)
        {
            this.kills = kills;
            return this;
        }

        public Builder damage_dealt(Integer damage_dealt)
        {
            this.damage_dealt = damage_dealt;
            return this;
        }

        public Builder top10_rate(Integer top10_rate)
        {
            this.top10_rate = top10_rate;
            return this;
        }

        public Builder heads_shot_kills(Integer heads_shot_kills)
        {
            this.heads_shot_kills = heads_shot_kills;
            return this;
        }

        public Builder heals(Integer heals)
        {
            this.heals = heals;
            return this;
        }

        public Builder boosts(Integer boosts)
        {
            this.boosts = boosts;
            return this;
        }

        public Builder relive(Integer relive)
        {
            this.relive = relive;
            return this;
        }

        public Builder help_bro(Integer help_bro)
        {
            this.help_bro = help_bro;
            return this;
        }

        public Builder assists(Integer assists)
        {
            this.assists = assists;
            return this;
        }

        public Builder dbnos(Integer dbnos)
        {
            this.dbnos = dbnos;
            return this;
        }

        /**
         * The ByteString is stored as passed; no conversion to or from text happens here.
         */
        public Builder tag(ByteString tag)
        {
            this.tag = tag;
            return this;
        }

        public Builder tag_desc(ByteString tag_desc)
        {
            this.tag_desc = tag_desc;
            return this;
        }

        public Builder battle_result_desc(ByteString battle_result_desc)
        {
            this.battle_result_desc = battle_result_desc;
            return this;
        }

        public Builder rating(Integer rating)
        {
            this.rating = rating;
            return this;
        }

        public Builder tag_id(Integer tag_id)
        {
            this.tag_id = tag_id;
            return this;
        }

        public Builder battle_result_id(Integer battle_result_id)
        {
            this.battle_result_id = battle_result_id;
            return this;
        }


        public Builder per_time_survived(Integer per_time_survived)
        {
            this.per_time_survived = per_time_survived;
            return this;
        }

        public Builder season_name(ByteString season_name)
        {
            this.season_name = season_name;
            return this;
        }

        /**
         * No field is marked required, so build performs no check, and an untouched builder yields
         * a message with every field null.
         */
        public BattleDetail build()
        {
            return new BattleDetail(this);
        }

        public Builder()
        {
        }

        /**
         * Loads each field of an existing message into the builder for editing; a null message
         * leaves every field null. Only references are taken: Integer and ByteString values are
         * immutable, while zone_id and match_type end up as the same objects the message holds.
         */
        public Builder(BattleDetail message)
        {
            super(message);
            if(message == null)
            {
                return;
            } else
            {
                season_id = message.season_id;
                zone_id = message.zone_id;
                match_type = message.match_type;
                battle_timestamp = message.battle_timestamp;
                battle_num = message.battle_num;
                rating_change = message.rating_change;
                chicken_num = message.chicken_num;
                top10s = message.top10s;
                kd = message.kd;
                kills = message.kills;
                damage_dealt = message.damage_dealt;
                top10_rate = message.top10_rate;
                heads_shot_kills = message.heads_shot_kills;
                heals = message.heals;
                boosts = message.boosts;
                relive = message.relive;
                help_bro = message.help_bro;
                assists = message.assists;
                dbnos = message.dbnos;
                tag = message.tag;
                tag_desc = message.tag_desc;
                battle_result_desc = message.battle_result_desc;
                rating = message.rating;
                tag_id = message.tag_id;
                battle_result_id = message.battle_result_id;
                per_time_survived = message.per_time_survived;
                season_name = message.season_name;
                return;
            }
        }
    }

}
