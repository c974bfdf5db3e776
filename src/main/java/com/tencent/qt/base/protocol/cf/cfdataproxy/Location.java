/*
 * Wire protobuf message holding a longitude and a latitude as two optional DOUBLE fields. Builder
 * setters fill the fields and build() passes them through the private constructor. equals and
 * hashCode compare both values, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Location extends Message
{
    /**
     * These defaults are only published constants, so unset coordinates stay null on the message.
     */
    public static final Double DEFAULT_LNG = Double.valueOf(0.0D);
    public static final Double DEFAULT_LAT = Double.valueOf(0.0D);
    @ProtoField(tag=1, type=Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag=2, type=Message.Datatype.DOUBLE)
    public final Double lat;

    public Location(Double lng, Double lat)
    {
        this.lng = lng;
        this.lat = lat;
    }

    private Location(Builder builder)
    {
        this(builder.lng, builder.lat);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof Location))
            return false;
        Location location = (Location)other;
        // Double.equals is used, so 0.0 and -0.0 count as different and NaN equals NaN.
        return (equals(this.lng, location.lng)) && (equals(this.lat, location.lat));
    }

    @Override
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // With lng 0.0 and lat 0.0 the hash is 0·37 + 0 = 0, so it is never cached and is
            // recomputed on each call.
            result = (this.lng != null ? this.lng.hashCode() : 0) * 37;
            result += this.lat != null ? this.lat.hashCode() : 0;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Location>
    {
        public Double lat;
        public Double lng;

        public Builder()
        {
        }

        public Builder(Location location)
        {
            super(location);
            if (location == null)
                return;
            this.lng = location.lng;
            this.lat = location.lat;
        }

        @Override
        public Location build()
        {
            return new Location(this);
        }

        public Builder lat(Double lat)
        {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng)
        {
            this.lng = lng;
            return this;
        }
    }
}
