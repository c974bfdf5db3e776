/*
 * Defines a wire response that summarises a user's betting: seven unsigned counters plus a
 * repeated list of bet records, each record a nested message of eight optional fields. Values
 * arrive either through the public constructors or through the chained Builder setters and
 * build(), which forward to the private constructor that takes a Builder. Tag numbers do not
 * follow declaration order, because daily_bet_task_time is tag 8 while bet_history is tag 7. Both
 * classes cache their hash in the inherited hashCode field and treat 0 as not yet computed.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetUserBetRsp extends Message {
  public static final Integer DEFAULT_SCORE = Integer.valueOf(0);
  public static final Integer DEFAULT_USED_SCORE = Integer.valueOf(0);
  public static final Integer DEFAULT_PROFIT_SCORE = Integer.valueOf(0);
  public static final Integer DEFAULT_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_WIN_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_ACTIVE_TASK_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_DAILY_BET_TASK_TIME = Integer.valueOf(0);
  /**
   * Default for the repeated bet_history field, an immutable empty list.
   */
  public static final List<BetInfo> DEFAULT_BET_HISTORY = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.UINT32)
  public final Integer score;

  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final Integer used_score;

  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final Integer profit_score;

  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final Integer num;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer win_num;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer active_task_time;

  /**
   * This field is declared before bet_history yet tagged 8. On the wire the tag, not the position
   * of the field, identifies the value, so a new field must take an unused tag such as 9.
   */
  @ProtoField(tag = 8, type = Message.Datatype.UINT32)
  public final Integer daily_bet_task_time;

  @ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = BetInfo.class)
  public final List<BetInfo> bet_history;

  /**
   * Parameters follow declaration order, so daily_bet_task_time comes seventh even though its tag
   * is 8. The neighbouring Integer parameters share one type, so passing them in the wrong order
   * still compiles and quietly swaps their values.
   */
  public GetUserBetRsp(Integer score, Integer used_score, Integer profit_score, Integer num, Integer win_num, Integer active_task_time, Integer daily_bet_task_time, List<BetInfo> bet_history) {
    this.score = score;
    this.used_score = used_score;
    this.profit_score = profit_score;
    this.num = num;
    this.win_num = win_num;
    this.active_task_time = active_task_time;
    this.daily_bet_task_time = daily_bet_task_time;
    this.bet_history = immutableCopyOf(bet_history);
  }

  private GetUserBetRsp(Builder builder) {
    // Forwards the builder fields in constructor order, then hands the builder to the Message
    // base.
    this(builder.score, builder.used_score, builder.profit_score, builder.num, builder.win_num, builder.active_task_time, builder.daily_bet_task_time, builder.bet_history);
    setBuilder(builder);
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof GetUserBetRsp)) {
      return false;
    }
    GetUserBetRsp o = (GetUserBetRsp)obj;
    // Checks the seven counters and then the history list, stopping at the first mismatch.
    return (equals(this.score, o.score)) && (equals(this.used_score, o.used_score)) && (equals(this.profit_score, o.profit_score)) && (equals(this.num, o.num)) && (equals(this.win_num, o.win_num)) && (equals(this.active_task_time, o.active_task_time)) && (equals(this.daily_bet_task_time, o.daily_bet_task_time)) && (equals(this.bet_history, o.bet_history));
  }

  public int hashCode() {
    int hashCode = this.hashCode;
    // Each step computes h*37 + field, using 0 for a null Integer. Example: with only
    // daily_bet_task_time = 4 and an empty history, h is 4, then 4*37 + 1 = 149. The list term
    // uses 1 for null, which is the same value an empty list gives under the List contract, so a
    // null history and an empty one hash alike.
    if (hashCode == 0) {
      hashCode = this.score != null ? this.score.hashCode() : 0;
      hashCode = hashCode * 37 + (this.used_score != null ? this.used_score.hashCode() : 0);
      hashCode = hashCode * 37 + (this.profit_score != null ? this.profit_score.hashCode() : 0);
      hashCode = hashCode * 37 + (this.num != null ? this.num.hashCode() : 0);
      hashCode = hashCode * 37 + (this.win_num != null ? this.win_num.hashCode() : 0);
      hashCode = hashCode * 37 + (this.active_task_time != null ? this.active_task_time.hashCode() : 0);
      hashCode = hashCode * 37 + (this.daily_bet_task_time != null ? this.daily_bet_task_time.hashCode() : 0);
      hashCode = hashCode * 37 + (this.bet_history != null ? this.bet_history.hashCode() : 1);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  /**
   * Bet record for this response. It has the same first seven tags as GetUserBetHistoryRsp.BetInfo
   * plus has_settlement at tag 8, but it is a distinct final class, so records of the two types
   * never compare equal.
   */
  public static final class BetInfo extends Message {
    public static final Integer DEFAULT_EVENT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_TOPIC_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_SELECT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_BET_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_BET_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_PROFIT_SCORE = Integer.valueOf(0);
    public static final Double DEFAULT_ODDS = Double.valueOf(0.0D);
    public static final Integer DEFAULT_HAS_SETTLEMENT = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer event_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer topic_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer select_id;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer bet_score;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer bet_time;

    /**
     * The only signed field here: SINT32 zigzag encoding keeps negative profits small when
     * encoded.
     */
    @ProtoField(tag = 6, type = Message.Datatype.SINT32)
    public final Integer profit_score;

    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double odds;

    /**
     * Carried as UINT32 rather than bool, so any unsigned value round-trips; the only value
     * defined in this code is the default 0.
     */
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer has_settlement;

    public BetInfo(Integer event_id, Integer topic_id, Integer select_id, Integer bet_score, Integer bet_time, Integer profit_score, Double odds, Integer has_settlement) {
      this.event_id = event_id;
      this.topic_id = topic_id;
      this.select_id = select_id;
      this.bet_score = bet_score;
      this.bet_time = bet_time;
      this.profit_score = profit_score;
      this.odds = odds;
      this.has_settlement = has_settlement;
    }

    private BetInfo(Builder builder) {
      this(builder.event_id, builder.topic_id, builder.select_id, builder.bet_score, builder.bet_time, builder.profit_score, builder.odds, builder.has_settlement);
      setBuilder(builder);
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof BetInfo)) {
        return false;
      }
      BetInfo o = (BetInfo)obj;
      // Compares field by field in declaration order, ending with has_settlement.
      return (equals(this.event_id, o.event_id)) && (equals(this.topic_id, o.topic_id)) && (equals(this.select_id, o.select_id)) && (equals(this.bet_score, o.bet_score)) && (equals(this.bet_time, o.bet_time)) && (equals(this.profit_score, o.profit_score)) && (equals(this.odds, o.odds)) && (equals(this.has_settlement, o.has_settlement));
    }

    public int hashCode() {
      int hashCode = this.hashCode;
      // Uses the same 37-multiplier fold over eight fields. Example: with only has_settlement = 1
      // set, the hash is 1. With only odds = 0.0 set, the hash is 0, because Double.hashCode of
      // 0.0 is 0, so that result stays uncached.
      if (hashCode == 0) {
        hashCode = this.event_id != null ? this.event_id.hashCode() : 0;
        hashCode = hashCode * 37 + (this.topic_id != null ? this.topic_id.hashCode() : 0);
        hashCode = hashCode * 37 + (this.select_id != null ? this.select_id.hashCode() : 0);
        hashCode = hashCode * 37 + (this.bet_score != null ? this.bet_score.hashCode() : 0);
        hashCode = hashCode * 37 + (this.bet_time != null ? this.bet_time.hashCode() : 0);
        hashCode = hashCode * 37 + (this.profit_score != null ? this.profit_score.hashCode() : 0);
        hashCode = hashCode * 37 + (this.odds != null ? this.odds.hashCode() : 0);
        hashCode = hashCode * 37 + (this.has_settlement != null ? this.has_settlement.hashCode() : 0);
        this.hashCode = hashCode;
      }
      return hashCode;
    }

    public static final class Builder extends Message.Builder<BetInfo>
    {
      public Integer event_id;
      public Integer topic_id;
      public Integer select_id;
      public Integer bet_score;
      public Integer bet_time;
      public Integer profit_score;
      public Double odds;
      public Integer has_settlement;

      public Builder()
      {
      }

      /**
       * Copies all eight fields so a record can be rebuilt with one change; a null message leaves
       * the builder empty.
       */
      public Builder(BetInfo message)
      {
        super(message);
        if (message == null)
          return;
        this.event_id = message.event_id;
        this.topic_id = message.topic_id;
        this.select_id = message.select_id;
        this.bet_score = message.bet_score;
        this.bet_time = message.bet_time;
        this.profit_score = message.profit_score;
        this.odds = message.odds;
        this.has_settlement = message.has_settlement;
      }

      public Builder event_id(Integer event_id)
      {
        this.event_id = event_id;
        return this;
      }

      public Builder topic_id(Integer topic_id)
      {
        this.topic_id = topic_id;
        return this;
      }

      public Builder select_id(Integer select_id)
      {
        this.select_id = select_id;
        return this;
      }

      public Builder bet_score(Integer bet_score)
      {
        this.bet_score = bet_score;
        return this;
      }

      public Builder bet_time(Integer bet_time)
      {
        this.bet_time = bet_time;
        return this;
      }

      public Builder profit_score(Integer profit_score)
      {
        this.profit_score = profit_score;
        return this;
      }

      public Builder odds(Double odds)
      {
        this.odds = odds;
        return this;
      }

      public Builder has_settlement(Integer has_settlement)
      {
        this.has_settlement = has_settlement;
        return this;
      }

      /**
       * There are no REQUIRED fields, so build() skips checkRequiredFields.
       */
      public BetInfo build()
      {
        return new BetInfo(this);
      }
    }
  }

  public static final class Builder extends Message.Builder<GetUserBetRsp>
  {
    public Integer score;
    public Integer used_score;
    public Integer profit_score;
    public Integer num;
    public Integer win_num;
    public Integer active_task_time;
    public Integer daily_bet_task_time;
    /**
     * The element type is this file's BetInfo, not GetUserBetHistoryRsp.BetInfo, and the two
     * cannot be used in place of each other.
     */
    public List<GetUserBetRsp.BetInfo> bet_history;

    public Builder()
    {
    }

    /**
     * Seeds every summary field and the history from an existing response; with null, all of them
     * stay unset.
     */
    public Builder(GetUserBetRsp message)
    {
      super(message);
      if (message == null)
        return;
      this.score = message.score;
      this.used_score = message.used_score;
      this.profit_score = message.profit_score;
      this.num = message.num;
      this.win_num = message.win_num;
      this.active_task_time = message.active_task_time;
      this.daily_bet_task_time = message.daily_bet_task_time;
      this.bet_history = copyOf(message.bet_history);
    }

    /**
     * Each setter returns the same builder so calls can be chained, for example new
     * Builder().score(10).num(3).build().
     */
    public Builder score(Integer score)
    {
      this.score = score;
      return this;
    }

    public Builder used_score(Integer used_score)
    {
      this.used_score = used_score;
      return this;
    }

    public Builder profit_score(Integer profit_score)
    {
      this.profit_score = profit_score;
      return this;
    }

    public Builder num(Integer num)
    {
      this.num = num;
      return this;
    }

    public Builder win_num(Integer win_num)
    {
      this.win_num = win_num;
      return this;
    }

    public Builder active_task_time(Integer active_task_time)
    {
      this.active_task_time = active_task_time;
      return this;
    }

    /**
     * This is the tag 8 field. Setting it by name here avoids the positional ordering of the
     * constructor.
     */
    public Builder daily_bet_task_time(Integer daily_bet_task_time)
    {
      this.daily_bet_task_time = daily_bet_task_time;
      return this;
    }

    public Builder bet_history(List<GetUserBetRsp.BetInfo> bet_history)
    {
      this.bet_history = checkForNulls(bet_history);
      return this;
    }

    /**
     * Builds without a required-field check, so any Integer field left unset stays null in the
     * message.
     */
    public GetUserBetRsp build()
    {
      return new GetUserBetRsp(this);
    }
  }
}
