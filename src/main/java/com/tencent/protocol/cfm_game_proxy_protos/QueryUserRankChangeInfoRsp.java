/*
 * Defines a Wire protobuf response message made of six REQUIRED scalar fields (a status code plus
 * string and UINT32 identifiers) and a repeated list of LadderMatchDetailInfo sub-messages. A
 * message is made either through the public constructor or through the nested Builder, whose
 * build() runs the required-field check and then delegates to that constructor via a private one.
 * equals compares every field. hashCode folds every field and caches the result in the inherited
 * hashCode field, which works because all fields are final.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserRankChangeInfoRsp extends Message {

    /**
     * Neither constructor applies these defaults, so any field left unset stays null.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final List<LadderMatchDetailInfo> DEFAULT_LADDER_MATCH_DETAIL_INFO_LIST = Collections.emptyList();
    /**
     * The first six fields are REQUIRED and are checked by build(); UINT32 values are held in
     * signed Integer, so wire values above 2147483647 read back as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String uuid;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public final String game_openid;
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer platId;
    /**
     * This is a repeated sub-message field; messageType names the class used to decode each
     * element, and the field is not required.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 7, messageType = LadderMatchDetailInfo.class)
    public final List<LadderMatchDetailInfo> ladder_match_detail_info_list;

    /**
     * Stores each argument as given and skips the required-field check, so a message made this way
     * may have null required fields; only the list goes through immutableCopyOf.
     */
    public QueryUserRankChangeInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, List<LadderMatchDetailInfo> ladder_match_detail_info_list) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.ladder_match_detail_info_list = immutableCopyOf(ladder_match_detail_info_list);
    }

    /**
     * This constructor is reached only from build(), after the required-field check; it delegates
     * to the public constructor and then passes the builder to setBuilder.
     */
    private QueryUserRankChangeInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.ladder_match_detail_info_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserRankChangeInfoRsp)) {
            return false;
        }
        QueryUserRankChangeInfoRsp o = (QueryUserRankChangeInfoRsp) obj;
        // All seven fields must match, the list included; the && chain stops at the first field
        // that differs.
        if (equals(this.result, o.result) && equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.ladder_match_detail_info_list, o.ladder_match_detail_info_list)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero means "not yet computed", so a message whose real hash is 0 is recomputed on every
        // call, which is harmless because the fields are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = (this.result != null ? this.result.hashCode() : 0) * 37;
        result = (((result + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37) + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
        result = (((result + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37) + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
        result = (((result + (this.platId != null ? this.platId.hashCode() : 0)) * 37)
                + (this.ladder_match_detail_info_list != null ? this.ladder_match_detail_info_list.hashCode() : 1));
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserRankChangeInfoRsp> {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public List<LadderMatchDetailInfo> ladder_match_detail_info_list;

        /**
         * Copies an existing message into the builder so it can be edited and rebuilt; a null
         * message leaves all fields null, like the no-arg constructor.
         */
        public Builder(QueryUserRankChangeInfoRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                // Unlike the scalars, which are assigned directly, the list goes through copyOf.
                this.ladder_match_detail_info_list = QueryUserRankChangeInfoRsp.copyOf(message.ladder_match_detail_info_list);
            }
        }

        public Builder() {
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

        /**
         * Unlike the scalar setters, this setter passes the list through checkForNulls before
         * storing it.
         */
        public Builder ladder_match_detail_info_list(List<LadderMatchDetailInfo> ladder_match_detail_info_list) {
            this.ladder_match_detail_info_list = checkForNulls(ladder_match_detail_info_list);
            return this;
        }

        @Override
        public QueryUserRankChangeInfoRsp build() {
            // Checks the six REQUIRED fields before constructing the message; the public
            // constructor does no such check.
            checkRequiredFields();
            return new QueryUserRankChangeInfoRsp(this);
        }
    }
}
