/*
 * Request to collect a clip from a land block. It names the requesting user through a nested
 * UserKey, along with a land id and a team id; all three are required. It may also add display
 * names and a longitude/latitude pair. Callers fill a Builder and call build, which refuses to
 * produce a message while any required field is null; the public seven-argument constructor stores
 * whatever it is given. Equality and hashing cover all seven fields and rely on UserKey's own
 * equals and hashCode for the nested key.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

// 领草报请求包
public final class CollectLandClipReq extends Message {

    /**
     * The empty-string and zero defaults are not referenced in this class; unset optional fields
     * stay null, so a null sns_name is not equal to an empty one.
     */
    public static final String DEFAULT_SNS_NAME = "";
    public static final String DEFAULT_TEAM_NAME = "";
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Integer DEFAULT_TEAM_ID = 0;
    /**
     * Double.equals, used by equals below, treats 0.0 and -0.0 as different and NaN as equal to
     * NaN, so coordinates compare by exact bit pattern.
     */
    public static final Double DEFAULT_LONGITUDE = 0.0D;
    public static final Double DEFAULT_LATITUDE = 0.0D;

    // 请求者key
    @ProtoField(tag = 1, label = REQUIRED)
    public final UserKey user_key;

    // 领草块位置
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer land_id;

    // 所在的team
    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer team_id;

    // 用户的sns昵称
    @ProtoField(tag = 4, type = STRING)
    public final String sns_name;

    // 用户的组队名称
    @ProtoField(tag = 5, type = STRING)
    public final String team_name;

    // 经度
    @ProtoField(tag = 6, type = DOUBLE)
    public final Double longitude;

    // 纬度
    @ProtoField(tag = 7, type = DOUBLE)
    public final Double latitude;

    /**
     * Argument order matters: land_id and team_id are both Integer, and longitude and latitude are
     * both Double, so swapping either pair still compiles.
     */
    public CollectLandClipReq(UserKey user_key, Integer land_id, Integer team_id, String sns_name, String team_name, Double longitude, Double latitude) {
        this.user_key = user_key;
        this.land_id = land_id;
        this.team_id = team_id;
        this.sns_name = sns_name;
        this.team_name = team_name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    private CollectLandClipReq(Builder builder) {
        this(builder.user_key, builder.land_id, builder.team_id, builder.sns_name, builder.team_name, builder.longitude, builder.latitude);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectLandClipReq)) return false;
        CollectLandClipReq o2 = (CollectLandClipReq) o;
        // Fields are compared in declaration order, and the check stops at the first mismatch;
        // user_key uses UserKey's own equals.
        return equals(user_key, o2.user_key)
                && equals(land_id, o2.land_id)
                && equals(team_id, o2.team_id)
                && equals(sns_name, o2.sns_name)
                && equals(team_name, o2.team_name)
                && equals(longitude, o2.longitude)
                && equals(latitude, o2.latitude);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
            result = result * 37 + (sns_name != null ? sns_name.hashCode() : 0);
            result = result * 37 + (team_name != null ? team_name.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            // Each step multiplies the running value by 37 before adding the next hash, so field
            // order changes the result and int overflow simply wraps. Example: only land_id 2 and
            // team_id 3 set gives 2 * 37 + 3 = 77, then four more multiplications by 37, which
            // gives 144310397.
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectLandClipReq> {

        public UserKey user_key;
        public Integer land_id;
        public Integer team_id;
        public String sns_name;
        public String team_name;
        public Double longitude;
        public Double latitude;

        public Builder() {
        }

        public Builder(CollectLandClipReq message) {
            super(message);
            // A null message gives an empty builder with all seven fields null.
            if (message == null) return;
            this.user_key = message.user_key;
            this.land_id = message.land_id;
            this.team_id = message.team_id;
            this.sns_name = message.sns_name;
            this.team_name = message.team_name;
            this.longitude = message.longitude;
            this.latitude = message.latitude;
        }

        // 请求者key
        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        // 领草块位置
        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        // 所在的team
        public Builder team_id(Integer team_id) {
            this.team_id = team_id;
            return this;
        }

        // 用户的sns昵称
        public Builder sns_name(String sns_name) {
            this.sns_name = sns_name;
            return this;
        }

        // 用户的组队名称
        public Builder team_name(String team_name) {
            this.team_name = team_name;
            return this;
        }

        // 经度
        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        // 纬度
        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        @Override
        public CollectLandClipReq build() {
            // Throws while user_key, land_id or team_id is null; the four optional fields may stay
            // unset.
            checkRequiredFields();
            return new CollectLandClipReq(this);
        }
    }

}
