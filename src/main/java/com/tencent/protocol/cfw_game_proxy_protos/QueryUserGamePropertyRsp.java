/*
 * Defines the response message that holds a numeric result code, the same game info record and an
 * optional item count, each mapped to a protobuf tag for the Wire runtime. Both result and
 * user_info are marked required, so build rejects a builder that lacks either one. The public
 * constructor makes no such check. Equality and hashing cover all three fields.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserGamePropertyRsp extends Message {

    /**
     * The constructors apply neither default, so unset fields stay null in the message.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_ITEMS_COUNT = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2)
    public final BaseUseGameInfo user_info;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer items_count;

    public QueryUserGamePropertyRsp(Integer result, BaseUseGameInfo user_info, Integer items_count) {
        this.result = result;
        this.user_info = user_info;
        this.items_count = items_count;
    }

    private QueryUserGamePropertyRsp(Builder builder) {
        this(builder.result, builder.user_info, builder.items_count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserGamePropertyRsp)) return false;
        QueryUserGamePropertyRsp other = (QueryUserGamePropertyRsp) o;
        return equals(result, other.result) && equals(user_info, other.user_info)
                && equals(items_count, other.items_count);
    }

    @Override
    public int hashCode() {
        // This is the same cached scheme as ((result * 37 + user_info) * 37 + items_count),
        // written as a running product in prime. With result 1, user_info null and items_count 3
        // it gives (37 + 0) * 37 + 3 = 1372. Int arithmetic wraps silently on overflow. A computed
        // 0 is never cached, so such a message rehashes on every call.
        int result = hashCode;
        if (result == 0) {
            // i is only the zero used when items_count is null.
            int i = 0;
            result = this.result != null ? this.result.hashCode() : 0;
            int prime = result * 37;
            result = this.user_info != null ? this.user_info.hashCode() : 0;
            prime = (prime + result) * 37;
            result = this.items_count != null ? this.items_count.hashCode() : i;
            result = (prime + result);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserGamePropertyRsp> {

        public Integer result;
        public BaseUseGameInfo user_info;
        public Integer items_count;

        public Builder() {
        }

        public Builder(QueryUserGamePropertyRsp message) {
            super(message);
            // With a null source the builder starts with every field null, the same as the
            // no-argument constructor.
            if (message == null) return;
            this.result = message.result;
            this.user_info = message.user_info;
            this.items_count = message.items_count;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_info(BaseUseGameInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder items_count(Integer items_count) {
            this.items_count = items_count;
            return this;
        }

        @Override
        public QueryUserGamePropertyRsp build() {
            // Fails rather than constructing while result or user_info is still null.
            checkRequiredFields();
            return new QueryUserGamePropertyRsp(this);
        }
    }
}
