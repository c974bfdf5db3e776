/*
 * Holds an immutable Wire protobuf request with a byte-string openid and three unsigned numbers:
 * areaid, platid and partition. The first three fields are required and partition is optional.
 * Callers fill a Builder, whose build() checks the required fields before passing itself to the
 * private constructor. That constructor copies the four values into final fields and hands the
 * builder to setBuilder. equals and hashCode both work over all four fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryMobileCFUserInfoReq extends Message {

    /**
     * Values that stand for absent fields; nothing in this class applies them, so an unset
     * partition stays null in the built message.
     */
    public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREAID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_PARTITION = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
    public final ByteString openid;

    /**
     * UINT32 is carried in a signed Integer, so wire values above 2147483647 read back as negative
     * numbers; the same holds for platid and partition.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer areaid;

    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer platid;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer partition;

    public QueryMobileCFUserInfoReq(ByteString openid, Integer areaid, Integer platid, Integer partition) {
        this.openid = openid;
        this.areaid = areaid;
        this.platid = platid;
        this.partition = partition;
    }

    private QueryMobileCFUserInfoReq(Builder builder) {
        this(builder.openid, builder.areaid, builder.platid, builder.partition);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryMobileCFUserInfoReq)) return false;
        QueryMobileCFUserInfoReq o = (QueryMobileCFUserInfoReq) obj;
        // The inherited static equals treats two nulls as equal, so a message with partition unset
        // equals another with it unset, but not one with partition 0.
        return equals(openid, o.openid)
                && equals(areaid, o.areaid)
                && equals(platid, o.platid)
                && equals(partition, o.partition);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose fields hash to 0 is recomputed on each call. Example: openid null, areaid
        // 1, platid 2, partition null gives 1, then 1*37+2 = 39, then 39*37+0 = 1443.
        int result = hashCode;
        if (result == 0) {
            result = openid != null ? openid.hashCode() : 0;
            result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (partition != null ? partition.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMobileCFUserInfoReq> {

        public ByteString openid;
        public Integer areaid;
        public Integer platid;
        public Integer partition;

        public Builder() {
            super();
        }

        public Builder(QueryMobileCFUserInfoReq message) {
            super(message);
            if (message == null) return;
            this.openid = message.openid;
            this.areaid = message.areaid;
            this.platid = message.platid;
            this.partition = message.partition;
        }

        public Builder openid(ByteString openid) {
            this.openid = openid;
            return this;
        }

        public Builder areaid(Integer areaid) {
            this.areaid = areaid;
            return this;
        }

        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        public Builder partition(Integer partition) {
            this.partition = partition;
            return this;
        }

        @Override
        public QueryMobileCFUserInfoReq build() {
            // Fails while openid, areaid or platid is null; partition may be left unset.
            checkRequiredFields();
            return new QueryMobileCFUserInfoReq(this);
        }
    }
}
