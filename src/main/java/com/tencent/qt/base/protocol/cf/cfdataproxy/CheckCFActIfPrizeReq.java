/*
 * Request message carrying a required raw uuid and an optional UINT32 act_type. Its builder
 * collects both values and will not build while uuid is missing, and equals and the cached
 * hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckCFActIfPrizeReq extends Message
{

    /**
     * The constructor does not apply these defaults, so an unset act_type stays null.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_ACT_TYPE = Integer.valueOf(0);

    /**
     * REQUIRED is enforced only in Builder.build(); the public constructor accepts a null uuid
     * without complaint.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer act_type;

    public CheckCFActIfPrizeReq(ByteString uuid, Integer act_type)
    {
        this.uuid = uuid;
        this.act_type = act_type;
    }

    private CheckCFActIfPrizeReq(Builder builder)
    {
        this(builder.uuid, builder.act_type);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        boolean result;
        if (obj == this)
        {
            result = true;
        }
        else
        {
            if ((obj instanceof CheckCFActIfPrizeReq))
            {
                CheckCFActIfPrizeReq localCheckCFActIfPrizeReq = (CheckCFActIfPrizeReq)obj;
                if ((equals(this.uuid, localCheckCFActIfPrizeReq.uuid)) && (equals(this.act_type, localCheckCFActIfPrizeReq.act_type)))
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
     * Example: a null uuid and act_type 7 hash to 0 * 37 + 7 = 7.
     */
    public int hashCode()
    {
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            int hash_uuid = (this.uuid != null ? this.uuid.hashCode() : 0);
            hashCode = hash_uuid * 37 + (this.act_type != null ? this.act_type.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<CheckCFActIfPrizeReq>
    {
        public ByteString uuid;
        public Integer act_type;

        public Builder()
        {
        }

        /**
         * checkRequiredFields throws an IllegalStateException naming uuid when it is null. It runs
         * before the constructor, so an incomplete request is never built this way.
         */
        public CheckCFActIfPrizeReq build()
        {
            checkRequiredFields();
            return new CheckCFActIfPrizeReq(this);
        }

        /**
         * Copies both fields from an existing request. A null argument leaves the builder empty,
         * and build() would then fail on the missing uuid.
         */
        public Builder(CheckCFActIfPrizeReq message)
        {
            super(message);
            if (message != null)
            {
                this.uuid = message.uuid;
                this.act_type = message.act_type;
            }
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder act_type(Integer act_type)
        {
            this.act_type = act_type;
            return this;
        }
    }
}
