/*
 * Carries eight optional values for one entry: a uuid and a nick as raw bytes, a numeric uin, the
 * numeric rank, medal, rank_name and match_count, and a double-valued win_count. No field is
 * REQUIRED, so Builder.build constructs the item without any required-field check and accepts any
 * mix of nulls. equals compares all eight fields. hashCode folds them in declaration order with
 * multiplier 37 and caches the result in the inherited field. The Builder can start from an
 * existing item, so a caller can change some fields and rebuild.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RankInfoItem extends Message {

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  public static final Integer DEFAULT_UIN = 0;
  /**
   * nick is typed BYTES, not STRING, so it stays as undecoded bytes, and the reader must pick a
   * charset to turn it into text.
   */
  public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
  public static final Integer DEFAULT_RANK = 0;
  public static final Integer DEFAULT_MEDAL = 0;
  /**
   * rank_name is a number, not text.
   */
  public static final Integer DEFAULT_RANK_NAME = 0;
  public static final Integer DEFAULT_MATCH_COUNT = 0;
  /**
   * win_count is the only double field; it is encoded as DOUBLE on the wire.
   */
  public static final Double DEFAULT_WIN_COUNT = 0D;

  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString uuid;

  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer uin;

  @ProtoField(tag = 3, type = Datatype.BYTES)
  public final ByteString nick;

  @ProtoField(tag = 4, type = Datatype.UINT32)
  public final Integer rank;

  @ProtoField(tag = 5, type = Datatype.UINT32)
  public final Integer medal;

  @ProtoField(tag = 6, type = Datatype.UINT32)
  public final Integer rank_name;

  @ProtoField(tag = 7, type = Datatype.UINT32)
  public final Integer match_count;

  @ProtoField(tag = 8, type = Datatype.DOUBLE)
  public final Double win_count;

  public RankInfoItem(ByteString uuid, Integer uin, ByteString nick, Integer rank, Integer medal, Integer rank_name, Integer match_count, Double win_count) {
    this.uuid = uuid;
    this.uin = uin;
    this.nick = nick;
    this.rank = rank;
    this.medal = medal;
    this.rank_name = rank_name;
    this.match_count = match_count;
    this.win_count = win_count;
  }

  /**
   * Runs the public constructor's assignments, then attaches builder state through setBuilder.
   */
  private RankInfoItem(Builder builder) {
    this(builder.uuid, builder.uin, builder.nick, builder.rank, builder.medal, builder.rank_name, builder.match_count, builder.win_count);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankInfoItem)) return false;
    RankInfoItem o = (RankInfoItem) other;
    // The Double comparison goes through equals, so two NaN win_count values count as equal, while
    // 0.0 and -0.0 do not.
    return equals(uuid, o.uuid)
        & equals(uin, o.uin)
        & equals(nick, o.nick)
        & equals(rank, o.rank)
        & equals(medal, o.medal)
        & equals(rank_name, o.rank_name)
        & equals(match_count, o.match_count)
        & equals(win_count, o.win_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. With uuid null, uin 2 and the rest null, the value goes 0, 2, 74 and is
      // then multiplied by 37 for each of the remaining null fields, wrapping on int overflow.
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + (uin != null ? uin.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (medal != null ? medal.hashCode() : 0);
      result = result * 37 + (rank_name != null ? rank_name.hashCode() : 0);
      result = result * 37 + (match_count != null ? match_count.hashCode() : 0);
      result = result * 37 + (win_count != null ? win_count.hashCode() : 0);
      // A zero result is not cached, so an item whose fields are all null recomputes its hash on
      // every call.
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RankInfoItem> {

    public ByteString uuid;
    public Integer uin;
    public ByteString nick;
    public Integer rank;
    public Integer medal;
    public Integer rank_name;
    public Integer match_count;
    public Double win_count;

    public Builder() {
    }

    /**
     * super copies the base class state before the null check; a null message yields an empty
     * builder.
     */
    public Builder(RankInfoItem message) {
      super(message);
      if (message == null) return;
      this.uuid = message.uuid;
      this.uin = message.uin;
      this.nick = message.nick;
      this.rank = message.rank;
      this.medal = message.medal;
      this.rank_name = message.rank_name;
      this.match_count = message.match_count;
      this.win_count = message.win_count;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder uin(Integer uin) {
      this.uin = uin;
      return this;
    }

    public Builder nick(ByteString nick) {
      this.nick = nick;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder medal(Integer medal) {
      this.medal = medal;
      return this;
    }

    public Builder rank_name(Integer rank_name) {
      this.rank_name = rank_name;
      return this;
    }

    public Builder match_count(Integer match_count) {
      this.match_count = match_count;
      return this;
    }

    public Builder win_count(Double win_count) {
      this.win_count = win_count;
      return this;
    }

    @Override
    public RankInfoItem build() {
      // There are no REQUIRED fields, so checkRequiredFields is not called and build never rejects
      // the builder.
      return new RankInfoItem(this);
    }
  }
}
