/*
 * Asks about a user's freeze status as an immutable Wire protobuf message with three required
 * fields: uin, area_id and clienttype. Values are gathered in the nested Builder, whose build()
 * rejects the message while any of the three is still null. The private constructor then forwards
 * them to the public one and registers the builder. equals compares the three fields, and hashCode
 * folds them in tag order and caches the result in the field inherited from Message.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCfUserFreezeReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    /**
     * All three fields are REQUIRED. The unsigned wire types are held in signed Long and Integer,
     * so very large values read back as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT64)
    public final Long uin;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer clienttype;

    /**
     * area_id and clienttype are both Integer, so swapping them in this call still compiles. The
     * Builder's named setters avoid that mistake.
     */
    public QueryCfUserFreezeReq(Long uin, Integer area_id, Integer clienttype) {
        this.uin = uin;
        this.area_id = area_id;
        this.clienttype = clienttype;
    }

    private QueryCfUserFreezeReq(QueryCfUserFreezeReq.Builder builder) {
        this(builder.uin, builder.area_id, builder.clienttype);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryCfUserFreezeReq)) return false;
        QueryCfUserFreezeReq o = (QueryCfUserFreezeReq) obj;
        return equals(uin, o.uin)
                && equals(area_id, o.area_id)
                && equals(clienttype, o.clienttype);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Multiply-by-37 fold in tag order. For example, uin=5, area_id=2 and clienttype=1
            // give 5 (Long.hashCode of a small value), then 5*37+2 = 187, then 187*37+1 = 6920,
            // which is cached. A result of 0 is not cached and is recomputed on later calls.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCfUserFreezeReq> {

        public Long uin;
        public Integer area_id;
        public Integer clienttype;

        public Builder() {
            super();
        }

        /**
         * Copies the three fields from an existing message so that a variant can be built, or
         * leaves them null when message is null. Sharing them is enough because boxed numbers are
         * immutable.
         */
        public Builder(QueryCfUserFreezeReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.clienttype = message.clienttype;
        }

        public QueryCfUserFreezeReq.Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public QueryCfUserFreezeReq.Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public QueryCfUserFreezeReq.Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        @Override
        public QueryCfUserFreezeReq build() {
            // Fails when uin, area_id or clienttype is null, since each is labelled REQUIRED, so a
            // partly filled builder cannot produce a message.
            checkRequiredFields();
            return new QueryCfUserFreezeReq(this);
        }
    }
}
