/*
 * Holds one record of twenty-one fields as an immutable Wire protobuf message; tags 1 to 16 are
 * marked REQUIRED and tags 17 to 21 are optional. A message comes either from the public
 * all-fields constructor or from Builder. Only the Builder path runs checkRequiredFields, before
 * it calls the private constructor, so only that path rejects missing required values. equals and
 * hashCode compare every field with nulls allowed, and hashCode caches its result in the inherited
 * hashCode field. Builder(RankInfoSubItem) copies an existing message so it can be changed and
 * rebuilt while the original stays as it was.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Extends Wire's Message, which supplies the hashCode cache field, the two-argument equals helper
 * used below and storage for unknown fields.
 */
public final class RankInfoSubItem extends Message
{
    /**
     * DEFAULT_ constants are the zero or empty values a reader should assume when a field is null;
     * nothing in this class applies them, so unset fields stay null.
     */
    public static final Integer DEFAULT_RANKTYPE = Integer.valueOf(0);
    public static final Long    DEFAULT_USN      = Long.valueOf(0L);

    /**
     * BYTES fields keep the raw encoded bytes as an okio ByteString; no charset is applied here,
     * so turning them into text is up to the caller.
     */
    public static final ByteString DEFAULT_MATCH_SEASON_NAME    = ByteString.EMPTY;
    public static final Integer    DEFAULT_ALL_MATCH_COUNT      = Integer.valueOf(0);
    public static final Integer    DEFAULT_MEDAL                = Integer.valueOf(0);
    public static final Integer    DEFAULT_RANK_NAME            = Integer.valueOf(0);
    public static final Integer    DEFAULT_RANK_SCORE_BEGIN     = Integer.valueOf(0);
    public static final Integer    DEFAULT_RANK_SCORE_END       = Integer.valueOf(0);
    public static final Integer    DEFAULT_RANK_SCORE           = Integer.valueOf(0);
    public static final Integer    DEFAULT_RANKVALUE            = Integer.valueOf(0);
    public static final Double     DEFAULT_RANK_OVER_PERCENT    = Double.valueOf(0.0D);
    public static final Integer    DEFAULT_WIN_COUNT            = Integer.valueOf(0);
    public static final Integer    DEFAULT_LOSE_COUNT           = Integer.valueOf(0);
    public static final Double     DEFAULT_WIN_PERCENT          = Double.valueOf(0.0D);
    public static final Double     DEFAULT_KD_VALUE             = Double.valueOf(0.0D);
    public static final Double     DEFAULT_HEADSHOT_PERCENT     = Double.valueOf(0.0D);
    public static final Integer    DEFAULT_KILL_COUNT           = Integer.valueOf(0);
    public static final Integer    DEFAULT_DEATH_COUNT          = Integer.valueOf(0);
    public static final Integer    DEFAULT_HEADSHOT             = Integer.valueOf(0);
    public static final Integer    DEFAULT_DRAW_COUNT           = Integer.valueOf(0);
    public static final ByteString DEFAULT_STR_RANK_NAME        = ByteString.EMPTY;

