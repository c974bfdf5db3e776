/*
 * Defines a response message with a required result at tag 1, optional uuid, client_type,
 * game_openid, area_id and platId at tags 2 to 6, and two nested messages at tags 7 and 8.
 * Instances come from the public constructor or from Builder.build(), which checks only result.
 * equals and hashCode cover all eight fields, deferring to the nested messages' own equals and
 * hashCode, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserGuildAndLadderMatchInfoRsp extends Message {

    /**
     * Defaults exist for the scalar fields only; none is declared for the two nested messages, and
     * neither constructor applies any default.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;


    /**
     * The only REQUIRED field; tag numbers differ from the matching request message, where uuid is
     * tag 1 rather than 2.
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;
    @ProtoField(tag = 2, type = STRING)
    public final String uuid;
    @ProtoField(tag = 3, type = UINT32)
    public final Integer client_type;
    @ProtoField(tag = 4, type = STRING)
    public final String game_openid;
    @ProtoField(tag = 5, type = UINT32)
    public final Integer area_id;
    @ProtoField(tag = 6, type = UINT32)
    public final Integer platId;
    /**
     * With no type given, Wire encodes this as an embedded message of the field's Java class; a
     * null value means the field is absent.
     */
    @ProtoField(tag = 7)
    public final GuildDetailInfo guild_detail_info;
    @ProtoField(tag = 8)
    public final LadderMatchDetailInfo ladder_match_detail_info;


    /**
     * Arguments follow tag order 1 to 8 and are stored as passed, so a null result is not rejected
     * on this path.
     */
    public QueryUserGuildAndLadderMatchInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, GuildDetailInfo guild_detail_info, LadderMatchDetailInfo ladder_match_detail_info) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.guild_detail_info = guild_detail_info;
        this.ladder_match_detail_info = ladder_match_detail_info;
    }

    private QueryUserGuildAndLadderMatchInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.guild_detail_info, builder.ladder_match_detail_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserGuildAndLadderMatchInfoRsp)) return false;
        QueryUserGuildAndLadderMatchInfoRsp o = (QueryUserGuildAndLadderMatchInfoRsp) obj;
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId)
                && equals(guild_detail_info, o.guild_detail_info)
                && equals(ladder_match_detail_info, o.ladder_match_detail_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local result shadows the field. With result 2 and
            // all other fields null, the seven multiplications by 37 overflow int and wrap, ending
            // at 885193242; wrapping keeps the value consistent for equal messages.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (guild_detail_info != null ? guild_detail_info.hashCode() : 0);
            result = result * 37 + (ladder_match_detail_info != null ? ladder_match_detail_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserGuildAndLadderMatchInfoRsp> {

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

        public Builder(QueryUserGuildAndLadderMatchInfoRsp message) {
            // super(message) runs before the null check, so the base builder is set up even for a
            // null source, which then leaves every field null.
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            // Nested messages are copied by reference, not deep-copied; setting a new nested value
            // on the builder replaces the reference without touching the source message.
            this.guild_detail_info = message.guild_detail_info;
            this.ladder_match_detail_info = message.ladder_match_detail_info;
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

        @Override
        public QueryUserGuildAndLadderMatchInfoRsp build() {
            // Only result is REQUIRED, so a response carrying just a result code builds; the
            // identity fields and both nested messages may stay null.
            checkRequiredFields();
            return new QueryUserGuildAndLadderMatchInfoRsp(this);
        }
    }

}
