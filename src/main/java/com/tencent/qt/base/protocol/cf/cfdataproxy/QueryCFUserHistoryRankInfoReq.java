/*
 * Protobuf request carrying an area id and a uuid, both REQUIRED, with the uuid held as raw bytes
 * in an okio ByteString. A Builder collects the two fields, and build() checks them before the
 * immutable message is created. equals and the cached hashCode compare and fold area_id first and
 * then uuid.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserHistoryRankInfoReq extends Message {

    public static final Integer DEFAULT_AREA_ID = 0;
    /**
     * ByteString.EMPTY is the schema default. The constructors never apply it, so an unset uuid
     * stays null.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * BYTES rather than STRING, so two messages match on the byte content of the uuid, not on
     * text.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    public QueryCFUserHistoryRankInfoReq(Integer area_id, ByteString uuid) {
        this.area_id = area_id;
        this.uuid = uuid;
    }

    private QueryCFUserHistoryRankInfoReq(Builder builder) {
        this(builder.area_id, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserHistoryRankInfoReq)) return false;
        QueryCFUserHistoryRankInfoReq other = (QueryCFUserHistoryRankInfoReq) o;
        // Unlike the other requests, area_id is tag 1 here, and it is compared first.
        return equals(area_id, other.area_id)
                && equals(uuid, other.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = area_id != null ? area_id.hashCode() : 0;
            // ByteString's hashCode depends on its bytes, so equal contents give equal hashes.
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserHistoryRankInfoReq> {

        public Integer area_id;
        public ByteString uuid;

        public Builder() {
        }

        public Builder(QueryCFUserHistoryRankInfoReq message) {
            super(message);
            if (message == null) return;
            this.area_id = message.area_id;
            this.uuid = message.uuid;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public QueryCFUserHistoryRankInfoReq build() {
            // Throws unless area_id and uuid are both non-null.
            checkRequiredFields();
            return new QueryCFUserHistoryRankInfoReq(this);
        }
    }
}
