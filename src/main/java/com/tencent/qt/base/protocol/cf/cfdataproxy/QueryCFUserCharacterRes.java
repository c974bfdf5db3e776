/*
 * Returns the characters a user has in one area: REQUIRED result, uuid and area id, plus a
 * repeated list of nested CharacterInfo messages, each holding an item id and an expiry time as
 * strings. The outer Builder passes the list through checkForNulls when it is set, and the public
 * constructor passes it through immutableCopyOf before storing it. CharacterInfo is a
 * self-contained message with its own Builder, and its build() runs no required-field check
 * because neither of its fields is REQUIRED. Equality of the reply includes the character list.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryCFUserCharacterRes extends Message {

    public static final String  DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    /**
     * A shared empty-list constant; the constructor does not fall back to it for a null list.
     */
    public static final List<CharacterInfo> DEFAULT_CHAR_LIST = Collections.emptyList();

    /** 返回结果 */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer result;

    /** 用户uuid */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String uuid;

    /** 大区id */
    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    /** 角色列表 */
    @ProtoField(tag = 4, label = REPEATED, messageType = CharacterInfo.class)
    public final List<CharacterInfo> char_list;

    public QueryCFUserCharacterRes(Integer result, String uuid, Integer area_id, List<CharacterInfo> char_list) {
        this.result = result;
        this.uuid = uuid;
        this.area_id = area_id;
        // Passes the list through immutableCopyOf instead of storing the caller's reference
        // directly.
        this.char_list = immutableCopyOf(char_list);
    }

    private QueryCFUserCharacterRes(Builder builder) {
        this(builder.result, builder.uuid, builder.area_id, builder.char_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserCharacterRes)) return false;
        QueryCFUserCharacterRes other = (QueryCFUserCharacterRes) o;
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(area_id, other.area_id)
                && equals(char_list, other.char_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // Unlike the scalar fields, a null list adds 1 rather than 0; since an empty List also
            // hashes to 1, a null list and an empty list add the same amount.
            result = result * 37 + (char_list != null ? char_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Nested message for a single character entry; both fields are optional strings, so an entry
     * may carry only an id, only an expiry time or neither.
     */
    public static final class CharacterInfo extends Message {

        public static final String DEFAULT_CHAR_ITEM_ID = "";
        public static final String DEFAULT_CHAR_EXPIRE_TIME = "";

        /** 角色id */
        @ProtoField(tag = 1, type = STRING)
        public final String char_item_id;

        /** 到期时间 */
        @ProtoField(tag = 2, type = STRING)
        public final String char_expire_time;

        public CharacterInfo(String char_item_id, String char_expire_time) {
            this.char_item_id = char_item_id;
            this.char_expire_time = char_expire_time;
        }

        private CharacterInfo(Builder builder) {
            this(builder.char_item_id, builder.char_expire_time);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CharacterInfo)) return false;
            CharacterInfo other = (CharacterInfo) o;
            return equals(char_item_id, other.char_item_id)
                    && equals(char_expire_time, other.char_expire_time);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // The item id seeds the hash and the expiry time is mixed in with 37; the zero
                // sentinel applies here as in the outer message.
                result = char_item_id != null ? char_item_id.hashCode() : 0;
                result = result * 37 + (char_expire_time != null ? char_expire_time.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<CharacterInfo> {

            public String char_item_id;

            public String char_expire_time;

            public Builder() {
            }

            public Builder(CharacterInfo message) {
                super(message);
                // A null source leaves both fields null.
                if (message == null) return;
                this.char_item_id = message.char_item_id;
                this.char_expire_time = message.char_expire_time;
            }

            /** 角色id */
            public Builder char_item_id(String char_item_id) {
                this.char_item_id = char_item_id;
                return this;
            }

            /** 到期时间 */
            public Builder char_expire_time(String char_expire_time) {
                this.char_expire_time = char_expire_time;
                return this;
            }

            @Override
            public CharacterInfo build() {
                // No checkRequiredFields call here: with no REQUIRED fields, even an all-null
                // builder builds.
                return new CharacterInfo(this);
            }
        }

    }

    public static final class Builder extends Message.Builder<QueryCFUserCharacterRes> {

        public Integer result;

        public String uuid;

        public Integer area_id;

        public List<CharacterInfo> char_list;

        public Builder() {
        }

        public Builder(QueryCFUserCharacterRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            // Uses copyOf for the list rather than assigning message.char_list the way the scalar
            // fields are assigned.
            this.char_list = copyOf(message.char_list);
        }

        /** 返回结果 */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /** 用户uuid */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /** 大区id */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /** 角色列表 */
        public Builder char_list(List<CharacterInfo> char_list) {
            // checkForNulls vets the incoming list for null elements when it is set, before
            // build() is reached.
            this.char_list = checkForNulls(char_list);
            return this;
        }

        @Override
        public QueryCFUserCharacterRes build() {
            // Requires result, uuid and area_id; char_list may be null or empty.
            checkRequiredFields();
            return new QueryCFUserCharacterRes(this);
        }
    }

}
