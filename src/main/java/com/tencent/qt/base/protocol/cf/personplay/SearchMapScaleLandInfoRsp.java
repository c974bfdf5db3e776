/*
 * Carries the answer to a map-scale landmark search as immutable Wire messages: a required status,
 * an optional message and count, and a repeated list of PoiDataOfMapScale entries. Each entry
 * pairs a Location with two unsigned counters. The outer and inner classes are each built through
 * their own nested Builder. The outer build() checks required fields and the inner one checks
 * nothing. count and data are separate fields, and nothing here ties count to the size of data.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 地图缩放检索地标信息
 */
public final class SearchMapScaleLandInfoRsp extends Message {

    /**
     * DEFAULT_DATA is the empty list for readers that find data absent; the constructor does not
     * substitute it.
     */
    public static final Integer DEFAULT_STATUS = 0;
    public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
    public static final List<PoiDataOfMapScale> DEFAULT_DATA = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer status;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString message;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer count;

    /**
     * This is a repeated field of nested messages, and the constructor routes it through
     * immutableCopyOf before storing it.
     */
    @ProtoField(label = Label.REPEATED, tag = 4, messageType = PoiDataOfMapScale.class)
    public final List<PoiDataOfMapScale> data;

    public SearchMapScaleLandInfoRsp(Integer status, ByteString message, Integer count, List<PoiDataOfMapScale> data) {
        this.status = status;
        this.message = message;
        this.count = count;
        this.data = immutableCopyOf(data);
    }

    private SearchMapScaleLandInfoRsp(Builder builder) {
        this(builder.status, builder.message, builder.count, builder.data);
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SearchMapScaleLandInfoRsp)) {
            return false;
        }
        SearchMapScaleLandInfoRsp other = (SearchMapScaleLandInfoRsp) object;
        return equals(status, other.status)
                && equals(message, other.message)
                && equals(count, other.count)
                && equals(data, other.data);
    }

    /**
     * Uses the same cached 37-multiplier scheme as the other messages, except that a null data
     * list contributes 1 instead of 0. An empty list also hashes to 1 under the List contract, so
     * null and empty give the same result. For example, status 1 with message and count null and
     * data empty gives ((1*37+0)*37+0)*37+1 = 50654.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = status != null ? status.hashCode() : 0;
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Represents one landmark entry; none of its three fields is required, so its build() skips
     * checkRequiredFields.
     */
    public static final class PoiDataOfMapScale extends Message {

        public static final Integer DEFAULT_HOT_DEGREE = 0;
        @ProtoField(tag = 1)
        public final Location poi_data;
        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer hot_degree;
        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer land_count;

        public PoiDataOfMapScale(Location poi_data, Integer hot_degree, Integer land_count) {
            this.poi_data = poi_data;
            this.hot_degree = hot_degree;
            this.land_count = land_count;
        }

        private PoiDataOfMapScale(Builder builder) {
            this(builder.poi_data, builder.hot_degree, builder.land_count);
            setBuilder(builder);
        }

        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof PoiDataOfMapScale)) {
                return false;
            }
            PoiDataOfMapScale other = (PoiDataOfMapScale) object;
            return equals(poi_data, other.poi_data)
                    && equals(hot_degree, other.hot_degree)
                    && equals(land_count, other.land_count);
        }

        /**
         * For example, poi_data null, hot_degree 2 and land_count 3 give 0, then 0*37+2 = 2, then
         * 2*37+3 = 77, which is stored for later calls.
         */
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = poi_data != null ? poi_data.hashCode() : 0;
                result = result * 37 + (hot_degree != null ? hot_degree.hashCode() : 0);
                result = result * 37 + (land_count != null ? land_count.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * This builder has no setters, so callers assign the three public fields directly before
         * calling build().
         */
        public static final class Builder extends Message.Builder<PoiDataOfMapScale> {

            public Location poi_data;
            public Integer hot_degree;
            public Integer land_count;

            public Builder() {
            }

            public Builder(PoiDataOfMapScale message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.poi_data = message.poi_data;
                this.hot_degree = message.hot_degree;
                this.land_count = message.land_count;
            }

            public PoiDataOfMapScale build() {
                return new PoiDataOfMapScale(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<SearchMapScaleLandInfoRsp> {

        public Integer status;
        public ByteString message;
        public Integer count;
        public List<PoiDataOfMapScale> data;

        public Builder() {
        }

        public Builder(SearchMapScaleLandInfoRsp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.status = message.status;
            this.message = message.message;
            this.count = message.count;
            // The list passes through copyOf, unlike the scalar fields above, which take the
            // message's references by plain assignment.
            this.data = copyOf(message.data);
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder message(ByteString message) {
            this.message = message;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        /**
         * The incoming list passes through checkForNulls before it is stored, whereas the other
         * setters store their argument unchecked.
         */
        public Builder data(List<PoiDataOfMapScale> data) {
            this.data = checkForNulls(data);
            return this;
        }

        /**
         * Fails when status is null, because status is the only REQUIRED field.
         */
        public SearchMapScaleLandInfoRsp build() {
            checkRequiredFields();
            return new SearchMapScaleLandInfoRsp(this);
        }
    }
}
