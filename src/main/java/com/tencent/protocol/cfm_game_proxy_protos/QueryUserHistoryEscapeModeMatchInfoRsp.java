/*
 * Defines an immutable Wire protobuf response message in which only result (tag 1) is REQUIRED.
 * Tags 2 to 6 are optional scalars, tag 7 is a nested EscapeModeInfo message, and tag 8 is a
 * repeated list of EscapeModeSeasonMatchInfo. Values flow from the Builder's setters through
 * build() into the private constructor, and the public constructor wraps the list with
 * immutableCopyOf. equals and hashCode cover all eight fields, including the nested message and
 * the list.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 历史逃生模式信息
 */
public final class QueryUserHistoryEscapeModeMatchInfoRsp extends Message {

    /**
     * This is the only REQUIRED field, so build() fails when result is null even if every other
     * field is set.
     */
    public static final Integer DEFAULT_RESULT = 0;
    //错误码
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    public static final String DEFAULT_UUID = "";
    //客户端uuid，标识一次请求
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String uuid;

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    //拉取信息的客户端类型
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public static final String DEFAULT_GAME_OPENID = "";
    //用户游戏openid
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String game_openid;

    public static final Integer DEFAULT_AREA_ID = 0;
    //用户区服id
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public static final Integer DEFAULT_PLATID = 0;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer platid;
    //逃生模式信息
    @ProtoField(tag = 7)
    public final EscapeModeInfo escapemodeinfo;

    /**
     * Collections.emptyList() is immutable, so any attempt to add to this shared default throws
     * UnsupportedOperationException.
     */
    public static final List<EscapeModeSeasonMatchInfo> DEFAULT_SEASONMATCH_LIST = Collections.emptyList();
    //每个赛季对局信息
    @ProtoField(label = Message.Label.REPEATED, tag = 8, messageType = EscapeModeSeasonMatchInfo.class)
    public final List<EscapeModeSeasonMatchInfo> seasonmatch_list;

    /**
     * Scalars and the nested escapemodeinfo are stored as given, and only the list goes through
     * immutableCopyOf.
     */
    public QueryUserHistoryEscapeModeMatchInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, EscapeModeInfo escapemodeinfo, List<EscapeModeSeasonMatchInfo> seasonmatch_list) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.escapemodeinfo = escapemodeinfo;
        // immutableCopyOf gives the message a list that cannot be modified through this field.
        this.seasonmatch_list = immutableCopyOf(seasonmatch_list);
    }

    private QueryUserHistoryEscapeModeMatchInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.escapemodeinfo, builder.seasonmatch_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserHistoryEscapeModeMatchInfoRsp)) return false;
        QueryUserHistoryEscapeModeMatchInfoRsp o = (QueryUserHistoryEscapeModeMatchInfoRsp) obj;
        // The list comparison uses List.equals, which matches element by element in order through
        // EscapeModeSeasonMatchInfo.equals.
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platid, o.platid)
                && equals(escapemodeinfo, o.escapemodeinfo)
                && equals(seasonmatch_list, o.seasonmatch_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The field needs the this. prefix because the local variable result shadows it here.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (escapemodeinfo != null ? escapemodeinfo.hashCode() : 0);
            // A null list adds 1 rather than the 0 used for other null fields; an empty list also
            // hashes to 1 under the List.hashCode contract, so null and empty lists contribute the
            // same amount.
            result = result * 37 + (seasonmatch_list != null ? seasonmatch_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserHistoryEscapeModeMatchInfoRsp> {

        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public EscapeModeInfo escapemodeinfo;
        public List<EscapeModeSeasonMatchInfo> seasonmatch_list;

        public Builder() {
        }

        public Builder(QueryUserHistoryEscapeModeMatchInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.escapemodeinfo = message.escapemodeinfo;
            // copyOf is used here rather than sharing message.seasonmatch_list, so the builder
            // holds its own list for later edits.
            this.seasonmatch_list = QueryUserHistoryEscapeModeMatchInfoRsp.copyOf(message.seasonmatch_list);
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

        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        public Builder escapemodeinfo(EscapeModeInfo escapemodeinfo) {
            this.escapemodeinfo = escapemodeinfo;
            return this;
        }

        public Builder seasonmatch_list(List<EscapeModeSeasonMatchInfo> seasonmatch_list) {
            // checkForNulls rejects a list that contains a null element; assigning the public
            // field directly bypasses this check.
            this.seasonmatch_list = checkForNulls(seasonmatch_list);
            return this;
        }

        @Override
        public QueryUserHistoryEscapeModeMatchInfoRsp build() {
            // Only result is checked here, so every other field, including the list, may still be
            // null when build() runs.
            checkRequiredFields();
            return new QueryUserHistoryEscapeModeMatchInfoRsp(this);
        }
    }
}
