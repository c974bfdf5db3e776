/*
 * Defines a Wire protobuf response message holding a required unsigned result code, five optional
 * scalar fields and eight optional nested messages, together with its builder. A Builder is filled
 * field by field, and build() verifies that result is set before the private constructor copies
 * every field and the builder's unknown fields. equals compares all fourteen fields and hashCode
 * folds all fourteen into a value cached in the inherited hashCode field. Nested values are stored
 * by reference, so a built message and any builder made from it share the same nested objects.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserExtendInfoRsp extends Message {

    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * Only tag 1 is REQUIRED. Every other field, scalar or nested, may be null in a built message,
     * so readers must null-check before use.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    /**
     * Tags 2 to 6 are optional, and the constructor leaves them null when unset rather than
     * applying the DEFAULT_ constants.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String uuid;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String game_openid;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer platId;

    /**
     * Nested message fields give no Datatype, because Wire infers the message type from the
     * declared Java field type. A null field is simply omitted when encoding.
     */
    @ProtoField(tag = 7)
    public final GuildDetailInfo guild_detail_info;

    @ProtoField(tag = 8)
    public final LadderMatchDetailInfo ladder_match_detail_info;

    @ProtoField(tag = 9)
    public final UserCollectInfo maincollectinfo;

    @ProtoField(tag = 10)
    public final CollectPointRankElem self_collectpoint_info;

    @ProtoField(tag = 11)
    public final UserCfMobileGamePoint game_point;

    @ProtoField(tag = 12)
    public final CollectPointTitleInfo self_collectpointtitleinfo;

    @ProtoField(tag = 13)
    public final UserSummaryWeaponInfo self_userweaponinfo;

    @ProtoField(tag = 14)
    public final ContinueWinloseInfo self_continuewinloseinfo;

    /**
     * Assigns all fourteen values as given, with no null check and no required-field check, so the
     * builder is the only path that enforces tag 1.
     */
    public QueryCFUserExtendInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, GuildDetailInfo guild_detail_info, LadderMatchDetailInfo ladder_match_detail_info, UserCollectInfo maincollectinfo, CollectPointRankElem self_collectpoint_info, UserCfMobileGamePoint game_point, CollectPointTitleInfo self_collectpointtitleinfo, UserSummaryWeaponInfo self_userweaponinfo, ContinueWinloseInfo self_continuewinloseinfo) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.guild_detail_info = guild_detail_info;
        this.ladder_match_detail_info = ladder_match_detail_info;
        this.maincollectinfo = maincollectinfo;
        this.self_collectpoint_info = self_collectpoint_info;
        this.game_point = game_point;
        this.self_collectpointtitleinfo = self_collectpointtitleinfo;
        this.self_userweaponinfo = self_userweaponinfo;
        this.self_continuewinloseinfo = self_continuewinloseinfo;
    }

    private QueryCFUserExtendInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.guild_detail_info, builder.ladder_match_detail_info, builder.maincollectinfo, builder.self_collectpoint_info, builder.game_point, builder.self_collectpointtitleinfo, builder.self_userweaponinfo, builder.self_continuewinloseinfo);
        // Must come after the this(...) call, because it attaches the builder's unknown fields to
        // the fully initialized message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryCFUserExtendInfoRsp)) return false;
        QueryCFUserExtendInfoRsp o = (QueryCFUserExtendInfoRsp) other;
        // Short-circuits at the first differing field. Nested fields compare through their own
        // equals, so two responses are equal only if every nested message is equal too.
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId)
                && equals(guild_detail_info, o.guild_detail_info)
                && equals(ladder_match_detail_info, o.ladder_match_detail_info)
                && equals(maincollectinfo, o.maincollectinfo)
                && equals(self_collectpoint_info, o.self_collectpoint_info)
                && equals(game_point, o.game_point)
                && equals(self_collectpointtitleinfo, o.self_collectpointtitleinfo)
                && equals(self_userweaponinfo, o.self_userweaponinfo)
                && equals(self_continuewinloseinfo, o.self_continuewinloseinfo);
    }

    @Override
    public int hashCode() {
        // Caches in the inherited hashCode field, with 0 meaning not yet computed. Because all
        // fields are final, the cached value never goes stale.
        int result = hashCode;
        if (result == 0) {
            // The local variable shadows the result field, so the field must be read through
            // this.result. For result=0 and the rest null, every step gives 0, and the hash is
            // recomputed on each call.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (guild_detail_info != null ? guild_detail_info.hashCode() : 0);
            result = result * 37 + (ladder_match_detail_info != null ? ladder_match_detail_info.hashCode() : 0);
            result = result * 37 + (maincollectinfo != null ? maincollectinfo.hashCode() : 0);
            result = result * 37 + (self_collectpoint_info != null ? self_collectpoint_info.hashCode() : 0);
            result = result * 37 + (game_point != null ? game_point.hashCode() : 0);
            result = result * 37 + (self_collectpointtitleinfo != null ? self_collectpointtitleinfo.hashCode() : 0);
            result = result * 37 + (self_userweaponinfo != null ? self_userweaponinfo.hashCode() : 0);
            result = result * 37 + (self_continuewinloseinfo != null ? self_continuewinloseinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Holds every field publicly, so callers can assign fields directly or through the chaining
     * setters. Neither route validates anything until build().
     */
    public static final class Builder extends Message.Builder<QueryCFUserExtendInfoRsp> {

        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public GuildDetailInfo guild_detail_info;
        public LadderMatchDetailInfo ladder_match_detail_info;
        public UserCollectInfo maincollectinfo;
        public CollectPointRankElem self_collectpoint_info;
        public UserCfMobileGamePoint game_point;
        public CollectPointTitleInfo self_collectpointtitleinfo;
        public UserSummaryWeaponInfo self_userweaponinfo;
        public ContinueWinloseInfo self_continuewinloseinfo;

        public Builder() {
        }

        /**
         * Starts from an existing response so that a few fields can be changed and the message
         * rebuilt. References are copied, so the new message shares nested objects with the old
         * one.
         */
        public Builder(QueryCFUserExtendInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            this.guild_detail_info = message.guild_detail_info;
            this.ladder_match_detail_info = message.ladder_match_detail_info;
            this.maincollectinfo = message.maincollectinfo;
            this.self_collectpoint_info = message.self_collectpoint_info;
            this.game_point = message.game_point;
            this.self_collectpointtitleinfo = message.self_collectpointtitleinfo;
            this.self_userweaponinfo = message.self_userweaponinfo;
            this.self_continuewinloseinfo = message.self_continuewinloseinfo;
        }

        /**
         * Accepts null, which later makes build() fail because result is REQUIRED.
         */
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

        /**
         * Nested setters store the given object itself, so changing a nested object's builder
         * later does not affect this response.
         */
        public Builder guild_detail_info(GuildDetailInfo guild_detail_info) {
            this.guild_detail_info = guild_detail_info;
            return this;
        }

        public Builder ladder_match_detail_info(LadderMatchDetailInfo ladder_match_detail_info) {
            this.ladder_match_detail_info = ladder_match_detail_info;
            return this;
        }

        public Builder maincollectinfo(UserCollectInfo maincollectinfo) {
            this.maincollectinfo = maincollectinfo;
            return this;
        }

        public Builder self_collectpoint_info(CollectPointRankElem self_collectpoint_info) {
            this.self_collectpoint_info = self_collectpoint_info;
            return this;
        }

        public Builder game_point(UserCfMobileGamePoint game_point) {
            this.game_point = game_point;
            return this;
        }

        public Builder self_collectpointtitleinfo(CollectPointTitleInfo self_collectpointtitleinfo) {
            this.self_collectpointtitleinfo = self_collectpointtitleinfo;
            return this;
        }

        public Builder self_userweaponinfo(UserSummaryWeaponInfo self_userweaponinfo) {
            this.self_userweaponinfo = self_userweaponinfo;
            return this;
        }

        public Builder self_continuewinloseinfo(ContinueWinloseInfo self_continuewinloseinfo) {
            this.self_continuewinloseinfo = self_continuewinloseinfo;
            return this;
        }

        @Override
        public QueryCFUserExtendInfoRsp build() {
            // Fails when result is null, even if every optional field is set. With result present,
            // every other field may still be null.
            checkRequiredFields();
            return new QueryCFUserExtendInfoRsp(this);
        }
    }

}
