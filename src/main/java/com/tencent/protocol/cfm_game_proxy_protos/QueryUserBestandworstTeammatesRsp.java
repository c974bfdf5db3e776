/*
 * Carries the reply to the best-and-worst-teammates query: a result code, echoes of the five
 * identity fields, and two optional UserWeekBattleInfo values, one for the best teammate and one
 * for the worst. It follows the same Wire message pattern as the request: Builder.build() checks
 * the six REQUIRED fields, then the private constructor copies everything and attaches the
 * builder's extra state. equals and hashCode walk all eight fields in tag order. Unlike the
 * request, the platform field and its setter are spelled platid, while the default constant stays
 * DEFAULT_PLATID.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询玩家最好最差队友 返回
 */
public final class QueryUserBestandworstTeammatesRsp extends Message {

    /**
     * Fallbacks for null fields, used by readers through Wire.get; the two UserWeekBattleInfo
     * fields have no default constant here.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * result takes tag 1, so the identity fields sit one tag higher than in the request: uuid is
     * tag 2 here but tag 1 there. UINT32 values above 2147483647 read back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String game_openid;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer platid;

    /**
     * Neither teammate field has a label, so both are optional; build() lets either or both stay
     * null, and a reader must check for null before use.
     */
    @ProtoField(tag = 7)
    public final UserWeekBattleInfo best_teammates_info;

    @ProtoField(tag = 8)
    public final UserWeekBattleInfo worst_teammates_info;

    /**
     * Takes the fields in tag order without validation; only Builder.build() checks the six
     * required ones.
     */
    public QueryUserBestandworstTeammatesRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, UserWeekBattleInfo best_teammates_info, UserWeekBattleInfo worst_teammates_info) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.best_teammates_info = best_teammates_info;
        this.worst_teammates_info = worst_teammates_info;
    }

    private QueryUserBestandworstTeammatesRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.best_teammates_info, builder.worst_teammates_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserBestandworstTeammatesRsp)) return false;
        QueryUserBestandworstTeammatesRsp other = (QueryUserBestandworstTeammatesRsp) o;
        // Compares result first, then the identity fields, then both nested teammate records
        // through their own equals.
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platid, other.platid)
                && equals(best_teammates_info, other.best_teammates_info)
                && equals(worst_teammates_info, other.worst_teammates_info);
    }

    @Override
    public int hashCode() {
        // The local result shadows the field of the same name, so the first step must read
        // this.result. A computed hash of 0, for example when every field is null, is not cached
        // and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (best_teammates_info != null ? best_teammates_info.hashCode() : 0);
            result = result * 37 + (worst_teammates_info != null ? worst_teammates_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserBestandworstTeammatesRsp> {

        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public UserWeekBattleInfo best_teammates_info;
        public UserWeekBattleInfo worst_teammates_info;

        public Builder() {
        }

        /**
         * Copies all eight fields for copy-and-modify; the two UserWeekBattleInfo objects are
         * shared by reference. A null source leaves everything null.
         */
        public Builder(QueryUserBestandworstTeammatesRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.best_teammates_info = message.best_teammates_info;
            this.worst_teammates_info = message.worst_teammates_info;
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

        /**
         * The setter keeps the lower-case platid spelling, unlike platId in the request's builder.
         */
        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        public Builder best_teammates_info(UserWeekBattleInfo best_teammates_info) {
            this.best_teammates_info = best_teammates_info;
            return this;
        }

        public Builder worst_teammates_info(UserWeekBattleInfo worst_teammates_info) {
            this.worst_teammates_info = worst_teammates_info;
            return this;
        }

        @Override
        public QueryUserBestandworstTeammatesRsp build() {
            // Fails when result, uuid, client_type, game_openid, area_id or platid is null; both
            // teammate records may be omitted.
            checkRequiredFields();
            return new QueryUserBestandworstTeammatesRsp(this);
        }
    }
}
