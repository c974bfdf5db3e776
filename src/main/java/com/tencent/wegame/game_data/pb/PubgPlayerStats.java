/*
 * Immutable protobuf message, built on the Wire library, holding one player's record: two uint32
 * numbers, a raw byte field and two nested messages under tags 1 to 5. Instances come from the
 * public constructor or from Builder, whose build passes its fields through the private
 * constructor. equals compares all five fields, and hashCode computes once and caches the result.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PubgPlayerStats extends Message {

  /**
   * Default values for unset fields. The constructor does not apply them, so an unset field stays
   * null.
   */
  public static final Integer DEFAULT_ZONE_ID = 0;
  public static final Integer DEFAULT_MATCH_TYPE = 0;
  public static final ByteString DEFAULT_DIVISION = ByteString.EMPTY;

  @ProtoField(
      tag = 1,
      type = Message.Datatype.UINT32
  )
  public final Integer zone_id;

  @ProtoField(
      tag = 2,
      type = Message.Datatype.UINT32
  )
  public final Integer match_type;

  @ProtoField(
      tag = 3,
      type = Message.Datatype.BYTES
  )
  public final ByteString division;

  @ProtoField(
      tag = 4
  )
  public final PubgRankItem rank_item;

  @ProtoField(
      tag = 5
  )
  public final PubgPlayerStatsItem stats_item;

  public PubgPlayerStats(Integer zone_id, Integer match_type, ByteString division, PubgRankItem rank_item, PubgPlayerStatsItem stats_item) {
    this.zone_id = zone_id;
    this.match_type = match_type;
    this.division = division;
    this.rank_item = rank_item;
    this.stats_item = stats_item;
  }

  /**
   * setBuilder passes the builder to the Message base class after the fields are copied.
   */
  private PubgPlayerStats(Builder builder) {
    this(builder.zone_id, builder.match_type, builder.division, builder.rank_item, builder.stats_item);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PubgPlayerStats)) return false;
    PubgPlayerStats o = (PubgPlayerStats) other;
    // Uses the base class's two-argument equals, which compares the values even when either side
    // may be null.
    return equals(zone_id, o.zone_id)
        && equals(match_type, o.match_type)
        && equals(division, o.division)
        && equals(rank_item, o.rank_item)
        && equals(stats_item, o.stats_item);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed. A message whose real hash is 0 is recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      // Each null field counts as 0. For example, zone_id=1 with the rest null gives 1, 37, 1369,
      // 50653 and finally 1874161.
      result = zone_id != null ? zone_id.hashCode() : 0;
      result = result * 37 + (match_type != null ? match_type.hashCode() : 0);
      result = result * 37 + (division != null ? division.hashCode() : 0);
      result = result * 37 + (rank_item != null ? rank_item.hashCode() : 0);
      result = result * 37 + (stats_item != null ? stats_item.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PubgPlayerStats> {

    public Integer zone_id;
    public Integer match_type;
    public ByteString division;
    public PubgRankItem rank_item;
    public PubgPlayerStatsItem stats_item;

    public Builder() {
    }

    /**
     * A null message leaves an empty builder. Otherwise the fields are copied by reference, so the
     * nested messages are shared.
     */
    public Builder(PubgPlayerStats message) {
      super(message);
      if (message == null) return;
      this.zone_id = message.zone_id;
      this.match_type = message.match_type;
      this.division = message.division;
      this.rank_item = message.rank_item;
      this.stats_item = message.stats_item;
    }

    public Builder zone_id(Integer zone_id) {
      this.zone_id = zone_id;
      return this;
    }

    public Builder match_type(Integer match_type) {
      this.match_type = match_type;
      return this;
    }

    public Builder division(ByteString division) {
      this.division = division;
      return this;
    }

    public Builder rank_item(PubgRankItem rank_item) {
      this.rank_item = rank_item;
      return this;
    }

    public Builder stats_item(PubgPlayerStatsItem stats_item) {
      this.stats_item = stats_item;
      return this;
    }

    @Override
    public PubgPlayerStats build() {
      // Does not check for null fields, so unset fields stay null in the built message.
      return new PubgPlayerStats(this);
    }
  }
}
