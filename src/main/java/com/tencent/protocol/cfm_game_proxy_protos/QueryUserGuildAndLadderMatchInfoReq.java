/*
 * Defines a request message with five REQUIRED fields for the user, client, area and platform,
 * plus an optional only_ladderinfo_flag at tag 6. Callers fill a Builder with chained setters and
 * call build(), or use the public constructor directly; build() enforces the REQUIRED labels, the
 * constructor does not. equals and hashCode fold in all six fields in tag order, and the hash is
 * cached in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserGuildAndLadderMatchInfoReq extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    /**
     * Defaults are declared for every field but neither constructor applies them, so an unset
     * only_ladderinfo_flag stays null.
     */
    public static final Integer DEFAULT_ONLY_LADDERINFO_FLAG = 0;



    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String uuid;
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer client_type;
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String game_openid;
    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer platId;
    /**
     * Tag 6 has no REQUIRED label, so it may be absent from the encoding; build() does not check
     * it and it can stay null.
     */
    @ProtoField(tag = 6, type = UINT32)
    public final Integer only_ladderinfo_flag;


    /**
     * Takes values in tag order and stores them unchecked; passing null for a REQUIRED field is
     * not rejected here.
     */
    public QueryUserGuildAndLadderMatchInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer only_ladderinfo_flag) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.only_ladderinfo_flag = only_ladderinfo_flag;
    }

    private QueryUserGuildAndLadderMatchInfoReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.only_ladderinfo_flag);
        // Called after the field copy so the Wire base class can take state the builder holds
        // beyond these six fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserGuildAndLadderMatchInfoReq)) return false;
        QueryUserGuildAndLadderMatchInfoReq o = (QueryUserGuildAndLadderMatchInfoReq) obj;
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId)
                && equals(only_ladderinfo_flag, o.only_ladderinfo_flag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Seeds with the tag-1 field and multiplies by 37 before adding each later field; with
            // uuid null, client_type 1 and the rest null the result is 1 * 37^4 = 1874161.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (only_ladderinfo_flag != null ? only_ladderinfo_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserGuildAndLadderMatchInfoReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer only_ladderinfo_flag;

        public Builder() {
        }

        public Builder(QueryUserGuildAndLadderMatchInfoReq message) {
            super(message);
            // With a null source the builder keeps all fields null, matching a fresh Builder().
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            this.only_ladderinfo_flag = message.only_ladderinfo_flag;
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

        public Builder only_ladderinfo_flag(Integer only_ladderinfo_flag) {
            this.only_ladderinfo_flag = only_ladderinfo_flag;
            return this;
        }

        @Override
        public QueryUserGuildAndLadderMatchInfoReq build() {
            // Fails for any missing required field among tags 1 to 5, while only_ladderinfo_flag
            // may stay null.
            checkRequiredFields();
            return new QueryUserGuildAndLadderMatchInfoReq(this);
        }
    }

}
