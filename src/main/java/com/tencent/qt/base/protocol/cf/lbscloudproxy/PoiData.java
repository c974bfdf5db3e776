/*
 * Immutable Wire message describing one point of interest. It carries an unsigned id, raw-byte
 * text fields such as title, address and region names, a nested Location, a repeated list of XNode
 * entries, and unsigned times, code and distance. Only ud_id, title, address and location are
 * REQUIRED, and the other thirteen fields are optional. A Builder is filled field by field, and
 * build() checks the required ones before the private constructor copies every value across.
 * equals compares all seventeen fields in tag order, and hashCode folds them into one cached
 * value.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PoiData extends Message {

    /**
     * The constructors never read any of these DEFAULT_ constants, so a scalar field left unset in
     * the Builder stays null on the message.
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
     * UINT32 values travel in a signed Integer. A wire value of 3000000000 reads as 3000000000 -
     * 4294967296 = -1294967296, so treat this field and the other UINT32 fields as unsigned when
     * comparing or printing them.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer ud_id;

    /**
     * BYTES fields are kept as ByteString with no charset applied, so turning them into text is
     * left to the reader.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString title;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString address;

    /**
     * REQUIRED here demands only a non-null reference. A Location made through its Builder already
     * had lat and lng checked, but one made through its public constructor did not.
     */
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
     * Repeated field of XNode messages; messageType tells Wire which class to decode each element
     * into.
     */
    @ProtoField(tag = 9, label = Label.REPEATED, messageType = XNode.class)
    public final List<XNode> x;

    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer id;

    /**
     * Both timestamps are UINT32 too, so the signed-Integer caveat on ud_id applies to them.
     */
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

    /**
     * This public constructor does no required-field check, unlike Builder.build(). x is passed
     * through immutableCopyOf rather than stored directly, unlike every other field.
     */
    public PoiData(Integer ud_id, ByteString title, ByteString address, Location location, Integer coord_type, ByteString tel, ByteString category, ByteString tags, List<XNode> x, Integer id, Integer create_time, Integer update_time, ByteString province, ByteString city, ByteString district, Integer adcode, Integer distance) {
        this.ud_id = ud_id;
        this.title = title;
        this.address = address;
        this.location = location;
        this.coord_type = coord_type;
        this.tel = tel;
        this.category = category;
        this.tags = tags;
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
        // Java requires the delegating this(...) call to come first, so setBuilder can only run
        // after every field has been assigned.
        this(builder.ud_id, builder.title, builder.address, builder.location, builder.coord_type, builder.tel, builder.category, builder.tags, builder.x, builder.id, builder.create_time, builder.update_time, builder.province, builder.city, builder.district, builder.adcode, builder.distance);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PoiData)) return false;
        PoiData o = (PoiData) obj;
        // Fields are compared in tag order through the inherited equals helper, and the first
        // mismatch skips the rest.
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
        // Each step multiplies the running total by 37 and adds the next field's hash. A null
        // field counts as 0, except x, where a null list counts as 1. int overflow simply wraps.
        // The result is stored in the inherited hashCode field and reused unless it came out as 0.
        int result = hashCode;
        return result != 0 ? result :
                (hashCode = (((((((((((((((((ud_id != null ? ud_id.hashCode() : 0) * 37
                        + (title != null ? title.hashCode() : 0)) * 37
                        + (address != null ? address.hashCode() : 0)) * 37
                        + (location != null ? location.hashCode() : 0)) * 37
                        + (coord_type != null ? coord_type.hashCode() : 0)) * 37
                        + (tel != null ? tel.hashCode() : 0)) * 37
                        + (category != null ? category.hashCode() : 0)) * 37
                        + (tags != null ? tags.hashCode() : 0)) * 37
                        + (x != null ? x.hashCode() : 1)) * 37
                        + (id != null ? id.hashCode() : 0)) * 37
                        + (create_time != null ? create_time.hashCode() : 0)) * 37
                        + (update_time != null ? update_time.hashCode() : 0)) * 37
                        + (province != null ? province.hashCode() : 0)) * 37
                        + (city != null ? city.hashCode() : 0)) * 37
                        + (district != null ? district.hashCode() : 0)) * 37
                        + (adcode != null ? adcode.hashCode() : 0)) * 37
                        + (distance != null ? distance.hashCode() : 0)));
    }

    public static final class Builder extends Message.Builder<PoiData> {

        public Integer ud_id;
        public ByteString title;
        public ByteString address;
        public Location location;
        public Integer coord_type;
        public ByteString tel;
        public ByteString category;
        public ByteString tags;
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

        /**
         * Starts a builder from an existing message for editing, and a null message gives an empty
         * builder. Unlike the other fields, x is passed through copyOf rather than assigned
         * directly.
         */
        public Builder(PoiData message) {
            super(message);
            if (message == null) return;
            this.ud_id = message.ud_id;
            this.title = message.title;
            this.address = message.address;
            this.location = message.location;
            this.coord_type = message.coord_type;
            this.tel = message.tel;
            this.category = message.category;
            this.tags = message.tags;
            this.x = copyOf(message.x);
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

        /**
         * checkForNulls screens the list for null elements before it is stored, so such a list is
         * refused here instead of at build time.
         */
        public Builder x(List<XNode> x) {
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
            // checkRequiredFields fails when any of ud_id, title, address or location is still
            // null, while the thirteen optional fields may stay unset.
            checkRequiredFields();
            return new PoiData(this);
        }
    }

}
