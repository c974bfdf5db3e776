/*
 * Immutable Wire protobuf request with seven fields: a required byte-string user_id, optional
 * zone, match and ranking numbers, optional byte-string offset and role_id, and a required
 * client_type. A caller fills the nested Builder, and build runs checkRequiredFields before
 * passing every field to the private constructor; the public constructor can also be used
 * directly. equals compares all fields in tag order, and hashCode chains them with a multiplier of
 * 37 and caches the result in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGlobalRankReq extends Message {
    /**
     * The constructors never apply these DEFAULT_ values; unset optional fields stay null in the
     * message.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_ZONE_ID = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    public static final Integer DEFAULT_RANKING_TYPE = 0;
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    /**
     * REQUIRED at tag 1 and one of the two fields that checkRequiredFields in build is concerned
     * with.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer zone_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer match_type;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer ranking_type;
    /**
     * Stored and compared as raw bytes, like role_id; nothing in this class interprets its
     * contents.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString offset;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString role_id;
    /**
     * REQUIRED at tag 7, so client_type must be set along with user_id even though it is declared
     * last.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.UINT32)
    public final Integer client_type;

    /**
     * Values are stored as passed, with no null or required-field check, so only the builder path
     * covers the two REQUIRED fields.
     */
    public GetGlobalRankReq(ByteString user_id, Integer zone_id, Integer match_type, Integer ranking_type, ByteString offset, ByteString role_id, Integer client_type) {
        this.user_id = user_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
        this.ranking_type = ranking_type;
        this.offset = offset;
        this.role_id = role_id;
        this.client_type = client_type;
    }

    private GetGlobalRankReq(GetGlobalRankReq.Builder builder) {
        this(builder.user_id, builder.zone_id, builder.match_type, builder.ranking_type, builder.offset, builder.role_id, builder.client_type);
        // Records the builder with the base class after all fields are assigned by the public
        // constructor.
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if (other != this) {
            if (!(other instanceof GetGlobalRankReq)) {
                equal = false;
            } else {
                GetGlobalRankReq that = (GetGlobalRankReq) other;
                // Compares in tag order; the || chain stops at the first field that differs.
                if (!this.equals(this.user_id, that.user_id) || !this.equals(this.zone_id, that.zone_id) || !this.equals(this.match_type, that.match_type) || !this.equals(this.ranking_type, that.ranking_type) || !this.equals(this.offset, that.offset) || !this.equals(this.role_id, that.role_id) || !this.equals(this.client_type, that.client_type)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public int hashCode() {
        int hash = this.hashCode;
        // 0 means "not cached", so a message whose fields combine to 0 is rehashed on each call.
        if (hash == 0) {
            int userIdHash;
            if (this.user_id != null) {
                userIdHash = this.user_id.hashCode();
            } else {
                userIdHash = 0;
            }

            int zoneIdHash;
            if (this.zone_id != null) {
                zoneIdHash = this.zone_id.hashCode();
            } else {
                zoneIdHash = 0;
            }

            int matchTypeHash;
            if (this.match_type != null) {
                matchTypeHash = this.match_type.hashCode();
            } else {
                matchTypeHash = 0;
            }

            int rankingTypeHash;
            if (this.ranking_type != null) {
                rankingTypeHash = this.ranking_type.hashCode();
            } else {
                rankingTypeHash = 0;
            }

            int offsetHash;
            if (this.offset != null) {
                offsetHash = this.offset.hashCode();
            } else {
                offsetHash = 0;
            }

            int roleIdHash;
            if (this.role_id != null) {
                roleIdHash = this.role_id.hashCode();
            } else {
                roleIdHash = 0;
            }

            int clientTypeHash;
            if (this.client_type != null) {
                clientTypeHash = this.client_type.hashCode();
            } else {
                clientTypeHash = 0;
            }

            // Each null field adds 0, and int overflow wraps silently. Example: on top of
            // user_id's hash times 37^6, a zone_id of 1 alone adds 37^5 = 69,343,957, and a
            // client_type of 2 adds 2.
            hash = ((((((userIdHash * 37 + zoneIdHash) * 37 + matchTypeHash) * 37 + rankingTypeHash) * 37 + offsetHash) * 37 + roleIdHash) * 37 + clientTypeHash);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<GetGlobalRankReq> {
        public ByteString user_id;
        public Integer zone_id;
        public Integer match_type;
        public Integer ranking_type;
        public ByteString offset;
        public ByteString role_id;
        public Integer client_type;

        public Builder() {
        }

        public Builder(GetGlobalRankReq message) {
            super(message);
            // A null message leaves all seven builder fields null.
            if (message != null) {
                this.user_id = message.user_id;
                this.zone_id = message.zone_id;
                this.match_type = message.match_type;
                this.ranking_type = message.ranking_type;
                this.offset = message.offset;
                this.role_id = message.role_id;
                this.client_type = message.client_type;
            }

        }

        public GetGlobalRankReq build() {
            // This is the only place the two REQUIRED fields, user_id and client_type, are checked
            // before a message is built.
            this.checkRequiredFields();
            return new GetGlobalRankReq(this);
        }

        /**
         * Setters return the builder for chaining; the last call for a field wins, and passing
         * null unsets it.
         */
        public GetGlobalRankReq.Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public GetGlobalRankReq.Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        public GetGlobalRankReq.Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public GetGlobalRankReq.Builder ranking_type(Integer ranking_type) {
            this.ranking_type = ranking_type;
            return this;
        }

        public GetGlobalRankReq.Builder offset(ByteString offset) {
            this.offset = offset;
            return this;
        }

        public GetGlobalRankReq.Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetGlobalRankReq.Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }
    }
}
