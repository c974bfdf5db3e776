/*
 * Defines a wire message that carries a list of bet records, each record a nested message of seven
 * optional numeric fields. Callers either pass values straight to the public constructors or fill
 * a Builder through its chained setters and call build(), which hands the builder to a private
 * constructor that forwards its fields. Both message classes keep their fields final, and each
 * caches its hash in the inherited hashCode field, recomputing it while that field is still 0.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetUserBetHistoryRsp extends Message {
  /**
   * Default for the repeated bet_history field, an immutable empty list.
   */
  public static final List<BetInfo> DEFAULT_BET_HISTORY = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = BetInfo.class)
  public final List<BetInfo> bet_history;

  public GetUserBetHistoryRsp(List<BetInfo> bet_history) {
    this.bet_history = immutableCopyOf(bet_history);
  }

  private GetUserBetHistoryRsp(Builder builder) {
    this(builder.bet_history);
    setBuilder(builder);
  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof GetUserBetHistoryRsp))
      return false;
    return equals(this.bet_history, ((GetUserBetHistoryRsp)obj).bet_history);
  }

  public int hashCode() {
    int hashCode = this.hashCode;
    // A cached value of 0 means the hash has not been computed yet. An empty history hashes to 1
    // under the List contract, so in that case the result is cached after the first call.
    if (hashCode == 0) {
      hashCode = this.bet_history != null ? this.bet_history.hashCode() : 1;
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  /**
   * One bet record. It is a separate final class from GetUserBetRsp.BetInfo, which adds
   * has_settlement, so the instanceof test in equals keeps records of the two types from ever
   * comparing equal.
   */
  public static final class BetInfo extends Message {
    public static final Integer DEFAULT_EVENT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_TOPIC_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_SELECT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_BET_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_BET_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_PROFIT_SCORE = Integer.valueOf(0);
    public static final Double DEFAULT_ODDS = Double.valueOf(0.0D);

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
     * SINT32 uses zigzag encoding, so a negative profit stays short on the wire; the other integer
     * fields are UINT32, and values above Integer.MAX_VALUE read back negative in Java.
     */
    @ProtoField(tag = 6, type = Message.Datatype.SINT32)
    public final Integer profit_score;

    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double odds;

    public BetInfo(Integer event_id, Integer topic_id, Integer select_id, Integer bet_score, Integer bet_time, Integer profit_score, Double odds) {
      this.event_id = event_id;
      this.topic_id = topic_id;
      this.select_id = select_id;
      this.bet_score = bet_score;
      this.bet_time = bet_time;
      this.profit_score = profit_score;
      this.odds = odds;
    }

    private BetInfo(Builder builder) {
      this(builder.event_id, builder.topic_id, builder.select_id, builder.bet_score, builder.bet_time, builder.profit_score, builder.odds);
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
      // Compares the fields in declaration order, and && stops at the first mismatch.
      return (equals(this.event_id, o.event_id)) && (equals(this.topic_id, o.topic_id)) && (equals(this.select_id, o.select_id)) && (equals(this.bet_score, o.bet_score)) && (equals(this.bet_time, o.bet_time)) && (equals(this.profit_score, o.profit_score)) && (equals(this.odds, o.odds));
    }

    public int hashCode() {
      int hashCode = this.hashCode;
      // Folds each field as h*37 + field, using 0 for null. Example: with only profit_score = 3
      // set, h is 3, then 3*37 + 0 for odds = 111. If every field is null the result is 0, which
      // is never cached, so the fold repeats on each call.
      if (hashCode == 0) {
        hashCode = this.event_id != null ? this.event_id.hashCode() : 0;
        hashCode = hashCode * 37 + (this.topic_id != null ? this.topic_id.hashCode() : 0);
        hashCode = hashCode * 37 + (this.select_id != null ? this.select_id.hashCode() : 0);
        hashCode = hashCode * 37 + (this.bet_score != null ? this.bet_score.hashCode() : 0);
        hashCode = hashCode * 37 + (this.bet_time != null ? this.bet_time.hashCode() : 0);
        hashCode = hashCode * 37 + (this.profit_score != null ? this.profit_score.hashCode() : 0);
        hashCode = hashCode * 37 + (this.odds != null ? this.odds.hashCode() : 0);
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

      public Builder()
      {
      }

      /**
       * Seeds the builder from an existing record so that one field can be changed and a new
       * record built; a null message leaves all fields unset.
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

      /**
       * There are no REQUIRED fields here, so build() goes straight to the constructor without
       * calling checkRequiredFields.
       */
      public BetInfo build()
      {
        return new BetInfo(this);
      }
    }
  }

  public static final class Builder extends Message.Builder<GetUserBetHistoryRsp>
  {
    public List<BetInfo> bet_history;

    public Builder()
    {
    }

    /**
     * Starts from an existing response; a null message leaves bet_history unset.
     */
    public Builder(GetUserBetHistoryRsp message)
    {
      super(message);
      if (message == null)
        return;
      this.bet_history = copyOf(message.bet_history);
    }

    public Builder bet_history(List<BetInfo> bet_history)
    {
      this.bet_history = checkForNulls(bet_history);
      return this;
    }

    /**
     * As with BetInfo, nothing is required, so a builder in any state builds.
     */
    public GetUserBetHistoryRsp build()
    {
      return new GetUserBetHistoryRsp(this);
    }
  }
}
