/*
 * Holds an immutable Wire protobuf request with seven fields: uuid, client type, game openid,
 * area, platform and rank type values plus an optional SelfExtraInfo message. Callers fill the
 * public Builder, and build() requires the five REQUIRED fields (client_type, game_openid,
 * area_id, platid, rank_type) to be non-null. Only then does the private constructor assign them
 * to final fields. equals compares all seven fields, and hashCode caches a combined hash in the
 * inherited field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserCollectPointRankReq extends Message {

    /**
     * These defaults are for readers of unset fields; the constructors leave an unset field null
     * rather than filling in these values.
     */
    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_GAME_OPENID = "";

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_RANK_TYPE = 0;

    /**
     * uuid and selfextrainfo are the only optional fields here, unlike the two response types,
     * where only result is required.
     */
    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.STRING, tag = 1)
    public final String uuid;

    /**
     * Every field from tag 2 through tag 6 is REQUIRED, and build() rejects the builder if any one
     * of them is still null. Each uint32 here is held in a signed Integer, so a value above
     * 2147483647 appears negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 2)
    public final Integer client_type;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 3)
    public final String game_openid;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 4)
    public final Integer area_id;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 5)
    public final Integer platid;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 6)
    public final Integer rank_type;

    @ProtoField(label = Message.Label.OPTIONAL, tag = 7)
    public final SelfExtraInfo selfextrainfo;

    /**
     * This public constructor assigns values directly with no required-field check, so it can
     * create a request that build() would refuse.
     */
    public QueryUserCollectPointRankReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer rank_type, SelfExtraInfo selfextrainfo) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.rank_type = rank_type;
        this.selfextrainfo = selfextrainfo;
    }

    private QueryUserCollectPointRankReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.rank_type, builder.selfextrainfo);
        // Carries the builder's unknown fields into the message once the declared fields are
        // assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof QueryUserCollectPointRankReq)) {
            return false;
        }
        QueryUserCollectPointRankReq other = (QueryUserCollectPointRankReq) object;
        // Compares fields one by one in tag order using Message's null-tolerant equals helper.
        return equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platid, other.platid)
                && equals(rank_type, other.rank_type)
                && equals(selfextrainfo, other.selfextrainfo);
    }

    @Override
    public int hashCode() {
        // The hash is cached with 0 as the not-computed marker. For example, with only client_type
        // = 1 set, the fold after uuid goes 0, 1, 37, 1369, 50653, 1874161, 69343957, one step per
        // field.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (rank_type != null ? rank_type.hashCode() : 0);
            result = result * 37 + (selfextrainfo != null ? selfextrainfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserCollectPointRankReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public Integer rank_type;
        public SelfExtraInfo selfextrainfo;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing request so a caller can change a few fields and build a
         * new one. super(message) takes over its unknown fields, and a null message leaves every
         * field unset.
         */
        public Builder(QueryUserCollectPointRankReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.rank_type = message.rank_type;
            this.selfextrainfo = message.selfextrainfo;
        }

        /**
         * <p><code>optional string uuid = 1;</code></p>
         */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * <p><code>required uint32 client_type = 2;</code></p>
         */
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * <p><code>required string game_openid = 3;</code></p>
         */
        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        /**
         * <p><code>required uint32 area_id = 4;</code></p>
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * <p><code>required uint32 platid = 5;</code></p>
         */
        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        /**
         * <p><code>required uint32 rank_type = 6;</code></p>
         */
        public Builder rank_type(Integer rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        /**
         * <p><code>optional SelfExtraInfo selfextrainfo = 7;</code></p>
         */
        public Builder selfextrainfo(SelfExtraInfo selfextrainfo) {
            this.selfextrainfo = selfextrainfo;
            return this;
        }

        @Override
        public QueryUserCollectPointRankReq build() {
            // Throws while any of the five REQUIRED fields is null; the optional uuid and
            // selfextrainfo may stay null.
            checkRequiredFields();
            return new QueryUserCollectPointRankReq(this);
        }
    }

}
