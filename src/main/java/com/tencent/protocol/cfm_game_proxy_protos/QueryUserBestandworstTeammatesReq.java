/*
 * Carries the request for a player's best and worst teammates as an immutable Wire protobuf
 * message with five required identity fields: uuid, client_type, game_openid, area_id and platId.
 * Callers fill a Builder and call build(), which checks that all five are set before the private
 * constructor copies them and attaches the builder's extra state. The public constructor skips
 * that check. game_openid is a string here, unlike the bytes field of the same name in the
 * battle-detail reply.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询玩家最好最差队友 请求
 */
public final class QueryUserBestandworstTeammatesReq extends Message {

    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * Tags 1 to 5 define the encoding, with uuid first. The UINT32 fields arrive as Integer, so
     * anything above 2147483647 reads as negative.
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
     * Stores the arguments without checking them, so a message built this way may lack required
     * fields.
     */
    public QueryUserBestandworstTeammatesReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
    }

    private QueryUserBestandworstTeammatesReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId);
        // Copies unknown fields and other builder state onto the message after the named fields
        // are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserBestandworstTeammatesReq)) return false;
        QueryUserBestandworstTeammatesReq other = (QueryUserBestandworstTeammatesReq) o;
        // Equal only when all five fields match pairwise; two nulls in the same slot count as a
        // match.
        return equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platId, other.platId);
    }

    @Override
    public int hashCode() {
        // The hash folds fields in tag order as result * 37 + field hash, with null as 0. For
        // example, with only client_type = 1 set: uuid gives 0, then 0*37+1 = 1, then 37, 1369 and
        // 50653 for the three null fields. The result is cached unless it is 0.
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

    public static final class Builder extends Message.Builder<QueryUserBestandworstTeammatesReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;

        public Builder() {
        }

        public Builder(QueryUserBestandworstTeammatesReq message) {
            super(message);
            // A null source leaves every field null, and build() would then fail the required
            // check.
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
        public QueryUserBestandworstTeammatesReq build() {
            // Throws instead of building when any of the five fields is still null; there are no
            // optional fields to skip.
            checkRequiredFields();
            return new QueryUserBestandworstTeammatesReq(this);
        }
    }
}
