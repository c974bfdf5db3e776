/*
 * Wire request for one page of a warehouse listing, identified by an account byte key, an area
 * number and a page number. All three fields are REQUIRED, so Builder.build() throws unless each
 * one is set. The public constructor stores whatever it is given. equals and hashCode cover
 * exactly these three fields, and the hash is cached after its first non-zero computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryMyWarehouseReq extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PAGE_NUM = 0;

    /**
     * Unlike the responses, which mark uuid optional, the request must carry it. An empty
     * ByteString still counts as set, because only null is treated as missing.
     */
    @ProtoField(label = REQUIRED, type = BYTES, tag = 1)
    public final ByteString uuid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer area_id;

    /**
     * The paging number is sent as UINT32. Its base, whether pages count from 0 or 1, is not
     * defined here.
     */
    @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
    public final Integer page_num;

    public QueryMyWarehouseReq(ByteString uuid, Integer area_id, Integer page_num) {
        this.uuid = uuid;
        this.area_id = area_id;
        this.page_num = page_num;
    }

    private QueryMyWarehouseReq(Builder builder) {
        this(builder.uuid, builder.area_id, builder.page_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryMyWarehouseReq)) return false;
        QueryMyWarehouseReq o = (QueryMyWarehouseReq) other;
        return equals(uuid, o.uuid) && equals(area_id, o.area_id) && equals(page_num, o.page_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: uuid null, area_id 1 and page_num 2 give 0, then 0*37+1 = 1, then 1*37+2 =
            // 39.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMyWarehouseReq> {

        public ByteString uuid;
        public Integer area_id;
        public Integer page_num;

        public Builder() {
        }

        public Builder(QueryMyWarehouseReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.page_num = message.page_num;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder page_num(Integer page_num) {
            this.page_num = page_num;
            return this;
        }

        @Override
        public QueryMyWarehouseReq build() {
            // Rejects a builder with any of uuid, area_id or page_num still null.
            checkRequiredFields();
            return new QueryMyWarehouseReq(this);
        }
    }

}
