/*
 * An immutable protobuf message, declared through Wire annotations, holding one set of battle
 * statistics for a match type. It carries twenty unsigned integer fields, several of them paired
 * with a trend field, plus three nested messages. Instances come either from the public
 * constructor, whose parameters run in tag order 1 to 23, or from a Builder whose build call goes
 * through the private constructor. Builder(message) copies an existing message, so a caller can
 * change a few fields and build a new one. equals and hashCode both cover every field, and
 * hashCode caches its result in the base class.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OverviewBattleByMatchType extends Message
{
  /**
   * Every default is zero. The fields below hold null, not these zeros, unless a value was given,
   * so a reader pairs a null field with its default here.
   */
  public static final Integer DEFAULT_RATING = Integer.valueOf(0);
  public static final Integer DEFAULT_RATING_RANK = Integer.valueOf(0);
  public static final Integer DEFAULT_KILLS = Integer.valueOf(0);
  public static final Integer DEFAULT_CHICKEN_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_CHICKEN_RATE = Integer.valueOf(0);
  public static final Integer DEFAULT_TOP10S = Integer.valueOf(0);
  public static final Integer DEFAULT_TOP10S_RATE = Integer.valueOf(0);
  public static final Integer DEFAULT_TOTAL_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_KD = Integer.valueOf(0);
  public static final Integer DEFAULT_PER_KILLS = Integer.valueOf(0);
  public static final Integer DEFAULT_PER_DAMAGE = Integer.valueOf(0);
  public static final Integer DEFAULT_HEADS_SHOT_RATE = Integer.valueOf(0);
  public static final Integer DEFAULT_RATING_RANK_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_RATING_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_CHICKEN_RATE_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_TOP10_RATE_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_KD_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_PER_KILLS_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_PER_DAMAGE_TREND = Integer.valueOf(0);
  public static final Integer DEFAULT_HEADS_SHOT_RATE_TREND = Integer.valueOf(0);

  /**
   * Fields are declared out of tag order, but the tag in each annotation, not the declaration
   * order, fixes a field's identity on the wire. UINT32 values live in a Java Integer, so a wire
   * value above Integer.MAX_VALUE reads back as a negative int.
   */
  @ProtoField(tag=18, type=Message.Datatype.UINT32)
  public final Integer chicken_rate_trend;

  /**
   * Tags 1, 14 and 15 give no datatype because they hold nested message types rather than scalars.
   */
  @ProtoField(tag=1)
  public final MatchTypeInfo match_type;

  @ProtoField(tag=15)
  public final ZoneIdInfo zone_id;

  @ProtoField(tag=21, type=Message.Datatype.UINT32)
  public final Integer per_kills_trend;

  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer total_num;

  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer kills;

  @ProtoField(tag=10, type=Message.Datatype.UINT32)
  public final Integer kd;

  @ProtoField(tag=13, type=Message.Datatype.UINT32)
  public final Integer heads_shot_rate;

  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer chicken_rate;

  @ProtoField(tag=20, type=Message.Datatype.UINT32)
  public final Integer kd_trend;

  @ProtoField(tag=22, type=Message.Datatype.UINT32)
  public final Integer per_damage_trend;

  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer top10s;

  @ProtoField(tag=11, type=Message.Datatype.UINT32)
  public final Integer per_kills;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer rating;

  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer chicken_num;

  @ProtoField(tag=17, type=Message.Datatype.UINT32)
  public final Integer rating_trend;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer rating_rank;

  @ProtoField(tag=23, type=Message.Datatype.UINT32)
  public final Integer heads_shot_rate_trend;

  @ProtoField(tag=12, type=Message.Datatype.UINT32)
  public final Integer per_damage;

  @ProtoField(tag=19, type=Message.Datatype.UINT32)
  public final Integer top10_rate_trend;

  @ProtoField(tag=14)
  public final OverviewBattleDetail overview_battle_detail;

  @ProtoField(tag=8, type=Message.Datatype.UINT32)
  public final Integer top10s_rate;

  @ProtoField(tag=16, type=Message.Datatype.UINT32)
  public final Integer rating_rank_trend;

  /**
   * Assigns each argument as given, with no null check or range check. A null argument leaves that
   * field unset, and it is then encoded as absent rather than as zero.
   */
  public OverviewBattleByMatchType(MatchTypeInfo match_type, Integer rating, Integer rating_rank, Integer kills, Integer chicken_num, Integer chicken_rate, Integer top10s, Integer top10s_rate, Integer total_num, Integer kd, Integer per_kills, Integer per_damage, Integer heads_shot_rate, OverviewBattleDetail overview_battle_detail, ZoneIdInfo zone_id, Integer rating_rank_trend, Integer rating_trend, Integer chicken_rate_trend, Integer top10_rate_trend, Integer kd_trend, Integer per_kills_trend, Integer per_damage_trend, Integer heads_shot_rate_trend)
  {
    this.match_type = match_type;
    this.rating = rating;
    this.rating_rank = rating_rank;
    this.kills = kills;
    this.chicken_num = chicken_num;
    this.chicken_rate = chicken_rate;
    this.top10s = top10s;
    this.top10s_rate = top10s_rate;
    this.total_num = total_num;
    this.kd = kd;
    this.per_kills = per_kills;
    this.per_damage = per_damage;
    this.heads_shot_rate = heads_shot_rate;
    this.overview_battle_detail = overview_battle_detail;
    this.zone_id = zone_id;
    this.rating_rank_trend = rating_rank_trend;
    this.rating_trend = rating_trend;
    this.chicken_rate_trend = chicken_rate_trend;
    this.top10_rate_trend = top10_rate_trend;
    this.kd_trend = kd_trend;
    this.per_kills_trend = per_kills_trend;
    this.per_damage_trend = per_damage_trend;
    this.heads_shot_rate_trend = heads_shot_rate_trend;
  }

  /**
   * The only path a Builder uses to create a message. It copies the builder's current values, so
   * later changes to the builder do not alter this instance.
   */
  private OverviewBattleByMatchType(Builder builder)
  {
    // Argument order must match the public constructor's parameter order exactly. Because all
    // twenty integer parameters share the type Integer, swapping two of them still compiles but
    // stores values under the wrong tags.
    this(builder.match_type, builder.rating, builder.rating_rank, builder.kills, builder.chicken_num, builder.chicken_rate, builder.top10s, builder.top10s_rate, builder.total_num, builder.kd, builder.per_kills, builder.per_damage, builder.heads_shot_rate, builder.overview_battle_detail, builder.zone_id, builder.rating_rank_trend, builder.rating_trend, builder.chicken_rate_trend, builder.top10_rate_trend, builder.kd_trend, builder.per_kills_trend, builder.per_damage_trend, builder.heads_shot_rate_trend);
    // Hands the builder to the Message base class after every field is set, so the base class can
    // pick up whatever builder state it keeps.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    // The class is final, so this instanceof test accepts only this exact type.
    if (!(other instanceof OverviewBattleByMatchType))
      return false;
    OverviewBattleByMatchType type = (OverviewBattleByMatchType)other;
    // Compares all twenty-three fields through the base class helper, which counts two nulls as
    // equal. A null field therefore differs from one explicitly set to 0, even though both read as
    // zero once the default is applied.
    return (equals(this.match_type, type.match_type)) && (equals(this.rating, type.rating)) && (equals(this.rating_rank, type.rating_rank)) && (equals(this.kills, type.kills)) && (equals(this.chicken_num, type.chicken_num)) && (equals(this.chicken_rate, type.chicken_rate)) && (equals(this.top10s, type.top10s)) && (equals(this.top10s_rate, type.top10s_rate)) && (equals(this.total_num, type.total_num)) && (equals(this.kd, type.kd)) && (equals(this.per_kills, type.per_kills)) && (equals(this.per_damage, type.per_damage)) && (equals(this.heads_shot_rate, type.heads_shot_rate)) && (equals(this.overview_battle_detail, type.overview_battle_detail)) && (equals(this.zone_id, type.zone_id)) && (equals(this.rating_rank_trend, type.rating_rank_trend)) && (equals(this.rating_trend, type.rating_trend)) && (equals(this.chicken_rate_trend, type.chicken_rate_trend)) && (equals(this.top10_rate_trend, type.top10_rate_trend)) && (equals(this.kd_trend, type.kd_trend)) && (equals(this.per_kills_trend, type.per_kills_trend)) && (equals(this.per_damage_trend, type.per_damage_trend)) && (equals(this.heads_shot_rate_trend, type.heads_shot_rate_trend));
  }

  public int hashCode()
  {
    // The inherited hashCode field caches the result, and 0 marks it as not yet computed. A
    // message whose real hash is 0 (for example, every field null) is recomputed on each call,
    // which is harmless.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each field is folded in tag order as result * 37 + field hash, with null counting as 0 and
      // int overflow simply wrapping. If only heads_shot_rate_trend = 7 is set, the result is 7.
      // If only per_damage_trend = 7 is set, it is multiplied by 37 once more, giving 259.
      result = this.match_type != null ? this.match_type.hashCode() : 0;
      result = result * 37 + (this.rating != null ? this.rating.hashCode() : 0);
      result = result * 37 + (this.rating_rank != null ? this.rating_rank.hashCode() : 0);
      result = result * 37 + (this.kills != null ? this.kills.hashCode() : 0);
      result = result * 37 + (this.chicken_num != null ? this.chicken_num.hashCode() : 0);
      result = result * 37 + (this.chicken_rate != null ? this.chicken_rate.hashCode() : 0);
      result = result * 37 + (this.top10s != null ? this.top10s.hashCode() : 0);
      result = result * 37 + (this.top10s_rate != null ? this.top10s_rate.hashCode() : 0);
      result = result * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
      result = result * 37 + (this.kd != null ? this.kd.hashCode() : 0);
      result = result * 37 + (this.per_kills != null ? this.per_kills.hashCode() : 0);
      result = result * 37 + (this.per_damage != null ? this.per_damage.hashCode() : 0);
      result = result * 37 + (this.heads_shot_rate != null ? this.heads_shot_rate.hashCode() : 0);
      result = result * 37 + (this.overview_battle_detail != null ? this.overview_battle_detail.hashCode() : 0);
      result = result * 37 + (this.zone_id != null ? this.zone_id.hashCode() : 0);
      result = result * 37 + (this.rating_rank_trend != null ? this.rating_rank_trend.hashCode() : 0);
      result = result * 37 + (this.rating_trend != null ? this.rating_trend.hashCode() : 0);
      result = result * 37 + (this.chicken_rate_trend != null ? this.chicken_rate_trend.hashCode() : 0);
      result = result * 37 + (this.top10_rate_trend != null ? this.top10_rate_trend.hashCode() : 0);
      result = result * 37 + (this.kd_trend != null ? this.kd_trend.hashCode() : 0);
      result = result * 37 + (this.per_kills_trend != null ? this.per_kills_trend.hashCode() : 0);
      result = result * 37 + (this.per_damage_trend != null ? this.per_damage_trend.hashCode() : 0);
      result = result * 37 + (this.heads_shot_rate_trend != null ? this.heads_shot_rate_trend.hashCode() : 0);
      // Caching is sound because every field is final. Computing the hash twice from separate
      // threads yields the same value, so the unsynchronized write does no harm.
      this.hashCode = result;
    }
    return result;
  }

  /**
   * A mutable staging area whose public fields mirror the message, with one chaining setter per
   * field. It is not synchronized, so fill it from one thread before calling build.
   */
  public static final class Builder extends Message.Builder<OverviewBattleByMatchType>
  {
    public Integer chicken_rate_trend;
    public MatchTypeInfo match_type;
    public ZoneIdInfo zone_id;
    public Integer per_kills_trend;
    public Integer total_num;
    public Integer kills;
    public Integer kd;
    public Integer heads_shot_rate;
    public Integer chicken_rate;
    public Integer kd_trend;
    public Integer per_damage_trend;
    public Integer top10s;
    public Integer per_kills;
    public Integer rating;
    public Integer chicken_num;
    public Integer rating_trend;
    public Integer rating_rank;
    public Integer heads_shot_rate_trend;
    public Integer per_damage;
    public Integer top10_rate_trend;
    public OverviewBattleDetail overview_battle_detail;
    public Integer top10s_rate;
    public Integer rating_rank_trend;

    public Builder()
    {
    }

    /**
     * Starts from an existing message. Passing null yields an empty builder, the same as the
     * no-argument constructor.
     */
    public Builder(OverviewBattleByMatchType type)
    {
      // The super call must come first, so the null check can only follow it. The base builder
      // receives the message and handles any state it keeps beyond these fields.
      super(type);
      if (type == null)
        return;
      // Copies references only. Nested messages such as match_type, overview_battle_detail and
      // zone_id are shared with the source, not cloned.
      this.match_type = type.match_type;
      this.rating = type.rating;
      this.rating_rank = type.rating_rank;
      this.kills = type.kills;
      this.chicken_num = type.chicken_num;
      this.chicken_rate = type.chicken_rate;
      this.top10s = type.top10s;
      this.top10s_rate = type.top10s_rate;
      this.total_num = type.total_num;
      this.kd = type.kd;
      this.per_kills = type.per_kills;
      this.per_damage = type.per_damage;
      this.heads_shot_rate = type.heads_shot_rate;
      this.overview_battle_detail = type.overview_battle_detail;
      this.zone_id = type.zone_id;
      this.rating_rank_trend = type.rating_rank_trend;
      this.rating_trend = type.rating_trend;
      this.chicken_rate_trend = type.chicken_rate_trend;
      this.top10_rate_trend = type.top10_rate_trend;
      this.kd_trend = type.kd_trend;
      this.per_kills_trend = type.per_kills_trend;
      this.per_damage_trend = type.per_damage_trend;
      this.heads_shot_rate_trend = type.heads_shot_rate_trend;
    }

    /**
     * No field is marked required, so build makes no check and accepts any mix of null and set
     * fields. Each call creates a new message, and the builder can be reused afterward.
     */
    public OverviewBattleByMatchType build()
    {
      return new OverviewBattleByMatchType(this);
    }

    /**
     * Each setter stores its argument, which may be null to clear the field, and returns this so
     * calls can be chained, as in new Builder().kills(3).kd(2).build().
     */
    public Builder chicken_num(Integer chicken_num)
    {
      this.chicken_num = chicken_num;
      return this;
    }

    public Builder chicken_rate(Integer chicken_rate)
    {
      this.chicken_rate = chicken_rate;
      return this;
    }

    public Builder chicken_rate_trend(Integer chicken_rate_trend)
    {
      this.chicken_rate_trend = chicken_rate_trend;
      return this;
    }

    public Builder heads_shot_rate(Integer heads_shot_rate)
    {
      this.heads_shot_rate = heads_shot_rate;
      return this;
    }

    public Builder heads_shot_rate_trend(Integer heads_shot_rate_trend)
    {
      this.heads_shot_rate_trend = heads_shot_rate_trend;
      return this;
    }

    public Builder kd(Integer kd)
    {
      this.kd = kd;
      return this;
    }

    public Builder kd_trend(Integer kd_trend)
    {
      this.kd_trend = kd_trend;
      return this;
    }

    public Builder kills(Integer kills)
    {
      this.kills = kills;
      return this;
    }

    /**
     * Takes the nested message as a reference. A later build shares this same object rather than a
     * copy.
     */
    public Builder match_type(MatchTypeInfo match_type)
    {
      this.match_type = match_type;
      return this;
    }

    /**
     * Like match_type, this stores the given object directly, so the built message points at the
     * same OverviewBattleDetail instance.
     */
    public Builder overview_battle_detail(OverviewBattleDetail overview_battle_detail)
    {
      this.overview_battle_detail = overview_battle_detail;
      return this;
    }

    public Builder per_damage(Integer per_damage)
    {
      this.per_damage = per_damage;
      return this;
    }

    public Builder per_damage_trend(Integer per_damage_trend)
    {
      this.per_damage_trend = per_damage_trend;
      return this;
    }

    public Builder per_kills(Integer per_kills)
    {
      this.per_kills = per_kills;
      return this;
    }

    public Builder per_kills_trend(Integer per_kills_trend)
    {
      this.per_kills_trend = per_kills_trend;
      return this;
    }

    /**
     * Any int is accepted here. A negative value is still written as a uint32, so it reads back as
     * the same negative int in Java but appears as a large unsigned value to non-Java readers.
     */
    public Builder rating(Integer rating)
    {
      this.rating = rating;
      return this;
    }

    public Builder rating_rank(Integer rating_rank)
    {
      this.rating_rank = rating_rank;
      return this;
    }

    public Builder rating_rank_trend(Integer rating_rank_trend)
    {
      this.rating_rank_trend = rating_rank_trend;
      return this;
    }

    public Builder rating_trend(Integer rating_trend)
    {
      this.rating_trend = rating_trend;
      return this;
    }

    public Builder top10_rate_trend(Integer top10_rate_trend)
    {
      this.top10_rate_trend = top10_rate_trend;
      return this;
    }

    public Builder top10s(Integer top10s)
    {
      this.top10s = top10s;
      return this;
    }

    public Builder top10s_rate(Integer top10s_rate)
    {
      this.top10s_rate = top10s_rate;
      return this;
    }

    public Builder total_num(Integer total_num)
    {
      this.total_num = total_num;
      return this;
    }

    /**
     * This is the last setter, for tag 15. As with the other nested-message setters, it stores the
     * reference without copying it.
     */
    public Builder zone_id(ZoneIdInfo zone_id)
    {
      this.zone_id = zone_id;
      return this;
    }
  }
}
