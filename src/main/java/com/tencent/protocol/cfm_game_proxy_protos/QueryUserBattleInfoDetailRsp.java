/*
 * Holds the reply to a query for a player's detailed battle-field data as an immutable Wire
 * protobuf message. It carries a result code, the player identity fields (uuid, client_type,
 * game_openid, area_id, platId), a mode_type and an optional nested BattleInfoDetail. Instances
 * come from the public constructor, which checks nothing, or from Builder.build(), which runs the
 * required-field check before handing the builder to the private constructor. equals and hashCode
 * cover all eight fields in tag order, and the hash is cached in the inherited hashCode field once
 * it comes out non-zero.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 查询玩家战场详细信息 返回
 */
public final class QueryUserBattleInfoDetailRsp extends Message {

    /**
     * Fallback values for a field left null, read for example through Wire.get(value,
     * DEFAULT_...); the message never fills them in itself. game_openid is bytes in this message,
     * so its default is ByteString.EMPTY rather than an empty string.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final ByteString DEFAULT_GAME_OPENID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_MODE_TYPE = 0;

    /**
     * Tag numbers fix the encoding, so renumbering any field breaks decoding against peers using
     * the same schema. UINT32 maps to Integer, so values above 2147483647 read back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString game_openid;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer platId;

    @ProtoField(tag = 7, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer mode_type;

    /**
     * With no type or label, Wire takes the type from the field's message class and treats it as
     * optional, so build() accepts it as null.
     */
    @ProtoField(tag = 8)
    public final BattleInfoDetail battleinfo_detail;

    /**
     * Assigns every argument as given, with no null or required-field check; only Builder.build()
     * enforces REQUIRED.
     */
    public QueryUserBattleInfoDetailRsp(Integer result, String uuid, Integer client_type, ByteString game_openid, Integer area_id, Integer platId, Integer mode_type, BattleInfoDetail battleinfo_detail) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.mode_type = mode_type;
        this.battleinfo_detail = battleinfo_detail;
    }

    private QueryUserBattleInfoDetailRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.mode_type, builder.battleinfo_detail);
        // Carries the builder's extra state, such as unknown fields, over onto the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserBattleInfoDetailRsp)) return false;
        QueryUserBattleInfoDetailRsp other = (QueryUserBattleInfoDetailRsp) o;
        // Compares field by field with the inherited null-aware helper and stops at the first
        // mismatch; a nested BattleInfoDetail is compared by its own equals.
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platId, other.platId)
                && equals(mode_type, other.mode_type)
                && equals(battleinfo_detail, other.battleinfo_detail);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed, so a message
        // that hashes to 0, such as one with every field null, recomputes on each call. The local
        // named result shadows the field, which is why the field is read as this.result.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (mode_type != null ? mode_type.hashCode() : 0);
            result = result * 37 + (battleinfo_detail != null ? battleinfo_detail.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserBattleInfoDetailRsp> {

        public Integer result;
        public String uuid;
        public Integer client_type;
        public ByteString game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer mode_type;
        public BattleInfoDetail battleinfo_detail;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message for copy-and-modify; a null message leaves
         * every field null. The nested BattleInfoDetail is shared by reference.
         */
        public Builder(QueryUserBattleInfoDetailRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            this.mode_type = message.mode_type;
            this.battleinfo_detail = message.battleinfo_detail;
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

        public Builder game_openid(ByteString game_openid) {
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

        public Builder mode_type(Integer mode_type) {
            this.mode_type = mode_type;
            return this;
        }

        public Builder battleinfo_detail(BattleInfoDetail battleinfo_detail) {
            this.battleinfo_detail = battleinfo_detail;
            return this;
        }

        @Override
        public QueryUserBattleInfoDetailRsp build() {
            // Fails if any of the seven REQUIRED fields is still null, so result, uuid,
            // client_type, game_openid, area_id, platId and mode_type must all be set, while
            // battleinfo_detail may stay null.
            checkRequiredFields();
            return new QueryUserBattleInfoDetailRsp(this);
        }
    }
}
