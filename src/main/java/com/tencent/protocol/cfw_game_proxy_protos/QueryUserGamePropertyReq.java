/*
 * Defines the request message that carries a player's game info record and an optional client
 * type, encoded by the Wire protobuf runtime according to the ProtoField tags. Instances have only
 * final fields. Callers either pass both values to the public constructor or fill a Builder and
 * call build, which checks the required tag-1 field before constructing.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserGamePropertyReq extends Message {

    /**
     * Neither constructor applies this default, so an unset client_type stays null in the message
     * rather than becoming this zero.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final BaseUseGameInfo user_info;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public QueryUserGamePropertyReq(BaseUseGameInfo user_info, Integer client_type) {
        this.user_info = user_info;
        this.client_type = client_type;
    }

    private QueryUserGamePropertyReq(Builder builder) {
        this(builder.user_info, builder.client_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserGamePropertyReq)) return false;
        QueryUserGamePropertyReq other = (QueryUserGamePropertyReq) o;
        return equals(user_info, other.user_info)
                && equals(client_type, other.client_type);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the value, and 0 means not yet computed. With
        // user_info null and client_type 5 the hash is 0 * 37 + 5 = 5. A message whose hash really
        // is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = user_info != null ? user_info.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserGamePropertyReq> {

        public BaseUseGameInfo user_info;
        public Integer client_type;

        public Builder() {
        }

        public Builder(QueryUserGamePropertyReq message) {
            super(message);
            if (message == null) return;
            this.user_info = message.user_info;
            this.client_type = message.client_type;
        }

        public Builder user_info(BaseUseGameInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        @Override
        public QueryUserGamePropertyReq build() {
            // Fails here rather than constructing a message whose required user_info is still
            // null.
            checkRequiredFields();
            return new QueryUserGamePropertyReq(this);
        }
    }
}
