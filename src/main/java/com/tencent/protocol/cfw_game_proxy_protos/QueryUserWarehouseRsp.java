/*
 * Defines the response message for a warehouse query. It holds a required result code and game
 * info, wealth and item type numbers, an opaque next_start byte string, a total count, a repeated
 * list of ItemInfo entries at tag 21, and a time stamp at tag 22. Only the list is treated
 * specially: the public constructor routes it through immutableCopyOf, the copying Builder
 * constructor through copyOf, and its setter through checkForNulls, while every scalar field is
 * stored as given. build checks both required fields before constructing, and equality and the
 * cached hash cover all eight fields.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserWarehouseRsp extends Message {

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_WEALTH_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_ITEM_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;
    public static final Integer DEFAULT_TOTAL_ITEM_NUM = Integer.valueOf(0);
    /**
     * None of these defaults is read by the constructors or the builder.
     */
    public static final List<ItemInfo> DEFAULT_ITEMINFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TIME_STAMP = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2)
    public final BaseUseGameInfo user_info;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer wealth_type;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer item_type;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString next_start;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer total_item_num;

    /**
     * REPEATED with messageType ItemInfo tells the Wire runtime to encode each list element as an
     * embedded ItemInfo message under tag 21.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 21, messageType = ItemInfo.class)
    public final List<ItemInfo> iteminfo_list;

    @ProtoField(tag = 22, type = Message.Datatype.UINT32)
    public final Integer time_stamp;

    public QueryUserWarehouseRsp(Integer result, BaseUseGameInfo user_info, Integer wealth_type,
                                 Integer item_type, ByteString next_start, Integer total_item_num,
                                 List<ItemInfo> iteminfo_list, Integer time_stamp) {
        this.result = result;
        this.user_info = user_info;
        this.wealth_type = wealth_type;
        this.item_type = item_type;
        this.next_start = next_start;
        this.total_item_num = total_item_num;
        this.iteminfo_list = immutableCopyOf(iteminfo_list);
        this.time_stamp = time_stamp;
    }

    private QueryUserWarehouseRsp(Builder builder) {
        this(builder.result, builder.user_info, builder.wealth_type, builder.item_type,
                builder.next_start, builder.total_item_num, builder.iteminfo_list,
                builder.time_stamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserWarehouseRsp)) return false;
        QueryUserWarehouseRsp other = (QueryUserWarehouseRsp) o;
        return equals(result, other.result) && equals(user_info, other.user_info)
                && equals(wealth_type, other.wealth_type) && equals(item_type, other.item_type)
                && equals(next_start, other.next_start)
                && equals(total_item_num, other.total_item_num)
                && equals(iteminfo_list, other.iteminfo_list)
                && equals(time_stamp, other.time_stamp);
    }

    @Override
    public int hashCode() {
        // This uses the same cached scheme as the other messages, multiplying by 37 between
        // fields, except that a null iteminfo_list adds 1 instead of 0. An empty list also hashes
        // to 1 under the java.util.List contract, so null and empty lists contribute alike. With
        // every field null the hash is (0 + 1) * 37 + 0 = 37. Int arithmetic wraps silently on
        // overflow.
        int result = hashCode;
        if (result == 0) {
            // i only serves as the zero fallback for a null time_stamp.
            int i = 0;
            result = this.result != null ? this.result.hashCode() : 0;
            int prime = result * 37;
            result = this.user_info != null ? this.user_info.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.wealth_type != null ? this.wealth_type.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.item_type != null ? this.item_type.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.next_start != null ? this.next_start.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.total_item_num != null ? this.total_item_num.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.iteminfo_list != null ? this.iteminfo_list.hashCode() : 1;
            prime = (prime + result) * 37;
            result = this.time_stamp != null ? this.time_stamp.hashCode() : i;
            result = (prime + result);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserWarehouseRsp> {

        public Integer result;
        public BaseUseGameInfo user_info;
        public Integer wealth_type;
        public Integer item_type;
        public ByteString next_start;
        public Integer total_item_num;
        public List<ItemInfo> iteminfo_list;
        public Integer time_stamp;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the list included.
         */
        public Builder(QueryUserWarehouseRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.user_info = message.user_info;
            this.wealth_type = message.wealth_type;
            this.item_type = message.item_type;
            this.next_start = message.next_start;
            this.total_item_num = message.total_item_num;
            this.iteminfo_list = QueryUserWarehouseRsp.copyOf(message.iteminfo_list);
            this.time_stamp = message.time_stamp;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_info(BaseUseGameInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder wealth_type(Integer wealth_type) {
            this.wealth_type = wealth_type;
            return this;
        }

        public Builder item_type(Integer item_type) {
            this.item_type = item_type;
            return this;
        }

        public Builder next_start(ByteString next_start) {
            this.next_start = next_start;
            return this;
        }

        public Builder total_item_num(Integer total_item_num) {
            this.total_item_num = total_item_num;
            return this;
        }

        /**
         * This is the only setter that screens its argument; the others store any value, null
         * included.
         */
        public Builder iteminfo_list(List<ItemInfo> iteminfo_list) {
            this.iteminfo_list = checkForNulls(iteminfo_list);
            return this;
        }

        public Builder time_stamp(Integer time_stamp) {
            this.time_stamp = time_stamp;
            return this;
        }

        @Override
        public QueryUserWarehouseRsp build() {
            // Fails rather than constructing while result or user_info is still null.
            checkRequiredFields();
            return new QueryUserWarehouseRsp(this);
        }
    }
}
