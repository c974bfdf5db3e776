/*
 * Defines an immutable Wire protocol message holding a title as raw bytes plus eleven optional
 * integer statistics. Every field is optional, so any subset may be null. The nested Builder's
 * build() passes its fields straight to the private constructor without a required-field check.
 * equals compares all twelve fields, and hashCode folds them into a value cached in the inherited
 * hashCode field, so both must be extended when a field is added.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HistoryClassifySummaryInfo
        extends Message {
    /**
     * ByteString.EMPTY and the zeros are declared defaults, but neither constructor applies them,
     * so unset fields stay null in the message.
     */
    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
    public static final Integer DEFAULT_ALIVE_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_K_D = Integer.valueOf(0);
    public static final Integer DEFAULT_COMPOSITE_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_HEAD_SHOOT_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_MATCH_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_PASS_THROUGH_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_PASS_THROUGH_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_TITLE_ICON_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_SEASON_SCORE = Integer.valueOf(0);
    public static final Integer DEFAULT_TOP10_NUM = Integer.valueOf(0);
    /**
     * The title is carried as raw bytes rather than a String, so no character decoding happens in
     * this class; turning it into text is left to the reader.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString title;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer alive_num;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer k_d;
    /**
     * composite_score is the only signed field (INT32), so negative values are valid here. The
     * UINT32 fields hold unsigned values in a signed Integer, so anything above 2147483647 reads
     * back as negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer composite_score;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer kill_num;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer head_shoot_rate;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer match_num;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer pass_through_num;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer pass_through_rate;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer title_icon_id;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer season_score;
    /**
     * top10_num uses tag 14, leaving 12 and 13 unused in this class. The wire format matches on
     * the tag, not on position, so the tag must not be renumbered.
     */
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer top10_num;

    /**
     * Stores each argument as given. null is accepted for any field and means the field is absent.
     */
    public HistoryClassifySummaryInfo(ByteString title, Integer alive_num, Integer k_d, Integer composite_score, Integer kill_num, Integer head_shoot_rate, Integer match_num, Integer pass_through_num, Integer pass_through_rate, Integer title_icon_id, Integer season_score, Integer top10_num) {
        this.title = title;
        this.alive_num = alive_num;
        this.k_d = k_d;
        this.composite_score = composite_score;
        this.kill_num = kill_num;
        this.head_shoot_rate = head_shoot_rate;
        this.match_num = match_num;
        this.pass_through_num = pass_through_num;
        this.pass_through_rate = pass_through_rate;
        this.title_icon_id = title_icon_id;
        this.season_score = season_score;
        this.top10_num = top10_num;
    }

    /**
     * setBuilder lets the base class carry over the builder's unknown fields, so they are kept
     * when the message is re-encoded.
     */
    private HistoryClassifySummaryInfo(Builder builder) {
        this(builder.title, builder.alive_num, builder.k_d, builder.composite_score, builder.kill_num, builder.head_shoot_rate, builder.match_num, builder.pass_through_num, builder.pass_through_rate, builder.title_icon_id, builder.season_score, builder.top10_num);
        setBuilder(builder);
    }

    /**
     * Equal when all twelve fields match pairwise through the inherited null-tolerant equals,
     * where two nulls match. top10_num is compared in the return only after the other eleven pass,
     * and evaluation stops at the first mismatch.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HistoryClassifySummaryInfo)) {
            return false;
        }
        other = (HistoryClassifySummaryInfo) other;
        if ((equals(this.title, ((HistoryClassifySummaryInfo) other).title)) && (equals(this.alive_num, ((HistoryClassifySummaryInfo) other).alive_num)) && (equals(this.k_d, ((HistoryClassifySummaryInfo) other).k_d)) && (equals(this.composite_score, ((HistoryClassifySummaryInfo) other).composite_score)) && (equals(this.kill_num, ((HistoryClassifySummaryInfo) other).kill_num)) && (equals(this.head_shoot_rate, ((HistoryClassifySummaryInfo) other).head_shoot_rate)) && (equals(this.match_num, ((HistoryClassifySummaryInfo) other).match_num)) && (equals(this.pass_through_num, ((HistoryClassifySummaryInfo) other).pass_through_num)) && (equals(this.pass_through_rate, ((HistoryClassifySummaryInfo) other).pass_through_rate)) && (equals(this.title_icon_id, ((HistoryClassifySummaryInfo) other).title_icon_id)) && (equals(this.season_score, ((HistoryClassifySummaryInfo) other).season_score))) {
            return equals(this.top10_num, ((HistoryClassifySummaryInfo) other).top10_num);
        }
        return false;
    }

    /**
     * Produces title*37^11 + alive_num*37^10 + ... + top10_num, where each term is the field's
     * hash or 0 when null, and int overflow wraps. Example: with only top10_num = 5 set, every
     * earlier partial sum is 0, so the result is 5. The title term uses ByteString's content hash,
     * so equal bytes hash equally.
     */
    public int hashCode() {
        int j = this.hashCode;
        int i = j;
        // A nonzero cached value is returned directly. A zero result, for example from an all-null
        // message, is recomputed on every call.
        if (j == 0) {
            ByteString titleValue = this.title;
            int top10Hash = 0;
            if (titleValue != null) {
                i = this.title.hashCode();
            } else {
                i = 0;
            }
            i *= 37;
            if (this.alive_num != null) {
                j = this.alive_num.hashCode();
            } else {
                j = 0;
            }
            i = (i + j) * 37;
            if (this.k_d != null) {
                j = this.k_d.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.composite_score != null) {
                i = this.composite_score.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.kill_num != null) {
                j = this.kill_num.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.head_shoot_rate != null) {
                i = this.head_shoot_rate.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.match_num != null) {
                j = this.match_num.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.pass_through_num != null) {
                i = this.pass_through_num.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.pass_through_rate != null) {
                j = this.pass_through_rate.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            if (this.title_icon_id != null) {
                i = this.title_icon_id.hashCode();
            } else {
                i = 0;
            }
            i = (i + j) * 37;
            if (this.season_score != null) {
                j = this.season_score.hashCode();
            } else {
                j = 0;
            }
            j = (j + i) * 37;
            // top10Hash starts at 0, so a null top10_num leaves the result equal to the folded
            // value of the other eleven fields.
            if (this.top10_num != null) {
                top10Hash = this.top10_num.hashCode();
            }
            this.hashCode = (top10Hash + j);
            // i becomes the return value, so both the cached path and the freshly computed path
            // leave through the same return statement.
            i = this.hashCode;
        }
        return i;
    }

    /**
     * A mutable staging object with public fields and chained setters that each return this.
     * Passing null to a setter clears that field.
     */
    public static final class Builder
            extends Message.Builder<HistoryClassifySummaryInfo> {
        public Integer alive_num;
        public Integer composite_score;
        public Integer head_shoot_rate;
        public Integer k_d;
        public Integer kill_num;
        public Integer match_num;
        public Integer pass_through_num;
        public Integer pass_through_rate;
        public Integer season_score;
        public ByteString title;
        public Integer title_icon_id;
        public Integer top10_num;

        public Builder() {
        }

        /**
         * Copies each field of an existing message so it can be changed and rebuilt. With a null
         * message the builder starts empty.
         */
        public Builder(HistoryClassifySummaryInfo message) {
            super(message);
            if (message != null) {
                this.title = message.title;
                this.alive_num = message.alive_num;
                this.k_d = message.k_d;
                this.composite_score = message.composite_score;
                this.kill_num = message.kill_num;
                this.head_shoot_rate = message.head_shoot_rate;
                this.match_num = message.match_num;
                this.pass_through_num = message.pass_through_num;
                this.pass_through_rate = message.pass_through_rate;
                this.title_icon_id = message.title_icon_id;
                this.season_score = message.season_score;
                this.top10_num = message.top10_num;
            }
        }

        /**
         * Setters may be called in any order; a later call to the same setter overwrites the
         * earlier value.
         */
        public Builder season_score(Integer season_score) {
            this.season_score = season_score;
            return this;
        }

        public Builder title(ByteString title) {
            this.title = title;
            return this;
        }

        public Builder title_icon_id(Integer title_icon_id) {
            this.title_icon_id = title_icon_id;
            return this;
        }

        public Builder top10_num(Integer top10_num) {
            this.top10_num = top10_num;
            return this;
        }

        public Builder alive_num(Integer alive_num) {
            this.alive_num = alive_num;
            return this;
        }

        public Builder composite_score(Integer composite_score) {
            this.composite_score = composite_score;
            return this;
        }

        public Builder head_shoot_rate(Integer head_shoot_rate) {
            this.head_shoot_rate = head_shoot_rate;
            return this;
        }

        public Builder k_d(Integer k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        public Builder match_num(Integer match_num) {
            this.match_num = match_num;
            return this;
        }

        public Builder pass_through_num(Integer pass_through_num) {
            this.pass_through_num = pass_through_num;
            return this;
        }

        public Builder pass_through_rate(Integer pass_through_rate) {
            this.pass_through_rate = pass_through_rate;
            return this;
        }

        /**
         * No checkRequiredFields call is made, because no field carries a REQUIRED label. An
         * untouched builder therefore builds a message with every field null, and the builder
         * keeps its values for further builds.
         */
        public HistoryClassifySummaryInfo build() {
            return new HistoryClassifySummaryInfo(this);
        }
    }
}
