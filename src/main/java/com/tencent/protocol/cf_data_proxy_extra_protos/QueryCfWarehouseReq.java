/*
 * Immutable Wire request message whose six fields, a string uuid and five unsigned 32-bit
 * integers, are all REQUIRED, so build() fails unless every one has been set. Builder gathers the
 * values, either from scratch or copied from an existing request so a few can be changed. The
 * private constructor then moves them into final fields along with any unknown fields. equals and
 * hashCode cover the six fields in tag order.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCfWarehouseReq extends Message
{
    /**
     * No constructor applies these defaults, so they only matter to code that reads them
     * explicitly.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_ITEM_START = Integer.valueOf(0);
    public static final Integer DEFAULT_ITEM_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_WEALTH_TYPE = Integer.valueOf(0);

    /**
     * STRING is carried as UTF-8 on the wire and surfaces here as a Java String.
     */
    @ProtoField(tag=1, type=Datatype.STRING, label=Label.REQUIRED)
    public final String uuid;

    /**
     * Like the other UINT32 fields, a wire value above 2147483647 appears here as a negative
     * Integer.
     */
    @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag=3, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag=4, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer item_start;

    @ProtoField(tag=5, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer item_num;

    @ProtoField(tag=6, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer wealth_type;

    /**
     * Assigns the arguments without checks, so a request created this way can hold null required
     * fields that build() would reject.
     */
    public QueryCfWarehouseReq(String uuid, Integer client_type, Integer area_id, Integer item_start, Integer item_num, Integer wealth_type)
    {
        this.uuid = uuid;
        this.client_type = client_type;
        this.area_id = area_id;
        this.item_start = item_start;
        this.item_num = item_num;
        this.wealth_type = wealth_type;
    }

    private QueryCfWarehouseReq(Builder builder)
    {
        // The arguments are passed by position. Five of them are adjacent Integers, so swapping
        // item_start and item_num, for instance, would compile and go unnoticed.
        this(builder.uuid, builder.client_type, builder.area_id, builder.item_start, builder.item_num, builder.wealth_type);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCfWarehouseReq)) {
            return false;
        }
        QueryCfWarehouseReq o = (QueryCfWarehouseReq)other;
        // Uses the null-safe Message.equals(Object, Object) for each field and ignores unknown
        // fields.
        return (equals(this.uuid, o.uuid)) && (equals(this.client_type, o.client_type)) && (equals(this.area_id, o.area_id)) && (equals(this.item_start, o.item_start)) && (equals(this.item_num, o.item_num)) && (equals(this.wealth_type, o.wealth_type));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0) {
            // Worked example: uuid null, client_type 1 and the rest 0 give 0, 1, 37, 1369, 50653,
            // then 1874161, which is cached in the inherited hashCode field.
            result = this.uuid != null ? this.uuid.hashCode() : 0;
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.item_start != null ? this.item_start.hashCode() : 0);
            result = result * 37 + (this.item_num != null ? this.item_num.hashCode() : 0);
            result = result * 37 + (this.wealth_type != null ? this.wealth_type.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCfWarehouseReq>
    {
        public String uuid;
        public Integer client_type;
        public Integer area_id;
        public Integer item_start;
        public Integer item_num;
        public Integer wealth_type;

        public Builder()
        {
        }

        /**
         * super(message) brings along the message's unknown fields. A null message leaves every
         * field null.
         */
        public Builder(QueryCfWarehouseReq message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.area_id = message.area_id;
            this.item_start = message.item_start;
            this.item_num = message.item_num;
            this.wealth_type = message.wealth_type;
        }

        public Builder uuid(String uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder item_start(Integer item_start)
        {
            this.item_start = item_start;
            return this;
        }

        public Builder item_num(Integer item_num)
        {
            this.item_num = item_num;
            return this;
        }

        public Builder wealth_type(Integer wealth_type)
        {
            this.wealth_type = wealth_type;
            return this;
        }

        public QueryCfWarehouseReq build()
        {
            // Throws while any of the six fields is null, because all of them are REQUIRED.
            checkRequiredFields();
            return new QueryCfWarehouseReq(this);
        }
    }
}
