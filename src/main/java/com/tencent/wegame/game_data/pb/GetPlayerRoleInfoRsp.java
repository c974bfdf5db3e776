/*
 * Defines an immutable Wire protobuf response that carries a required uint32 result code, optional
 * error bytes and the profile details for a player role. The role and steam identifiers are
 * Strings, while the role name, steam name and picture URL are raw bytes. The nested Builder
 * collects fields through chained setters, and build() checks the REQUIRED result before calling
 * the private constructor, which hands off to the public one. equals compares all seven fields,
 * and hashCode folds them in declaration order with multiplier 37 and caches the result.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerRoleInfoRsp extends Message {
    /**
     * String fields default to the empty string and byte fields to ByteString.EMPTY. The
     * constructors do not apply these defaults, so unset fields stay null.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final String DEFAULT_STEAM_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_PIC_URL = ByteString.EMPTY;
    /**
     * result is the only REQUIRED field. As a Java Integer, a uint32 above 2147483647 reads back
     * as a negative number.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer result;
    @ProtoField(
            tag = 2,
            type = Datatype.BYTES
    )
    public final ByteString err_msg;
    @ProtoField(
            tag = 3,
            type = Datatype.STRING
    )
    public final String role_id;
    /**
     * The names and the picture URL are kept as raw bytes, and no charset is chosen here, so
     * turning them into text is left to the caller.
     */
    @ProtoField(
            tag = 4,
            type = Datatype.BYTES
    )
    public final ByteString role_name;
    @ProtoField(
            tag = 5,
            type = Datatype.STRING
    )
    public final String steam_id;
    @ProtoField(
            tag = 6,
            type = Datatype.BYTES
    )
    public final ByteString steam_name;
    @ProtoField(
            tag = 7,
            type = Datatype.BYTES
    )
    public final ByteString pic_url;

    public GetPlayerRoleInfoRsp(Integer result, ByteString err_msg, String role_id, ByteString role_name, String steam_id, ByteString steam_name, ByteString pic_url) {
        this.result = result;
        this.err_msg = err_msg;
        this.role_id = role_id;
        this.role_name = role_name;
        this.steam_id = steam_id;
        this.steam_name = steam_name;
        this.pic_url = pic_url;
    }

    private GetPlayerRoleInfoRsp(GetPlayerRoleInfoRsp.Builder builder) {
        this(builder.result, builder.err_msg, builder.role_id, builder.role_name, builder.steam_id, builder.steam_name, builder.pic_url);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetPlayerRoleInfoRsp)) {
            return false;
        } else {
            GetPlayerRoleInfoRsp rsp = (GetPlayerRoleInfoRsp)other;
            // The checks run in declaration order and stop at the first unequal field, so result
            // and err_msg are compared before any profile data.
            return this.equals(this.result, rsp.result) && this.equals(this.err_msg, rsp.err_msg) && this.equals(this.role_id, rsp.role_id) && this.equals(this.role_name, rsp.role_name) && this.equals(this.steam_id, rsp.steam_id) && this.equals(this.steam_name, rsp.steam_name) && this.equals(this.pic_url, rsp.pic_url);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        // Worked example: result 1 with every other field null gives 1 multiplied by 37 six times,
        // which is 2565726409 in exact terms. In int arithmetic this wraps to -1729240887.
        if (hash == 0) {
            hash = this.result != null?this.result.hashCode():0;
            hash = hash * 37 + (this.err_msg != null?this.err_msg.hashCode():0);
            hash = hash * 37 + (this.role_id != null?this.role_id.hashCode():0);
            hash = hash * 37 + (this.role_name != null?this.role_name.hashCode():0);
            hash = hash * 37 + (this.steam_id != null?this.steam_id.hashCode():0);
            hash = hash * 37 + (this.steam_name != null?this.steam_name.hashCode():0);
            hash = hash * 37 + (this.pic_url != null?this.pic_url.hashCode():0);
            this.hashCode = hash;
        }

        return hash;
    }

    /**
     * Builder fields are public and mutable. Each setter returns the builder itself, so calls can
     * be chained before build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerRoleInfoRsp> {
        public Integer result;
        public ByteString err_msg;
        public String role_id;
        public ByteString role_name;
        public String steam_id;
        public ByteString steam_name;
        public ByteString pic_url;

        public Builder() {
        }

        /**
         * Copies every field from rsp after super(rsp). Strings and ByteStrings are immutable, so
         * sharing the references with the message leaves the message unaffected by later setter
         * calls.
         */
        public Builder(GetPlayerRoleInfoRsp rsp) {
            super(rsp);
            if (rsp != null) {
                this.result = rsp.result;
                this.err_msg = rsp.err_msg;
                this.role_id = rsp.role_id;
                this.role_name = rsp.role_name;
                this.steam_id = rsp.steam_id;
                this.steam_name = rsp.steam_name;
                this.pic_url = rsp.pic_url;
            }

        }

        public GetPlayerRoleInfoRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder role_name(ByteString role_name) {
            this.role_name = role_name;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder steam_id(String steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder steam_name(ByteString steam_name) {
            this.steam_name = steam_name;
            return this;
        }

        public GetPlayerRoleInfoRsp.Builder pic_url(ByteString pic_url) {
            this.pic_url = pic_url;
            return this;
        }

        public GetPlayerRoleInfoRsp build() {
            // checkRequiredFields runs first, so result must be set; the other six fields may stay
            // null.
            this.checkRequiredFields();
            return new GetPlayerRoleInfoRsp(this);
        }
    }
}
