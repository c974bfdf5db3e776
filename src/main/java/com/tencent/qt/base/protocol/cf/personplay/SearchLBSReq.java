/*
 * Defines a location search request as an immutable Wire protobuf message with fourteen tagged
 * fields, a nested enum for how the search area is bounded, and a Builder. Callers fill the
 * Builder through its chained setters and call build(). build() refuses to proceed while the
 * required appid is null, then copies every builder field into the final fields through the
 * private constructor. equals and hashCode walk the same fourteen fields in the same order. A new
 * field must therefore be added to the public constructor, the Builder copy constructor, equals
 * and hashCode together.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchLBSReq extends Message {

    /**
     * These are per-field defaults that the constructors never apply, so an unset field stays null
     * on the message and readers must fall back to these values themselves; the boundary default
     * is REGION, whose wire value is 1.
     */
    public static final Integer DEFAULT_APPID = 0;
    public static final ByteString DEFAULT_KEYWORD = ByteString.EMPTY;
    public static final boundary_types DEFAULT_BOUNDARYTYPE = boundary_types.REGION;
    public static final ByteString DEFAULT_REGION = ByteString.EMPTY;
    public static final Integer DEFAULT_RADIUS = 0;
    public static final ByteString DEFAULT_TAGS = ByteString.EMPTY;
    public static final ByteString DEFAULT_FILTER = ByteString.EMPTY;
    public static final ByteString DEFAULT_ORDERBY = ByteString.EMPTY;
    public static final Integer DEFAULT_PAGE_SIZE = 0;
    public static final Integer DEFAULT_PAGE_INDEX = 0;
    public static final ByteString DEFAULT_POI_TABLE = ByteString.EMPTY;
    public static final Integer DEFAULT_SEQ = 0;
    /**
     * The two Location fields carry tags 5 and 6 with no type, which Wire treats as nested
     * messages; they are declared ahead of appid but sit between region and radius in the
     * constructor's parameter order.
     */
    @ProtoField(tag = 5)
    public final Location location1;
    @ProtoField(tag = 6)
    public final Location location2;
    /**
     * appid is the only REQUIRED field, and that is what checkRequiredFields in Builder.build()
     * enforces.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer appid;
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString keyword;
    @ProtoField(tag = 3, type = Datatype.ENUM)
    public final boundary_types boundarytype;
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString region;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer radius;
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString tags;
    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString filter;
    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString orderby;
    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer page_size;
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer page_index;
    @ProtoField(tag = 13, type = Datatype.BYTES)
    public final ByteString poi_table;
    @ProtoField(tag = 14, type = Datatype.UINT32)
    public final Integer seq;

    /**
     * Assigns every argument as it is, null included, and applies no defaults; only the Builder
     * path runs the required-field check on appid.
     */
    public SearchLBSReq(Integer appid, ByteString keyword, boundary_types boundarytype, ByteString region, Location location1, Location location2, Integer radius, ByteString tags, ByteString filter, ByteString orderby, Integer page_size, Integer page_index, ByteString poi_table, Integer seq) {
        this.appid = appid;
        this.keyword = keyword;
        this.boundarytype = boundarytype;
        this.region = region;
        this.location1 = location1;
        this.location2 = location2;
        this.radius = radius;
        this.tags = tags;
        this.filter = filter;
        this.orderby = orderby;
        this.page_size = page_size;
        this.page_index = page_index;
        this.poi_table = poi_table;
        this.seq = seq;
    }

    /**
     * Reached only from build(): forwards the builder's fields in the public constructor's order,
     * then hands the builder to the Message base through setBuilder.
     */
    private SearchLBSReq(Builder builder) {
        this(builder.appid, builder.keyword, builder.boundarytype, builder.region, builder.location1, builder.location2, builder.radius, builder.tags, builder.filter, builder.orderby, builder.page_size, builder.page_index, builder.poi_table, builder.seq);
        setBuilder(builder);
    }

    /**
     * Identity returns true at once, and any object that is not a SearchLBSReq, null included,
     * gives false; otherwise all fourteen fields must match under Message's two-argument equals.
     */
    public boolean equals(Object object) {
        if(object == this) {return true;}
        if(!(object instanceof SearchLBSReq)) {return false;}
        SearchLBSReq other = (SearchLBSReq)object;
        return equals(appid, other.appid)
            && equals(keyword, other.keyword)
            && equals(boundarytype, other.boundarytype)
            && equals(region, other.region)
            && equals(location1, other.location1)
            && equals(location2, other.location2)
            && equals(radius, other.radius)
            && equals(tags, other.tags)
            && equals(filter, other.filter)
            && equals(orderby, other.orderby)
            && equals(page_size, other.page_size)
            && equals(page_index, other.page_index)
            && equals(poi_table, other.poi_table)
            && equals(seq, other.seq);
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed, so fields
     * that really hash to 0 are recomputed on every call. Each step multiplies by 37 and adds the
     * next field's hash, with null counting as 0 and int overflow wrapping. For example, appid 1
     * with everything else null gives 1 multiplied by 37 thirteen times, wrapped to int.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = appid != null ? appid.hashCode() : 0;
            result = result * 37 + (keyword != null ? keyword.hashCode() : 0);
            result = result * 37 + (boundarytype != null ? boundarytype.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (location1 != null ? location1.hashCode() : 0);
            result = result * 37 + (location2 != null ? location2.hashCode() : 0);
            result = result * 37 + (radius != null ? radius.hashCode() : 0);
            result = result * 37 + (tags != null ? tags.hashCode() : 0);
            result = result * 37 + (filter != null ? filter.hashCode() : 0);
            result = result * 37 + (orderby != null ? orderby.hashCode() : 0);
            result = result * 37 + (page_size != null ? page_size.hashCode() : 0);
            result = result * 37 + (page_index != null ? page_index.hashCode() : 0);
            result = result * 37 + (poi_table != null ? poi_table.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The wire values are 1 to 3, returned by getValue, and not the ordinals 0 to 2; any new
     * constant needs its own unique number.
     */
    public static enum boundary_types implements ProtoEnum {
        REGION(1),
        RECTANGLE(2),
        NEARBY(3);

        private final int value;
        private boundary_types(int value) {
            this.value = value;
        }

        /* (non-Javadoc)
		 * @see com.squareup.wire.ProtoEnum#getValue()
		 */
        @Override
		public int getValue() { return value; }
    }

    /**
     * The fields are public and may be set directly or through the setters, each of which stores
     * its argument unchecked and returns this for chaining.
     */
    public static final class Builder extends Message.Builder<SearchLBSReq> {

        public Integer appid;
        public ByteString keyword;
        public boundary_types boundarytype;
        public ByteString region;
        public Location location1;
        public Location location2;
        public Integer radius;
        public ByteString tags;
        public ByteString filter;
        public ByteString orderby;
        public Integer page_size;
        public Integer page_index;
        public ByteString poi_table;
        public Integer seq;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so that a changed copy can be built; a null
         * message leaves every field null, and the other fields take the message's references by
         * plain assignment.
         */
        public Builder(SearchLBSReq message) {
            super(message);
            if (message == null) {return;}
            this.appid = message.appid;
            this.keyword = message.keyword;
            this.boundarytype = message.boundarytype;
            this.region = message.region;
            this.location1 = message.location1;
            this.location2 = message.location2;
            this.radius = message.radius;
            this.tags = message.tags;
            this.filter = message.filter;
            this.orderby = message.orderby;
            this.page_size = message.page_size;
            this.page_index = message.page_index;
            this.poi_table = message.poi_table;
            this.seq = message.seq;
        }

        public Builder appid(Integer appid) {
            this.appid = appid;
            return this;
        }

        public Builder keyword(ByteString keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder boundarytype(boundary_types boundarytype) {
            this.boundarytype = boundarytype;
            return this;
        }

        public Builder region(ByteString region) {
            this.region = region;
            return this;
        }

        public Builder location1(Location location1) {
            this.location1 = location1;
            return this;
        }

        public Builder location2(Location location2) {
            this.location2 = location2;
            return this;
        }

        public Builder radius(Integer radius) {
            this.radius = radius;
            return this;
        }

        public Builder tags(ByteString tags) {
            this.tags = tags;
            return this;
        }

        public Builder filter(ByteString filter) {
            this.filter = filter;
            return this;
        }

        public Builder orderby(ByteString orderby) {
            this.orderby = orderby;
            return this;
        }

        public Builder page_size(Integer page_size) {
            this.page_size = page_size;
            return this;
        }

        public Builder page_index(Integer page_index) {
            this.page_index = page_index;
            return this;
        }

        public Builder poi_table(ByteString poi_table) {
            this.poi_table = poi_table;
            return this;
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * checkRequiredFields runs first, so a builder whose appid is null fails before any
         * message is created.
         */
        public SearchLBSReq build() {
            checkRequiredFields();
            return new SearchLBSReq(this);
        }
    }
}
