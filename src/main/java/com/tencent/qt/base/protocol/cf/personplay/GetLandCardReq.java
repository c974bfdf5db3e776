/*
 * Wire protobuf message with final fields: a UserKey and three uint32 ids (land_card_id, card_id,
 * land_id) marked REQUIRED, plus optional longitude, latitude and land_name. Callers fill a
 * Builder through chained setters and call build(), which checks the required fields and then
 * passes the builder to the private constructor. That constructor forwards to the public one in
 * tag order and then calls setBuilder. equals and hashCode walk the same seven fields in the same
 * tag order, and the hash is cached after its first computation.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetLandCardReq extends Message
{
    /**
     * The DEFAULT_ constants are values callers can fall back to. Nothing in this class
     * substitutes them for a null field, so an unset optional field reads as null, not as "" or 0.
     */
    public static final String DEFAULT_LAND_NAME = "";
    public static final Integer DEFAULT_LAND_CARD_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_CARD_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_LAND_ID = Integer.valueOf(0);
    public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);

    @ProtoField(tag=6, type=Message.Datatype.DOUBLE)
    public final Double latitude;

    /**
     * uint32 is held in a Java Integer, so a value above Integer.MAX_VALUE reads back as a
     * negative int; this holds for every UINT32 field here.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
    public final Integer card_id;

    @ProtoField(label=Message.Label.REQUIRED, tag=1)
    public final UserKey user_key;

    @ProtoField(tag=7, type=Message.Datatype.STRING)
    public final String land_name;

    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
    public final Integer land_card_id;

    @ProtoField(tag=5, type=Message.Datatype.DOUBLE)
    public final Double longitude;

    @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
    public final Integer land_id;

    private GetLandCardReq(Builder builder)
    {
        // Arguments follow tag order 1 to 7, not the order the fields are declared in. setBuilder
        // runs after the fields are set so that data kept by the base Message.Builder reaches the
        // message.
        this(builder.user_key, builder.land_card_id, builder.card_id, builder.land_id, builder.longitude, builder.latitude, builder.land_name);
        setBuilder(builder);
    }

    /**
     * This constructor does not run checkRequiredFields, so it can produce a message whose
     * required fields are null; only Builder.build() enforces them.
     */
    public GetLandCardReq(UserKey user_key, Integer land_card_id, Integer card_id, Integer land_id, Double longitude, Double latitude, String land_name)
    {
        this.user_key = user_key;
        this.land_card_id = land_card_id;
        this.card_id = card_id;
        this.land_id = land_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.land_name = land_name;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetLandCardReq))
            return false;
        GetLandCardReq req = (GetLandCardReq)other;
        // Fields are compared in tag order with Message's two-argument equals helper, and the &&
        // chain stops at the first mismatch. For the Double coordinates, Double.equals treats 0.0
        // and -0.0 as different.
        return equals(this.user_key, req.user_key) && equals(this.land_card_id, req.land_card_id) && equals(this.card_id, req.card_id) && equals(this.land_id, req.land_id) && equals(this.longitude, req.longitude) && equals(this.latitude, req.latitude) && equals(this.land_name, req.land_name);
    }

    public int hashCode()
    {
        // A stored 0 means "not yet computed", so a message whose fields really hash to 0 is
        // recomputed on every call. The lazy fill works because every field is final.
        int result = this.hashCode;
        if (result == 0)
        {
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // Example: with only land_card_id 2, card_id 3 and land_id 4 set, the steps give 2,
            // then 2*37+3 = 77, then 77*37+4 = 2853. The three null fields after that multiply by
            // 37 three more times, giving 2853*50653 = 144513009.
            result = this.user_key != null ? this.user_key.hashCode() : 0;
            result = result * 37 + (this.land_card_id != null ? this.land_card_id.hashCode() : 0);
            result = result * 37 + (this.card_id != null ? this.card_id.hashCode() : 0);
            result = result * 37 + (this.land_id != null ? this.land_id.hashCode() : 0);
            result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
            result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
            result = result * 37 + (this.land_name != null ? this.land_name.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetLandCardReq>
    {
        public Integer card_id;
        public Integer land_card_id;
        public Integer land_id;
        public String land_name;
        public Double latitude;
        public Double longitude;
        public UserKey user_key;

        public Builder()
        {
        }

        /**
         * super(req) runs first so the base builder starts from the same message. The fields are
         * then shared by reference, and a null req leaves them all null, as with the no-arg
         * constructor.
         */
        public Builder(GetLandCardReq req)
        {
            super(req);
            if (req != null)
            {
                this.user_key = req.user_key;
                this.land_card_id = req.land_card_id;
                this.card_id = req.card_id;
                this.land_id = req.land_id;
                this.longitude = req.longitude;
                this.latitude = req.latitude;
                this.land_name = req.land_name;
            }
        }

        public GetLandCardReq build()
        {
            // checkRequiredFields throws when user_key, land_card_id, card_id or land_id is still
            // null, so no message is constructed in that case.
            checkRequiredFields();
            return new GetLandCardReq(this);
        }

        /**
         * Each setter stores the value as given, including null, and returns this for chaining;
         * nothing is validated until build().
         */
        public Builder card_id(Integer card_id)
        {
            this.card_id = card_id;
            return this;
        }

        public Builder land_card_id(Integer land_card_id)
        {
            this.land_card_id = land_card_id;
            return this;
        }

        public Builder land_id(Integer land_id)
        {
            this.land_id = land_id;
            return this;
        }

        public Builder land_name(String land_name)
        {
            this.land_name = land_name;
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

        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }
    }
}
