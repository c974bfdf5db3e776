/*
 * Immutable Wire protobuf message for one entry with area, uin, uuid, rank, power and text fields,
 * encoded under tags 1 to 6. Instances come either from the public constructor or from
 * Builder.build(), which goes through the private constructor so the builder's unknown fields are
 * attached via setBuilder. equals and hashCode compare all six fields, and the hash is cached in
 * the inherited hashCode field once it is nonzero. No field is required, so build() never checks
 * for nulls.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class KingInfoItem extends Message
{
    /**
     * Unset fields stay null on the message, because no constructor here applies these defaults;
     * readers must substitute them themselves, so cf_power falls back to 800 only if the caller
     * does that.
     */
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_UIN = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_RANK = 0;
    public static final Integer DEFAULT_CF_POWER = 800;
    public static final String DEFAULT_MESSAGE = "";
    /**
     * UINT32 values are held in a Java Integer, so a wire value above 2147483647 reads as
     * negative, e.g. 3000000000 becomes -1294967296.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer uin;
    @ProtoField(tag=3, type=Message.Datatype.BYTES)
    public final ByteString uuid;
    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer rank;
    @ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer cf_power;
    @ProtoField(tag=6, type=Message.Datatype.STRING)
    public final String message;

    public KingInfoItem(Integer area_id, Integer uin, ByteString uuid, Integer rank, Integer cf_power, String message)
    {
        this.area_id = area_id;
        this.uin = uin;
        this.uuid = uuid;
        this.rank = rank;
        this.cf_power = cf_power;
        this.message = message;
    }

    private KingInfoItem(Builder builder)
    {
        // The field values are copied first, then setBuilder attaches the builder's unknown fields
        // so they survive re-encoding.
        this(builder.area_id, builder.uin, builder.uuid, builder.rank, builder.cf_power, builder.message);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof KingInfoItem))
            return false;
        KingInfoItem item = (KingInfoItem)other;
        // The static helper from Message treats two nulls as equal, so an unset field matches only
        // another unset field.
        return (equals(this.area_id, item.area_id)) && (equals(this.uin, item.uin)) && (equals(this.uuid, item.uuid)) && (equals(this.rank, item.rank)) && (equals(this.cf_power, item.cf_power)) && (equals(this.message, item.message));
    }

    @Override
    public int hashCode()
    {
        // Zero marks "not yet computed", so a message whose hash really is 0 (every field null) is
        // rehashed on each call.
        int result = this.hashCode;
        if (result == 0)
        {
            // Each field is folded in with multiplier 37, and a null counts as 0; with area_id 1
            // and all else null the result is 1·37^5 = 69343957.
            result = this.area_id != null ? this.area_id.hashCode() : 0;
            result = result * 37 + (this.uin != null ? this.uin.hashCode() : 0);
            result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            result = result * 37 + (this.rank != null ? this.rank.hashCode() : 0);
            result = result * 37 + (this.cf_power != null ? this.cf_power.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<KingInfoItem>
    {
        public Integer area_id;
        public Integer uin;
        public ByteString uuid;
        public Integer rank;
        public Integer cf_power;
        public String message;

        public Builder()
        {
        }

        public Builder(KingInfoItem item)
        {
            // The base builder receives the message so its unknown fields carry over; a null
            // argument leaves every field null.
            super(item);
            if (item == null)
                return;
            this.area_id = item.area_id;
            this.uin = item.uin;
            this.uuid = item.uuid;
            this.rank = item.rank;
            this.cf_power = item.cf_power;
            this.message = item.message;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        @Override
        public KingInfoItem build()
        {
            return new KingInfoItem(this);
        }

        public Builder cf_power(Integer cf_power)
        {
            this.cf_power = cf_power;
            return this;
        }

        public Builder message(String message)
        {
            this.message = message;
            return this;
        }

        public Builder rank(Integer rank)
        {
            this.rank = rank;
            return this;
        }

        public Builder uin(Integer uin)
        {
            this.uin = uin;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }
}
