/*
 * Carries a request for a player's warehouse contents as an immutable Wire protobuf message: the
 * five identity fields, a required wealth_type, and two optional fields, item_type and a bytes
 * start. Builder.build() rejects the builder when any of the six REQUIRED fields is null, while
 * item_type and start may be omitted. The private constructor then copies all eight fields and
 * attaches the builder's extra state. equals and hashCode compare and combine the fields in tag
 * order, and the hash is cached after its first non-zero computation.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 查询玩家CFM仓库信息 请求
 */
public final class QueryUserCfmobileWarehouseReq extends Message {

    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_WEALTH_TYPE = 0;
    public static final Integer DEFAULT_ITEM_TYPE = 0;
    /**
     * A null start and ByteString.EMPTY both read as empty through this default, but equals treats
     * them as different, and they hash differently (0 for null, the ByteString hash for an empty
     * value).
     */
    public static final ByteString DEFAULT_START = ByteString.EMPTY;

    /**
     * The blank line below does not detach the annotation; it still applies to uuid.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)

    public final String uuid;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String game_openid;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer platId;

    /**
     * wealth_type is required like the identity fields, so every request must state it.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer wealth_type;

    /**
     * No label means optional: build() does not check item_type, and it may stay null.
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer item_type;

    /**
     * Optional bytes with no required check; the message keeps whatever ByteString the caller
     * supplied, including null.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString start;


    /**
     * Assigns arguments as given, with no required-field check.
     */
    public QueryUserCfmobileWarehouseReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer wealth_type, Integer item_type, ByteString start) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.wealth_type = wealth_type;
        this.item_type = item_type;
        this.start = start;
    }

    private QueryUserCfmobileWarehouseReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.wealth_type, builder.item_type, builder.start);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserCfmobileWarehouseReq)) return false;
        QueryUserCfmobileWarehouseReq other = (QueryUserCfmobileWarehouseReq) o;
        // Two nulls in the same slot count as equal, but null and an empty start do not.
        return equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platId, other.platId)
                && equals(wealth_type, other.wealth_type)
                && equals(item_type, other.item_type)
                && equals(start, other.start);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in tag order as result * 37 + field hash, with null as 0; for
            // example, only wealth_type = 2 set gives 2, then 74 and 2738 after the two null
            // optional fields. A hash of 0 is recomputed on each call.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (wealth_type != null ? wealth_type.hashCode() : 0);
            result = result * 37 + (item_type != null ? item_type.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserCfmobileWarehouseReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer wealth_type;
        public Integer item_type;
        public ByteString start;

        public Builder() {
        }

        /**
         * Copies every field so one change can be made before rebuilding; a null source leaves all
         * fields null.
         */
        public Builder(QueryUserCfmobileWarehouseReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platId = message.platId;
            this.wealth_type = message.wealth_type;
            this.item_type = message.item_type;
            this.start = message.start;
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

        public Builder wealth_type(Integer wealth_type) {
            this.wealth_type = wealth_type;
            return this;
        }

        public Builder item_type(Integer item_type) {
            this.item_type = item_type;
            return this;
        }

        /**
         * ByteString is immutable, so the builder and the message can share the caller's instance
         * without a copy.
         */
        public Builder start(ByteString start) {
            this.start = start;
            return this;
        }

        @Override
        public QueryUserCfmobileWarehouseReq build() {
            // Throws when uuid, client_type, game_openid, area_id, platId or wealth_type is null;
            // item_type and start are not checked.
            checkRequiredFields();
            return new QueryUserCfmobileWarehouseReq(this);
        }
    }
}
