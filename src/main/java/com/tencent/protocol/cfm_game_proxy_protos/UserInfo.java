/*
 * Wire protobuf message identifying a user: a uuid, a client_type, a game_openid, an area_id and a
 * platid. Values come in through the public constructor or through the nested Builder, whose
 * build() goes through the private constructor and setBuilder. All five fields are optional and
 * stay null when unset. equals compares them all, and hashCode combines them and caches the
 * result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserInfo extends Message {

    /**
     * These defaults are declared but not applied anywhere in this class. A missing uuid stays
     * null and is not equal, under equals, to one set to DEFAULT_UUID.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;

    /**
     * 用户uuid
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String uuid;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String game_openid;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer platid;

    public UserInfo(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
    }

    private UserInfo(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        // Strings compare by content with String.equals, and two null fields count as equal.
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platid, o.platid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // String.hashCode is content-based, so equal uuids hash alike. With a null uuid and
            // client_type 2, the running value after the next line is 0*37+2 = 2.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserInfo> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise each field reference is copied, and
         * since String and Integer are immutable, edits to the builder cannot alter the source
         * message.
         */
        public Builder(UserInfo message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
        }

        /**
         * 用户uuid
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

        @Override
        public UserInfo build() {
            // No required-field check, because every field is optional.
            return new UserInfo(this);
        }
    }

}
