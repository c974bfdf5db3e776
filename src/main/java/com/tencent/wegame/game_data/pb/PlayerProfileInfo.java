/*
 * Immutable Wire protobuf message pairing a string identifier (tag 1) with two raw byte fields
 * (tags 2 and 3). It is built either through the public constructor or through the nested Builder,
 * and equality and the cached hashCode cover all three fields.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PlayerProfileInfo extends Message {

    /**
     * The constructors never apply these defaults, so unset fields stay null. The two ByteString
     * defaults are the empty byte string.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_PIC_URL = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String role_id;

    /**
     * Declared BYTES rather than STRING, so the content is not decoded as text here; callers
     * choose the charset when turning it into a string.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString role_name;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString pic_url;

    public PlayerProfileInfo(String role_id, ByteString role_name, ByteString pic_url) {
        this.role_id = role_id;
        this.role_name = role_name;
        this.pic_url = pic_url;
    }

    private PlayerProfileInfo(Builder builder) {
        this(builder.role_id, builder.role_name, builder.pic_url);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PlayerProfileInfo)) {
            return false;
        }
        PlayerProfileInfo o = (PlayerProfileInfo) other;
        return equals(this.role_id, o.role_id)
                && equals(this.role_name, o.role_name)
                && equals(this.pic_url, o.pic_url);
    }

    /**
     * Uses the same lazy cache as the other messages. With field hashes a, b and c the result is
     * (37a + b) * 37 + c, which is 1369a + 37b + c in wrapping int arithmetic. When all three
     * fields are null the result is 0, so nothing sticks in the cache.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hashCode$result = 37;
            result = this.role_id != null ? this.role_id.hashCode() : 0;
            hashCode$result = (37 * result) + (this.role_name != null ? this.role_name.hashCode() : 0);
            result = (hashCode$result * 37) + (this.pic_url != null ? this.pic_url.hashCode() : 0);

            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PlayerProfileInfo> {
        public ByteString pic_url;
        public String role_id;
        public ByteString role_name;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise all three fields are copied so build()
         * returns an equal message.
         */
        public Builder(PlayerProfileInfo message) {
            super(message);
            if (message != null) {
                this.role_id = message.role_id;
                this.role_name = message.role_name;
                this.pic_url = message.pic_url;
            }
        }

        public Builder role_id(String value) {
            this.role_id = value;
            return this;
        }

        public Builder role_name(ByteString value) {
            this.role_name = value;
            return this;
        }

        public Builder pic_url(ByteString value) {
            this.pic_url = value;
            return this;
        }

        public PlayerProfileInfo build() {
            return new PlayerProfileInfo(this);
        }
    }
}
