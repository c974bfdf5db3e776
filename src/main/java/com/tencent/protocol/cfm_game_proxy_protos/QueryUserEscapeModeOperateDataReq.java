/*
 * Defines an immutable request message with five REQUIRED fields, two strings and three UINT32
 * values, which the Wire runtime encodes by the ProtoField tags. Callers either pass all five
 * values to the public constructor or fill a Builder with chained setters and then call build().
 * equals and hashCode compare and hash the five fields in tag order, and the hash is cached in the
 * inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserEscapeModeOperateDataReq extends Message {

    /**
     * The constructors never read these defaults, so a field left unset stays null on the Java
     * object.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    /**
     * Tags 1 to 5 fix the encoding; UINT32 values sit in a signed Integer, so values above
     * 2147483647 read back as negative.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String uuid;
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer client_type;
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String game_openid;
    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer platid;

    /**
     * Stores its arguments unchecked, so unlike build() this path accepts null for REQUIRED
     * fields.
     */
    public QueryUserEscapeModeOperateDataReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
    }

    private QueryUserEscapeModeOperateDataReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserEscapeModeOperateDataReq)) return false;
        QueryUserEscapeModeOperateDataReq o = (QueryUserEscapeModeOperateDataReq) obj;
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platid, o.platid);
    }

    @Override
    public int hashCode() {
        // 0 marks the cache as empty, so a hash that works out to 0 is recomputed on every call;
        // with every field null each term is 0 and nothing is ever cached.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserEscapeModeOperateDataReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;

        public Builder() {
        }

        public Builder(QueryUserEscapeModeOperateDataReq message) {
            super(message);
            // A null source leaves every field null, the same state as the no-argument
            // constructor.
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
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

        @Override
        public QueryUserEscapeModeOperateDataReq build() {
            // Runs before construction, so a builder missing any of the five REQUIRED fields
            // yields no message.
            checkRequiredFields();
            return new QueryUserEscapeModeOperateDataReq(this);
        }
    }

}
