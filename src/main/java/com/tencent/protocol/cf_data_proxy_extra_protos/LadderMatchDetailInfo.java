/*
 * Immutable Wire message with eleven fields. Tags 1 to 5 (current_rank, current_rank_icon,
 * current_rank_name, current_sub_rank, score) are REQUIRED, and tags 6 to 11 are optional. Builder
 * collects the values, build() enforces the five required ones, and the private constructor moves
 * everything into final fields along with the builder's unknown fields. equals and hashCode walk
 * all eleven fields in tag order, so a field added later must be added to the constructors,
 * equals, hashCode and both Builder constructors together.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LadderMatchDetailInfo extends Message
{
    /**
     * These defaults cover all eleven fields, but no constructor applies them, so reading an unset
     * field yields null rather than 0 or an empty value.
     */
    public static final String DEFAULT_STR_WEEK_SEQ = "";
    public static final Integer DEFAULT_CURRENT_RANK = Integer.valueOf(0);
    public static final Integer DEFAULT_CURRENT_RANK_ICON = Integer.valueOf(0);
    public static final ByteString DEFAULT_CURRENT_RANK_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_CURRENT_SUB_RANK = Integer.valueOf(0);
    public static final Integer DEFAULT_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_NEXT_RANK_MINUM_SCORE = Integer.valueOf(0);
    public static final ByteString DEFAULT_NEXT_RANK_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_NEXT_SUB_RANK = Integer.valueOf(0);
    public static final Integer DEFAULT_CURR_RANK_MINUM_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_WEEK_SEQ = Integer.valueOf(0);

    /**
     * A UINT32 value is held in a signed Integer, so a wire value above 2147483647 appears
     * negative; for example, 4294967295 reads as -1.
     */
    @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer current_rank;

    @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer current_rank_icon;

    /**
     * BYTES keeps the name as raw bytes with no charset applied, so it must be decoded explicitly
     * where text is needed.
     */
    @ProtoField(tag=3, type=Datatype.BYTES, label=Label.REQUIRED)
    public final ByteString current_rank_name;

    @ProtoField(tag=4, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer current_sub_rank;

    @ProtoField(tag=5, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer score;

    /**
     * From this tag on, fields are optional: build() accepts them as null, and the encoder leaves
     * a null field out of the output.
     */
    @ProtoField(tag=6, type=Datatype.UINT32)
    public final Integer next_rank_minum_score;

    @ProtoField(tag=7, type=Datatype.BYTES)
    public final ByteString next_rank_name;

    @ProtoField(tag=8, type=Datatype.UINT32)
    public final Integer next_sub_rank;

    @ProtoField(tag=9, type=Datatype.UINT32)
    public final Integer curr_rank_minum_score;

    /**
     * Unlike the UINT32 fields, INT32 is signed, and protobuf encodes a negative value as a
     * ten-byte varint.
     */
    @ProtoField(tag=10, type=Datatype.INT32)
    public final Integer week_seq;

    /**
     * This field is independent of week_seq: nothing here keeps the two in step, and equals
     * compares both separately.
     */
    @ProtoField(tag=11, type=Datatype.STRING)
    public final String str_week_seq;

    /**
     * Assigns the arguments in tag order without any checks, so unlike build() it accepts null
     * required fields.
     */
    public LadderMatchDetailInfo(Integer current_rank, Integer current_rank_icon, ByteString current_rank_name, Integer current_sub_rank, Integer score, Integer next_rank_minum_score, ByteString next_rank_name, Integer next_sub_rank, Integer curr_rank_minum_score, Integer week_seq, String str_week_seq)
    {
        this.current_rank = current_rank;
        this.current_rank_icon = current_rank_icon;
        this.current_rank_name = current_rank_name;
        this.current_sub_rank = current_sub_rank;
        this.score = score;
        this.next_rank_minum_score = next_rank_minum_score;
        this.next_rank_name = next_rank_name;
        this.next_sub_rank = next_sub_rank;
        this.curr_rank_minum_score = curr_rank_minum_score;
        this.week_seq = week_seq;
        this.str_week_seq = str_week_seq;
    }

    private LadderMatchDetailInfo(Builder builder)
    {
        // Passes the builder's fields by position, so the order must match the public constructor
        // exactly. Many adjacent parameters are Integer, so a swapped pair would still compile and
        // silently mislabel data.
        this(builder.current_rank, builder.current_rank_icon, builder.current_rank_name, builder.current_sub_rank, builder.score, builder.next_rank_minum_score, builder.next_rank_name, builder.next_sub_rank, builder.curr_rank_minum_score, builder.week_seq, builder.str_week_seq);
        // Copies the builder's unknown fields into the message so they survive a rebuild.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LadderMatchDetailInfo)) {
            return false;
        }
        LadderMatchDetailInfo o = (LadderMatchDetailInfo)other;
        // Compares field by field with the null-safe Message.equals(Object, Object) and stops at
        // the first mismatch. Unknown fields take no part in the comparison.
        return (equals(this.current_rank, o.current_rank)) && (equals(this.current_rank_icon, o.current_rank_icon)) && (equals(this.current_rank_name, o.current_rank_name)) && (equals(this.current_sub_rank, o.current_sub_rank)) && (equals(this.score, o.score)) && (equals(this.next_rank_minum_score, o.next_rank_minum_score)) && (equals(this.next_rank_name, o.next_rank_name)) && (equals(this.next_sub_rank, o.next_sub_rank)) && (equals(this.curr_rank_minum_score, o.curr_rank_minum_score)) && (equals(this.week_seq, o.week_seq)) && (equals(this.str_week_seq, o.str_week_seq));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
        // example, current_rank 2 followed by current_rank_icon 1 gives 2*37+1 = 75. Over eleven
        // fields the int wraps around on overflow without error.
        if (result == 0) {
            result = this.current_rank != null ? this.current_rank.hashCode() : 0;
            result = result * 37 + (this.current_rank_icon != null ? this.current_rank_icon.hashCode() : 0);
            result = result * 37 + (this.current_rank_name != null ? this.current_rank_name.hashCode() : 0);
            result = result * 37 + (this.current_sub_rank != null ? this.current_sub_rank.hashCode() : 0);
            result = result * 37 + (this.score != null ? this.score.hashCode() : 0);
            result = result * 37 + (this.next_rank_minum_score != null ? this.next_rank_minum_score.hashCode() : 0);
            result = result * 37 + (this.next_rank_name != null ? this.next_rank_name.hashCode() : 0);
            result = result * 37 + (this.next_sub_rank != null ? this.next_sub_rank.hashCode() : 0);
            result = result * 37 + (this.curr_rank_minum_score != null ? this.curr_rank_minum_score.hashCode() : 0);
            result = result * 37 + (this.week_seq != null ? this.week_seq.hashCode() : 0);
            result = result * 37 + (this.str_week_seq != null ? this.str_week_seq.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LadderMatchDetailInfo>
    {
        public Integer current_rank;
        public Integer current_rank_icon;
        public ByteString current_rank_name;
        public Integer current_sub_rank;
        public Integer score;
        public Integer next_rank_minum_score;
        public ByteString next_rank_name;
        public Integer next_sub_rank;
        public Integer curr_rank_minum_score;
        public Integer week_seq;
        public String str_week_seq;

        public Builder()
        {
        }

        /**
         * Seeds a builder from an existing message so that single fields can be changed before
         * rebuilding. A null message leaves every field null.
         */
        public Builder(LadderMatchDetailInfo message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.current_rank = message.current_rank;
            this.current_rank_icon = message.current_rank_icon;
            this.current_rank_name = message.current_rank_name;
            this.current_sub_rank = message.current_sub_rank;
            this.score = message.score;
            this.next_rank_minum_score = message.next_rank_minum_score;
            this.next_rank_name = message.next_rank_name;
            this.next_sub_rank = message.next_sub_rank;
            this.curr_rank_minum_score = message.curr_rank_minum_score;
            this.week_seq = message.week_seq;
            this.str_week_seq = message.str_week_seq;
        }

        public Builder current_rank(Integer current_rank)
        {
            this.current_rank = current_rank;
            return this;
        }

        public Builder current_rank_icon(Integer current_rank_icon)
        {
            this.current_rank_icon = current_rank_icon;
            return this;
        }

        public Builder current_rank_name(ByteString current_rank_name)
        {
            this.current_rank_name = current_rank_name;
            return this;
        }

        public Builder current_sub_rank(Integer current_sub_rank)
        {
            this.current_sub_rank = current_sub_rank;
            return this;
        }

        public Builder score(Integer score)
        {
            this.score = score;
            return this;
        }

        public Builder next_rank_minum_score(Integer next_rank_minum_score)
        {
            this.next_rank_minum_score = next_rank_minum_score;
            return this;
        }

        public Builder next_rank_name(ByteString next_rank_name)
        {
            this.next_rank_name = next_rank_name;
            return this;
        }

        public Builder next_sub_rank(Integer next_sub_rank)
        {
            this.next_sub_rank = next_sub_rank;
            return this;
        }

        public Builder curr_rank_minum_score(Integer curr_rank_minum_score)
        {
            this.curr_rank_minum_score = curr_rank_minum_score;
            return this;
        }

        public Builder week_seq(Integer week_seq)
        {
            this.week_seq = week_seq;
            return this;
        }

        public Builder str_week_seq(String str_week_seq)
        {
            this.str_week_seq = str_week_seq;
            return this;
        }

        public LadderMatchDetailInfo build()
        {
            // Throws while any of the five REQUIRED fields (tags 1 to 5) is null. The optional
            // ones may stay unset.
            checkRequiredFields();
            return new LadderMatchDetailInfo(this);
        }
    }
}
