/*
 * Immutable Wire protobuf reply that holds a required uint32 result, a repeated list of CardInfo
 * entries and an optional uint32 total_num. CardInfo is a nested message that pairs an optional
 * CardSettings message with an optional uint32 card_num, and each message type has its own
 * Builder. The outer build checks the required result, whereas CardInfo's build checks nothing,
 * since CardInfo has no required field. Both types compare and hash all of their fields and cache
 * the hash in the base class's field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserCardsListRes extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final List<CardInfo> DEFAULT_USER_CARDS_LIST = Collections.emptyList();
  public static final Integer DEFAULT_TOTAL_NUM = Integer.valueOf(0);

  /**
   * The unsigned result arrives as a Java Integer, so values above 2147483647 appear negative.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED, type=Message.Datatype.UINT32)
  public final Integer result;

  @ProtoField(tag=2, label=Message.Label.REPEATED, messageType = CardInfo.class)
  public final List<CardInfo> user_cards_list;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer total_num;

  public QueryUserCardsListRes(Integer result, List<CardInfo> list, Integer total_num)
  {
    this.result = result;
    // The card list is kept as a read-only copy. A null list is not replaced with
    // DEFAULT_USER_CARDS_LIST here.
    this.user_cards_list = immutableCopyOf(list);
    this.total_num = total_num;
  }

  private QueryUserCardsListRes(Builder builder)
  {
    this(builder.result, builder.user_cards_list, builder.total_num);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserCardsListRes))
      return false;
    QueryUserCardsListRes res = (QueryUserCardsListRes)o;
    return (equals(this.result, res.result)) && (equals(this.user_cards_list, res.user_cards_list)) && (equals(this.total_num, res.total_num));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.result != null ? this.result.hashCode() : 0;
      // A null card list adds 1, the same amount as an empty one, because an empty List hashes to
      // 1.
      hash = hash * 37 + (this.user_cards_list != null ? this.user_cards_list.hashCode() : 1);
      hash = hash * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  /**
   * This nested message type is independent of any outer instance, and CardSettings is held as a
   * sub-message at tag 1.
   */
  public static final class CardInfo extends Message
  {
    public static final Integer DEFAULT_CARD_NUM = Integer.valueOf(0);

    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer card_num;

    @ProtoField(tag=1)
    public final CardSettings card_setting;

    /**
     * Both values are stored as given, so either one can be null when the peer omitted it.
     */
    public CardInfo(CardSettings card_setting, Integer card_num)
    {
      this.card_setting = card_setting;
      this.card_num = card_num;
    }

    private CardInfo(Builder builder)
    {
      this(builder.card_setting, builder.card_num);
      setBuilder(builder);
    }

    public boolean equals(Object o)
    {
      if (o == this)
        return true;
      if (!(o instanceof CardInfo))
        return false;
      CardInfo info = (CardInfo)o;
      return (equals(this.card_setting, info.card_setting)) && (equals(this.card_num, info.card_num));
    }

    public int hashCode()
    {
      int hash = this.hashCode;
      if (hash == 0)
      {
        // Worked example: card_setting null and card_num 5 give 0*37+5 = 5, and that value is then
        // cached.
        hash = this.card_setting != null ? this.card_setting.hashCode() : 0;
        hash = hash * 37 + (this.card_num != null ? this.card_num.hashCode() : 0);
        this.hashCode = hash;
      }
      return hash;
    }

    public static final class Builder extends Message.Builder<QueryUserCardsListRes.CardInfo>
    {
      public Integer card_num;
      public CardSettings card_setting;

      public Builder()
      {
      }

      public Builder(QueryUserCardsListRes.CardInfo info)
      {
        super(info);
        if (info == null)
          return;
        this.card_setting = info.card_setting;
        this.card_num = info.card_num;
      }

      /**
       * There is no checkRequiredFields call here, because neither of CardInfo's fields is
       * labelled REQUIRED.
       */
      public QueryUserCardsListRes.CardInfo build()
      {
        return new QueryUserCardsListRes.CardInfo(this);
      }

      public Builder card_num(Integer card_num)
      {
        this.card_num = card_num;
        return this;
      }

      public Builder card_setting(CardSettings card_setting)
      {
        this.card_setting = card_setting;
        return this;
      }
    }
  }

  public static final class Builder extends Message.Builder<QueryUserCardsListRes>
  {
    public Integer result;
    public Integer total_num;
    public List<QueryUserCardsListRes.CardInfo> user_cards_list;

    public Builder()
    {
    }

    public Builder(QueryUserCardsListRes res)
    {
      super(res);
      if (res == null)
        return;
      this.result = res.result;
      // The builder receives its own mutable copy of the cards list, separate from the one inside
      // res.
      this.user_cards_list = QueryUserCardsListRes.copyOf(res.user_cards_list);
      this.total_num = res.total_num;
    }

    public QueryUserCardsListRes build()
    {
      checkRequiredFields();
      // This throws while result is null. An empty card list and a missing total_num are allowed.
      return new QueryUserCardsListRes(this);
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder total_num(Integer total_num)
    {
      this.total_num = total_num;
      return this;
    }

    public Builder user_cards_list(List<QueryUserCardsListRes.CardInfo> list)
    {
      // checkForNulls throws if any CardInfo in the list is null.
      this.user_cards_list = checkForNulls(list);
      return this;
    }
  }
}
