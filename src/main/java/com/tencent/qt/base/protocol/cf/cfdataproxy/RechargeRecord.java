/*
 * Immutable Wire message with three REQUIRED fields: a UINT64 held in a Long, a UINT32 held in an
 * Integer and a STRING. Builder.build() checks that all three are set before it constructs the
 * message; the public constructor does not. equals and hashCode cover all three fields, and the
 * hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RechargeRecord extends Message
{
    /**
     * Defaults a reader should assume for null fields; the class never substitutes them itself.
     */
    public static final Long    DEFAULT_UIN  = Long.valueOf(0L);
    public static final Integer DEFAULT_NUM  = Integer.valueOf(0);
    public static final String  DEFAULT_DATE = "";

    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer num;

    /**
     * A STRING field is kept as Java text rather than raw bytes, and its contents and format are
     * not checked here.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String date;

    public RechargeRecord(Long uin, Integer num, String date)
    {
        this.uin = uin;
        this.num = num;
        this.date = date;
    }

    private RechargeRecord(RechargeRecord.Builder builder)
    {
        this(builder.uin, builder.num, builder.date);
        // setBuilder carries the builder's unknown fields over to the new message.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if ((other instanceof RechargeRecord))
        {
            RechargeRecord record = (RechargeRecord)other;
            // All three fields must match pair by pair, with two nulls counting as a match.
            if (!((equals(this.uin, record.uin)) && (equals(this.num, record.num)) && (equals(this.date, record.date))))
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
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: uin 5, num 2 and a null date give 5, then 5*37+2 = 187, then 187*37+0 =
            // 6919.
            result = this.uin != null ? this.uin.hashCode() : 0;
            result = result * 37 + (this.num != null ? this.num.hashCode() : 0);
            result = result * 37 + (this.date != null ? this.date.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RechargeRecord>
    {
        public Long uin;
        public Integer num;
        public String date;

        public Builder()
        {
        }

        /**
         * A null source gives an empty builder; otherwise the three fields and any unknown fields
         * are copied for editing.
         */
        public Builder(RechargeRecord record)
        {
            super(record);
            if (record == null)
                return;
            this.uin = record.uin;
            this.num = record.num;
            this.date = record.date;
        }

        public Builder uin(Long uin)
        {
            this.uin = uin;
            return this;
        }

        public Builder num(Integer num)
        {
            this.num = num;
            return this;
        }

        public Builder date(String date)
        {
            this.date = date;
            return this;
        }

        public RechargeRecord build()
        {
            // Throws IllegalStateException if uin, num or date is null, so no incomplete record is
            // built.
            checkRequiredFields();
            return new RechargeRecord(this);
        }
    }
}