    /**
     * UINT32 values are held in a signed Integer, so a wire value of 2^31 or more reads back as a
     * negative number; treat such fields as unsigned when comparing or showing them.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer ranktype;

    /**
     * A UINT64 is held in a signed Long, so wire values above Long.MAX_VALUE read back as
     * negative.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long usn;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString match_season_name;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer all_match_count;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer medal;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer rank_name;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer rank_score_begin;

    @ProtoField(tag = 8, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer rank_score_end;

    @ProtoField(tag = 9, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer rank_score;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer rankvalue;

    /**
     * DOUBLE fields go through Double.equals in equals, so NaN matches NaN while 0.0 and -0.0
     * count as different.
     */
    @ProtoField(tag = 11, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double rank_over_percent;

    @ProtoField(tag = 12, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer win_count;

    @ProtoField(tag = 13, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer lose_count;

    @ProtoField(tag = 14, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double win_percent;

    @ProtoField(tag = 15, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double kd_value;

    @ProtoField(tag = 16, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double headshot_percent;

    /**
     * Tags 17 to 21 carry no REQUIRED label, so build() accepts them as null and the encoded
     * message simply leaves them out.
     */
    @ProtoField(tag = 17, type = Message.Datatype.UINT32)
    public final Integer kill_count;

    @ProtoField(tag = 18, type = Message.Datatype.UINT32)
    public final Integer death_count;

    @ProtoField(tag = 19, type = Message.Datatype.UINT32)
    public final Integer headshot;

    @ProtoField(tag = 20, type = Message.Datatype.UINT32)
    public final Integer draw_count;

    @ProtoField(tag = 21, type = Message.Datatype.BYTES)
    public final ByteString str_rank_name;

    /**
     * Assigns the arguments as given, with no null check, so a message made here can lack REQUIRED
     * values that build() would have rejected.
     */
    public RankInfoSubItem(Integer ranktype, Long usn, ByteString match_season_name, Integer all_match_count, Integer medal, Integer rank_name, Integer rank_score_begin, Integer rank_score_end, Integer rank_score, Integer rankvalue, Double rank_over_percent, Integer win_count, Integer lose_count, Double win_percent, Double kd_value, Double headshot_percent, Integer kill_count, Integer death_count, Integer headshot, Integer draw_count, ByteString str_rank_name)
    {
        this.ranktype = ranktype;
        this.usn = usn;
        this.match_season_name = match_season_name;
        this.all_match_count = all_match_count;
        this.medal = medal;
        this.rank_name = rank_name;
        this.rank_score_begin = rank_score_begin;
        this.rank_score_end = rank_score_end;
        this.rank_score = rank_score;
        this.rankvalue = rankvalue;
        this.rank_over_percent = rank_over_percent;
        this.win_count = win_count;
        this.lose_count = lose_count;
        this.win_percent = win_percent;
        this.kd_value = kd_value;
        this.headshot_percent = headshot_percent;
        this.kill_count = kill_count;
        this.death_count = death_count;
        this.headshot = headshot;
        this.draw_count = draw_count;
        this.str_rank_name = str_rank_name;
    }

    /**
     * Reached only from Builder.build(), after checkRequiredFields has passed.
     */
    private RankInfoSubItem(RankInfoSubItem.Builder builder)
    {
        this(builder.ranktype, builder.usn, builder.match_season_name, builder.all_match_count, builder.medal, builder.rank_name, builder.rank_score_begin, builder.rank_score_end, builder.rank_score, builder.rankvalue, builder.rank_over_percent, builder.win_count, builder.lose_count, builder.win_percent, builder.kd_value, builder.headshot_percent, builder.kill_count, builder.death_count, builder.headshot, builder.draw_count, builder.str_rank_name);
        // setBuilder carries over any unknown fields the builder collected, so they are kept when
        // this message is encoded again.
        setBuilder(builder);
    }

    /**
     * Equal only to another RankInfoSubItem whose twenty-one fields all match pair by pair, where
     * two nulls count as a match; null or any other type gives false.
     */
    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if ((other instanceof RankInfoSubItem))
        {
            RankInfoSubItem item = (RankInfoSubItem)other;
            // The && chain stops at the first field that differs. When a field is added, keep this
            // list in step with hashCode, the constructors and Builder(RankInfoSubItem).
            if (!((equals(this.ranktype, item.ranktype)) && (equals(this.usn, item.usn)) && (equals(this.match_season_name, item.match_season_name)) && (equals(this.all_match_count, item.all_match_count)) && (equals(this.medal, item.medal)) && (equals(this.rank_name, item.rank_name)) && (equals(this.rank_score_begin, item.rank_score_begin)) && (equals(this.rank_score_end, item.rank_score_end)) && (equals(this.rank_score, item.rank_score)) && (equals(this.rankvalue, item.rankvalue)) && (equals(this.rank_over_percent, item.rank_over_percent)) && (equals(this.win_count, item.win_count)) && (equals(this.lose_count, item.lose_count)) && (equals(this.win_percent, item.win_percent)) && (equals(this.kd_value, item.kd_value)) && (equals(this.headshot_percent, item.headshot_percent)) && (equals(this.kill_count, item.kill_count)) && (equals(this.death_count, item.death_count)) && (equals(this.headshot, item.headshot)) && (equals(this.draw_count, item.draw_count)) && (equals(this.str_rank_name, item.str_rank_name))))
                result = false;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public int hashCode()
    {
        // Zero means the hash has not been computed yet, so a message whose real hash is zero
        // recomputes it on every call and still returns the same value.
        int result = this.hashCode;
        if (result == 0)
        {
            // Each following step multiplies by 37 and adds the next field's hash, with null
            // counting as 0, in int arithmetic that wraps on overflow. For example, ranktype 1 and
            // usn 2 give 1 and then 1*37+2 = 39; with every other field null, that 39 is then
            // multiplied by 37 nineteen more times.
            result = this.ranktype != null ? this.ranktype.hashCode() : 0;
            result = result * 37 + (this.usn != null ? this.usn.hashCode() : 0);
            result = result * 37 + (this.match_season_name != null ? this.match_season_name.hashCode() : 0);
            result = result * 37 + (this.all_match_count != null ? this.all_match_count.hashCode() : 0);
            result = result * 37 + (this.medal != null ? this.medal.hashCode() : 0);
            result = result * 37 + (this.rank_name != null ? this.rank_name.hashCode() : 0);
            result = result * 37 + (this.rank_score_begin != null ? this.rank_score_begin.hashCode() : 0);
            result = result * 37 + (this.rank_score_end != null ? this.rank_score_end.hashCode() : 0);
            result = result * 37 + (this.rank_score != null ? this.rank_score.hashCode() : 0);
            result = result * 37 + (this.rankvalue != null ? this.rankvalue.hashCode() : 0);
            result = result * 37 + (this.rank_over_percent != null ? this.rank_over_percent.hashCode() : 0);
            result = result * 37 + (this.win_count != null ? this.win_count.hashCode() : 0);
            result = result * 37 + (this.lose_count != null ? this.lose_count.hashCode() : 0);
            result = result * 37 + (this.win_percent != null ? this.win_percent.hashCode() : 0);
            result = result * 37 + (this.kd_value != null ? this.kd_value.hashCode() : 0);
            result = result * 37 + (this.headshot_percent != null ? this.headshot_percent.hashCode() : 0);
            result = result * 37 + (this.kill_count != null ? this.kill_count.hashCode() : 0);
            result = result * 37 + (this.death_count != null ? this.death_count.hashCode() : 0);
            result = result * 37 + (this.headshot != null ? this.headshot.hashCode() : 0);
            result = result * 37 + (this.draw_count != null ? this.draw_count.hashCode() : 0);
            result = result * 37 + (this.str_rank_name != null ? this.str_rank_name.hashCode() : 0);
            // All fields are final, so the cached value stays valid for the whole life of the
            // message.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose setters return this so calls can be chained. build() leaves the
     * builder's fields in place, so building again after more changes yields a separate message.
     */
    public static final class Builder extends Message.Builder<RankInfoSubItem>
    {
        /**
         * Public fields that mirror the message's fields one to one. They may be assigned directly
         * instead of through the setters; build() checks them the same way.
         */
        public Integer ranktype;
        public Long usn;
        public ByteString match_season_name;
        public Integer all_match_count;
        public Integer medal;
        public Integer rank_name;
        public Integer rank_score_begin;
        public Integer rank_score_end;
        public Integer rank_score;
        public Integer rankvalue;
        public Double rank_over_percent;
        public Integer win_count;
        public Integer lose_count;
        public Double win_percent;
        public Double kd_value;
        public Double headshot_percent;
        public Integer kill_count;
        public Integer death_count;
        public Integer headshot;
        public Integer draw_count;
        public ByteString str_rank_name;

        /**
         * Setters for the optional tags 17 to 21; passing null clears the field, which build()
         * allows.
         */
        public RankInfoSubItem.Builder kill_count(Integer kill_count)
        {
            this.kill_count = kill_count;
            return this;
        }

        public RankInfoSubItem.Builder death_count(Integer death_count)
        {
            this.death_count = death_count;
            return this;
        }

        public RankInfoSubItem.Builder headshot(Integer headshot)
        {
            this.headshot = headshot;
            return this;
        }

        public RankInfoSubItem.Builder draw_count(Integer draw_count)
        {
            this.draw_count = draw_count;
            return this;
        }

        public RankInfoSubItem.Builder str_rank_name(ByteString str_rank_name)
        {
            this.str_rank_name = str_rank_name;
            return this;
        }

        public Builder()
        {
        }

        /**
         * A null source gives an empty builder. Otherwise super copies the message's unknown
         * fields and the lines below copy all twenty-one field references, so build() yields an
         * equal message until a setter changes something.
         */
        public Builder(RankInfoSubItem item)
        {
            super(item);
            if (item == null)
                return;
            this.ranktype = item.ranktype;
            this.usn = item.usn;
            this.match_season_name = item.match_season_name;
            this.all_match_count = item.all_match_count;
            this.medal = item.medal;
            this.rank_name = item.rank_name;
            this.rank_score_begin = item.rank_score_begin;
            this.rank_score_end = item.rank_score_end;
            this.rank_score = item.rank_score;
            this.rankvalue = item.rankvalue;
            this.rank_over_percent = item.rank_over_percent;
            this.win_count = item.win_count;
            this.lose_count = item.lose_count;
            this.win_percent = item.win_percent;
            this.kd_value = item.kd_value;
            this.headshot_percent = item.headshot_percent;
            this.kill_count = item.kill_count;
            this.death_count = item.death_count;
            this.headshot = item.headshot;
            this.draw_count = item.draw_count;
            this.str_rank_name = item.str_rank_name;
        }

        /**
         * Setters for the REQUIRED tags 1 to 16; leaving any of them null makes build() fail.
         */
        public Builder ranktype(Integer ranktype)
        {
            this.ranktype = ranktype;
            return this;
        }

        public Builder usn(Long usn)
        {
            this.usn = usn;
            return this;
        }

        public Builder match_season_name(ByteString match_season_name)
        {
            this.match_season_name = match_season_name;
            return this;
        }

        public Builder all_match_count(Integer all_match_count)
        {
            this.all_match_count = all_match_count;
            return this;
        }

        public Builder medal(Integer medal)
        {
            this.medal = medal;
            return this;
        }

        public Builder rank_name(Integer rank_name)
        {
            this.rank_name = rank_name;
            return this;
        }

        public Builder rank_score_begin(Integer rank_score_begin)
        {
            this.rank_score_begin = rank_score_begin;
            return this;
        }

        public Builder rank_score_end(Integer rank_score_end)
        {
            this.rank_score_end = rank_score_end;
            return this;
        }

        public Builder rank_score(Integer rank_score)
        {
            this.rank_score = rank_score;
            return this;
        }

        public Builder rankvalue(Integer rankvalue)
        {
            this.rankvalue = rankvalue;
            return this;
        }

        public Builder rank_over_percent(Double rank_over_percent)
        {
            this.rank_over_percent = rank_over_percent;
            return this;
        }

        public Builder win_count(Integer win_count)
        {
            this.win_count = win_count;
            return this;
        }

        public Builder lose_count(Integer lose_count)
        {
            this.lose_count = lose_count;
            return this;
        }

        public Builder win_percent(Double win_percent)
        {
            this.win_percent = win_percent;
            return this;
        }

        public Builder kd_value(Double kd_value)
        {
            this.kd_value = kd_value;
            return this;
        }

        public Builder headshot_percent(Double headshot_percent)
        {
            this.headshot_percent = headshot_percent;
            return this;
        }

        /**
         * checkRequiredFields throws IllegalStateException when any REQUIRED field is null, so an
         * incomplete builder never produces a message.
         */
        public RankInfoSubItem build()
        {
            checkRequiredFields();
            return new RankInfoSubItem(this);
        }
    }
}
