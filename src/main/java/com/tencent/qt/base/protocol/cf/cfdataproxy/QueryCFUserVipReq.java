/*
 * Carries the request side of a VIP lookup as an immutable Wire protobuf message with a single
 * required string field, uuid. The nested Builder collects that field, and build() checks that it
 * is set before the private constructor delegates to the public one and registers the builder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserVipReq extends Message {

    public static final String DEFAULT_UUID = "";
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;

    public QueryCFUserVipReq(String uuid) {
        this.uuid = uuid;
    }

    private QueryCFUserVipReq(QueryCFUserVipReq.Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryCFUserVipReq)) return false;
        QueryCFUserVipReq o = (QueryCFUserVipReq) obj;
        return equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0, which leaves the cache at its unset value, so the hash is
        // recomputed on every call. Otherwise the result is the String hash of uuid.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserVipReq> {

        public String uuid;

        public Builder() {
            super();
        }

        public Builder(QueryCFUserVipReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public QueryCFUserVipReq.Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public QueryCFUserVipReq build() {
            // Fails the build when uuid is still null, because the field is REQUIRED.
            checkRequiredFields();
            return new QueryCFUserVipReq(this);
        }
    }
}
