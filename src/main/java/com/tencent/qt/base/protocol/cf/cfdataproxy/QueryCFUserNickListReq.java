/*
 * Carries a request for the nicknames of several users in one area. It holds a required unsigned
 * area id and a repeated list of uuid strings. Builder gathers both fields, and its list setter
 * runs checkForNulls. build checks that area_id is set, then the private constructor stores the
 * list through immutableCopyOf and calls setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryCFUserNickListReq extends Message {
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    /**
     * The uuids here are repeated STRING values, while the other requests in this package carry
     * uuid as BYTES.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> uuid_list;

    public QueryCFUserNickListReq(Integer area_id, List<String> uuid_list) {
        this.area_id = area_id;
        // Only the list goes through immutableCopyOf; area_id is stored as passed in.
        this.uuid_list = immutableCopyOf(uuid_list);
    }

    private QueryCFUserNickListReq(Builder builder) {
        this(builder.area_id, builder.uuid_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserNickListReq)) {
            return false;
        }
        QueryCFUserNickListReq o = (QueryCFUserNickListReq) other;
        return equals(area_id, o.area_id) && equals(uuid_list, o.uuid_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = area_id != null ? area_id.hashCode() : 0;
            // A null list adds 1 rather than 0. For example, area_id 2 with a null list gives
            // 2*37+1 = 75.
            result = result * 37 + (uuid_list != null ? uuid_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserNickListReq> {
        public Integer area_id;
        public List<String> uuid_list;

        public Builder() {
        }

        public Builder(QueryCFUserNickListReq message) {
            super(message);
            if (message == null)
                return;
            this.area_id = message.area_id;
            // copyOf is used for the list only; area_id is an Integer and cannot be changed.
            this.uuid_list = copyOf(message.uuid_list);
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder uuid_list(List<String> uuid_list) {
            // checkForNulls runs only through this setter, so writing the public uuid_list field
            // directly bypasses it.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        @Override
        public QueryCFUserNickListReq build() {
            // Only area_id is REQUIRED. An unset uuid_list does not stop build.
            checkRequiredFields();
            return new QueryCFUserNickListReq(this);
        }
    }
}
