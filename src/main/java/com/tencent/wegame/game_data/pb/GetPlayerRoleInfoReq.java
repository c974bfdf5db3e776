/*
 * Defines an immutable Wire protobuf request with three optional byte-string fields that identify
 * a player role, built directly or through the nested Builder. No field is labelled REQUIRED, so
 * build() skips checkRequiredFields. Any mix of set and unset fields, including none, therefore
 * produces a message. equals and hashCode cover all three fields, and the hash is cached in the
 * inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerRoleInfoReq extends Message {
    /**
     * These are zero values for unset fields. The constructors do not apply them, so a field left
     * unset stays null.
     */
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_ID = ByteString.EMPTY;
    @ProtoField(
            tag = 1,
            type = Datatype.BYTES
    )
    public final ByteString role_name;
    @ProtoField(
            tag = 2,
            type = Datatype.BYTES
    )
    public final ByteString role_id;
    /**
     * role_id and steam_id are bytes here, while GetPlayerRoleInfoRsp returns them as Strings, so
     * a caller matching a request to its response must convert between the two.
     */
    @ProtoField(
            tag = 3,
            type = Datatype.BYTES
    )
    public final ByteString steam_id;

    public GetPlayerRoleInfoReq(ByteString role_name, ByteString role_id, ByteString steam_id) {
        this.role_name = role_name;
        this.role_id = role_id;
        this.steam_id = steam_id;
    }

    private GetPlayerRoleInfoReq(GetPlayerRoleInfoReq.Builder builder) {
        this(builder.role_name, builder.role_id, builder.steam_id);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetPlayerRoleInfoReq)) {
            return false;
        } else {
            GetPlayerRoleInfoReq req = (GetPlayerRoleInfoReq)other;
            return this.equals(this.role_name, req.role_name) && this.equals(this.role_id, req.role_id) && this.equals(this.steam_id, req.steam_id);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        // When all three fields are null the hash is 0, which is the same as the uncached marker.
        // Such a message recomputes its hash on every call.
        if (hash == 0) {
            hash = this.role_name != null?this.role_name.hashCode():0;
            hash = hash * 37 + (this.role_id != null?this.role_id.hashCode():0);
            hash = hash * 37 + (this.steam_id != null?this.steam_id.hashCode():0);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerRoleInfoReq> {
        public ByteString role_name;
        public ByteString role_id;
        public ByteString steam_id;

        public Builder() {
        }

        /**
         * A null req leaves every field null after super(req), which gives the same state as the
         * no-argument constructor.
         */
        public Builder(GetPlayerRoleInfoReq req) {
            super(req);
            if (req != null) {
                this.role_name = req.role_name;
                this.role_id = req.role_id;
                this.steam_id = req.steam_id;
            }

        }

        public GetPlayerRoleInfoReq.Builder role_name(ByteString role_name) {
            this.role_name = role_name;
            return this;
        }

        public GetPlayerRoleInfoReq.Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetPlayerRoleInfoReq.Builder steam_id(ByteString steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public GetPlayerRoleInfoReq build() {
            return new GetPlayerRoleInfoReq(this);
        }
    }
}
