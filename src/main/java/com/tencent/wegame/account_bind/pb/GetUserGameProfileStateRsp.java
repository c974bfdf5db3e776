/*
 * Carries a required numeric result, an optional error message, two numeric flags and five
 * byte-string fields as a Wire protobuf response. Values are set on the Builder, build() checks
 * that result is present, and the private constructor copies all nine into final fields. Equality
 * compares all nine fields, and the hash, built from the same fields, is cached on first use.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserGameProfileStateRsp extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_GAMENAME_BIND_FLAG = 0;
    public static final Integer DEFAULT_STEAM_BIND_FLAG = 0;
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_PIC_URL = ByteString.EMPTY;
    /**
     * The fields are declared out of tag order (3, 4, 1, 2, 5 to 9); the tags, not the declaration
     * order, decide the wire layout. Only result (tag 1) is required, and every other field may be
     * null.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer gamename_bind_flag;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer steam_bind_flag;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error_msg;
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString role_name;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString role_id;
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString steam_id;
    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString steam_name;
    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString game_pic_url;

    /**
     * The parameters follow tag order 1 to 9, which differs from the field declaration order, so
     * positional callers must match this list and not the declarations.
     */
    public GetUserGameProfileStateRsp(Integer result, ByteString error_msg, Integer gamename_bind_flag, Integer steam_bind_flag, ByteString role_name, ByteString role_id, ByteString steam_id, ByteString steam_name, ByteString game_pic_url) {
        this.result = result;
        this.error_msg = error_msg;
        this.gamename_bind_flag = gamename_bind_flag;
        this.steam_bind_flag = steam_bind_flag;
        this.role_name = role_name;
        this.role_id = role_id;
        this.steam_id = steam_id;
        this.steam_name = steam_name;
        this.game_pic_url = game_pic_url;
    }

    /**
     * All nine builder values go through the public constructor first, and only then is the
     * builder's extra state attached.
     */
    private GetUserGameProfileStateRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.gamename_bind_flag, builder.steam_bind_flag, builder.role_name, builder.role_id, builder.steam_id, builder.steam_name, builder.game_pic_url);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetUserGameProfileStateRsp)) {
            return false;
        } else {
            GetUserGameProfileStateRsp that = (GetUserGameProfileStateRsp) other;
            // The && chain stops at the first field that differs, and the base equals treats two
            // nulls as equal.
            return this.equals(this.result, that.result) && this.equals(this.error_msg, that.error_msg) && this.equals(this.gamename_bind_flag, that.gamename_bind_flag) && this.equals(this.steam_bind_flag, that.steam_bind_flag) && this.equals(this.role_name, that.role_name) && this.equals(this.role_id, that.role_id) && this.equals(this.steam_id, that.steam_id) && this.equals(this.steam_name, that.steam_name) && this.equals(this.game_pic_url, that.game_pic_url);
        }
    }

    public int hashCode() {
        // Each field's hash is added and the running total multiplied by 37, except after the last
        // field; int overflow simply wraps. Example: with only game_pic_url set, every step before
        // the last gives 0, so the hash equals game_pic_url.hashCode(). A total of 0 looks
        // uncached and is recomputed on each call.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = (this.result != null ? this.result.hashCode() : 0) * 37;
            hash = (hash + (this.error_msg != null ? this.error_msg.hashCode() : 0)) * 37;
            hash = (hash + (this.gamename_bind_flag != null ? this.gamename_bind_flag.hashCode() : 0)) * 37;
            hash = (hash + (this.steam_bind_flag != null ? this.steam_bind_flag.hashCode() : 0)) * 37;
            hash = (hash + (this.role_name != null ? this.role_name.hashCode() : 0)) * 37;
            hash = (hash + (this.role_id != null ? this.role_id.hashCode() : 0)) * 37;
            hash = (hash + (this.steam_id != null ? this.steam_id.hashCode() : 0)) * 37;
            hash = (hash + (this.steam_name != null ? this.steam_name.hashCode() : 0)) * 37;
            // The last field is added without the *37 step, and this matches the pattern used for
            // the final field in every hashCode in this package.
            hash = hash + (this.game_pic_url != null ? this.game_pic_url.hashCode() : 0);
            this.hashCode = hash;
        }

        return hash;
    }

    /**
     * Mutable holder with public fields and chaining setters; nothing is checked until build() is
     * called.
     */
    public static final class Builder extends Message.Builder<GetUserGameProfileStateRsp> {
        public Integer result;
        public ByteString error_msg;
        public Integer gamename_bind_flag;
        public Integer steam_bind_flag;
        public ByteString role_name;
        public ByteString role_id;
        public ByteString steam_id;
        public ByteString steam_name;
        public ByteString game_pic_url;

        public Builder() {
        }

        /**
         * Copies all nine fields from the given message, so a rebuilt message starts identical to
         * it; null leaves them unset.
         */
        public Builder(GetUserGameProfileStateRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.error_msg = message.error_msg;
                this.gamename_bind_flag = message.gamename_bind_flag;
                this.steam_bind_flag = message.steam_bind_flag;
                this.role_name = message.role_name;
                this.role_id = message.role_id;
                this.steam_id = message.steam_id;
                this.steam_name = message.steam_name;
                this.game_pic_url = message.game_pic_url;
            }
        }

        public GetUserGameProfileStateRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder gamename_bind_flag(Integer gamename_bind_flag) {
            this.gamename_bind_flag = gamename_bind_flag;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder steam_bind_flag(Integer steam_bind_flag) {
            this.steam_bind_flag = steam_bind_flag;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder role_name(ByteString role_name) {
            this.role_name = role_name;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder steam_id(ByteString steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder steam_name(ByteString steam_name) {
            this.steam_name = steam_name;
            return this;
        }

        public GetUserGameProfileStateRsp.Builder game_pic_url(ByteString game_pic_url) {
            this.game_pic_url = game_pic_url;
            return this;
        }

        /**
         * Only result is checked here, so a response with just a result code builds successfully.
         */
        public GetUserGameProfileStateRsp build() {
            this.checkRequiredFields();
            return new GetUserGameProfileStateRsp(this);
        }
    }
}
