/*
 * Immutable protobuf request carrying nine fields: a user id, zone id, match type, ranking type, a
 * byte-string offset, steam id, role id, client type and client ip. Of these, user_id, steam_id,
 * role_id and client_type are REQUIRED, and Builder.build() refuses to construct the message until
 * all four are set. The private constructor then copies every builder field and passes the builder
 * to setBuilder. equals compares all nine fields in tag order, and hashCode folds the same nine
 * with multiplier 37, caching the result.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerFriendsRankReq extends Message {
    /**
     * Fallback values for readers; neither constructor applies them, so an unset optional field
     * such as offset or client_ip stays null.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_ZONE_ID = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    public static final Integer DEFAULT_RANKING_TYPE = 0;
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_CLIENT_IP = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer zone_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer match_type;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer ranking_type;
    /**
     * offset is opaque bytes: this class stores and compares it but never interprets it.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString offset;
    /**
     * steam_id, role_id and client_type are REQUIRED even though they follow optional tags; tag
     * order and required-ness are independent.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.BYTES)
    public final ByteString steam_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.BYTES)
    public final ByteString role_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 8, type = Message.Datatype.UINT32)
    public final Integer client_type;
    /**
     * client_ip is a UINT32 held in an Integer, so a value with the top bit set appears negative
     * in Java.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer client_ip;

    /**
     * Public path with no required-field check. The nine arguments are positional, so swapping two
     * same-typed ones such as steam_id and role_id still compiles.
     */
    public GetPlayerFriendsRankReq(ByteString user_id, Integer zone_id, Integer match_type, Integer ranking_type, ByteString offset, ByteString steam_id, ByteString role_id, Integer client_type, Integer client_ip) {
        this.user_id = user_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
        this.ranking_type = ranking_type;
        this.offset = offset;
        this.steam_id = steam_id;
        this.role_id = role_id;
        this.client_type = client_type;
        this.client_ip = client_ip;
    }

    private GetPlayerFriendsRankReq(Builder builder) {
        this(builder.user_id, builder.zone_id, builder.match_type, builder.ranking_type, builder.offset, builder.steam_id, builder.role_id, builder.client_type, builder.client_ip);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerFriendsRankReq)) {
            return false;
        }
        GetPlayerFriendsRankReq o = (GetPlayerFriendsRankReq) other;
        // Short-circuits on the first differing field; a null field matches only null.
        return equals(this.user_id, o.user_id) && equals(this.zone_id, o.zone_id) && equals(this.match_type, o.match_type) && equals(this.ranking_type, o.ranking_type) && equals(this.offset, o.offset) && equals(this.steam_id, o.steam_id) && equals(this.role_id, o.role_id) && equals(this.client_type, o.client_type) && equals(this.client_ip, o.client_ip);
    }

    @Override
    public int hashCode() {
        int hashCode;
        // i receives only client_ip's hash, so it starts at 0 to stand for a null client_ip.
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // result2 and hashCode take turns as the running total and the next field's hash, each
        // step computing total*37 + fieldHash over the fields in tag order.
        int result2 = this.user_id != null ? this.user_id.hashCode() : 0;
        if (this.zone_id != null) {
            hashCode = this.zone_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.match_type != null) {
            result2 = this.match_type.hashCode();
        } else {
            result2 = 0;
        }
        result2 = (hashCode * 37) + result2;
        if (this.ranking_type != null) {
            hashCode = this.ranking_type.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.offset != null) {
            result2 = this.offset.hashCode();
        } else {
            result2 = 0;
        }
        result2 = (hashCode * 37) + result2;
        if (this.steam_id != null) {
            hashCode = this.steam_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.role_id != null) {
            result2 = this.role_id.hashCode();
        } else {
            result2 = 0;
        }
        result2 = (hashCode * 37) + result2;
        if (this.client_type != null) {
            hashCode = this.client_type.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.client_ip != null) {
            i = this.client_ip.hashCode();
        }
        // Example: every field null except client_type 1 gives 1*37+0 = 37 at this step, because
        // the earlier zero terms keep the total at 0 until client_type is added.
        result = (hashCode * 37) + i;
        // Cached in the inherited field; a computed hash of 0 cannot be told apart from the
        // not-yet-computed marker, so it is recomputed on each call.
        this.hashCode = result;
        return result;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerFriendsRankReq> {
        public Integer client_type;
        public Integer client_ip;
        public Integer match_type;
        public Integer ranking_type;
        public ByteString offset;
        public ByteString steam_id;
        public ByteString role_id;
        public ByteString user_id;
        public Integer zone_id;

        public Builder() {
        }

        /**
         * Copies all nine field references from an existing message, letting a caller change a few
         * fields and rebuild.
         */
        public Builder(GetPlayerFriendsRankReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.zone_id = message.zone_id;
                this.match_type = message.match_type;
                this.ranking_type = message.ranking_type;
                this.offset = message.offset;
                this.steam_id = message.steam_id;
                this.role_id = message.role_id;
                this.client_type = message.client_type;
                this.client_ip = message.client_ip;
            }
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        public Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public Builder ranking_type(Integer ranking_type) {
            this.ranking_type = ranking_type;
            return this;
        }

        public Builder offset(ByteString offset) {
            this.offset = offset;
            return this;
        }

        public Builder steam_id(ByteString steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder client_ip(Integer client_ip) {
            this.client_ip = client_ip;
            return this;
        }

        public GetPlayerFriendsRankReq build() {
            // Throws if user_id, steam_id, role_id or client_type is null; the five optional
            // fields may be left unset.
            checkRequiredFields();
            return new GetPlayerFriendsRankReq(this);
        }
    }
}
