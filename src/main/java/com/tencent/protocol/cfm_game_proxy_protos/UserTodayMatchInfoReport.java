/*
 * Holds a match summary as a Wire protobuf message, made of four required scores and counts, two
 * optional counts and two repeated lists of nested messages. The Builder collects values through
 * chained setters and screens list elements for null as they are set. build checks the four
 * required fields, and the private constructor passes both lists through immutableCopyOf before
 * storing them. equals compares all eight fields, and hashCode folds them in declaration order,
 * caching the result in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserTodayMatchInfoReport extends Message {

  public static final Integer DEFAULT_COMPOSITE_SCORE = 0;
  public static final Integer DEFAULT_LADDER_MATCH_SCORE = 0;
  public static final Integer DEFAULT_GOLD_COIN = 0;
  public static final Integer DEFAULT_EXPERIENCE = 0;
  /**
   * Empty-list defaults for the repeated fields; like the other DEFAULT_ constants, the
   * constructors never assign them.
   */
  public static final List<CapacityCompare> DEFAULT_CAPACITY_COMPARE = Collections.emptyList();
  public static final Integer DEFAULT_EXCEED_FRIEND_NUM = 0;
  public static final List<TodayBestGunsInfo> DEFAULT_TODAY_BEST_GUN_LIST = Collections.emptyList();
  public static final Integer DEFAULT_STAR_NUM = 0;
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer composite_score;
  /**
   * This field is a signed INT32, unlike the UINT32 fields around it, so a negative score is
   * carried as it is.
   */
  @ProtoField(tag = 2, type = INT32, label = REQUIRED)
  public final Integer ladder_match_score;
  @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
  public final Integer gold_coin;
  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer experience;
  @ProtoField(tag = 5, label = REPEATED, messageType = CapacityCompare.class)
  public final List<CapacityCompare> capacity_compare;
  /**
   * Optional, so it may be null in a built message, and build does not check it; star_num below
   * behaves the same way.
   */
  @ProtoField(tag = 6, type = UINT32)
  public final Integer exceed_friend_num;
  @ProtoField(tag = 7, label = REPEATED, messageType = TodayBestGunsInfo.class)
  public final List<TodayBestGunsInfo> today_best_gun_list;
  @ProtoField(tag = 8, type = UINT32)
  public final Integer star_num;

  public UserTodayMatchInfoReport(Integer composite_score, Integer ladder_match_score, Integer gold_coin, Integer experience, List<CapacityCompare> capacity_compare, Integer exceed_friend_num, List<TodayBestGunsInfo> today_best_gun_list, Integer star_num) {
    this.composite_score = composite_score;
    this.ladder_match_score = ladder_match_score;
    this.gold_coin = gold_coin;
    this.experience = experience;
    // The two lists go through immutableCopyOf, while the scalar fields are stored exactly as
    // given.
    this.capacity_compare = immutableCopyOf(capacity_compare);
    this.exceed_friend_num = exceed_friend_num;
    this.today_best_gun_list = immutableCopyOf(today_best_gun_list);
    this.star_num = star_num;
  }

  private UserTodayMatchInfoReport(Builder builder) {
    this(builder.composite_score, builder.ladder_match_score, builder.gold_coin, builder.experience, builder.capacity_compare, builder.exceed_friend_num, builder.today_best_gun_list, builder.star_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof UserTodayMatchInfoReport))
      return false;
    UserTodayMatchInfoReport o = (UserTodayMatchInfoReport) obj;
    // Lists compare through Message.equals like the scalars, so element order and each nested
    // message's own equals decide the result.
    return equals(composite_score, o.composite_score)
      && equals(ladder_match_score, o.ladder_match_score)
      && equals(gold_coin, o.gold_coin)
      && equals(experience, o.experience)
      && equals(capacity_compare, o.capacity_compare)
      && equals(exceed_friend_num, o.exceed_friend_num)
      && equals(today_best_gun_list, o.today_best_gun_list)
      && equals(star_num, o.star_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = composite_score != null ? composite_score.hashCode() : 0;
      result = result * 37 + (ladder_match_score != null ? ladder_match_score.hashCode() : 0);
      result = result * 37 + (gold_coin != null ? gold_coin.hashCode() : 0);
      result = result * 37 + (experience != null ? experience.hashCode() : 0);
      // A null list adds 1 where a null scalar adds 0; this is the same value an empty list
      // contributes, since an empty List hashes to 1 by the List contract.
      result = result * 37 + (capacity_compare != null ? capacity_compare.hashCode() : 1);
      result = result * 37 + (exceed_friend_num != null ? exceed_friend_num.hashCode() : 0);
      result = result * 37 + (today_best_gun_list != null ? today_best_gun_list.hashCode() : 1);
      result = result * 37 + (star_num != null ? star_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserTodayMatchInfoReport> {

    public Integer composite_score;
    public Integer ladder_match_score;
    public Integer gold_coin;
    public Integer experience;
    public List<CapacityCompare> capacity_compare;
    public Integer exceed_friend_num;
    public List<TodayBestGunsInfo> today_best_gun_list;
    public Integer star_num;

    public Builder() {
    }

    /**
     * A null message returns early with every field unset, and otherwise the two lists go through
     * copyOf rather than being taken as they are.
     */
    public Builder(UserTodayMatchInfoReport message) {
      super(message);
      if (message == null) return;
      this.composite_score = message.composite_score;
      this.ladder_match_score = message.ladder_match_score;
      this.gold_coin = message.gold_coin;
      this.experience = message.experience;
      this.capacity_compare = copyOf(message.capacity_compare);
      this.exceed_friend_num = message.exceed_friend_num;
      this.today_best_gun_list = copyOf(message.today_best_gun_list);
      this.star_num = message.star_num;
    }

    public Builder composite_score(Integer composite_score) {
      this.composite_score = composite_score;
      return this;
    }

    public Builder ladder_match_score(Integer ladder_match_score) {
      this.ladder_match_score = ladder_match_score;
      return this;
    }

    public Builder gold_coin(Integer gold_coin) {
      this.gold_coin = gold_coin;
      return this;
    }

    public Builder experience(Integer experience) {
      this.experience = experience;
      return this;
    }

    public Builder capacity_compare(List<CapacityCompare> capacity_compare) {
      // checkForNulls screens the elements of the list for null as it is set, the same as
      // today_best_gun_list below.
      this.capacity_compare = checkForNulls(capacity_compare);
      return this;
    }

    public Builder exceed_friend_num(Integer exceed_friend_num) {
      this.exceed_friend_num = exceed_friend_num;
      return this;
    }

    public Builder today_best_gun_list(List<TodayBestGunsInfo> today_best_gun_list) {
      this.today_best_gun_list = checkForNulls(today_best_gun_list);
      return this;
    }

    public Builder star_num(Integer star_num) {
      this.star_num = star_num;
      return this;
    }

    @Override
    public UserTodayMatchInfoReport build() {
      // Only composite_score, ladder_match_score, gold_coin and experience are REQUIRED, so unset
      // lists and optional counts still pass this check.
      checkRequiredFields();
      return new UserTodayMatchInfoReport(this);
    }
  }
}
