/*
 * Holds five optional UINT32 counters as an immutable Wire message, made either through the
 * constructor or through Builder. Since no field is REQUIRED, build() skips checkRequiredFields,
 * and any mix of nulls, all null included, yields a message. equals compares the five fields with
 * nulls allowed, and hashCode folds them with a multiplier of 37 and caches the result.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RecentGameRecord extends Message
{
    /**
     * Zero defaults a reader should assume when a field is null; the class never fills them in
     * itself.
     */
    public static final Integer DEFAULT_KILL_CNT     = Integer.valueOf(0);
    public static final Integer DEFAULT_DEATH_CNT    = Integer.valueOf(0);
    public static final Integer DEFAULT_HEADSHOT_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_MVP_CNT      = Integer.valueOf(0);
    public static final Integer DEFAULT_RECORD_TIME  = Integer.valueOf(0);

    /**
     * Each UINT32 is held in a signed Integer, so wire values from 2^31 upward read back as
     * negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer kill_cnt;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer death_cnt;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer headshot_cnt;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer mvp_cnt;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer record_time;

    /**
     * Stores the arguments unchanged; a null argument means that field is absent from the encoded
     * message.
     */
    public RecentGameRecord(Integer kill_cnt, Integer death_cnt, Integer headshot_cnt, Integer mvp_cnt, Integer record_time)
    {
        this.kill_cnt = kill_cnt;
        this.death_cnt = death_cnt;
        this.headshot_cnt = headshot_cnt;
        this.mvp_cnt = mvp_cnt;
        this.record_time = record_time;
    }

    private RecentGameRecord(RecentGameRecord.Builder builder)
    {
        this(builder.kill_cnt, builder.death_cnt, builder.headshot_cnt, builder.mvp_cnt, builder.record_time);
        // setBuilder keeps any unknown fields the builder collected with the new message.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if ((other instanceof RecentGameRecord))
        {
            RecentGameRecord record = (RecentGameRecord)other;
            // All five fields must match, and a null matches only another null.
            if (!((equals(this.kill_cnt, record.kill_cnt)) && (equals(this.death_cnt, record.death_cnt)) && (equals(this.headshot_cnt, record.headshot_cnt)) && (equals(this.mvp_cnt, record.mvp_cnt)) && (equals(this.record_time, record.record_time))))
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
        // A cached 0 means the hash has not been computed yet, so an all-null record, whose hash
        // is 0, recomputes it on every call.
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: kill_cnt 1 with the rest null gives 1, 37, 1369, 50653 and 1874161 over the
            // five steps.
            result = this.kill_cnt != null ? this.kill_cnt.hashCode() : 0;
            result = result * 37 + (this.death_cnt != null ? this.death_cnt.hashCode() : 0);
            result = result * 37 + (this.headshot_cnt != null ? this.headshot_cnt.hashCode() : 0);
            result = result * 37 + (this.mvp_cnt != null ? this.mvp_cnt.hashCode() : 0);
            result = result * 37 + (this.record_time != null ? this.record_time.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RecentGameRecord>
    {
        public Integer kill_cnt;
        public Integer death_cnt;
        public Integer headshot_cnt;
        public Integer mvp_cnt;
        public Integer record_time;

        public Builder()
        {
        }

        /**
         * A null source gives an empty builder; otherwise the fields and the message's unknown
         * fields are copied so they can be edited.
         */
        public Builder(RecentGameRecord record)
        {
            super(record);
            if (record == null)
                return;
            this.kill_cnt = record.kill_cnt;
            this.death_cnt = record.death_cnt;
            this.headshot_cnt = record.headshot_cnt;
            this.mvp_cnt = record.mvp_cnt;
            this.record_time = record.record_time;
        }

        public Builder kill_cnt(Integer kill_cnt)
        {
            this.kill_cnt = kill_cnt;
            return this;
        }

        public Builder death_cnt(Integer death_cnt)
        {
            this.death_cnt = death_cnt;
            return this;
        }

        public Builder headshot_cnt(Integer headshot_cnt)
        {
            this.headshot_cnt = headshot_cnt;
            return this;
        }

        public Builder mvp_cnt(Integer mvp_cnt)
        {
            this.mvp_cnt = mvp_cnt;
            return this;
        }

        public Builder record_time(Integer record_time)
        {
            this.record_time = record_time;
            return this;
        }

        /**
         * No required-field check is done, so missing values never make this throw.
         */
        public RecentGameRecord build()
        {
            return new RecentGameRecord(this);
        }
    }
}
