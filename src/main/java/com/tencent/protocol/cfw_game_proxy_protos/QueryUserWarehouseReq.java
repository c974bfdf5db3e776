/*
 * Defines the request message for a warehouse query: required game info at tag 1, optional wealth
 * type and item type numbers, an opaque byte string start, and a timestamp at tag 8. Tags 5 to 7
 * are not used here. A Builder collects the fields, and build checks the required one before the
 * private constructor chains to the public one and then passes the builder to setBuilder. Equality
 * and the cached hash both span all five fields in declaration order.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserWarehouseReq extends Message {

    public static final Integer DEFAULT_WEALTH_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_ITEM_TYPE = Integer.valueOf(0);
    /**
     * This default is ByteString.EMPTY rather than null, yet the constructor never substitutes it,
     * so an unset start stays null.
     */
    public static final ByteString DEFAULT_START = ByteString.EMPTY;
    public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final BaseUseGameInfo user_info;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer wealth_type;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer item_type;

    /**
     * Held as an okio ByteString, so equals and hashCode compare its bytes rather than its
     * identity.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString start;

    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer timestamp;

    public QueryUserWarehouseReq(BaseUseGameInfo user_info, Integer wealth_type, Integer item_type,
                                 ByteString start, Integer timestamp) {
        this.user_info = user_info;
        this.wealth_type = wealth_type;
        this.item_type = item_type;
        this.start = start;
        this.timestamp = timestamp;
    }

    private QueryUserWarehouseReq(Builder builder) {
        this(builder.user_info, builder.wealth_type, builder.item_type, builder.start,
                builder.timestamp);
        // This must come after the this(...) call because Java requires the chained constructor
        // first. By the time the builder is handed to the base class, every final field is already
        // set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserWarehouseReq)) return false;
        QueryUserWarehouseReq other = (QueryUserWarehouseReq) o;
        return equals(user_info, other.user_info) && equals(wealth_type, other.wealth_type)
                && equals(item_type, other.item_type) && equals(start, other.start)
                && equals(timestamp, other.timestamp);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 37 before adding the next field's hash, with
        // nulls counting as 0. With only wealth_type 1 and item_type 2 set, prime goes 0, then 37,
        // then (37 + 2) * 37 = 1443, then 1443 * 37 = 53391 after the null start, and the null
        // timestamp adds 0, giving 53391. A computed 0 is not cached, so such a message rehashes
        // on each call.
        int result = hashCode;
        if (result == 0) {
            int i = 0;
            result = this.user_info != null ? this.user_info.hashCode() : 0;
            int prime = result * 37;
            result = this.wealth_type != null ? this.wealth_type.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.item_type != null ? this.item_type.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.start != null ? this.start.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.timestamp != null ? this.timestamp.hashCode() : i;
            result = (prime + result);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserWarehouseReq> {

        public BaseUseGameInfo user_info;
        public Integer wealth_type;
        public Integer item_type;
        public ByteString start;
        public Integer timestamp;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null.
         */
        public Builder(QueryUserWarehouseReq message) {
            super(message);
            if (message == null) return;
            this.user_info = message.user_info;
            this.wealth_type = message.wealth_type;
            this.item_type = message.item_type;
            this.start = message.start;
            this.timestamp = message.timestamp;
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

        public Builder start(ByteString start) {
            this.start = start;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public QueryUserWarehouseReq build() {
            checkRequiredFields();
            return new QueryUserWarehouseReq(this);
        }
    }
}
