/*
 * Returns nearby chat groups as a Wire message whose only field is a repeated list of LandChatInfo
 * entries. Each entry identifies a land by id, coordinates and name and gives its chat session id.
 * Both the outer message and its entries are immutable once built. Neither Builder calls
 * checkRequiredFields, since no field here is REQUIRED. The outer Builder has no setter, so
 * callers assign chat_infos directly before calling build().
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SearchNearChatGroupsRsp extends Message {

    public static final List<LandChatInfo> DEFAULT_CHAT_INFOS = Collections.emptyList();

    @ProtoField(label = Label.REPEATED, tag = 1, messageType = LandChatInfo.class)
    public final List<LandChatInfo> chat_infos;

    /**
     * chat_infos passes through immutableCopyOf before it is stored, as repeated fields do in the
     * other messages.
     */
    public SearchNearChatGroupsRsp(List<LandChatInfo> chat_infos) {
        this.chat_infos = immutableCopyOf(chat_infos);
    }

    private SearchNearChatGroupsRsp(Builder builder) {
        this(builder.chat_infos);
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Collapses the usual checks into one expression: anything that is not a
        // SearchNearChatGroupsRsp, null included, is unequal, and otherwise the two lists are
        // compared with Message's two-argument equals.
        return (object instanceof SearchNearChatGroupsRsp) && equals(chat_infos, ((SearchNearChatGroupsRsp) object).chat_infos);
    }

    /**
     * A stored nonzero hash is returned at once; otherwise the list hash is computed, stored and
     * returned in one assignment. That hash is 1 for a null list and also 1 for an empty one.
     */
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : (hashCode = chat_infos != null ? chat_infos.hashCode() : 1);
    }

    public static final class LandChatInfo extends Message {

        public static final Integer DEFAULT_LAND_ID = 0;
        public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;

        /**
         * land_id is UINT32 on the wire but held in a signed Integer, so ids above
         * Integer.MAX_VALUE show up as negative numbers in Java.
         */
        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer land_id;

        /**
         * longitude and latitude have no default constants, unlike land_id and chat_session_id, so
         * unset coordinates stay null for readers.
         */
        @ProtoField(tag = 2, type = Datatype.DOUBLE)
        public final Double longitude;

        @ProtoField(tag = 3, type = Datatype.DOUBLE)
        public final Double latitude;

        @ProtoField(tag = 4, type = Datatype.BYTES)
        public final ByteString land_name;

        @ProtoField(tag = 5, type = Datatype.BYTES)
        public final ByteString chat_session_id;

        public LandChatInfo(Integer land_id, Double longitude, Double latitude, ByteString land_name, ByteString chat_session_id) {
            this.land_id = land_id;
            this.longitude = longitude;
            this.latitude = latitude;
            this.land_name = land_name;
            this.chat_session_id = chat_session_id;
        }

        private LandChatInfo(Builder builder) {
            this(builder.land_id, builder.longitude, builder.latitude, builder.land_name, builder.chat_session_id);
            setBuilder(builder);
        }

        /**
         * Two entries are equal only when all five fields match under Message's two-argument
         * equals, with the coordinates compared as boxed Doubles.
         */
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof LandChatInfo)) {
                return false;
            }
            LandChatInfo other = (LandChatInfo) object;
            return equals(land_id, other.land_id)
                    && equals(longitude, other.longitude)
                    && equals(latitude, other.latitude)
                    && equals(land_name, other.land_name)
                    && equals(chat_session_id, other.chat_session_id);
        }

        /**
         * Because the boxed Double hash is used, 0.0 and -0.0 hash differently, which is
         * consistent with Double.equals, which also tells them apart.
         */
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = land_id != null ? land_id.hashCode() : 0;
                result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
                result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
                result = result * 37 + (land_name != null ? land_name.hashCode() : 0);
                result = result * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LandChatInfo> {

            public Integer land_id;
            public Double longitude;
            public Double latitude;
            public ByteString land_name;
            public ByteString chat_session_id;

            public Builder() {
            }

            /**
             * A null message leaves all five fields null, and otherwise each field takes the
             * message's reference by plain assignment.
             */
            public Builder(LandChatInfo message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.land_id = message.land_id;
                this.longitude = message.longitude;
                this.latitude = message.latitude;
                this.land_name = message.land_name;
                this.chat_session_id = message.chat_session_id;
            }

            public Builder land_id(Integer land_id) {
                this.land_id = land_id;
                return this;
            }

            public Builder longitude(Double longitude) {
                this.longitude = longitude;
                return this;
            }

            public Builder latitude(Double latitude) {
                this.latitude = latitude;
                return this;
            }

            public Builder land_name(ByteString land_name) {
                this.land_name = land_name;
                return this;
            }

            public Builder chat_session_id(ByteString chat_session_id) {
                this.chat_session_id = chat_session_id;
                return this;
            }

            /**
             * There are no required fields, so build() goes straight to the private constructor.
             */
            public LandChatInfo build() {
                return new LandChatInfo(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<SearchNearChatGroupsRsp> {

        public List<LandChatInfo> chat_infos;

        public Builder() {
        }

        /**
         * A null message leaves chat_infos null, and otherwise the list passes through copyOf
         * rather than plain assignment.
         */
        public Builder(SearchNearChatGroupsRsp message) {
            super(message);
            if (message == null) {return;}
            this.chat_infos = copyOf(message.chat_infos);
        }

        public SearchNearChatGroupsRsp build() {
            return new SearchNearChatGroupsRsp(this);
        }
    }
}
