/*
 * Pairs two required double-precision coordinates, lat and lng, as a Wire protobuf message; the
 * Builder's build() checks that both are set before constructing.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Location extends Message {

    public static final Double DEFAULT_LAT = 0.0;
    public static final Double DEFAULT_LNG = 0.0;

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
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Location)) return false;
        Location o2 = (Location) o;
        // Compares the boxed values with Double.equals, which treats NaN as equal to NaN and 0.0
        // as different from -0.0, unlike ==.
        return equals(lat, o2.lat)
                && equals(lng, o2.lng);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Double.hashCode folds the bit pattern, so 0.0 and -0.0 hash differently, consistent
            // with equals; the result is cached unless it comes out 0.
            result = lat != null ? lat.hashCode() : 0;
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            hashCode = result;
        }
        return result;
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
            // Throws if lat or lng is still null.
            checkRequiredFields();
            return new Location(this);
        }
    }
}
