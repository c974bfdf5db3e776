/*
 * Response message that carries a required land_id, an optional if_end value and a repeated list
 * of nested ThiefInfo records. Each record holds a user key, user and team names, a 64-bit
 * timestamp and a longitude/latitude pair. The outer message and ThiefInfo are each built through
 * their own nested Builder. The outer build() enforces the required land_id, while ThiefInfo has
 * no required fields and builds from any combination. The list passes through checkForNulls when
 * it is set on the builder and through immutableCopyOf in the constructor.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetLandThievesListRsp extends Message {

    public static final Integer DEFAULT_LAND_ID = 0;
    /**
     * Collections.emptyList() is an immutable shared singleton, so this default can be read, but
     * any add or remove on it throws UnsupportedOperationException.
     */
    public static final List<ThiefInfo> DEFAULT_THIEF_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_IF_END = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer land_id;

    /**
     * REPEATED with a messageType means each ThiefInfo is encoded as its own length-delimited
     * entry under tag 2. An empty list writes nothing for this tag.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = ThiefInfo.class)
    public final List<ThiefInfo> thief_info_list;

    /**
     * if_end has no REQUIRED label, so build() accepts it unset, and the field is then null rather
     * than DEFAULT_IF_END.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer if_end;

    private GetLandThievesListRsp(Builder builder) {
        this(builder.land_id, builder.thief_info_list, builder.if_end);
        setBuilder(builder);
    }

    /**
     * Unlike build(), this constructor performs no required-field check, so land_id can be null
     * when an object is created this way.
     */
    public GetLandThievesListRsp(Integer land_id, List<ThiefInfo> thief_info_list, Integer if_end) {
        this.land_id = land_id;
        this.thief_info_list = immutableCopyOf(thief_info_list);
        this.if_end = if_end;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetLandThievesListRsp)) return false;
        GetLandThievesListRsp o = (GetLandThievesListRsp) obj;
        // Lists compare element by element through ThiefInfo.equals, so two responses match only
        // if their entries appear in the same order.
        return equals(land_id, o.land_id)
                && equals(thief_info_list, o.thief_info_list)
                && equals(if_end, o.if_end);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = land_id != null ? land_id.hashCode() : 0;
            // A null list contributes 1, the same value List.hashCode gives an empty list. For
            // land_id 2, an empty list and if_end 1, the hash is (2 * 37 + 1) * 37 + 1 = 2776.
            result = result * 37 + (thief_info_list != null ? thief_info_list.hashCode() : 1);
            result = result * 37 + (if_end != null ? if_end.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetLandThievesListRsp> {

        public Integer land_id;
        public List<ThiefInfo> thief_info_list;
        public Integer if_end;

        public Builder() {
            super();
        }

        /**
         * If the message is null, every field stays null. Otherwise the list goes through copyOf,
         * while the scalar fields are assigned directly.
         */
        public Builder(GetLandThievesListRsp message) {
            super(message);
            if (message == null) return;
            this.land_id = message.land_id;
            this.thief_info_list = copyOf(message.thief_info_list);
            this.if_end = message.if_end;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        /**
         * The list goes through checkForNulls before it is stored, so null elements are screened
         * at this setter.
         */
        public Builder thief_info_list(List<ThiefInfo> thief_info_list) {
            this.thief_info_list = checkForNulls(thief_info_list);
            return this;
        }

        public Builder if_end(Integer if_end) {
            this.if_end = if_end;
            return this;
        }

        @Override
        public GetLandThievesListRsp build() {
            checkRequiredFields();
            return new GetLandThievesListRsp(this);
        }
    }

    /**
     * One entry of thief_info_list. All six fields are optional, so a decoded entry may carry any
     * subset of them, and unset ones read as null.
     */
    public static final class ThiefInfo extends Message {

        public static final String DEFAULT_TEAM_NAME = "";
        public static final String DEFAULT_USER_NAME = "";
        public static final Long DEFAULT_STEAL_TIMESTAMP = 0L;
        public static final Double DEFAULT_LONGITUDE = 0D;
        public static final Double DEFAULT_LATITUDE = 0D;

        /**
         * The annotation names no type, which in this library means a message-typed field, so
         * UserKey is encoded as a nested message under tag 1.
         */
        @ProtoField(tag = 1)
        public final UserKey user_key;

        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String user_name;

        @ProtoField(tag = 3, type = Datatype.STRING)
        public final String team_name;

        @ProtoField(tag = 4, type = Datatype.UINT64)
        public final Long steal_timestamp;

        /**
         * Coordinates are protobuf doubles, which are written as fixed 8-byte values rather than
         * varints.
         */
        @ProtoField(tag = 5, type = Datatype.DOUBLE)
        public final Double longitude;

        @ProtoField(tag = 6, type = Datatype.DOUBLE)
        public final Double latitude;

        private ThiefInfo(Builder builder) {
            this(builder.user_key, builder.user_name, builder.team_name, builder.steal_timestamp, builder.longitude, builder.latitude);
            setBuilder(builder);
        }

        public ThiefInfo(UserKey user_key, String user_name, String team_name, Long steal_timestamp, Double longitude, Double latitude) {
            this.user_key = user_key;
            this.user_name = user_name;
            this.team_name = team_name;
            this.steal_timestamp = steal_timestamp;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof ThiefInfo)) return false;
            ThiefInfo o = (ThiefInfo) obj;
            // Coordinates compare through Double.equals, so two NaN values count as equal, while
            // 0.0 and -0.0 do not.
            return equals(user_key, o.user_key)
                    && equals(user_name, o.user_name)
                    && equals(team_name, o.team_name)
                    && equals(steal_timestamp, o.steal_timestamp)
                    && equals(longitude, o.longitude)
                    && equals(latitude, o.latitude);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = user_key != null ? user_key.hashCode() : 0;
                result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
                result = result * 37 + (team_name != null ? team_name.hashCode() : 0);
                result = result * 37 + (steal_timestamp != null ? steal_timestamp.hashCode() : 0);
                result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
                result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<ThiefInfo> {

            public UserKey user_key;
            public String user_name;
            public String team_name;
            public Long steal_timestamp;
            public Double longitude;
            public Double latitude;

            public Builder() {
                super();
            }

            public Builder(ThiefInfo message) {
                super(message);
                if (message == null) return;
                this.user_key = message.user_key;
                this.user_name = message.user_name;
                this.team_name = message.team_name;
                this.steal_timestamp = message.steal_timestamp;
                this.longitude = message.longitude;
                this.latitude = message.latitude;
            }

            public Builder user_key(UserKey user_key) {
                this.user_key = user_key;
                return this;
            }

            public Builder user_name(String user_name) {
                this.user_name = user_name;
                return this;
            }

            public Builder team_name(String team_name) {
                this.team_name = team_name;
                return this;
            }

            public Builder steal_timestamp(Long steal_timestamp) {
                this.steal_timestamp = steal_timestamp;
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

            @Override
            public ThiefInfo build() {
                // There is no checkRequiredFields call because none of ThiefInfo's fields is
                // REQUIRED, so an empty Builder yields an entry with every field null.
                return new ThiefInfo(this);
            }
        }
    }
}
