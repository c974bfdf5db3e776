/*
 * Defines an immutable request message that carries five required identity fields plus an optional
 * ladder score and rank, mapped to protobuf tags 1 to 7 through Wire annotations. Callers fill a
 * Builder, and its build() checks the required fields before the private constructor copies the
 * builder's values and unknown fields into the final fields. equals and hashCode compare and fold
 * all seven fields, and the hash is cached on the instance after it is first computed.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserGuildAndLadderMatchInfoV2Req extends Message {
    /**
     * These defaults are for readers to use when a field is null. The constructor never applies
     * them, so an unset field stays null rather than becoming "" or 0.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_LADDER_SCORE = 0;
    public static final Integer DEFAULT_RANK = 0;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * Tags 1 to 5 are REQUIRED. Builder.build() refuses to build if any of them is null, but the
     * public constructor does not check them.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String uuid;

    /**
     * A uint32 on the wire is held in a signed Integer, so values of 2^31 and above read back as
     * negative numbers.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String game_openid;

    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
    public final Integer platId;

    /**
     * Optional tags 6 and 7 may be null even in a message produced by build().
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer ladder_score;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer rank;

    public QueryUserGuildAndLadderMatchInfoV2Req(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer ladder_score, Integer rank) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.ladder_score = ladder_score;
        this.rank = rank;
    }

    /**
     * Delegates to the public constructor, then setBuilder carries over any unknown fields the
     * builder collected, so they survive re-encoding.
     */
    private QueryUserGuildAndLadderMatchInfoV2Req(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.ladder_score, builder.rank);
        setBuilder(builder);
    }

    /**
     * Compares field by field with Message's null-aware equals helper, so two null fields count as
     * equal. Unknown fields are not part of the comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserGuildAndLadderMatchInfoV2Req)) {
            return false;
        }
        QueryUserGuildAndLadderMatchInfoV2Req o = (QueryUserGuildAndLadderMatchInfoV2Req) obj;
        if (equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.ladder_score, o.ladder_score) && equals(this.rank, o.rank)) {
            return true;
        }
        return false;
    }

    /**
     * Folds the field hashes as h(uuid)*37^6 + h(client_type)*37^5 + ... + h(rank), with null
     * counting as 0. For example, only rank=5 set gives 5, and only ladder_score=2 set gives 74.
     * Overflow wraps silently as normal int arithmetic.
     */
    public int hashCode() {
        int hashCode;
        int i = 0;
        // The cache lives in the inherited hashCode field, where 0 means not yet computed. A
        // message whose real hash is 0, such as one with all fields null, is recomputed on every
        // call.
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
        if (this.ladder_score != null) {
            hashCode = this.ladder_score.hashCode();
        } else {
            hashCode = 0;
        }
        // For the last field the running total moves into the hashCode variable, and i holds
        // rank's hash, staying 0 when rank is null.
        hashCode = (result + hashCode) * 37;
        if (this.rank != null) {
            i = this.rank.hashCode();
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    /**
     * A mutable holder with public fields. Each setter only assigns and returns this for chaining,
     * passing null clears a field, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<QueryUserGuildAndLadderMatchInfoV2Req> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer ladder_score;
        public Integer rank;

        public Builder() {
        }

        /**
         * Starts from an existing message: super copies its unknown fields, and the null check
         * leaves every field unset when message is null.
         */
        public Builder(QueryUserGuildAndLadderMatchInfoV2Req message) {
            super(message);
            if (message != null) {
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.ladder_score = message.ladder_score;
                this.rank = message.rank;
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

        public Builder ladder_score(Integer ladder_score) {
            this.ladder_score = ladder_score;
            return this;
        }

        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        /**
         * checkRequiredFields runs first, so a builder missing uuid, client_type, game_openid,
         * area_id or platId throws instead of producing a message. The builder is not cleared, so
         * it can be built again.
         */
        public QueryUserGuildAndLadderMatchInfoV2Req build() {
            checkRequiredFields();
            return new QueryUserGuildAndLadderMatchInfoV2Req(this);
        }
    }
}
