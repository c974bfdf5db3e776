/*
 * Wire protobuf message with final fields: a required UserKey, required uint32 land_id and
 * team_id, and optional longitude and latitude doubles. Values go into a Builder, and build()
 * checks the three required fields before the private constructor copies them in tag order and
 * calls setBuilder. equals and hashCode cover the five fields in that same order, and the hash is
 * cached once computed.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetLandInfoReq extends Message
{
    /**
     * These defaults are not applied by the class, so an unset coordinate stays null rather than
     * 0.0.
     */
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
    public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
    public static final Integer DEFAULT_LAND_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_TEAM_ID = Integer.valueOf(0);

    @ProtoField(tag=5, type=Message.Datatype.DOUBLE)
    public final Double latitude;

    @ProtoField(tag=4, type=Message.Datatype.DOUBLE)
    public final Double longitude;

    /**
     * Held as a Java Integer, so a uint32 value past Integer.MAX_VALUE reads back negative; the
     * same applies to team_id.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
    public final Integer land_id;

    @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
    public final Integer team_id;

    @ProtoField(label=Message.Label.REQUIRED, tag=1)
    public final UserKey user_key;

    private GetLandInfoReq(Builder builder)
    {
        // The order user_key, land_id, team_id, longitude, latitude matches tags 1 to 5, which
        // differs from the field declaration order above.
        this(builder.user_key, builder.land_id, builder.team_id, builder.longitude, builder.latitude);
        setBuilder(builder);
    }

    /**
     * This constructor skips checkRequiredFields, so it accepts null user_key, land_id or team_id.
     */
    public GetLandInfoReq(UserKey user_key, Integer land_id, Integer team_id, Double longitude, Double latitude)
    {
        this.user_key = user_key;
        this.land_id = land_id;
        this.team_id = team_id;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetLandInfoReq))
            return false;
        GetLandInfoReq req = (GetLandInfoReq)other;
        // Double.equals distinguishes 0.0 from -0.0, so two requests that differ only in the sign
        // of a zero coordinate are not equal and also hash differently.
        return equals(this.user_key, req.user_key) && equals(this.land_id, req.land_id) && equals(this.team_id, req.team_id) && equals(this.longitude, req.longitude) && equals(this.latitude, req.latitude);
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: with land_id 7, team_id 2 and the other fields null, result goes 0, then 7,
            // then 7*37+2 = 261. The two null coordinates give 261*37 = 9657 and then 9657*37 =
            // 357309.
            result = this.user_key != null ? this.user_key.hashCode() : 0;
            result = result * 37 + (this.land_id != null ? this.land_id.hashCode() : 0);
            result = result * 37 + (this.team_id != null ? this.team_id.hashCode() : 0);
            result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
            result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetLandInfoReq>
    {
        public Integer land_id;
        public Double latitude;
        public Double longitude;
        public Integer team_id;
        public UserKey user_key;

        public Builder()
        {
        }

        /**
         * Fields are copied by reference; when req is null they stay null.
         */
        public Builder(GetLandInfoReq req)
        {
            super(req);
            if (req != null)
            {
                this.user_key = req.user_key;
                this.land_id = req.land_id;
                this.team_id = req.team_id;
                this.longitude = req.longitude;
                this.latitude = req.latitude;
            }
        }

        public GetLandInfoReq build()
        {
            // Throws when user_key, land_id or team_id is null; the coordinates may be left unset.
            checkRequiredFields();
            return new GetLandInfoReq(this);
        }

        public Builder land_id(Integer land_id)
        {
            this.land_id = land_id;
            return this;
        }

        public Builder latitude(Double latitude)
        {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Double longitude)
        {
            this.longitude = longitude;
            return this;
        }

        public Builder team_id(Integer team_id)
        {
            this.team_id = team_id;
            return this;
        }

        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }
    }
}
