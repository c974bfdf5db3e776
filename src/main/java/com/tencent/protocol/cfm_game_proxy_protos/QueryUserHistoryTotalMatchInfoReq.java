/*
 * Represents a request for a user's historical match totals as an immutable Wire protobuf message
 * with five fields: uuid, client type, openid, area and platform, all marked REQUIRED. Callers set
 * the fields on the nested Builder and call build(), which checks them and then copies them into
 * final fields. Builder(message) copies a message back for editing, and equals and hashCode cover
 * all five fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserHistoryTotalMatchInfoReq extends Message {

    /**
     * Defaults for the five fields. The constructors never apply them, so any unset field stays
     * null.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;


    /**
     * All five fields are REQUIRED. Tag numbers differ from the reply's for the same names (uuid
     * is tag 1 here and tag 2 there), so the two messages cannot share tag assumptions.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platId;

    private QueryUserHistoryTotalMatchInfoReq(final Builder builder) {
        this(
                builder.uuid, builder.client_type, builder.game_openid, builder.area_id,
                builder.platId);
        setBuilder(builder);
    }

    /**
     * Stores its arguments as given, with none of the required-field checking that build() does.
     */
    public QueryUserHistoryTotalMatchInfoReq(
            final String uuid, final Integer client_type, final String game_openid,
            final Integer area_id, final Integer platId) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryUserHistoryTotalMatchInfoReq)) return false;
        QueryUserHistoryTotalMatchInfoReq o = (QueryUserHistoryTotalMatchInfoReq) other;
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. Example: uuid
        // null, client_type=1 and the rest null give 0, then 1, 37, 1369 and 50653.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserHistoryTotalMatchInfoReq> {


        public String uuid;



        public Integer client_type;


        public String game_openid;


        public Integer area_id;


        public Integer platId;

        public Builder() {
        }

        /**
         * A null message leaves all five fields null; otherwise each is copied directly.
         */
        public Builder(QueryUserHistoryTotalMatchInfoReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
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

        @Override
        public QueryUserHistoryTotalMatchInfoReq build() {
            // Required fields are checked before the private constructor runs, so a builder
            // missing any of the five is stopped here instead of producing a message.
            checkRequiredFields();
            return new QueryUserHistoryTotalMatchInfoReq(this);
        }
    }
}
