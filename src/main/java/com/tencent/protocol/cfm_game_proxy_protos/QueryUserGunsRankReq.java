/*
 * Defines an immutable request message with seven required fields, the five identity fields plus
 * gun_type and data_dimensions, and an optional opaque byte field start at tag 8. A Builder
 * collects the values, build() rejects any missing required field, and the private constructor
 * copies the builder's state and unknown fields into the message. equals and hashCode compare all
 * eight fields, and the hash is computed once and then cached.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserGunsRankReq extends Message {
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_GUN_TYPE = 0;
    public static final Integer DEFAULT_DATA_DIMENSIONS = 0;
    /**
     * DEFAULT_START is the empty ByteString. Like the other defaults, the constructor never
     * applies it, so an unset start is null, not empty.
     */
    public static final ByteString DEFAULT_START = ByteString.EMPTY;

    /**
     * Tags 1 to 7 are all REQUIRED, so build() fails unless every one of them is non-null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String uuid;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String game_openid;

    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
    public final Integer platId;

    /**
     * gun_type and data_dimensions are plain uint32 numbers that this class stores and compares
     * without interpreting.
     */
    @ProtoField(label = Label.REQUIRED, tag = 6, type = Datatype.UINT32)
    public final Integer gun_type;

    @ProtoField(label = Label.REQUIRED, tag = 7, type = Datatype.UINT32)
    public final Integer data_dimensions;

    /**
     * start holds raw bytes that this class never parses. Under equals, null and an empty
     * ByteString are different values.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString start;

    /**
     * Assigns the arguments directly and skips the required-field check that build() performs, so
     * nulls are accepted here.
     */
    public QueryUserGunsRankReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer gun_type, Integer data_dimensions, ByteString start) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.gun_type = gun_type;
        this.data_dimensions = data_dimensions;
        this.start = start;
    }

    /**
     * setBuilder copies the builder's unknown fields after the known fields are set, so they are
     * kept when the message is re-encoded.
     */
    private QueryUserGunsRankReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_type, builder.data_dimensions, builder.start);
        setBuilder(builder);
    }

    /**
     * Checks identity first, then compares all eight fields with the null-aware helper. start
     * compares by byte content through ByteString.equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserGunsRankReq)) {
            return false;
        }
        QueryUserGunsRankReq o = (QueryUserGunsRankReq) obj;
        if (equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.gun_type, o.gun_type) && equals(this.data_dimensions, o.data_dimensions) && equals(this.start, o.start)) {
            return true;
        }
        return false;
    }

    /**
     * Computes h(uuid)*37^7 + ... + h(data_dimensions)*37 + h(start), with null counting as 0. For
     * example, only data_dimensions=3 set gives 111. ByteString hashes by content, so equal bytes
     * in different instances hash alike.
     */
    public int hashCode() {
        int hashCode;
        int i = 0;
        // The hash is cached in the inherited field, where 0 means not yet computed. A real hash
        // of 0 is therefore recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        if (this.uuid != null) {
            hashCode = this.uuid.hashCode();
        } else {
            hashCode = 0;
        }
        result = hashCode * 37;
        if (this.client_type != null) {
            hashCode = this.client_type.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.game_openid != null) {
            hashCode = this.game_openid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.area_id != null) {
            hashCode = this.area_id.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.platId != null) {
            hashCode = this.platId.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.gun_type != null) {
            hashCode = this.gun_type.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.data_dimensions != null) {
            hashCode = this.data_dimensions.hashCode();
        } else {
            hashCode = 0;
        }
        // For the last field the running total moves into hashCode, and i takes start's hash,
        // staying 0 when start is null.
        hashCode = (result + hashCode) * 37;
        if (this.start != null) {
            i = this.start.hashCode();
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    /**
     * A mutable builder whose setters assign and return this without checks. Required fields are
     * enforced only in build().
     */
    public static final class Builder extends Message.Builder<QueryUserGunsRankReq> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer gun_type;
        public Integer data_dimensions;
        public ByteString start;

        public Builder() {
        }

        /**
         * Copies each field from the source message. The ByteString start is shared by reference
         * rather than copied, and a null message leaves every field unset.
         */
        public Builder(QueryUserGunsRankReq message) {
            super(message);
            if (message != null) {
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.gun_type = message.gun_type;
                this.data_dimensions = message.data_dimensions;
                this.start = message.start;
            }
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder platId(Integer platId) {
            this.platId = platId;
            return this;
        }

        public Builder gun_type(Integer gun_type) {
            this.gun_type = gun_type;
            return this;
        }

        public Builder data_dimensions(Integer data_dimensions) {
            this.data_dimensions = data_dimensions;
            return this;
        }

        /**
         * Accepts null to clear start; the byte length is not checked.
         */
        public Builder start(ByteString start) {
            this.start = start;
            return this;
        }

        /**
         * checkRequiredFields throws if any of the seven required fields is null. Otherwise the
         * private constructor builds the message from this builder.
         */
        public QueryUserGunsRankReq build() {
            checkRequiredFields();
            return new QueryUserGunsRankReq(this);
        }
    }
}
