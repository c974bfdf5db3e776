/*
 * Immutable protobuf request for searching a player by nickname, holding an account id and the
 * nickname as raw bytes. Both fields are REQUIRED, and only the Builder path checks that. build()
 * verifies them before the private constructor copies them, while the public constructor accepts
 * nulls. equals and hashCode cover both fields, with the hash cached after first use.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchPlayerByNameReq extends Message {

    /**
     * Empty-byte default; nothing in this class substitutes it for a missing field.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    public static final ByteString DEFAULT_SEARCH_ROLE_NAME = ByteString.EMPTY;
    /**
     * 870账号ID ,必填
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    /**
     * 玩家昵称   ,必填
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.BYTES)
    public final ByteString search_role_name;

    public SearchPlayerByNameReq(ByteString user_id, ByteString search_role_name) {
        this.user_id = user_id;
        this.search_role_name = search_role_name;
    }

    private SearchPlayerByNameReq(Builder builder) {
        this(builder.user_id, builder.search_role_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchPlayerByNameReq)) return false;
        SearchPlayerByNameReq o = (SearchPlayerByNameReq) other;
        return equals(user_id, o.user_id)
                && equals(search_role_name, o.search_role_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Null counts as 0, and the nickname's hash is added after multiplying the id's hash
            // by 37.
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (search_role_name != null ? search_role_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchPlayerByNameReq> {

        public ByteString user_id;

        public ByteString search_role_name;

        public Builder() {
        }

        public Builder(SearchPlayerByNameReq message) {
            super(message);
            // With a null message the builder starts empty, so build() fails until both fields are
            // set.
            if (message == null) return;
            this.user_id = message.user_id;
            this.search_role_name = message.search_role_name;
        }

        /**
         * 870账号ID ,必填
         */
        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        /**
         * 玩家昵称   ,必填
         */
        public Builder search_role_name(ByteString search_role_name) {
            this.search_role_name = search_role_name;
            return this;
        }

        @Override
        public SearchPlayerByNameReq build() {
            // Runs before construction, so a request missing user_id or search_role_name is
            // rejected here rather than built with a null field.
            checkRequiredFields();
            return new SearchPlayerByNameReq(this);
        }
    }
}
