/*
 * Response message holding a required UINT32 result and optional if_prize and area_id values.
 * Instances come from the public constructor or from the builder, whose build() rejects a missing
 * result before it creates the immutable message. equals compares all three fields, and hashCode
 * caches a value that combines them.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CheckCFActIfPrizeRes extends Message
{

    /**
     * The constructor does not apply these defaults, so unset fields stay null.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_IF_PRIZE = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    /**
     * Builder.build() refuses a null result, but the public constructor does not check it. As a
     * UINT32 held in an Integer, a value above Integer.MAX_VALUE shows as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer if_prize;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public CheckCFActIfPrizeRes(Integer result, Integer if_prize, Integer area_id)
    {
        this.result = result;
        this.if_prize = if_prize;
        this.area_id = area_id;
    }

    private CheckCFActIfPrizeRes(Builder builder)
    {
        this(builder.result, builder.if_prize, builder.area_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        // This local boolean named result hides the field of the same name, so the field must keep
        // its this. prefix inside this method.
        boolean result;
        if (obj == this)
        {
            result = true;
        }
        else
        {
            if ((obj instanceof CheckCFActIfPrizeRes))
            {
                CheckCFActIfPrizeRes localCheckCFActIfPrizeRes = (CheckCFActIfPrizeRes)obj;
                if ((equals(this.result, localCheckCFActIfPrizeRes.result)) && (equals(this.if_prize, localCheckCFActIfPrizeRes.if_prize)) && (equals(this.area_id, localCheckCFActIfPrizeRes.area_id)))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Example: result 0, if_prize 1 and area_id 2 give (0 * 37 + 1) * 37 + 2 = 39.
     */
    public int hashCode()
    {
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            int hash_result = (this.result != null ? this.result.hashCode() : 0);
            int hash_if_prize = hash_result * 37 + (this.if_prize != null ? this.if_prize.hashCode() : 0);
            hashCode = hash_if_prize * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<CheckCFActIfPrizeRes>
    {
        public Integer result;
        public Integer if_prize;
        public Integer area_id;

        public Builder()
        {
        }

        public CheckCFActIfPrizeRes build()
        {
            // Throws an IllegalStateException naming result when it is unset; if_prize and area_id
            // may stay null.
            checkRequiredFields();
            return new CheckCFActIfPrizeRes(this);
        }

        /**
         * Copies all three fields from an existing response. A null argument leaves them null, so
         * build() would then fail on result.
         */
        public Builder(CheckCFActIfPrizeRes message)
        {
            super(message);
            if (message != null)
            {
                this.result = message.result;
                this.if_prize = message.if_prize;
                this.area_id = message.area_id;
            }
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder if_prize(Integer if_prize)
        {
            this.if_prize = if_prize;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }
    }
}
