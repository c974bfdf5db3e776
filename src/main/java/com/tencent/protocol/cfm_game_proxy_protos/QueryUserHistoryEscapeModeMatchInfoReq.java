/*
 * Defines an immutable Wire protobuf request message with six REQUIRED scalar fields (tags 1 to 6)
 * and one optional field (tag 7). Callers normally fill a Builder through its chained setters and
 * call build(), which checks the required fields and then hands every value to the private
 * constructor. The public constructor takes the same values directly and skips that check. equals
 * and hashCode cover all seven fields, and the hash is cached in the hashCode field inherited from
 * Message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 历史逃生模式信息
 */
public final class QueryUserHistoryEscapeModeMatchInfoReq extends Message {

    /**
     * No constructor here applies the DEFAULT_ constants, so a field that was never set stays null
     * and a reader who wants the default has to substitute it.
     */
    public static final String DEFAULT_UUID = "";
    //客户端uuid，标识一次请求
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    //拉取信息的客户端类型
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public static final String DEFAULT_GAME_OPENID = "";
    //用户游戏openid
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;

    public static final Integer DEFAULT_AREA_ID = 0;
    //用户区服id
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public static final Integer DEFAULT_PLATID = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platid;

    public static final Integer DEFAULT_MATCH_SEQ = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer match_seq;

    public static final Integer DEFAULT_SUB_GAME_TYPE = 0;

    /**
     * This field has no REQUIRED label, so build() accepts it being null, unlike tags 1 to 6.
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer sub_game_type;

    /**
     * Stores each argument exactly as given, with no null or required check, so a message made
     * here can lack fields that build() would reject.
     */
    public QueryUserHistoryEscapeModeMatchInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer match_seq, Integer sub_game_type) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.match_seq = match_seq;
        this.sub_game_type = sub_game_type;
    }

    private QueryUserHistoryEscapeModeMatchInfoReq(Builder builder) {
        // Argument order must match the public constructor's parameters; swapping two of the
        // Integer fields would still compile but would put values in the wrong fields.
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.match_seq, builder.sub_game_type);
        // setBuilder carries the builder's unknown fields over to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserHistoryEscapeModeMatchInfoReq)) return false;
        QueryUserHistoryEscapeModeMatchInfoReq o = (QueryUserHistoryEscapeModeMatchInfoReq) obj;
        // Message's static equals helper treats two nulls as equal, so unset fields on both sides
        // still compare equal.
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platid, o.platid)
                && equals(match_seq, o.match_seq)
                && equals(sub_game_type, o.sub_game_type);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not computed yet", so a message whose real hash is 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null; with
            // only client_type = 2 set, the result is 2 × 37^5 = 138687914.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (match_seq != null ? match_seq.hashCode() : 0);
            result = result * 37 + (sub_game_type != null ? sub_game_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserHistoryEscapeModeMatchInfoReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public Integer match_seq;
        public Integer sub_game_type;

        public Builder() {
        }

        /**
         * super(message) copies the unknown fields, and the lines below copy every declared field;
         * a null message returns early and leaves an empty builder.
         */
        public Builder(QueryUserHistoryEscapeModeMatchInfoReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.match_seq = message.match_seq;
            this.sub_game_type = message.sub_game_type;
        }

        /**
         * Setters only store the value and return this for chaining; nothing is validated until
         * build().
         */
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

        public Builder match_seq(Integer match_seq) {
            this.match_seq = match_seq;
            return this;
        }

        public Builder sub_game_type(Integer sub_game_type) {
            this.sub_game_type = sub_game_type;
            return this;
        }

        @Override
        public QueryUserHistoryEscapeModeMatchInfoReq build() {
            // checkRequiredFields throws when any REQUIRED field (uuid through match_seq) is still
            // null, so build() never yields a message that lacks them.
            checkRequiredFields();
            return new QueryUserHistoryEscapeModeMatchInfoReq(this);
        }
    }
}
