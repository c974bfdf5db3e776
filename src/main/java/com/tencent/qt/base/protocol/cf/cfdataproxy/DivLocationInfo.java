/*
 * Message pairing a nested Location message with an optional UINT32 level. Neither field is
 * required, so the builder never checks anything. equals and hashCode hand the location part to
 * Location's own methods.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DivLocationInfo extends Message
{

    /**
     * The constructor does not apply this default, so an unset level stays null.
     */
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);

    /**
     * No type is given, so Wire treats this as a message field of the Java field type, Location.
     */
    @ProtoField(tag = 1)
    public final Location location;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer level;

    public DivLocationInfo(Location location, Integer level)
    {
        this.location = location;
        this.level = level;
    }

    private DivLocationInfo(Builder builder)
    {
        this(builder.location, builder.level);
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
            if ((obj instanceof DivLocationInfo))
            {
                DivLocationInfo localDivLocationInfo = (DivLocationInfo)obj;
                if ((equals(this.location, localDivLocationInfo.location)) && (equals(this.level, localDivLocationInfo.level)))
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
     * Location's hash feeds the first step. Example: a null location and level 3 give 0 * 37 + 3 =
     * 3.
     */
    public int hashCode()
    {
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            int hash_location = (this.location != null ? this.location.hashCode() : 0);
            hashCode = hash_location * 37 + (this.level != null ? this.level.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<DivLocationInfo>
    {
        public Location location;
        public Integer level;

        public Builder()
        {
        }

        /**
         * No required fields, so build() succeeds even when nothing is set.
         */
        public DivLocationInfo build()
        {
            return new DivLocationInfo(this);
        }

        /**
         * The Location is assigned by reference from the source message, and a null source leaves
         * both fields null.
         */
        public Builder(DivLocationInfo message)
        {
            super(message);
            if (message != null)
            {
                this.location = message.location;
                this.level = message.level;
            }
        }

        public Builder location(Location location)
        {
            this.location = location;
            return this;
        }

        public Builder level(Integer level)
        {
            this.level = level;
            return this;
        }
    }
}
