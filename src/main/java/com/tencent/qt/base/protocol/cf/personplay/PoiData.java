/*
 * Immutable Wire message describing a point of interest. It requires an id, a title, an address
 * and a nested Location, and it has optional contact, category, tag, area, timing and distance
 * fields plus a repeated list of XNode. Location is a message in its own right, with two required
 * doubles, its own Builder and its own checks, so it must be built before it is passed to
 * PoiData.Builder.location. Text-like fields are ByteString, so callers choose the character
 * encoding, and equality is byte-for-byte. The x list gets special handling: the builder rejects
 * null elements, the constructor stores an immutable copy, and hashCode treats a null list as 1.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PoiData extends Message {

    /**
     * Latitude and longitude pair. Both values are required, so Location.Builder.build() throws
     * unless lat and lng are set. No range or coordinate-system check is made.
     */
    public static final class Location extends Message {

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
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof Location)) return false;
            Location o = (Location) other;
            // The values are compared as Double objects, so 0.0 and -0.0 count as different while
            // two NaN values count as equal.
            return equals(lat, o.lat)
                    && equals(lng, o.lng);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            // Cached like the outer message. lat 0.0 with lng 0.0 hashes to 0, so that location is
            // rehashed on every call.
            if (result == 0) {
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
                // A null source leaves lat and lng unset, so build() throws until both are
                // supplied.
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
                // Checks only this pair. PoiData.Builder.build() does not look inside the Location
                // it receives.
                checkRequiredFields();
                return new Location(this);
            }
        }
    }

    /**
     * Fallback constants for unset fields, with DEFAULT_X as an empty list. The constructor does
     * not apply them, so unset scalar and byte fields stay null.
     */
    public static final Integer DEFAULT_UD_ID = 0;
    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
    public static final ByteString DEFAULT_ADDRESS = ByteString.EMPTY;
    public static final Integer DEFAULT_COORD_TYPE = 0;
    public static final ByteString DEFAULT_TEL = ByteString.EMPTY;
    public static final ByteString DEFAULT_CATEGORY = ByteString.EMPTY;
    public static final ByteString DEFAULT_TAGS = ByteString.EMPTY;
    public static final List<XNode> DEFAULT_X = Collections.emptyList();
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_CREATE_TIME = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;
    public static final ByteString DEFAULT_PROVINCE = ByteString.EMPTY;
    public static final ByteString DEFAULT_CITY = ByteString.EMPTY;
    public static final ByteString DEFAULT_DISTRICT = ByteString.EMPTY;
    public static final Integer DEFAULT_ADCODE = 0;
    public static final Integer DEFAULT_DISTANCE = 0;

    /**
     * One of four required fields, together with title, address and location. uint32 values above
     * Integer.MAX_VALUE read back negative here, as they do in the other UINT32 fields.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer ud_id;

    /**
     * Raw bytes rather than a String. Two titles with the same text in different encodings are not
     * equal.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString title;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString address;

    @ProtoField(tag = 4, label = Label.REQUIRED)
    public final Location location;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer coord_type;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString tel;

    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString category;

    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString tags;

    /**
     * Repeated field; messageType tells Wire which class each element decodes into.
     */
    @ProtoField(tag = 9, label = Label.REPEATED, messageType = XNode.class)
    public final List<XNode> x;

    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer id;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer create_time;

    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer update_time;

    @ProtoField(tag = 13, type = Datatype.BYTES)
    public final ByteString province;

    @ProtoField(tag = 14, type = Datatype.BYTES)
    public final ByteString city;

    @ProtoField(tag = 15, type = Datatype.BYTES)
    public final ByteString district;

    @ProtoField(tag = 16, type = Datatype.UINT32)
    public final Integer adcode;

    @ProtoField(tag = 17, type = Datatype.UINT32)
    public final Integer distance;

    public PoiData(Integer ud_id, ByteString title, ByteString address, Location location, Integer coord_type, ByteString tel, ByteString category, ByteString tags, List<XNode> x, Integer id, Integer create_time, Integer update_time, ByteString province, ByteString city, ByteString district, Integer adcode, Integer distance) {
        this.ud_id = ud_id;
        this.title = title;
        this.address = address;
        this.location = location;
        this.coord_type = coord_type;
        this.tel = tel;
        this.category = category;
        this.tags = tags;
        // Stored as an immutable copy, so later changes to the caller's or the builder's list do
        // not reach this message.
        this.x = immutableCopyOf(x);
        this.id = id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adcode = adcode;
        this.distance = distance;
    }

    private PoiData(Builder builder) {
        // Arguments must follow the public constructor's parameter order exactly. Many neighbours
        // share a type, Integer or ByteString, so a swap would still compile and silently misplace
        // data.
        this(builder.ud_id, builder.title, builder.address, builder.location, builder.coord_type, builder.tel, builder.category, builder.tags, builder.x, builder.id, builder.create_time, builder.update_time, builder.province, builder.city, builder.district, builder.adcode, builder.distance);
        // Hands any unknown fields collected by the builder to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PoiData)) return false;
        PoiData o = (PoiData) other;
        // All 17 fields take part. x is compared as a list, so the same elements in a different
        // order make the messages unequal.
        return equals(ud_id, o.ud_id)
                && equals(title, o.title)
                && equals(address, o.address)
                && equals(location, o.location)
                && equals(coord_type, o.coord_type)
                && equals(tel, o.tel)
                && equals(category, o.category)
                && equals(tags, o.tags)
                && equals(x, o.x)
                && equals(id, o.id)
                && equals(create_time, o.create_time)
                && equals(update_time, o.update_time)
                && equals(province, o.province)
                && equals(city, o.city)
                && equals(district, o.district)
                && equals(adcode, o.adcode)
                && equals(distance, o.distance);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = ud_id != null ? ud_id.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (coord_type != null ? coord_type.hashCode() : 0);
            result = result * 37 + (tel != null ? tel.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (tags != null ? tags.hashCode() : 0);
            // A null list adds 1 instead of 0. An empty list's own hashCode is also 1, so null and
            // empty x contribute the same amount.
            result = result * 37 + (x != null ? x.hashCode() : 1);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            result = result * 37 + (province != null ? province.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (district != null ? district.hashCode() : 0);
            result = result * 37 + (adcode != null ? adcode.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of PoiData. Setters return the builder for chaining, and nothing is
     * validated until build(), apart from the null-element check in x().
     */
    public static final class Builder extends Message.Builder<PoiData> {

        public Integer ud_id;
        public ByteString title;
        public ByteString address;
        public Location location;
        public Integer coord_type;
        public ByteString tel;
        public ByteString category;
        public ByteString tags;
        /**
         * Holds the list passed to x() itself, so changes the caller makes to it before build()
         * still show up. The copy is made only in the constructor.
         */
        public List<XNode> x;
        public Integer id;
        public Integer create_time;
        public Integer update_time;
        public ByteString province;
        public ByteString city;
        public ByteString district;
        public Integer adcode;
        public Integer distance;

        public Builder() {
        }

        public Builder(PoiData message) {
            super(message);
            // A null source leaves every field unset, including x.
            if (message == null) return;
            this.ud_id = message.ud_id;
            this.title = message.title;
            this.address = message.address;
            this.location = message.location;
            this.coord_type = message.coord_type;
            this.tel = message.tel;
            this.category = message.category;
            this.tags = message.tags;
            // Takes its own copy, so editing the builder's list cannot touch message.x.
            this.x = PoiData.copyOf(message.x);
            this.id = message.id;
            this.create_time = message.create_time;
            this.update_time = message.update_time;
            this.province = message.province;
            this.city = message.city;
            this.district = message.district;
            this.adcode = message.adcode;
            this.distance = message.distance;
        }

        public Builder ud_id(Integer ud_id) {
            this.ud_id = ud_id;
            return this;
        }

        public Builder title(ByteString title) {
            this.title = title;
            return this;
        }

        public Builder address(ByteString address) {
            this.address = address;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder coord_type(Integer coord_type) {
            this.coord_type = coord_type;
            return this;
        }

        public Builder tel(ByteString tel) {
            this.tel = tel;
            return this;
        }

        public Builder category(ByteString category) {
            this.category = category;
            return this;
        }

        public Builder tags(ByteString tags) {
            this.tags = tags;
            return this;
        }

        public Builder x(List<XNode> x) {
            // checkForNulls throws if any element is null. A null list itself is accepted.
            this.x = checkForNulls(x);
            return this;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder create_time(Integer create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder province(ByteString province) {
            this.province = province;
            return this;
        }

        public Builder city(ByteString city) {
            this.city = city;
            return this;
        }

        public Builder district(ByteString district) {
            this.district = district;
            return this;
        }

        public Builder adcode(Integer adcode) {
            this.adcode = adcode;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        @Override
        public PoiData build() {
            // Throws if ud_id, title, address or location is null. The optional fields and x may
            // be absent.
            checkRequiredFields();
            return new PoiData(this);
        }
    }
}
