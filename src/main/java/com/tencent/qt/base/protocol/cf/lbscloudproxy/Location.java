/*
 * Immutable Wire message holding a required latitude and longitude pair as doubles. A Builder
 * collects both values, build() refuses to go on while either is null, and the private constructor
 * then attaches the builder's state. equals and a cached hashCode compare both coordinates.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Location extends Message {

    /**
     * The constructors never read these defaults, so an unset coordinate stays null rather than
     * 0.0.
     */
    public static final Double DEFAULT_LAT = 0.0D;
    public static final Double DEFAULT_LNG = 0.0D;

    @ProtoField(tag = 1, type = Datatype.DOUBLE, label = Label.REQUIRED)
    public final Double lat;

    @ProtoField(tag = 2, type = Datatype.DOUBLE, label = Label.REQUIRED)
    public final Double lng;

    public Location(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    private Location(Builder builder) {
        this(builder.lat, builder.lng);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Location)) return false;
        Location o = (Location) obj;
        return equals(lat, o.lat)
                && equals(lng, o.lng);
    }

    @Override
    public int hashCode() {
        // The result is latHash*37 + lngHash, cached in the inherited field. With lat and lng both
        // 0.0, Double.hashCode gives 0 for each, the sum is 0, and because 0 marks an empty cache
        // every call recomputes it.
        int result = hashCode;
        return result != 0 ? result :
                (hashCode = ((lat != null ? lat.hashCode() : 0) * 37
                        + (lng != null ? lng.hashCode() : 0)));
    }

    public static final class Builder extends Message.Builder<Location> {

        public Double lat;
        public Double lng;

        public Builder() {
        }

        public Builder(Location message) {
            super(message);
            if (message == null) return;
            this.lat = message.lat;
            this.lng = message.lng;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        @Override
        public Location build() {
            checkRequiredFields();
            return new Location(this);
        }
    }

}
