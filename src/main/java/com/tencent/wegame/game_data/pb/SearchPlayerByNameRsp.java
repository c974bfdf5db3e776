/*
 * Immutable protobuf response to a nickname search. It holds a required result code, with 0
 * meaning success per the field comment, an optional error message, and the found role's id, name
 * and avatar link as raw bytes. The Builder collects the fields, and build() checks that result is
 * set before handing off to the private constructor; the public constructor bypasses that check.
 * equals compares all five fields and hashCode folds them in declaration order, caching the
 * result.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchPlayerByNameRsp extends Message {

    /**
     * Default for the five fields' kind; nothing in this class substitutes these, so an unset
     * field stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;

    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    public static final ByteString DEFAULT_SEARCH_ROLE_ID = ByteString.EMPTY;

    public static final ByteString DEFAULT_SEARCH_ROLE_NAME = ByteString.EMPTY;

    public static final ByteString DEFAULT_SEARCH_ROLE_URL = ByteString.EMPTY;
    /**
     * 错误码 0 成功
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;
    /**
     * 搜索结果id
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString search_role_id;
    /**
     * 搜索结果的角色名
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString search_role_name;
    /**
     * 搜索结果的头像链接
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString search_role_url;

    /**
     * Assigns the arguments as given, nulls included, without the required-field check that
     * build() performs.
     */
    public SearchPlayerByNameRsp(Integer result, ByteString err_msg, ByteString search_role_id, ByteString search_role_name, ByteString search_role_url) {
        this.result = result;
        this.err_msg = err_msg;
        this.search_role_id = search_role_id;
        this.search_role_name = search_role_name;
        this.search_role_url = search_role_url;
    }

    /**
     * Copies the builder's values into final fields and passes the builder to the Message base;
     * the builder may be reused afterwards without affecting this instance.
     */
    private SearchPlayerByNameRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.search_role_id, builder.search_role_name, builder.search_role_url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchPlayerByNameRsp)) return false;
        SearchPlayerByNameRsp o = (SearchPlayerByNameRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(search_role_id, o.search_role_id)
                && equals(search_role_name, o.search_role_name)
                && equals(search_role_url, o.search_role_url);
    }

    @Override
    public int hashCode() {
        // Named result1 because the field result is in scope. A cached 0 means not yet computed,
        // so a response whose hash is 0 is recomputed on each call.
        int result1 = hashCode;
        if (result1 == 0) {
            // Null fields count as 0, and each later field is added after multiplying by 37, so
            // the order of these lines decides the hash; result 0 with the rest null gives 0.
            result1 = result != null ? result.hashCode() : 0;
            result1 = result1 * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result1 = result1 * 37 + (search_role_id != null ? search_role_id.hashCode() : 0);
            result1 = result1 * 37 + (search_role_name != null ? search_role_name.hashCode() : 0);
            result1 = result1 * 37 + (search_role_url != null ? search_role_url.hashCode() : 0);
            hashCode = result1;
        }
        return result1;
    }

    public static final class Builder extends Message.Builder<SearchPlayerByNameRsp> {

        public Integer result;

        public ByteString err_msg;

        public ByteString search_role_id;

        public ByteString search_role_name;

        public ByteString search_role_url;

        public Builder() {
        }

        public Builder(SearchPlayerByNameRsp message) {
            super(message);
            // A null message gives an empty builder whose build() fails until result is set.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.search_role_id = message.search_role_id;
            this.search_role_name = message.search_role_name;
            this.search_role_url = message.search_role_url;
        }

        /**
         * 错误码 0 成功
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 错误信息
         */
        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        /**
         * 搜索结果id
         */
        public Builder search_role_id(ByteString search_role_id) {
            this.search_role_id = search_role_id;
            return this;
        }

        /**
         * 搜索结果的角色名
         */
        public Builder search_role_name(ByteString search_role_name) {
            this.search_role_name = search_role_name;
            return this;
        }

        /**
         * 搜索结果的头像链接
         */
        public Builder search_role_url(ByteString search_role_url) {
            this.search_role_url = search_role_url;
            return this;
        }

        @Override
        public SearchPlayerByNameRsp build() {
            // Only result is REQUIRED, so a response carrying just a code, with no match fields,
            // still builds.
            checkRequiredFields();
            return new SearchPlayerByNameRsp(this);
        }
    }
}
