/*
 * Holds a list of purchase records as an immutable Wire protobuf message. The nested BuyInfo
 * message describes one record through item_id, user_name, area_id, get_time and get_type under
 * tags 1 to 5. Either message is made directly through its public constructor or through its
 * Builder, whose build() hands the builder to a private constructor that also calls setBuilder to
 * carry over unknown fields. equals and hashCode work field by field, and hashCode caches its
 * result in the inherited hashCode field, where 0 means not yet computed.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class GetUserBuyHistoryRsp extends Message {

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = BuyInfo.class)
    public final List<BuyInfo> buy_history;

    public GetUserBuyHistoryRsp(List<BuyInfo> buy_history) {
        this.buy_history = immutableCopyOf(buy_history);
    }

    private GetUserBuyHistoryRsp(Builder builder) {
        this(builder.buy_history);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the two lists with List.equals semantics, so responses holding the same BuyInfo
        // elements in the same order are equal.
        return o == this || (o instanceof GetUserBuyHistoryRsp) && equals(buy_history, ((GetUserBuyHistoryRsp) o).buy_history);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A cached 0 means the hash has not been computed; a value that genuinely hashes to 0 is
        // simply recomputed on every call.
        if (result == 0) {
            // Unlike the scalar fields elsewhere, a null list hashes to 1 rather than 0; an empty
            // list also gives 1, because List.hashCode starts at 1.
            result = buy_history != null ? buy_history.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    /**
     * Every BuyInfo field is optional and its build() does not call checkRequiredFields, so any
     * field may be null in a built record.
     */
    public static final class BuyInfo extends Message {

        public static final Integer DEFAULT_AREA_ID = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer item_id;

        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String user_name;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer area_id;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer get_time;

        @ProtoField(tag = 5, type = Datatype.UINT32)
        public final Integer get_type;

        public BuyInfo(Integer item_id, String user_name, Integer area_id, Integer get_time, Integer get_type) {
            this.item_id = item_id;
            this.user_name = user_name;
            this.area_id = area_id;
            this.get_time = get_time;
            this.get_type = get_type;
        }

        private BuyInfo(Builder builder) {
            this(builder.item_id, builder.user_name, builder.area_id, builder.get_time, builder.get_type);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof BuyInfo)) return false;
            BuyInfo o2 = (BuyInfo) o;
            return equals(item_id, o2.item_id)
                    && equals(user_name, o2.user_name)
                    && equals(area_id, o2.area_id)
                    && equals(get_time, o2.get_time)
                    && equals(get_type, o2.get_type);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Folds the fields in declaration order with multiplier 37, counting null as 0;
                // item_id=1 with all others null gives 1, 37, 1369, 50653, then 1874161.
                result = item_id != null ? item_id.hashCode() : 0;
                result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
                result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
                result = result * 37 + (get_time != null ? get_time.hashCode() : 0);
                result = result * 37 + (get_type != null ? get_type.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * item_id, get_time and get_type have no fluent setter here, so they are set by assigning
         * the public fields directly before build().
         */
        public static final class Builder extends Message.Builder<BuyInfo> {

            public Integer item_id;

            public String user_name;

            public Integer area_id;

            public Integer get_time;

            public Integer get_type;

            public Builder() {
            }

            public Builder(BuyInfo message) {
                super(message);
                // A null message leaves every field null, the same as the no-argument constructor.
                if (message == null) return;
                this.item_id = message.item_id;
                this.user_name = message.user_name;
                this.area_id = message.area_id;
                this.get_time = message.get_time;
                this.get_type = message.get_type;
            }

            public Builder user_name(String user_name) {
                this.user_name = user_name;
                return this;
            }

            public Builder area_id(Integer area_id) {
                this.area_id = area_id;
                return this;
            }

            @Override
            public BuyInfo build() {
                return new BuyInfo(this);
            }
        }
    }

    /**
     * Has no fluent setter for buy_history, so the public list field is assigned directly; build()
     * performs no required-field check.
     */
    public static final class Builder extends Message.Builder<GetUserBuyHistoryRsp> {

        public List<BuyInfo> buy_history;

        public Builder() {
        }

        public Builder(GetUserBuyHistoryRsp message) {
            super(message);
            if (message == null) return;
            this.buy_history = copyOf(message.buy_history);
        }

        @Override
        public GetUserBuyHistoryRsp build() {
            return new GetUserBuyHistoryRsp(this);
        }
    }
}
