/*
 * Defines a Wire protobuf request message that identifies a user by five required fields and adds
 * three optional numeric fields, with a builder to assemble it. The Builder's public fields or
 * chained setters are filled, then build() checks the required tags and hands itself to the
 * private constructor. That constructor copies every field and carries unknown fields over. The
 * message's fields are final, and hashCode caches its value in the inherited hashCode field, which
 * stays valid because nothing changes after construction.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserExtendInfoReq extends Message {

    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_LADDER_SCORE = 0;
    public static final Integer DEFAULT_RANK = 0;
    public static final Integer DEFAULT_GET_FLAG = 0;

    /**
     * Tags 1 to 5 are all REQUIRED: uuid, client_type, game_openid, area_id and platId must all be
     * non-null for build() to succeed.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;

    /**
     * UINT32 values are held in a signed Integer, so a wire value above Integer.MAX_VALUE reads
     * back as a negative number.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platId;

    /**
     * Tags 6, 7 and 20 are optional and stay null when not set. The constructor stores null as
     * given and does not substitute the DEFAULT_ constants.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer ladder_score;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer rank;

    /**
     * Tag 20 leaves a gap after 7. Encoding is keyed by tag, not by field order, so the number
     * must match the peer's schema exactly.
     */
    @ProtoField(tag = 20, type = Message.Datatype.UINT32)
    public final Integer get_flag;

    /**
     * Public constructor performs no required-field check, so it can create a message with null
     * required fields that build() would reject.
     */
    public QueryCFUserExtendInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer ladder_score, Integer rank, Integer get_flag) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.ladder_score = ladder_score;
        this.rank = rank;
        this.get_flag = get_flag;
    }

    private QueryCFUserExtendInfoReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.ladder_score, builder.rank, builder.get_flag);
        // Runs after all fields are assigned and attaches the builder's unknown fields to this
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryCFUserExtendInfoReq)) return false;
        QueryCFUserExtendInfoReq o = (QueryCFUserExtendInfoReq) other;
        // Null-aware field-by-field comparison that stops at the first mismatch. Two messages with
        // all fields null are equal.
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId)
                && equals(ladder_score, o.ladder_score)
                && equals(rank, o.rank)
                && equals(get_flag, o.get_flag);
    }

    @Override
    public int hashCode() {
        // Folds each field as result*37+hash, with 0 for null, and lets int overflow wrap. For
        // uuid null, client_type=2 and the rest null, the value after the second step is 2, and
        // each later null multiplies it by 37.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (ladder_score != null ? ladder_score.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (get_flag != null ? get_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area for the message. Setters do no validation, and passing null clears a
     * field.
     */
    public static final class Builder extends Message.Builder<QueryCFUserExtendInfoReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer ladder_score;
        public Integer rank;
        public Integer get_flag;

        public Builder() {
        }

        /**
         * Copies field references from an existing message, so nested or string values are shared,
         * not cloned. A null message gives an empty builder after super has run.
         */
        public Builder(QueryCFUserExtendInfoReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            this.ladder_score = message.ladder_score;
            this.rank = message.rank;
            this.get_flag = message.get_flag;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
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

        public Builder ladder_score(Integer ladder_score) {
            this.ladder_score = ladder_score;
            return this;
        }

        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public Builder get_flag(Integer get_flag) {
            this.get_flag = get_flag;
            return this;
        }

        @Override
        public QueryCFUserExtendInfoReq build() {
            // Throws if any of the five REQUIRED fields is still null. Otherwise it builds a new
            // immutable message from the builder's current values.
            checkRequiredFields();
            return new QueryCFUserExtendInfoReq(this);
        }
    }

}
