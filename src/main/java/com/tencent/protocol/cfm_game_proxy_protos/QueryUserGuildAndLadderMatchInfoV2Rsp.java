/*
 * Defines an immutable response message whose only required field is result at tag 1. The echoed
 * identity fields and the two nested detail messages at tags 7 and 8 are optional and may be null.
 * Values are gathered in a Builder, build() checks that result is set, and the private constructor
 * copies the builder's state and unknown fields into final fields. equals and hashCode cover all
 * eight fields, delegating to GuildDetailInfo and LadderMatchDetailInfo for the nested parts, and
 * the hash is cached per instance.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserGuildAndLadderMatchInfoV2Rsp extends Message {
    /**
     * Defaults exist only for the scalar fields, with none for the two nested messages. The
     * constructor stores nulls unchanged rather than substituting these values.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * result is the only field build() insists on, so code reading a response must still
     * null-check every other field.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    /**
     * The identity fields are optional here, unlike in the request, so a response may omit any of
     * them.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String uuid;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String game_openid;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer platId;

    /**
     * Nested messages are stored by reference; this class neither copies nor inspects their
     * content.
     */
    @ProtoField(tag = 7)
    public final GuildDetailInfo guild_detail_info;

    @ProtoField(tag = 8)
    public final LadderMatchDetailInfo ladder_match_detail_info;

    /**
     * Stores the arguments as given with no required-field check, so this path can create a
     * response whose result is null.
     */
    public QueryUserGuildAndLadderMatchInfoV2Rsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, GuildDetailInfo guild_detail_info, LadderMatchDetailInfo ladder_match_detail_info) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.guild_detail_info = guild_detail_info;
        this.ladder_match_detail_info = ladder_match_detail_info;
    }

    /**
     * setBuilder runs after the field copy so the builder's unknown fields are kept alongside the
     * known ones.
     */
    private QueryUserGuildAndLadderMatchInfoV2Rsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.guild_detail_info, builder.ladder_match_detail_info);
        setBuilder(builder);
    }

    /**
     * Nested messages are compared with their own equals, so how deep equality goes depends on
     * those types.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserGuildAndLadderMatchInfoV2Rsp)) {
            return false;
        }
        QueryUserGuildAndLadderMatchInfoV2Rsp o = (QueryUserGuildAndLadderMatchInfoV2Rsp) obj;
        if (equals(this.result, o.result) && equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.guild_detail_info, o.guild_detail_info) && equals(this.ladder_match_detail_info, o.ladder_match_detail_info)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same fold as the request: h(result)*37^7 + ... + h(ladder_match_detail_info), with
     * null counting as 0. For example, result=1 alone gives 37^7 = 94,931,877,133, which wraps in
     * int to 442,596,621.
     */
    public int hashCode() {
        int hashCode;
        int i = 0;
        // A cached value of 0 means the hash has not been computed. A real hash of 0 is therefore
        // recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        if (this.result != null) {
            hashCode = this.result.hashCode();
        } else {
            hashCode = 0;
        }
        result = hashCode * 37;
        if (this.uuid != null) {
            hashCode = this.uuid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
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
        if (this.guild_detail_info != null) {
            hashCode = this.guild_detail_info.hashCode();
        } else {
            hashCode = 0;
        }
        // For the final field the running total moves into hashCode, and i holds
        // ladder_match_detail_info's hash, or 0 when it is null.
        hashCode = (result + hashCode) * 37;
        if (this.ladder_match_detail_info != null) {
            i = this.ladder_match_detail_info.hashCode();
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    /**
     * A mutable builder with public fields. Setters assign without checks and return this; only
     * build() validates.
     */
    public static final class Builder extends Message.Builder<QueryUserGuildAndLadderMatchInfoV2Rsp> {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public GuildDetailInfo guild_detail_info;
        public LadderMatchDetailInfo ladder_match_detail_info;

        public Builder() {
        }

        /**
         * Copies references, so the nested detail messages are shared between the source message
         * and this builder. A null message leaves every field unset.
         */
        public Builder(QueryUserGuildAndLadderMatchInfoV2Rsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.guild_detail_info = message.guild_detail_info;
                this.ladder_match_detail_info = message.ladder_match_detail_info;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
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

        public Builder guild_detail_info(GuildDetailInfo guild_detail_info) {
            this.guild_detail_info = guild_detail_info;
            return this;
        }

        public Builder ladder_match_detail_info(LadderMatchDetailInfo ladder_match_detail_info) {
            this.ladder_match_detail_info = ladder_match_detail_info;
            return this;
        }

        /**
         * Only result is required, so a builder with just result set builds successfully; a
         * missing result makes checkRequiredFields throw.
         */
        public QueryUserGuildAndLadderMatchInfoV2Rsp build() {
            checkRequiredFields();
            return new QueryUserGuildAndLadderMatchInfoV2Rsp(this);
        }
    }
}
